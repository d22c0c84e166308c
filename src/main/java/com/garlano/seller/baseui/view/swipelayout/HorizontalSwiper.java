package com.garlano.seller.baseui.view.swipelayout;

import android.view.View;
import android.widget.OverScroller;

/**
 * Swipe logic for a menu on one side of a row. direction is 1 for a left menu and -1 for a right
 * menu; checkXY fills the shared Checker with the clamped scroll position.
 */
public abstract class HorizontalSwiper {
    private final int direction;
    private final View menuView;
    protected final Checker mChecker = new Checker();

    public HorizontalSwiper(int direction, View menuView) {
        this.direction = direction;
        this.menuView = menuView;
    }

    public int getDirection() {
        return direction;
    }

    public View getMenuView() {
        return menuView;
    }

    public abstract boolean isMenuOpen(int touchedX);

    public abstract boolean isMenuOpenNotEqual(int touchedX);

    public abstract void autoOpenMenu(OverScroller scroller, int velocityX, int duration);

    public abstract void autoCloseMenu(OverScroller scroller, int velocityX, int duration);

    public abstract Checker checkXY(int x, int y);

    public abstract boolean isClickOnContentView(int menuViewWidth, float x);

    public static final class Checker {
        public int x;
        public int y;
        public boolean shouldResetSwiper;
    }
}
