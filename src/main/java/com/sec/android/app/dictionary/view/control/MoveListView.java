/*
 * Lets the user reorder the rows of a ListView by dragging while change-order mode is on and the
 * dragging flag has already been set with setDragging(true). On touch down the touched row is
 * captured as bitmaps and hidden, and a floating MoveDrawable that dispatchDraw paints over the
 * children takes its place. Each move repositions that drawable and shifts neighbouring rows one
 * slot at a time with MoveAnimation. Near the scroll bounds a posted runnable scrolls the list
 * step by step. On up or cancel, or when scrolling reaches a move bound, the drawable animates
 * onto the target row, and at the end of that animation OnMoveListener.onOrderChanged receives the
 * source and target positions. mUpdateWaiting blocks a new drag briefly after each drop.
 */
package com.sec.android.app.dictionary.view.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class MoveListView extends ListView implements AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, AbsListView.RecyclerListener, View.OnDragListener {
    /**
     * Adapter positions that rows may not be moved past. -1 means unset, and the getters then
     * substitute 0 and getCount().
     */
    private int mUpperMoveBoundPos = -1;
    private int mLowerMoveBoundPos = -1;

    /**
     * Size of the dragged row, captured on touch down and used for the scroll bounds, the hit test
     * and the drawable bounds.
     */
    private int mItemWidth;
    private int mItemHeight;

    /**
     * Adapter position where the drag started. The drop animation resets it to -1 when it ends.
     */
    private static int mSrcDragPos = 0;
    /**
     * Current target position. doAnimationForUpdate moves it one step at a time so that each step
     * animates exactly one neighbouring row.
     */
    private int mDragPos;
    /**
     * Scroll bounds as y values in list coordinates, recomputed by adjustScrollBounds. A finger
     * beyond them starts auto-scrolling.
     */
    private int mUpperBound;
    /**
     * Touch point inside the dragged row, so the floating copy keeps the same spot under the
     * finger.
     */
    private int mOffsetYInDraggingItem;
    private int mLowerBound;
    private int mOffsetXInDraggingItem;

    private boolean mChangeOrderMode;
    private boolean mDragging;
    /**
     * True from a drop until mWaitHandler fires 320 ms later. While true, onTouchEvent handles
     * touches as a normal list and setDragging(true) is ignored.
     */
    private boolean mUpdateWaiting = false;

    /**
     * Floating copy of the dragged row. It is non-null from touch down until the drop animation
     * ends, and ACTION_MOVE and ACTION_UP do nothing while it is null.
     */
    private MoveDrawable mDragDrawable;

    /**
     * Last finger y accepted by ACTION_MOVE. doScroll reads it to pick the scroll direction and
     * speed.
     */
    private int mDragY;
    private OnMoveListener mOnMoveListener;

    /**
     * View made non-clickable by setMovingView and made clickable again when the drop animation
     * ends.
     */
    private static View mMovingView;

    private int mUpperTouchLimit = -100;
    private int mLowerTouchLimit = 2300;

    /**
     * Snapshot of the row taken before it is drawn selected, so restoreDrawable can show the
     * unselected look during the drop. The rect holds the drawable's last bounds.
     */
    private Bitmap mDragItemBackup = null;
    private Rect mDragRectBackup = null;

    /**
     * Set when a move starts auto-scrolling. While set, a move that hits a bound is skipped
     * instead of clamped, and the next move that reaches the target update clears it.
     */
    private boolean mScrolling = false;

    /**
     * Set when auto-scrolling reaches a move bound and forces a drop. The rest of that gesture is
     * swallowed until up or cancel.
     */
    private boolean mIsForceStopDragging = false;

    /**
     * Called once per drop whose target lies inside the list and differs from the source.
     */
    public interface OnMoveListener {
        abstract public void onOrderChanged(int fromPosition, int toPosition);
    }

    /**
     * startDrag runs on touch down. endDrag runs on up or cancel, and on a forced stop.
     */
    public interface OnDragListener {
        abstract public void startDrag();

        abstract public void endDrag();
    }

    private OnDragListener mDragListener;

    public MoveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getUpperMoveBoundPos() {
        return (mUpperMoveBoundPos == -1) ? 0 : mUpperMoveBoundPos;
    }

    /**
     * An unset lower bound becomes getCount(), which no visible position can exceed, so the lower
     * move-bound checks never trigger.
     */
    public int getLowerMoveBoundPos() {
        return (mLowerMoveBoundPos == -1) ? getCount() : mLowerMoveBoundPos;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After a forced stop the remaining events of the gesture are consumed without effect, and
        // only up or cancel re-arms normal handling.
        if (mIsForceStopDragging) {
            if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                mIsForceStopDragging = false;
            }

            return true;
        } else if (isChangeOrderMode() && isDragging() && !mUpdateWaiting) { // change order mode
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (mDragListener != null) {
                        mDragListener.startDrag();
                    }

                    int startX = (int) ev.getX();
                    int startY = (int) ev.getY();

                    // pointToPosition gives INVALID_POSITION (-1) off any row. In that case the
                    // event is not consumed and no drag starts.
                    int position = pointToPosition(startX, startY);
                    if (position > INVALID_POSITION) {
                        View item = getChildAt(position - getFirstVisiblePosition());

                        setItemSize(item.getWidth(), item.getHeight());
                        setDragging(true);
                        setOffsetInDraggingItem(startX - item.getLeft(), startY - item.getTop());

                        // The unselected snapshot is taken first and the selected one second. The
                        // order gives a lifted look while dragging and a plain look for the drop.
                        item.setDrawingCacheEnabled(true);
                        mDragItemBackup = Bitmap.createBitmap(item.getDrawingCache());

                        item.setSelected(true);
                        item.buildDrawingCache(true);
                        Bitmap moveItem = Bitmap.createBitmap(item.getDrawingCache());

                        doAnimationForDrag(moveItem, startX, startY);

                        item.setSelected(false);
                        item.setDrawingCacheEnabled(false);

                        // The real row is hidden so only the floating copy is visible. Its slot
                        // stays in the layout as the gap.
                        item.setVisibility(View.INVISIBLE);

                        setSrcDragPos(position);
                        setDragPos(position);
                        // Bounds depend on mItemHeight, so they can only be computed after
                        // setItemSize.
                        adjustScrollBounds();
                    } else {
                        return false;
                    }

                    break;

                case MotionEvent.ACTION_MOVE:

                    if (mDragDrawable != null) {
                        // Bounds are recomputed because auto-scrolling may have moved the
                        // move-bound or edge rows.
                        adjustScrollBounds();

                        int curX = (int) ev.getX();
                        int curY = (int) ev.getY();

                        // Each branch clamps the finger y so the dragged row's edge stops at the
                        // bound. With mUpperBound 200 and offset 30, curY becomes 230, which puts
                        // the row top at 200.
                        if (getFirstVisiblePosition() < getUpperMoveBoundPos()
                                && curY - mOffsetYInDraggingItem <= mUpperBound) { //상단이동시 위의 아이템이 보일때
                            if (mScrolling) {
                                break;
                            } else {
                                curY = mUpperBound + mOffsetYInDraggingItem;
                            }
                        } else if (getFirstVisiblePosition() == 0
                                && curY - mOffsetYInDraggingItem <= mUpperBound) { //상단 이동 가능한 아이템일시 아이템이 보일때
                            if (isShownTopOfFirstItem()) {
                                if (mScrolling) {
                                    break;
                                } else {
                                    curY = mUpperBound + mOffsetYInDraggingItem;
                                }
                            }
                        } else if (getLastVisiblePosition() > getLowerMoveBoundPos()
                                && mItemHeight - mOffsetYInDraggingItem + curY >= mLowerBound) { //하단이동시 아래 아이템이 보일때
                            if (mScrolling) {
                                break;
                            } else {
                                curY = mLowerBound - (mItemHeight - mOffsetYInDraggingItem);
                            }
                        } else if (getLastVisiblePosition() == getCount() - 1) {
                            if (mItemHeight - mOffsetYInDraggingItem + curY >= mLowerBound) { //하단 이동 가능한 아이템일시 아래아이템이 보일때
                                if (isShownBottomOfLastItem()) {
                                    if (mScrolling)
                                        break;
                                    else
                                        curY = mLowerBound - (mItemHeight - mOffsetYInDraggingItem) + mItemHeight / 2;
                                }
                            }
                        }

                        // The target is the row containing the centre of the dragged copy. A
                        // negative result means the centre is over no row, and then the move is
                        // ignored.
                        int movePos = getItemForPosition(curX, curY);
                        if (movePos >= 0) {// only when valid range
                            mScrolling = false;
                            dragDrawable(curX, curY);
                            mDragY = curY;
                            doAnimationForUpdate(movePos);

                            // Auto-scrolling starts only once the target differs from the source
                            // and the finger is past a scroll bound.
                            if (mSrcDragPos != movePos && ((mDragY < mUpperBound) || (mDragY > mLowerBound))) {
                                mScrolling = true;
                                scroll();
                            }
                        }
                    }

                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    if (mDragDrawable != null) {
                        // The 320 ms wait outlasts the 300 ms drop animation, so a new drag cannot
                        // start while the drop is still landing.
                        mUpdateWaiting = true;
                        mWaitHandler.sendEmptyMessageDelayed(0, 320);
                        setDragging(false);
                        doAnimationForDrop();

                        if (mDragListener != null) {
                            mDragListener.endDrag();
                        }
                    }

                    break;

                default:
                    break;

            }

        } else { //normal mode
            return super.onTouchEvent(ev);
        }

        return true;
    }

    /**
     * True when the first child's top lies at or below the list top, measured as bottom minus row
     * height. Bottom 80 with height 100 gives -20, so it is false.
     */
    private boolean isShownTopOfFirstItem() {
        View item = getChildAt(0);
        return (item.getBottom() - mItemHeight >= 0) ? true : false;
    }

    /**
     * True when the last visible child, extended by one row height from its top, fits within the
     * list height.
     */
    private boolean isShownBottomOfLastItem() {
        View item = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        int value = item.getTop() + mItemHeight;
        return ((value <= getHeight())) ? true : false;
    }

    public void setItemSize(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
    }

    /**
     * Takes adapter positions. Passing -1 restores the unset defaults of the getters.
     */
    public void setMoveBoundPos(int upperBound, int lowerBound) {
        mUpperMoveBoundPos = upperBound;
        mLowerMoveBoundPos = lowerBound;
    }

    /**
     * Turning dragging on is ignored during the post-drop wait. Turning it off always applies.
     */
    public void setDragging(boolean dragging) {
        if (dragging == false || mUpdateWaiting != true) {
            mDragging = dragging;
        }
    }

    public boolean isDragging() {
        return mDragging;
    }

    /**
     * movingView must be non-null, because it is made non-clickable immediately.
     */
    public void setMovingView(View movingView) {
        mMovingView = movingView;
        mMovingView.setClickable(false);
    }


    public static void setSrcDragPos(int position) {
        mSrcDragPos = position;
    }

    /**
     * Returns -1 while no drag is active, whatever the stored position.
     */
    public int getSrcDragPos() {
        return isDragging() ? mSrcDragPos : -1;
    }

    public void setDragPos(int position) {
        mDragPos = position;
    }

    public void setOffsetInDraggingItem(int offsetXInDraggingItem, int offsetYInDraggingItem) {
        mOffsetXInDraggingItem = offsetXInDraggingItem;
        mOffsetYInDraggingItem = offsetYInDraggingItem;
    }

    /**
     * By default the scroll bounds sit half a row inside the edges. With row height 100 and list
     * height 1000 they are 50 and 950. When a move-bound row, the first row or the last row
     * is on screen, the bound snaps to that row's edge.
     */
    private void adjustScrollBounds() {
        mUpperBound = mItemHeight / 2;
        mLowerBound = getHeight() - mItemHeight / 2;

        if(getFirstVisiblePosition() < getUpperMoveBoundPos())
        {
            // The upper move-bound row lies below the first visible row, so its top edge becomes
            // the upper bound.
            mUpperBound = getChildAt(getUpperMoveBoundPos() - (getFirstVisiblePosition())).getTop();
        }
        else if(getFirstVisiblePosition() == 0)
        {
            if(isShownTopOfFirstItem()) {
                mUpperBound = getChildAt(0).getTop();
            }
        }

        if(getLastVisiblePosition() > getLowerMoveBoundPos())
        {
            // The lower move-bound row lies above the last visible row, so its bottom edge becomes
            // the lower bound.
            mLowerBound = getChildAt(getLowerMoveBoundPos() - getFirstVisiblePosition()).getBottom();
        }
        else if(getLastVisiblePosition() == getCount() - 1)
        {
            if(isShownBottomOfLastItem()) {
                mLowerBound = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom();
            }
        }
    }

    /**
     * Hit-tests the centre of the dragged copy against the visible children. With curY 430, offset
     * 30 and height 100, the centre y is 450. Each hit rect is widened by 10000 px on both sides,
     * so the x coordinate effectively never decides the row.
     */
    private int getItemForPosition(int curX, int curY) {
        int adjustedYInList;
        int adjustedXInList;

        adjustedXInList = curX - mOffsetXInDraggingItem + mItemWidth / 2;
        adjustedYInList = curY - mOffsetYInDraggingItem + mItemHeight / 2;

        int i;
        int iChildCount = getChildCount();

        for (i = 0; i < iChildCount; i++) {
            View overChild = getChildAt(i);

            Rect rt = new Rect();
            overChild.getHitRect(rt);

            rt.right += 10000;
            rt.left -= 10000;

            if (rt.contains(adjustedXInList, adjustedYInList)) {
                break;
            }
        }

        // If the loop ran out, i equals the child count and no row matched. Otherwise the child
        // index is turned back into an adapter position.
        return (i >= getChildCount() ? INVALID_POSITION : i + getFirstVisiblePosition());
    }

    /**
     * srcPos is the target at entry, so every step of one call animates in the same direction.
     * Moving from target 3 to 5 takes two steps, to 4 and then to 5.
     */
    private void doAnimationForUpdate(int movePos) {
        int srcPos = mDragPos;
        if (mDragPos < movePos) {
            while (mDragPos < movePos) { //moving to down
                if (movePos < getCount()) {
                    mDragPos++;
                    doAnimationForMove(srcPos, movePos);
                }
            }
        }

        if (mDragPos > movePos) {
            while (mDragPos > movePos) { // moving to up
                mDragPos--;
                doAnimationForMove(srcPos, movePos);
            }
        }
    }

    private void scroll() {
        removeCallbacks(mScrollRunnable);
        post(mScrollRunnable);
    }

    /**
     * Four cases are chosen by whether the target is on the source's side and by the step
     * direction. With rows 100 px tall, source 2 and a step down from 2 to 3, the second case
     * animates row 3 from 0 to -100, up into the gap. Stepping back up picks the third case, which
     * moves row 3 from -100 to 0. If that row's animation is still running, it is reversed instead
     * of restarted.
     */
    private void doAnimationForMove(int srcPos, int movePos) {
        if ((mSrcDragPos >= mDragPos) && (srcPos < movePos)) {
            if (!reverseAnimation(mDragPos - 1)) {
                Animation anim = createAnimation(getLeft(mDragPos) - getLeft(mDragPos - 1), 0, getTop(mDragPos) - getTop(mDragPos - 1), 0);
                startAnimationByPosition(mDragPos - 1, anim);
            }
        } else if ((mSrcDragPos < mDragPos) && (srcPos < movePos)) {
            if (!reverseAnimation(mDragPos)) {
                Animation anim = createAnimation(0, getLeft(mDragPos - 1) - getLeft(mDragPos), 0, getTop(mDragPos - 1) - getTop(mDragPos));
                startAnimationByPosition(mDragPos, anim);
            }
        } else if (mSrcDragPos <= mDragPos && srcPos > movePos) {    //start is bigger than end
            if (!reverseAnimation(mDragPos + 1)) {
                Animation anim = createAnimation(getLeft(mDragPos) - getLeft(mDragPos + 1), 0, getTop(mDragPos) - getTop(mDragPos + 1), 0);
                startAnimationByPosition(mDragPos + 1, anim);
            }
        } else {
            Animation anim = createAnimation(0, getLeft(mDragPos + 1) - getLeft(mDragPos), 0, getTop(mDragPos + 1) - getTop(mDragPos));
            startAnimationByPosition(mDragPos, anim);
        }
    }

    /**
     * Animates the floating copy from where it is onto the target row, then reports the move. With
     * the copy's top at 420 and the target row's top at 300, posY is -120, so a normal drop slides
     * it up by 120 px over 300 ms.
     */
    private void doAnimationForDrop() {
        if (mDragDrawable != null) {
            restoreDrawable();

            float startY;
            int posY;
            startY = 0;
            posY = (getTop(mDragPos) - mDragDrawable.getProxy().getBounds().top);

            final Rect rect = mDragDrawable.getProxy().getBounds();
            MoveAnimation dropAnim;

            // A forced stop holds the copy at the target offset for the whole animation instead of
            // sliding it there. mDragY is moved to the copy's top or bottom edge, depending on the
            // side it crossed.
            if (mIsForceStopDragging) {
                if (mDragY < mUpperBound) {
                    mDragY = mDragDrawable.getProxy().getBounds().top;
                } else {
                    mDragY = mDragDrawable.getProxy().getBounds().bottom;
                }

                dropAnim = new MoveAnimation(0, startY, posY, posY);
            } else {
                dropAnim = new MoveAnimation(0, startY, 0, posY);
            }

            dropAnim.setDuration(300);
            dropAnim.setFillAfter(false);
            dropAnim.setScale(1.0F, 1.0F, 1.0F, 1.0F);
            dropAnim.setPivot(rect.centerX(), rect.centerY());
            dropAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the drawable stops dispatchDraw from painting it.
                    mDragDrawable = null;

                    // When the order changed, child animations are left in place. The observer
                    // added in setAdapter clears them if the adapter reports the change. Otherwise
                    // every row is made visible again and its shift undone here.
                    if (mOnMoveListener != null && (mDragPos >= 0 && mDragPos < getCount() && mSrcDragPos != mDragPos)) {
                        mOnMoveListener.onOrderChanged(mSrcDragPos, mDragPos);
                        setDragging(false);
                    } else {
                        clearChildViewsAnimation();
                    }

                    if (mMovingView != null) {
                        mMovingView.setClickable(true);
                        mMovingView = null;
                    }
                    mSrcDragPos = -1;
                }
            });

            mDragDrawable.setAnimation(dropAnim);
            dropAnim.startNow();
            invalidate();
        }
    }

    /**
     * Rows share the same left edge, so the x deltas passed to createAnimation are always 0.
     */
    private int getLeft(int position) {
        return 0;
    }

    /**
     * Returns -1 for a position with no visible child.
     */
    private int getTop(int position) {
        int childIndex = position - getFirstVisiblePosition();
        return (getChildAt(childIndex) == null) ? -1 : getChildAt(childIndex).getTop();
    }

    /**
     * Does nothing unless both the unselected snapshot and the last bounds exist. The pivot is
     * moved to the restored rect's centre as well.
     */
    private void restoreDrawable() {
        if (mDragItemBackup != null && mDragRectBackup != null) {
            mDragDrawable.setProxy(new BitmapDrawable(getResources(), mDragItemBackup));
            mDragDrawable.getProxy().setBounds(mDragRectBackup);
            ((MoveAnimation) mDragDrawable.getAnimation()).setPivot(mDragRectBackup.centerX(), mDragRectBackup.centerY());
            invalidate();
        }
    }

    /**
     * x is pinned to 0, so the copy only follows the finger vertically. The rect is kept for
     * restoreDrawable.
     */
    private void dragDrawable(int curX, int curY) {
        int startX;
        int startY;

        startX = 0;
        startY = curY - mOffsetYInDraggingItem;

        final Rect rect = new Rect(startX, startY, startX + mItemWidth, startY + mItemHeight);
        mDragDrawable.getProxy().setBounds(rect);
        ((MoveAnimation) mDragDrawable.getAnimation()).setPivot(rect.centerX(), rect.centerY());
        mDragRectBackup = rect;
        invalidate();
    }

    private Animation createAnimation(int AniStartX, int AniEndX, int AniStartY, int AniEndY) {
        return new MoveAnimation(AniStartX, AniEndX, AniStartY, AniEndY);
    }

    /**
     * Positions scrolled off screen have no child and are skipped.
     */
    private void startAnimationByPosition(int position, Animation anim) {
        View item = getChildAt(position - getFirstVisiblePosition());
        if (item != null) {
            item.startAnimation(anim);
        }
    }

    public void setOnMoveListener(OnMoveListener listener) {
        mOnMoveListener = listener;
    }

    public void setDragListener(OnDragListener listener) {
        mDragListener = listener;
    }

    /**
     * Creates the floating copy at the finger minus the grab offset. A 100 ms animation scales its
     * height from 1.0 to 1.1 around its centre and keeps that state afterwards.
     */
    private void doAnimationForDrag(Bitmap item, int curX, int curY) {

        int startX;
        int startY;

        startX = curX - mOffsetXInDraggingItem;
        startY = curY - mOffsetYInDraggingItem;

        final Rect rect = new Rect(startX, startY, startX + mItemWidth, startY + mItemHeight);
        mDragDrawable = new MoveDrawable(new BitmapDrawable(getResources(), item));
        mDragDrawable.getProxy().setBounds(rect);
        mDragRectBackup = rect;
        final MoveAnimation dragBackAnim = new MoveAnimation(0, 0, 0, 0);
        dragBackAnim.setScale(1.0F, 1.0F, 1.0F, 1.1F);
        dragBackAnim.setPivot(rect.centerX(), rect.centerY());
        dragBackAnim.setDuration(100);
        dragBackAnim.setFillAfter(true);
        dragBackAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the lift ends, the same animation is restarted with identity scale.
                dragBackAnim.setScale(1.0F, 1.0F, 1.0F, 1.0F);
                dragBackAnim.startNow();
                invalidate(rect);
            }
        });

        mDragDrawable.setAnimation(dragBackAnim);
        dragBackAnim.startNow();
        invalidate(rect);
    }

    /**
     * Returns true when the row's animation was still running and has been turned around, so the
     * caller does not start a second one. The running animation is assumed to be a MoveAnimation.
     */
    private boolean reverseAnimation(int position) {
        boolean reversed = false;
        int childIndex = position - getFirstVisiblePosition();
        if (getChildAt(childIndex) == null)
            return reversed;

        Animation anim = getChildAt(childIndex).getAnimation();
        if (anim != null && anim.hasStarted() && !anim.hasEnded()) {
            ((MoveAnimation) anim).reverseAnimation();
            reversed = true;
        }

        return reversed;
    }

    /**
     * Runs 320 ms after a drop to re-enable dragging. It also removes any further queued wait
     * messages.
     */
    private Handler mWaitHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            mWaitHandler.removeMessages(msg.what);
            mUpdateWaiting = false;
            return false;
        }
    });

    /**
     * Reposts itself for as long as each doScroll call reports a scroll and the drag is still
     * active.
     */
    private final Runnable mScrollRunnable = new Runnable() {

        @Override
        public void run() {
            if (doScroll() && mDragging) {
                scroll();
            }
        }
    };

    /**
     * Scrolls 4 px per step, or 12 px once the finger is more than a quarter row past a bound.
     * With height 100 and lower bound 950, mDragY 980 exceeds 975 and gives 12. After each step
     * the target moves to the newly exposed edge row, unless a move bound or the list end is now
     * visible, in which case the drop is forced. Scrolling up is refused outright when the list is
     * already at its top.
     */
    private boolean doScroll() {
        int velocityY = 0;
        boolean scrolled = false;

        int lastVisiblePosition = getLastVisiblePosition();
        int firstVisiblePosition = getFirstVisiblePosition();

        if (mDragY > mLowerBound) { // curY limit
            velocityY = 4;
            if (mDragY > mLowerBound + mItemHeight / 4) {
                velocityY = 12;
            }

            scrollListBy(velocityY);

            lastVisiblePosition = getLastVisiblePosition();
            if (isDraggingDownOutOfRange()) {
                forceStopDragging();
            } else {
                doAnimationForUpdate(lastVisiblePosition);
                mIsForceStopDragging = false;
                scrolled = true;
            }
        } else if (mDragY < mUpperBound) { // curY limit
            if (isScrollUpOutOfRange()) {
                return scrolled;
            }

            velocityY = 4;
            if (mDragY < mUpperBound - mItemHeight / 4) {
                velocityY = 12;
            }

            scrollListBy(-velocityY);

            firstVisiblePosition = getFirstVisiblePosition();

            if (isDraggingUpOutOfRange()) {
                forceStopDragging();
            } else {
                doAnimationForUpdate(firstVisiblePosition);
                mIsForceStopDragging = false;
                scrolled = true;
            }
        }

        lastVisiblePosition = getLastVisiblePosition();
        firstVisiblePosition = getFirstVisiblePosition();
        int lastChildIndex = lastVisiblePosition - firstVisiblePosition;

        // keep the dragged source item hidden after the list has scrolled
        for (int i = 0; i <= lastChildIndex; i++) {
            View dragItem = getChildAt(i);
            if ((mSrcDragPos) == (i + firstVisiblePosition)) {
                dragItem.clearAnimation();
                dragItem.setVisibility(View.INVISIBLE);
            }
        }

        adjustScrollBounds();
        return scrolled;
    }

    private boolean isDraggingUpOutOfRange() {
        int firstVisibleItemPosition = getFirstVisiblePosition();

        // True when the upper move-bound row is on screen or the top of the list is visible.
        return (firstVisibleItemPosition < getUpperMoveBoundPos()) || (firstVisibleItemPosition == 0 && isShownTopOfFirstItem());
    }

    private boolean isScrollUpOutOfRange() {
        // True when the first row sits at or below the top padding, so the list cannot scroll
        // further up.
        return (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop());
    }

    private boolean isDraggingDownOutOfRange() {
        int lastVisibleItemPosition = getLastVisiblePosition();

        return (lastVisibleItemPosition > getLowerMoveBoundPos()) ||
                (lastVisibleItemPosition == getCount() - 1 && isShownBottomOfLastItem());
    }

    private void forceStopDragging() {
        // The flag is set before the drop, so doAnimationForDrop takes the stationary variant and
        // onTouchEvent swallows the rest of the gesture.
        mIsForceStopDragging = true;
        doAnimationForDrop();

        if (mDragListener != null) {
            mDragListener.endDrag();
        }
    }

    /**
     * Also makes the hidden source row visible again.
     */
    private void clearChildViewsAnimation() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View moveItem = getChildAt(i);
            moveItem.setVisibility(View.VISIBLE);
            moveItem.clearAnimation();
        }
    }

    public void setChangeOrderMode(boolean changeOrder){
        mChangeOrderMode = changeOrder;
    }

    public boolean isChangeOrderMode() {
        return mChangeOrderMode;
    }

    public boolean isChangeOrderDragging() {
        return isChangeOrderMode() && isDragging();
    }


    /**
     * Animation that combines an interpolated translation, a scale around a pivot and an alpha.
     * Each part is skipped while it stays at identity.
     */
    private static class MoveAnimation extends Animation {
        private long mDuration = 300;
        private float mFromScaleX = 1.0f;
        private float mToScaleX = 1.0f;
        private float mFromScaleY = 1.0f;
        private float mToScaleY = 1.0f;
        private float mPivotX = 0.0f;
        private float mPivotY = 0.0f;
        private float mFromAlpha = 1.0f;
        private float mToAlpha = 1.0f;
        private float mFromXDelta;
        private float mToXDelta;
        private float mFromYDelta;
        private float mToYDelta;


        public MoveAnimation(float fromXDelta, float toXDelta,
                             float fromYDelta, float toYDelta) {

            mFromXDelta = fromXDelta;
            mToXDelta = toXDelta;
            mFromYDelta = fromYDelta;
            mToYDelta = toYDelta;
            // Defaults to 300 ms with fill-after. initialize is given fixed sizes because every
            // delta is an absolute pixel value.
            init();
        }

        private final void init() {
            setDuration(mDuration);
            setFillAfter(true);
            initialize(10, 10, 10, 10);
        }

        @Override
        public void setFillAfter(boolean fillAfter) {
            super.setFillAfter(fillAfter);
        }

        public void setScale(float fromX, float toX, float fromY, float toY) {
            mFromScaleX = fromX;
            mToScaleX = toX;
            mFromScaleY = fromY;
            mToScaleY = toY;
        }

        public void setPivot(float px, float py) {
            mPivotX = px;
            mPivotY = py;
        }

        public void setAlpha(float fromAlpha, float toAlpha) {
            mFromAlpha = fromAlpha;
            mToAlpha = toAlpha;
        }

        @Override
        public void setDuration(long durationMillis) {
            // A copy is kept so the field matches the duration set on the base Animation.
            mDuration = durationMillis;
            super.setDuration(durationMillis);
        }

        /**
         * Applies the translation first, then the scale. The scale pivot is offset by the
         * translation already in the matrix, so the copy grows around its moved centre. At
         * interpolatedTime 0.5, a scale from 1.0 to 1.1 gives 1.05.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float fromX = mFromXDelta;
            float fromY = mFromYDelta;

            float scaleFactorX = 1.0f;
            float scaleFactorY = 1.0f;
            float moveFactorX = 0;
            float moveFactorY = 0;

            t.clear();
            Transformation temp = new Transformation();

            if (mFromXDelta != mToXDelta) {
                moveFactorX = mFromXDelta + (mToXDelta - mFromXDelta)
                        * interpolatedTime;
                fromX = moveFactorX;
            }

            if (mFromYDelta != mToYDelta) {
                moveFactorY = mFromYDelta + (mToYDelta - mFromYDelta)
                        * interpolatedTime;
                fromY = moveFactorY;
            }

            if (Float.compare(fromX, fromY) != 0) {

                temp.getMatrix().setTranslate(fromX, fromY);
                t.compose(temp);
                temp.clear();
            }

            if (mFromScaleX != 1.0f || mToScaleX != 1.0f) {
                scaleFactorX = mFromScaleX + (mToScaleX - mFromScaleX)
                        * interpolatedTime;
            }
            if (mFromScaleY != 1.0f || mToScaleY != 1.0f) {
                scaleFactorY = mFromScaleY + (mToScaleY - mFromScaleY)
                        * interpolatedTime;
            }

            if (scaleFactorX != 1.0f || scaleFactorY != 1.0f) {
                float matrixValues[] = new float[9];
                t.getMatrix().getValues(matrixValues);

                // A pivot of exactly (0, 0) scales about the origin, without the translation
                // offset.
                if (mPivotX == 0 && mPivotY == 0) {
                    temp.getMatrix().setScale(scaleFactorX, scaleFactorY, 0, 0);
                } else {
                    temp.getMatrix().setScale(scaleFactorX, scaleFactorY,
                            matrixValues[Matrix.MTRANS_X] + mPivotX,
                            matrixValues[Matrix.MTRANS_Y] + mPivotY);
                }
                t.compose(temp);
                temp.clear();
            }

            if (mFromAlpha != 1.0f || mToAlpha != 1.0f) {
                temp.setAlpha(mFromAlpha
                        + (mToAlpha - mFromAlpha) * interpolatedTime);
                t.compose(temp);
            }
        }

        private void swapMoveXY() {
            float x_diff = mFromXDelta;
            float y_diff = mFromYDelta;

            mFromXDelta = mToXDelta;
            mToXDelta = x_diff;

            mFromYDelta = mToYDelta;
            mToYDelta = y_diff;
        }

        /**
         * Swaps the endpoints and shifts the start time so the elapsed time becomes the time that
         * was left. With duration 300 and 100 ms elapsed, the reversed run starts at 200 ms
         * elapsed and ends 100 ms later. An animation that has already ended restarts from its
         * first frame.
         */
        public void reverseAnimation() {
            long curTime = SystemClock.uptimeMillis();
            long remainDurationTime = getDuration() - (curTime - getStartTime());
            swapMoveXY();
            if (!hasEnded()) {
                setStartTime(curTime - remainDurationTime);
            } else {
                // An already ended animation restarts from its first frame.
                setStartTime(Animation.START_ON_FIRST_FRAME);

            }

        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Returns false, so a long click is not consumed here.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    /**
     * Paints the floating copy after the children so it stays on top. It keeps requesting frames
     * while its animation runs.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mDragDrawable != null) {
            mDragDrawable.draw(canvas);

            if (mDragDrawable != null && mDragDrawable.hasStarted() && !mDragDrawable.hasEnded()) {
                invalidate();
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returns false, so platform drag events are not handled by this view.
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is ignored and the current one is kept. Otherwise an observer is added
        // that clears every child's animation and visibility change whenever the data changes or
        // is invalidated.
        if(adapter != null)
        {
            super.setAdapter(adapter);
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    clearChildViewsAnimation();
                    super.onChanged();
                }

                @Override
                public void onInvalidated() {
                    clearChildViewsAnimation();
                    super.onInvalidated();
                }
            });
        }
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    protected int computeVerticalScrollOffset(){
        return super.computeVerticalScrollOffset();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }
}
