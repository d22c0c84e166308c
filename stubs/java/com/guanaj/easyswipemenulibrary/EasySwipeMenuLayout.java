/* Stand-in for EasySwipeMenuLayout (com.guanaj.easyswipemenulibrary, JitPack only, not served): only the members live selling calls. */
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A row whose swipe reveals its menu; the stand-in holds the flags and shows the row closed. */
public class EasySwipeMenuLayout extends FrameLayout {
    private boolean canRightSwipe = true;
    private boolean menuOpen;

    public EasySwipeMenuLayout(Context context) {
        super(context);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanRightSwipe(boolean canRightSwipe) {
        this.canRightSwipe = canRightSwipe;
        if (!canRightSwipe) menuOpen = false;
    }

    /** Closes an open menu. */
    public void resetStatus() {
        menuOpen = false;
    }
}
