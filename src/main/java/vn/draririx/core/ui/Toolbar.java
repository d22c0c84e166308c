/*
 * A toolbar that reapplies the shared app font to all of its child views after every layout pass.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import vn.draririx.core.utils.FontManager;

public class Toolbar extends androidx.appcompat.widget.Toolbar {
    public Toolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d("EvreVexToolbar", "apply custom font.");
        // Runs on every layout, so titles or views added later also get the font.
        FontManager.getInstance().applyFontToGroup(this);
    }
}
