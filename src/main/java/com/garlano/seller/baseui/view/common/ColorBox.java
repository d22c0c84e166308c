/*
 * Shows one product attribute swatch: the string passed to setAttributeValue is drawn either as a
 * parsed color fill on one child view or as a pattern image on another. Rendering needs the
 * children v_color and img_color, so it waits until inflation finishes and then runs again on each
 * later set.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.core.utils.Logger;

public class ColorBox extends LinearLayout {
    public static final String FLORAL = "floral";
    public static final String STREAKY = "streaky";
    public static final String ANOTHER = "another";

    private String backgroundColor = "";
    private boolean alreadyFinishInflate;

    private View vColor;
    private SImageView imgColor;

    public ColorBox(Context context) {
        super(context);
    }

    public ColorBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Skips empty values; otherwise clears the image and resets the fill to white first so a new
     * value does not show over an earlier swatch.
     */
    private void renderColor() {
        if (backgroundColor.isEmpty()) return;

        imgColor.setImageBitmap(null);
        vColor.setBackgroundColor(Color.WHITE);

        if (TextUtils.isEmpty(backgroundColor)) {
            imgColor.setImageResource(R.drawable.khac);

        } else {
            try {
                // Accepts forms such as #RRGGBB, #AARRGGBB or a color name Android recognizes;
                // anything else throws and falls through to the pattern names.
                int color = Color.parseColor(backgroundColor);
                vColor.setBackgroundColor(color);

            } catch (IllegalArgumentException e) {
                // not a color value: show the pattern image instead
                switch (backgroundColor.toLowerCase()) {
                    case FLORAL:
                        imgColor.setImageResource(R.drawable.hoa_tiet);
                        break;

                    case STREAKY:
                        imgColor.setImageResource(R.drawable.soc);
                        break;

                    case ANOTHER:
                        imgColor.setImageResource(R.drawable.khac);
                        break;
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        alreadyFinishInflate = true;

        vColor = findViewById(R.id.v_color);
        imgColor = (SImageView) findViewById(R.id.img_color);

        renderColor();
    }

    /**
     * Only type drives the display; the AttributeValue argument is only logged.
     */
    public void setAttributeValue(ProductDetail.AttributeValue color, String type) {
        backgroundColor = type;

        if (alreadyFinishInflate) renderColor();

        Logger.info("setAttributeValue: " + color);
    }
}
