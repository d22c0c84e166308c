/*
 * A TextView that picks a Roboto typeface from the app's assets according to the sFontWeight
 * attribute, and offers setSText to show either real text or a grey placeholder.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garlano.seller.baseui.R;

public class STextView extends TextView {
    public STextView(Context context) {
        super(context);
        init(null);
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public STextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Skipped when isInEditMode is true, so layout previews do not load asset fonts and keep
        // the default typeface.
        if (!isInEditMode()) {
            String fontWeight = "none";
            if(attrs != null) {
                TypedArray a = getContext().getTheme().obtainStyledAttributes(
                        attrs,
                        R.styleable.Sendo,
                        0, 0);
                try {
                    fontWeight = a.getString(R.styleable.Sendo_sFontWeight);
                } finally {
                    a.recycle();
                }
            }
            // A missing attribute comes back as null from getString and is treated as "none",
            // which gives Regular; any value other than none, bold or italic sets no typeface at
            // all.
            if(fontWeight == null){
                fontWeight = "none";
            }
            if(fontWeight.equals("none")){
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Regular.ttf"));
            }else if(fontWeight.equals("bold")){
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf"));
            }else if(fontWeight.equals("italic")){
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Italic.ttf"));
            }
        }
    }

    /**
     * Null or empty currentText counts as absent through TextUtils.isEmpty, so the placeholder is
     * shown in greyText; otherwise the text is shown in blackText.
     */
    public void setSText(String currentText, String placeHolder) {
        if (!TextUtils.isEmpty(currentText)) {
            setText(currentText);
            setTextColor(getResources().getColor(R.color.blackText));
        } else {
            setText(placeHolder);
            setTextColor(getResources().getColor(R.color.greyText));
        }
    }
}
