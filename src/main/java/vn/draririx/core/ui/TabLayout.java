package vn.draririx.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import vn.draririx.core.utils.FontManager;

public class TabLayout extends com.google.android.material.tabs.TabLayout {
    private boolean fontApplied;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!fontApplied) {
            Log.d("EvreVexTabLayout", "apply custom font.");
            if (FontManager.getInstance() != null) FontManager.getInstance().applyFontToGroup(this);
            // Only direct TextView children get frozen text and mixed case.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof android.widget.TextView) {
                    android.widget.TextView tabTextView = ((android.widget.TextView) getChildAt(i));
                    tabTextView.setFreezesText(true);
                    tabTextView.setAllCaps(false);
                }
            }
            fontApplied = true;
        }
    }

    private void initView(Context context) {
    }
}
