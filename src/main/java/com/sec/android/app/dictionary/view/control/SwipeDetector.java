/*
 * Classifies a touch drag as a left, right, up or down swipe by comparing each move position with
 * the press position against pixel thresholds. The last result stays in a field that callers read
 * through the query methods. It resets only on the next press. onTouch returns true to consume
 * horizontal swipes and small moves. It returns false for the press, for vertical swipes and for
 * other actions, so other listeners still get those events.
 */
package com.sec.android.app.dictionary.view.control;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.dictionary.CommonUtils.SystemInfo;

public class SwipeDetector implements View.OnTouchListener
{
    public enum Action
    {
        LEFT_TO_RIGHT, RIGHT_TO_LEFT, TOP_TO_BOTTOM, BOTTOM_TO_TOP, None
    }
    
    private static final String logTag = "SwipeDetector";
    private static final int    MIN_DISTANCE = 100;
    /**
     * Pixel thresholds computed once from dpToPx when the class loads.
     */
    private static final int    HORIZONTAL_MIN_DISTANCE = SystemInfo.dpToPx(20);
    private static final int    VERTICAL_MIN_DISTANCE = SystemInfo.dpToPx(80);
    /**
     * The press position comes from ACTION_DOWN, and every move is measured from it, not from the
     * previous move.
     */
    private float               downX, downY, moveX, moveY;
    private Action              mSwipeDetected = Action.None;
    
    public boolean isSwipeDetected()
    {
        return mSwipeDetected != Action.None;
    }
    
    public boolean isSwipeLeftToRight()
    {
        return mSwipeDetected == Action.LEFT_TO_RIGHT;
    }
    
    public boolean isSwipeRightToLeft()
    {
        return mSwipeDetected == Action.RIGHT_TO_LEFT;
    }
    
    public boolean isSwipeTopToBottom()
    {
        return mSwipeDetected == Action.TOP_TO_BOTTOM;
    }
    
    public boolean isSwipeBottomToTop()
    {
        return mSwipeDetected == Action.BOTTOM_TO_TOP;
    }
    
    public Action getAction()
    {
        return mSwipeDetected;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        boolean bResult = false;
        
        // Only DOWN and MOVE are handled. UP and other actions return false and keep the last
        // detected action readable.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                downX = event.getX();
                downY = event.getY();
                mSwipeDetected = Action.None;
                return false; // allow other events like Click to be processed
            }
            case MotionEvent.ACTION_MOVE:
            {
                moveX = event.getX();
                moveY = event.getY();
                // dx and dy are press minus current, so a negative dx means the finger moved
                // right. Example: pressing at x=300 and moving to x=200 gives dx=100, which is
                // RIGHT_TO_LEFT once 100 exceeds the horizontal threshold.
                float dx = downX - moveX;
                float dy = downY - moveY;
                
                // Vertical is tested first, so a drag past both thresholds counts as vertical
                // unless its horizontal part is at least as large.
                if( useVerticalSwipe(dx, dy) )
                {
                    // swipe vertical?
                    if (dy < 0)
                    {
                        mSwipeDetected = Action.TOP_TO_BOTTOM;
                    }
                    else if(dy > 0)
                    {
                        mSwipeDetected = Action.BOTTOM_TO_TOP;
                    }
                }
                else if(useHorizontalSwipe(dx))
                {
                    // vertical?
                    if (isSwipeTopToBottom() == false && isSwipeBottomToTop() == false)
                    {
                        // left or right
                        if (dx < 0)
                        {
                        // Reached only when no vertical swipe has been recorded since the press. A
                        // drag once classed as vertical stays vertical even if it later turns
                        // sideways.
                        mSwipeDetected = Action.LEFT_TO_RIGHT;
                            bResult = true;
                        }
                        else
                            if (dx > 0)
                            {
                            mSwipeDetected = Action.RIGHT_TO_LEFT;
                                bResult = true;
                            }
                    }
                }
                else
                {
                    // Moves under both thresholds are consumed.
                    bResult = true;
                }
                return bResult;
            }
        }
        return bResult;
    }
    /**
     * Vertical needs |dy| above its threshold. It loses to horizontal only when |dx| is both above
     * the horizontal threshold and at least |dy|. Example: |dx| equal to |dy|, both past their
     * thresholds, counts as horizontal.
     */
    private boolean useVerticalSwipe(float dx, float dy)
    {
        float absdx = Math.abs(dx);
        float absdy = Math.abs(dy);
        
        if( absdy > VERTICAL_MIN_DISTANCE && !(absdx > HORIZONTAL_MIN_DISTANCE && absdx >= absdy) )
        {
            return true;
        }
        
        return false;
    }
    
    private boolean useHorizontalSwipe(float dx)
    {
        float absdx = Math.abs(dx);
        
        if (absdx > HORIZONTAL_MIN_DISTANCE)
        {
            return true;
        }
        return false;
    }
}
