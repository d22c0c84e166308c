/*
 * Applies the shared app font and text styling to the tab views once, on the first layout pass,
 * when the tab children exist. After the font pass, every TextView found at any depth keeps its
 * text in instance state and is shown without all caps.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import vn.draririx.core.utils.FontManager;

public class TabLayout extends com.google.android.material.tabs.TabLayout {
    /**
     * Set after the first styling pass, so later layout passes skip the work.
     */
    private boolean fontApplied;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tabs added after the first layout pass are not styled by this block.
        if (!fontApplied) {
            Log.d("EvreVexTabLayout", "apply custom font.");
            if (FontManager.getInstance() != null) FontManager.getInstance().applyFontToGroup(this);
            // TextView children at any depth get frozen text and mixed case.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof android.widget.TextView) {
                    android.widget.TextView tabTextView = ((android.widget.TextView) getChildAt(i));
                    tabTextView.setFreezesText(true);
                    tabTextView.setAllCaps(false);
                } else if (getChildAt(i) instanceof android.view.ViewGroup) {
                    styleNestedTabTexts((android.view.ViewGroup) getChildAt(i));
                }
            }
            fontApplied = true;
        }
    }

    private void initView(Context context) {
    }

    /**
     * Walks the view tree depth first, styling each TextView and recursing into nested groups.
     */
    private void styleNestedTabTexts(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View child = group.getChildAt(i);
            if (child instanceof android.widget.TextView) {
                ((android.widget.TextView) child).setFreezesText(true);
                ((android.widget.TextView) child).setAllCaps(false);
            } else if (child instanceof android.view.ViewGroup) {
                styleNestedTabTexts((android.view.ViewGroup) child);
            }
        }
    }
}
