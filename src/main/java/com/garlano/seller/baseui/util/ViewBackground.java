/*
 * A static-only helper with a private constructor. It sets a background drawable and does nothing
 * when the view is null.
 */
package com.garlano.seller.baseui.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Sets a view's background drawable.
 */
public final class ViewBackground {
    private ViewBackground() {
    }

    public static void setBackground(View view, Drawable drawable) {
        if (view != null) {
            view.setBackground(drawable);
        }
    }
}
