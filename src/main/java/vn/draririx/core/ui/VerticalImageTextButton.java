/*
 * A vertical layout that works like a button: an image above a text label, both centred. Their
 * style, content, scale type, line limit and colours come from XML attributes. setStatus switches
 * between the label's normal colours with an untinted image and a single disabled tint colour
 * applied to both. The label is this package's TextView, so it also gets the shared font.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import vn.draririx.core.R;

public class VerticalImageTextButton extends LinearLayout {
    /**
     * Indexed by the scaleType attribute value, so values must lie in 0..7.
     */
    private static final ImageView.ScaleType[] scaleTypes = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
    };

    /**
     * Records the last value passed to setStatus; it defaults to true when the attribute is
     * absent.
     */
    private boolean enabled;
    /**
     * Stays 0 when there are no attributes or the colour attribute is unset.
     */
    private int disabledTintColor;
    private ColorStateList textColors;

    private android.widget.TextView textView;
    private ImageView imageView;

    public VerticalImageTextButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        enabled = true;

        int imageStyle = 0,
                textStyle = 0;
        ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
        Drawable drawable = null;
        CharSequence text = null;
        boolean textAllCaps = false;
        int textMargin = 0;
        int maxLines = 1;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerticalImageTextButton);
            imageStyle = typedArray.getResourceId(R.styleable.VerticalImageTextButton_imageStyle, 0);
            textStyle = typedArray.getResourceId(R.styleable.VerticalImageTextButton_textStyle, 0);
            disabledTintColor = typedArray.getColor(R.styleable.VerticalImageTextButton_colorDisabledTint, 0);
            drawable = typedArray.getDrawable(R.styleable.VerticalImageTextButton_src);
            textAllCaps = typedArray.getBoolean(R.styleable.VerticalImageTextButton_textAllCaps, false);
            textMargin = typedArray.getDimensionPixelSize(R.styleable.VerticalImageTextButton_textMargin, 0);
            textColors = typedArray.getColorStateList(R.styleable.VerticalImageTextButton_textColor);
            text = typedArray.getText(R.styleable.VerticalImageTextButton_text);
            enabled = typedArray.getBoolean(R.styleable.VerticalImageTextButton_enabled, true);
            // -1 means the attribute is unset and keeps the CENTER_INSIDE default.
            int typeIndex = typedArray.getInt(R.styleable.VerticalImageTextButton_scaleType, -1);
            if (typeIndex >= 0) scaleType = scaleTypes[typeIndex];
            maxLines = typedArray.getInteger(R.styleable.VerticalImageTextButton_maxLines, 1);
            typedArray.recycle();
        }

        // A style resource id of 0 means the image view gets no extra style.
        imageView = new ImageView(context, null, 0, imageStyle);

        // This package's TextView, which applies the shared font and saves its text in instance
        // state.
        textView = new TextView(context, null);
        textView.setGravity(Gravity.CENTER);
        TextViewCompat.setTextAppearance(textView, textStyle);
        textView.setAllCaps(textAllCaps);

        // Taken after the text appearance is applied, so without an explicit colour the enabled
        // state restores the appearance's colours.
        if (textColors == null) textColors = textView.getTextColors();
        textView.setMaxLines(maxLines);
        imageView.setScaleType(scaleType);

        // Zero height with weight 1 lets the image fill whatever height the label and its top
        // margin leave.
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        addView(imageView, iconLayoutParams);

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayoutParams.topMargin = textMargin;
        addView(textView, textLayoutParams);

        imageView.setImageDrawable(drawable);
        textView.setText(text);

        // Applies the initial enabled look after both children exist, because setStatus touches
        // both views.
        setStatus(enabled);
    }

    public android.widget.TextView getText() {
        return textView;
    }

    public void setImage(@DrawableRes int resource) {
        imageView.setImageResource(resource);
    }

    /**
     * Changes only the colours; the layout's own enabled state and click handling are left as they
     * are.
     */
    public void setStatus(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            imageView.setColorFilter(null);
            textView.setTextColor(textColors);
        } else {
            imageView.setColorFilter(disabledTintColor);
            textView.setTextColor(ColorStateList.valueOf(disabledTintColor));
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
