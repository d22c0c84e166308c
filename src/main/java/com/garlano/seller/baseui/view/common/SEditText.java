/*
 * An EditText that sets a typeface asset from a styled font-weight attribute, draws an optional
 * suffix string just after the typed text or hint, and passes IME back presses and editor actions
 * to the listeners added to it. Construction reads the attributes once through init, and onDraw
 * reuses one shared TextPaint on every frame. onKeyPreIme and onEditorAction call their listener
 * lists in the order the listeners were added. The hide-keyboard flag is only stored and returned
 * here.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.garlano.seller.baseui.R;
import com.garlano.seller.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class SEditText extends EditText {
    /**
     * Back-press listeners; the list keeps duplicates, so a listener added twice is called twice.
     */
    private ArrayList<EditTextImeBackListener> mOnImeBackListeners = new ArrayList<>();
    private boolean attached;
    private boolean shouldHideKeyboardForMe = true;
    private List<SEditorAction> mOnEditorActionListeners = new ArrayList<>();
    private TextPaint mTextPaint = new TextPaint();
    private String mSuffix = "";

    public SEditText(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context cx, AttributeSet attrs) {
        // In the layout editor preview, the attribute and asset work is skipped, so the default
        // typeface and the empty suffix stay.
        if (this.isInEditMode()) return;
        String fontType = "none";
        if (attrs != null) {
            TypedArray a = cx.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.Sendo,
                    0, 0);
            try {
                // getString returns null for an absent attribute: the check below maps a null font
                // to "none", while a null suffix stops onDraw from drawing. The initial empty
                // suffix survives only when attrs is null.
                fontType = a.getString(R.styleable.Sendo_sFontWeight);
                mSuffix = a.getString(R.styleable.Sendo_suffix);
            } finally {
                a.recycle();
            }
        }

        if (fontType == null) fontType = "none";
        // Any value other than none, bold or italic leaves the widget's default typeface in place.
        if (fontType.equals("none")) {
            Typeface tf = Typeface.createFromAsset(cx.getAssets(), "fonts/Roboto-Regular.ttf");
            setTypeface(tf);
        } else if (fontType.equals("bold")) {
            Typeface tf = Typeface.createFromAsset(cx.getAssets(), "fonts/Roboto-Bold.ttf");
            setTypeface(tf);
        } else if (fontType.equals("italic")) {
            Typeface tf = Typeface.createFromAsset(cx.getAssets(), "fonts/Roboto-Italic.ttf");
            setTypeface(tf);
        }
    }

    public void addOnEditTextImeBackListener(EditTextImeBackListener listener) {
        this.mOnImeBackListeners.add(listener);
    }

    public void addOnEditorActionListener(SEditorAction listener) {
        this.mOnEditorActionListeners.add(listener);
    }

    /**
     * Collapses each run of whitespace (spaces, tabs, newlines) to one space, then drops the
     * single leading and single trailing space this can leave, so "  a \n b  " becomes " a b " and
     * then "a b".
     */
    public String getStringAfterTrim() {
        String text = getText().toString().replaceAll("\\s+", " ");
        if (text.startsWith(" ")) {
            text = text.substring(1);
        }
        if (text.endsWith(" ")) {
            text = text.substring(0, text.length() - 1);
        }

        return text;
    }

    public boolean isShouldHideKeyboardForMe() {
        return shouldHideKeyboardForMe;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        // An absent suffix attribute skips drawing entirely, while an empty suffix still reaches
        // drawText and draws nothing visible.
        if (mSuffix != null) {
            String text = this.getText().toString();
            int xMiddlePos = 0;
            // While the field is blank, the hint is measured and its color is used, so the suffix
            // follows the hint.
            if (text.length() == 0) {
                mTextPaint.setColor(getCurrentHintTextColor());
                // A missing hint measures as empty text. Position is text width plus twice the
                // left padding.
                int xSingle = (int) mTextPaint.measureText(getHint() == null ? "" : getHint().toString()) + getPaddingLeft() * 2;
                xMiddlePos = xSingle;
            } else {
                int xSingle = (int) mTextPaint.measureText(text) + getPaddingLeft() * 2;
                xMiddlePos = xSingle;
                mTextPaint.setColor(getCurrentTextColor());
            }
            xMiddlePos = xMiddlePos + getPaddingLeft();
            // The paint is right-aligned in the two- and three-argument constructors, so x marks
            // the suffix's end: 100px text with 10px padding gives 100 + 20 + 10 = 130. Baseline is
            // view height minus one text size.
            c.drawText(mSuffix, xMiddlePos
                    , getMeasuredHeight() - getTextSize(), mTextPaint
            );

        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        // Listeners run after the platform's own handling, in the order they were added.
        for (SEditorAction listener : mOnEditorActionListeners) {
            listener.onEditorAction(actionCode);
        }
    }

    @Override
    public boolean onKeyPreIme(int paramInt, KeyEvent paramEvent) {

        boolean isCallback = false;
        int key = paramEvent.getKeyCode();
        // Only the release of BACK notifies listeners, so one press notifies once rather than on
        // both down and up.
        if ((key == KeyEvent.KEYCODE_BACK) && (paramEvent.getAction() == KeyEvent.ACTION_UP)) {
            if (mOnImeBackListeners != null) {
                // Iterating over a copy lets a listener add or remove listeners during its
                // callback without a ConcurrentModificationException.
                ArrayList<SEditText.EditTextImeBackListener> listener = new ArrayList<>();
                listener.addAll(mOnImeBackListeners);
                for (SEditText.EditTextImeBackListener editTextImeBackListener : listener) {
                    if (editTextImeBackListener != null) {
                        // The results are OR-ed, so every listener still runs after one returns
                        // true, and any single true consumes the event.
                        isCallback |= editTextImeBackListener.onImeBack();
                    }
                }
            }
            //clear focus:
            clearFocus();
        }
        // A consumed back press returns true and skips the superclass. Otherwise the platform
        // default runs, and focus was already cleared on release either way.
        if (isCallback) return true;


        return super.onKeyPreIme(paramInt, paramEvent);
    }

    public void removeOnEditTextImeBackListener(EditTextImeBackListener listener) {
        // Logs whether the listener was registered; remove drops only its first occurrence.
        Logger.verbose("remove " + listener + " " + mOnImeBackListeners.contains(listener));
        mOnImeBackListeners.remove(listener);
    }

    /**
     * Replaces every filter already set with a single length cap instead of adding to them.
     */
    public void restrictInputLength(int lenght) {
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenght)});
    }

    public void setShouldHideKeyboardForMe(boolean shouldHideKeyboardForMe) {
        this.shouldHideKeyboardForMe = shouldHideKeyboardForMe;
    }

    /**
     * Returning true consumes the back-key release; the field still loses focus.
     */
    public interface EditTextImeBackListener {
        public boolean onImeBack();
    }

    public interface SEditorAction {
        void onEditorAction(int actionId);
    }

    public SEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        // The paint size is copied once here, so a later setTextSize does not resize the suffix.
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public SEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
    }


}
