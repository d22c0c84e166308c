package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A price label with a width budget: setWidthPriceTextView gives the width the price may take,
 * and setTextMinPrice gives the shorter text ("From min") shown when the full price range does
 * not fit in it.
 */
public class PriceTextView extends AppCompatTextView {
    private int priceWidth = -1;

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidthPriceTextView(int width) {
        priceWidth = width;
    }

    public void setTextMinPrice(String html) {
        if (priceWidth > 0 && getPaint().measureText(String.valueOf(getText())) > priceWidth) {
            setText(Html.fromHtml(html));
        }
    }
}
