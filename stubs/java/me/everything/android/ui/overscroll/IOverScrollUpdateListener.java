package me.everything.android.ui.overscroll;

/**
 * Stand-in for overscroll-decor's update listener (the library is not served).
 */
public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
