/*
 * A bar that shows a message with an optional icon and an action button, fades in, and hides
 * itself after a timeout or when the button is pressed. The constructor inflates its content into
 * itself, and onFinishInflate looks up the child views that show and hide use. show fills the
 * views, wires the button and posts the timed hide. hide clears the button listener and either
 * fades out or disappears at once. The fade animators are loaded once, on first use, and set
 * visibility from their listeners.
 */
package com.sec.android.app.dictionary.view.control;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.app.dictionary.R;

public class UndoBar extends LinearLayout
{

    /**
     * Used both for the button press and for the timed hide in show.
     */
    public interface ActionClickedListener
    {
        public void onActionClicked();
    }
    
    private TextView                        mActionDescriptionView                  = null;
    private ImageView                       mActionDescriptionIcon                  = null;
    private TextView                        mActionText                             = null;
    private View                            mActionButton                           = null;
    private View                            mActionIcon                             = null;
    private Animator                        mShowAnimation                          = null;
    private Animator                        mHideAnimation                          = null;
    /**
     * Bottom margin that setConversationMode applies in conversation mode.
     */
    private final int                       mBottomMarginSizeInConversation         = 0;

    public UndoBar(Context context)
    {
        this(context, null);
    }

    public UndoBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public UndoBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Inflated with this bar as root and attached, so the layout's views become children of
        // the bar.
        LayoutInflater.from(context)
                .inflate(R.layout.undobar, this, true);
    }

    /**
     * The child view fields stay null until this runs, and show and hide use them directly.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mActionDescriptionIcon = (ImageView) findViewById(R.id.description_icon);
        mActionDescriptionView = (TextView) findViewById(R.id.description_text);
        mActionButton = findViewById(R.id.undo_button);
        mActionIcon = findViewById(R.id.undo_button_icon);
        mActionText = (TextView) findViewById(R.id.undo_button_text);
    }

    /**
     * Casts to FrameLayout.LayoutParams, so the bar must sit in a FrameLayout and already have
     * layout params when this is called.
     */
    public void setConversationMode(boolean inConversationMode)
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.bottomMargin = inConversationMode ? mBottomMarginSizeInConversation : 0;
        setLayoutParams(params);
    }

    /**
     * Each call posts its own delayed hide, after defaultMessageTimeInMilis milliseconds, on a
     * Handler bound to the calling thread's Looper. The button and the timer both call hide(true),
     * which ignores calls made while the bar is not visible or the fade-in is running.
     */
    public void show(final ActionClickedListener undoButtonListener, final ActionClickedListener hideListener, int descriptionIconResourceId,
            CharSequence descriptionText, boolean showActionIcon, int actionTextResourceId, int defaultMessageTimeInMilis)
    {
        setVisibility(View.VISIBLE);
        mActionButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (undoButtonListener != null)
                    undoButtonListener.onActionClicked();
                hide(true);
            }
        });
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // hideListener runs whenever the timer fires, whether or not hide(true) changed
                // anything.
                hide(true);
                if (hideListener != null)
                    hideListener.onActionClicked();
            }

        }, defaultMessageTimeInMilis);
        // A resource id of 0 means no icon, and the icon is removed from the layout rather than
        // left blank.
        if (descriptionIconResourceId == 0)
        {
            mActionDescriptionIcon.setVisibility(View.GONE);
        }
        else
        {
            mActionDescriptionIcon.setVisibility(View.VISIBLE);
            mActionDescriptionIcon.setImageResource(descriptionIconResourceId);
        }
        mActionDescriptionView.setText(descriptionText);
        mActionIcon.setVisibility(showActionIcon ? View.VISIBLE : View.GONE);
        mActionText.setText(actionTextResourceId);

        // The animator is shared across calls, so each show restarts the same fade-in.
        getShowAnimation().start();
    }

    public void show(final ActionClickedListener undoButtonListener, int descriptionIconResourceId, CharSequence descriptionText,
            boolean showActionIcon, int actionTextResourceId, int defaultMessageTimeInMilis)
    {
        show(undoButtonListener, null, descriptionIconResourceId, descriptionText, showActionIcon, actionTextResourceId, defaultMessageTimeInMilis);
    }

    /**
     * Does nothing while the fade-in is still running or the bar is not VISIBLE, so a tap or timer
     * that lands during the fade-in leaves the bar shown.
     */
    public void hide(boolean animate)
    {
        final int currentVisibility = getVisibility();
        if (getShowAnimation().isRunning() || currentVisibility != View.VISIBLE)
        {
            return; // Ignore
        }
        // Detaching the listener stops a second tap from repeating the action while the bar fades
        // out.
        mActionButton.setOnClickListener(null);
        if (animate)
        {
            getHideAnimation().start();
        }
        else
        {
            // Without animation the alpha is set to 0 as well as hiding the bar.
            setAlpha(0);
            setVisibility(View.GONE);
        }
    }

    /**
     * Created once and targeted at this bar. Its listener makes the bar VISIBLE at both start and
     * end.
     */
    private Animator getShowAnimation()
    {
        if (mShowAnimation == null)
        {
            mShowAnimation = AnimatorInflater.loadAnimator(getContext(), R.anim.fade_in);
            mShowAnimation.addListener(new Animator.AnimatorListener()
            {

                @Override
                public void onAnimationStart(Animator animation)
                {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                }
            });
            mShowAnimation.setTarget(this);
        }
        return mShowAnimation;
    }

    /**
     * Created once. The bar becomes GONE only when the fade-out ends, so it stays VISIBLE, and
     * hide can run again, while it fades.
     */
    private Animator getHideAnimation()
    {
        if (mHideAnimation == null)
        {
            mHideAnimation = AnimatorInflater.loadAnimator(getContext(), R.anim.fade_out);
            mHideAnimation.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                }
            });
            mHideAnimation.setTarget(this);
        }
        return mHideAnimation;
    }
}
