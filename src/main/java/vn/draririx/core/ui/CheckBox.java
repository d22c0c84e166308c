/*
 * Applies the shared app font to the check box when FontManager has an instance, and has it save
 * its label text in instance state.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import vn.draririx.core.utils.FontManager;

public class CheckBox extends AppCompatCheckBox {
    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        if (FontManager.getInstance() != null) FontManager.getInstance().applyFontToView(this);
        this.setFreezesText(true);
    }
}
