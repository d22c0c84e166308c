/*
 * A button that moves between Normal, Progressing and Completed looks. Each look has its own
 * background, text and text colour, read from XML attributes when the view is built. setState
 * applies the look and sets the enabled state: Normal is enabled, while Progressing and Completed
 * are disabled. Built on this package's Button, so it also gets the shared font and untransformed
 * text.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import vn.draririx.core.R;

public class ProgressingButton extends Button {
    public enum State {
        Normal,
        Progressing,
        Completed;
    }

    /**
     * Each of these may be null when its attribute is unset; setState then decides whether to keep
     * the current value.
     */
    private Drawable normalBackground;
    private String normalText;
    private ColorStateList normalTextColor;
    private Drawable progressingBackground;
    private String progressingText;
    private ColorStateList progressingTextColor;
    private Drawable completedBackground;
    private String completedText;
    private ColorStateList completedTextColor;

    /**
     * Starts as Normal, and initAttributes applies that look as soon as the view is built.
     */
    private State state = State.Normal;

    public ProgressingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, -1);
    }

    private void initAttributes(Context context, AttributeSet attrs, int styleResId) {
        // Without attributes every field stays null, so the Normal look clears the background and
        // text.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressingButton);
            normalBackground = typedArray.getDrawable(R.styleable.ProgressingButton_backgroundNormal);
            normalText = typedArray.getString(R.styleable.ProgressingButton_textNormal);
            normalTextColor = typedArray.getColorStateList(R.styleable.ProgressingButton_textColorNormal);

            progressingBackground = typedArray.getDrawable(R.styleable.ProgressingButton_backgroundProgressing);
            progressingText = typedArray.getString(R.styleable.ProgressingButton_textProgressing);
            progressingTextColor = typedArray.getColorStateList(R.styleable.ProgressingButton_textColorProgressing);

            completedBackground = typedArray.getDrawable(R.styleable.ProgressingButton_backgroundCompleted);
            completedText = typedArray.getString(R.styleable.ProgressingButton_textCompleted);
            completedTextColor = typedArray.getColorStateList(R.styleable.ProgressingButton_textColorCompleted);

            typedArray.recycle();
        }

        // Runs after the attributes are read, so the initial look uses them.
        showNormal();
    }

    private void setState(State newState) {
        state = newState;
        // Normal applies its background and text unconditionally; every state keeps the current text
        // color when its own is unset, and the other states also keep the current background.
        switch (newState) {
            case Normal:
                setBackground(normalBackground);
                setText(normalText);
                if (normalTextColor != null) setTextColor(normalTextColor);
                setEnabled(true);
                break;
            case Progressing:
                if (progressingBackground != null) setBackground(progressingBackground);
                setText(progressingText);
                if (progressingTextColor != null) setTextColor(progressingTextColor);
                setEnabled(false);
                break;
            case Completed:
                if (completedBackground != null) setBackground(completedBackground);
                setText(completedText);
                if (completedTextColor != null) setTextColor(completedTextColor);
                setEnabled(false);
                break;
        }
    }

    public void showNormal() {
        setState(State.Normal);
    }

    public void showProgressing() {
        setState(State.Progressing);
    }

    public State getState() {
        return state;
    }

    /**
     * Stores the text only; it shows the next time the Normal state is applied.
     */
    public void setTextNormal(String text)
    {
        normalText = text;
    }
}
