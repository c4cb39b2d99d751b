/*
 * Draws two progress circles as Drawables: an arc whose sweep the caller sets, and an arc that
 * spins while its length grows and shrinks. Both extend a shared base that owns a round-capped
 * stroke Paint and one reusable RectF, so alpha and colour filters set on either go straight to
 * that Paint. The set arc is drawn in a fixed square placed at the top-left of its bounds. The
 * animated arc fills its bounds and keeps redrawing itself by invalidating after each draw, until
 * stop() is called.
 */
package com.sec.android.app.dictionary.view.opensource;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * The progress circles that DownloadUpdateProgressButton draws over its background: a determinate
 * arc for a running download and a spinning arc while the download is being checked.
 */
public class CircularProgressButton {

    /** What both arcs share: a round-capped stroke in one colour and the rectangle of the arc. */
    private static abstract class ArcDrawable extends Drawable {
        protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Every draw reuses this rectangle, so drawing allocates nothing, and each draw overwrites
         * all four sides before it is read.
         */
        protected final RectF mArcRect = new RectF();

        ArcDrawable(int color, float strokeWidth) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setColor(color);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the stroke covers only part of the bounds and the paint can
            // carry any alpha.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * An arc of the sweep angle, clockwise from the top, in a square of the given size whose top
     * left corner is the top left of the bounds. The stroke stays inside the square.
     */
    public static class CircularProgressDrawable extends ArcDrawable {
        private final int mSize;
        private float mSweepAngle;

        public CircularProgressDrawable(int size, int strokeWidth, int color) {
            super(color, strokeWidth);
            // The side of the square the arc is drawn in, which is independent of the width and
            // height of the bounds.
            mSize = size;
        }

        public void setSweepAngle(float sweepAngle) {
            // The angle is in degrees and is used only at the next draw; this setter does not
            // invalidate, so the caller must ask for the redraw.
            mSweepAngle = sweepAngle;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // A stroke straddles its path, so the path is inset by half the stroke on each side:
            // size 48 and stroke 4 give an arc rect of 2..46, and the outer edge of the stroke
            // lands exactly on 0..48.
            float inset = mPaint.getStrokeWidth() / 2;
            mArcRect.set(bounds.left + inset, bounds.top + inset, bounds.left + mSize - inset, bounds.top + mSize - inset);
            // -90 degrees starts the arc at twelve o'clock, and positive sweeps run clockwise on
            // the Android canvas.
            canvas.drawArc(mArcRect, -90, mSweepAngle, false, mPaint);
        }

    }

    /**
     * An arc that turns around the circle inside the bounds while it grows and shrinks, from
     * start() on. Each draw shows the arc at the time elapsed since start().
     */
    public static class CircularAnimatedDrawable extends ArcDrawable implements Animatable {
        /** One turn of the arc, in ms. */
        private static final long TURN_DURATION = 2000;
        /** One grow-and-shrink of the arc, in ms. */
        private static final long SWEEP_DURATION = 1200;
        private static final float MIN_SWEEP_ANGLE = 30f;
        private static final float MAX_SWEEP_ANGLE = 270f;

        private boolean mRunning = false;
        private long mStartTime;

        public CircularAnimatedDrawable(int color, float borderWidth) {
            super(color, borderWidth);
        }

        @Override
        public void start() {
            // This guard stops a repeated start() from resetting the clock, which would make the
            // arc jump back.
            if (!mRunning) {
                mRunning = true;
                mStartTime = SystemClock.uptimeMillis();
                invalidateSelf();
            }
        }

        @Override
        public void stop() {
            // Nothing is invalidated here; the arc only stops scheduling frames, and any later
            // draw shows the pose for elapsed 0.
            mRunning = false;
        }

        @Override
        public boolean isRunning() {
            return mRunning;
        }

        @Override
        public void draw(Canvas canvas) {
            // When stopped, elapsed is 0, so the arc is drawn from the top with the minimum sweep
            // of 30 degrees.
            long elapsed = mRunning ? SystemClock.uptimeMillis() - mStartTime : 0;
            // Example: 500 ms in gives 360*500/2000 - 90 = 0, the three o'clock position.
            float startAngle = 360f * (elapsed % TURN_DURATION) / TURN_DURATION - 90;
            // Triangle wave: the sweep grows for the first half of its period and shrinks back.
            float phase = (float) (elapsed % SWEEP_DURATION) / SWEEP_DURATION;
            float growth = (phase < 0.5f) ? phase * 2 : (1 - phase) * 2;
            // Example: at 300 ms the phase is 0.25 and growth is 0.5, so the sweep is 30 + 240*0.5
            // = 150. It peaks at 270 at 600 ms and is back at 150 at 900 ms.
            float sweepAngle = MIN_SWEEP_ANGLE + (MAX_SWEEP_ANGLE - MIN_SWEEP_ANGLE) * growth;

            float inset = mPaint.getStrokeWidth() / 2;
            // Unlike the set arc, this one uses all of the bounds, so bounds that are not square
            // give an oval.
            mArcRect.set(getBounds());
            mArcRect.inset(inset, inset);
            canvas.drawArc(mArcRect, startAngle, sweepAngle, false, mPaint);

            if (mRunning) {
                // Invalidating from inside draw asks for the next frame, so the animation runs
                // every frame with no separate timer.
                invalidateSelf();
            }
        }

    }
}
