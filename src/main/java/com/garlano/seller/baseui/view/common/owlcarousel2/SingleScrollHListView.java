/*
 * Turns a horizontal list into paged swiping. A touch-down records the item in front and the
 * finger's x position, and each move notes the last direction. When the finger lifts, the list
 * scrolls smoothly by scroll_per_item items forward or back, and the list's own handling of the
 * lift is skipped. lockScroll and unlockScroll control whether the list may take over touches
 * meant for its children.
 */
package com.garlano.seller.baseui.view.common.owlcarousel2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garlano.seller.core.utils.Logger;

import it.sephiroth.android.library.widget.HListView;

public class SingleScrollHListView extends HListView {
    /**
     * Duration in milliseconds of a forward page; backward pages use half of it.
     */
    public int scroll_time = 200;

    public SingleScrollHListView(Context context) {
        super(context);
    }

    public SingleScrollHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleScrollHListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float last_motion_x = -1;
    /**
     * Set to 1 after a leftward move and -1 after a rightward one, and reset to 0 on each
     * touch-down; it decides the page when the finger lifts exactly at its start x.
     */
    private int tmp_direction = 0;
    private int scroll_per_item = 1;
    private int last_first_visible_position = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded in dispatchTouchEvent, which sees every down event, even one a child consumes
        // so that onTouchEvent is never called for it.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            last_first_visible_position = getCurrentItem();
            Logger.verbose("last first vis pos " + String.valueOf(last_first_visible_position));
            last_motion_x = ev.getX();
            tmp_direction = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean lock_scroll;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){
        // While locked, the list never takes a gesture away from a child, so the child keeps
        // receiving the whole touch stream.
        if(lock_scroll) return false;
        return super.onInterceptTouchEvent(ev);
    }

    public void lockScroll(){
        lock_scroll = true;
    }

    public void unlockScroll(){
        lock_scroll = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                // Example: down at x=300 on item 4, then up at x=180 with scroll_per_item 1,
                // scrolls to item 5 in 200 ms; up at x=420 scrolls to item 3 in 100 ms. An
                // unchanged x with tmp_direction 0 scrolls nowhere.
                if (ev.getX() < last_motion_x || ev.getX() == last_motion_x && tmp_direction == 1) {
                    // swipe left to next
                    smoothScrollToPositionFromLeft(last_first_visible_position + scroll_per_item, 0, scroll_time);
                } else if (ev.getX() > last_motion_x || ev.getX() == last_motion_x && tmp_direction == -1) {
                    // swipe right to prev
                    smoothScrollToPositionFromLeft(last_first_visible_position - scroll_per_item, 0, scroll_time / 2);
                }
                Logger.verbose(ev.getX() + " " + String.valueOf(last_motion_x) + " " + String.valueOf(tmp_direction));
                // Reset to -1 so that moves arriving before the next down leave tmp_direction
                // unchanged.
                last_motion_x = -1;
                last_first_visible_position = -1;
                // Do not call onTouchEvent if we want to override the behavior
                return true;

            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                if (last_motion_x != -1) {
                    if (ev.getX() < last_motion_x) {
                        tmp_direction = 1;
                    } else if (ev.getX() > last_motion_x) {
                        tmp_direction = -1;
                    }
                }
                break;

            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollTime(int new_time){
        scroll_time = new_time;
    }

    public void setScrollPerItem(int value){
        scroll_per_item = value;
    }

    public int getCurrentItem(){
        int pos = getFirstVisiblePosition();
        Logger.verbose(String.valueOf(getFirstVisiblePosition()));
        // Counts the next item as current once the first child is more than 50 px past the left
        // edge; first visible 3 with left -80 gives 4, and with left -30 gives 3.
        if(getChildCount() > 0 && getChildAt(0).getLeft() < -50){
            pos = pos + 1;
        }
        return pos;
    }
}
