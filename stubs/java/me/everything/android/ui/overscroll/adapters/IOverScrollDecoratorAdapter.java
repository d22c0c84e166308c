package me.everything.android.ui.overscroll.adapters;

import android.view.View;

/**
 * Stand-in for overscroll-decor's view adapter (the library is not served).
 */
public interface IOverScrollDecoratorAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
