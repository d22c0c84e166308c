/*
 * Swipe geometry for a menu revealed from one side: it decides when the menu counts as open and
 * drives an OverScroller to finish opening or closing. It also clamps the tracked offset to the
 * menu width and tells whether a touch landed beyond the menu.
 */
package com.garlano.seller.baseui.view.swipelayout;

import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

public class LeftHorizontalSwiper extends HorizontalSwiper {

    public LeftHorizontalSwiper(View view) {
        super(1, view);

    }

    @Override
    public boolean isMenuOpen(int touchedX) {
        // With a 200-pixel menu and getDirection() returning 1, the menu counts as open at
        // touchedX of -200 or less. The NotEqual variant below excludes exactly -200.
        return touchedX <= -getMenuView().getWidth() * getDirection();
    }


    @Override
    public boolean isMenuOpenNotEqual(int touchedX) {
        return touchedX < -getMenuView().getWidth() * getDirection();
    }

    @Override
    public void autoOpenMenu(OverScroller scroller, int velocityX, int duration) {
        // Scrolls from the magnitude of velocityX up to the menu width. For example, with width
        // 200 and velocityX -50, it starts at 50 and moves 150 to end at 200.
        scroller.startScroll(Math.abs(velocityX), 0, getMenuView().getWidth() - Math.abs(velocityX), 0, duration);
    }

    @Override
    public void autoCloseMenu(OverScroller scroller, int velocityX, int duration) {
        // Scrolls from -|velocityX| back to 0; for example, -50 moves by 50.
        scroller.startScroll(-Math.abs(velocityX), 0, Math.abs(velocityX), 0, duration);
    }

    @Override
    public Checker checkXY(int x, int y) {
        mChecker.x = x;
        mChecker.y = y;
        mChecker.shouldResetSwiper = false;
        // The reset flag is checked on the raw x before clamping, so only an exact 0 sets it, not
        // values later clamped to 0.
        if (x == 0) {
            mChecker.shouldResetSwiper = true;
        }
        // Clamps x into the range from minus the menu width to 0. With width 200, 30 becomes 0 and
        // -250 becomes -200. The same mChecker object is overwritten and returned on every call.
        if (mChecker.x >= 0) {
            mChecker.x = 0;
        }
        if (mChecker.x <= -getMenuView().getWidth()) {
            mChecker.x = -getMenuView().getWidth();
        }
        return mChecker;
    }

    @Override
    public boolean isClickOnContentView(int menuViewWidth, float x) {
        Log.e("sml", "x:" + x + " contentViewWidth:" + menuViewWidth + " menuViewWidth:" + getMenuView().getWidth());
        // A touch counts as on the content when x lies beyond the menu's width; for example, x 250
        // with a 200-pixel menu.
        return x > getMenuView().getWidth();
    }
}
