package me.everything.android.ui.overscroll;

import android.view.View;

/**
 * Stand-in for overscroll-decor's decor type (the library is not served).
 */
public interface IOverScrollDecor {
    View getView();

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);
}
