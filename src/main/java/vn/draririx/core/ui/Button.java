/*
 * Gives the platform button the shared app font when FontManager has an instance. It also turns
 * off the text transformation so the label shows exactly as set, and keeps that text across saved
 * instance state.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import vn.draririx.core.utils.FontManager;

public class Button extends AppCompatButton {
    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (FontManager.getInstance() != null) FontManager.getInstance().applyFontToView(this);
        this.setTransformationMethod(null);
        this.setFreezesText(true);
    }
}
