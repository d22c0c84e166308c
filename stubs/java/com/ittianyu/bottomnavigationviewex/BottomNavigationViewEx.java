/*
 * Maps the library's setters onto Material's BottomNavigationView, some only roughly:
 * enableAnimation does nothing, and setIconSize makes a square icon of the larger side, where the
 * library sets width and height apart.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

/**
 * Stand-in for BottomNavigationViewEx (only on JitPack): Material's bottom navigation with the
 * setters the payment SDK calls.
 */
public class BottomNavigationViewEx extends BottomNavigationView {
    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    public BottomNavigationViewEx enableAnimation(boolean enable) {
        return this;
    }

    public BottomNavigationViewEx setTextSize(float sp) {
        forEachChild(this, TextView.class, v -> ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp));
        return this;
    }

    public BottomNavigationViewEx setIconSize(float width, float height) {
        setItemIconSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Math.max(width, height), getResources().getDisplayMetrics()));
        return this;
    }

    private static void forEachChild(View view, Class<?> type, java.util.function.Consumer<View> action) {
        if (type.isInstance(view)) {
            action.accept(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forEachChild(group.getChildAt(i), type, action);
            }
        }
    }
}
