/*
 * Wraps another drawable and draws it through the current frame of an optional animation. Alpha,
 * colour filter and opacity go straight to the proxy, and the animation can be swapped at any time
 * through its setter.
 */
package com.sec.android.app.dictionary.view.control;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * The floating copy of the dragged row in MoveListView: a proxy drawable moved by an animation.
 * Each draw steps the animation to the current animation time, so its listener (the end of the
 * drop) fires from draw.
 */
public class MoveDrawable extends Drawable {
    private Drawable mProxy;
    private Animation mAnimation;
    private final Transformation mTransformation = new Transformation();

    public MoveDrawable(Drawable proxy) {
        mProxy = proxy;
    }

    public Drawable getProxy() {
        return mProxy;
    }

    public void setProxy(Drawable proxy) {
        mProxy = proxy;
    }

    public Animation getAnimation() {
        return mAnimation;
    }

    public void setAnimation(Animation animation) {
        mAnimation = animation;
    }

    public boolean hasStarted() {
        // False when there is no animation, true once one has started.
        return mAnimation != null && mAnimation.hasStarted();
    }

    public boolean hasEnded() {
        // A drawable with no animation counts as ended.
        return mAnimation == null || mAnimation.hasEnded();
    }

    @Override
    public void draw(Canvas canvas) {
        // Saved and restored so the animation's matrix doesn't stay on the canvas for later
        // drawing.
        int saveCount = canvas.save();
        if (mAnimation != null) {
            // One Transformation is reused for every frame.
            mAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTransformation);
            canvas.concat(mTransformation.getMatrix());
        }
        // Without an animation, the proxy is drawn untransformed.
        mProxy.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        mProxy.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mProxy.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return mProxy.getOpacity();
    }
}
