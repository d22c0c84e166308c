/*
 * A RelativeLayout that wraps an SEditText declared as its first child and adds a clear button at
 * its right edge, plus a show-password toggle for password fields. Attributes are read in the
 * constructor. The buttons are built 800 ms after inflation by a delayed runnable, which measures
 * the layout, sizes the buttons to its clamped height, reserves right margin on the edit text, and
 * attaches text, focus, back-key and editor-action listeners. Those listeners show the clear
 * button only while the field is focused and non-empty. Until that runnable runs, editText is null
 * and the clear callback and focus listener setters only store values for later.
 */
package com.garlano.seller.baseui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.R;
import com.garlano.core.preference.DisplayUtils;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.utils.Logger;

public class SEditTextWrapper extends RelativeLayout {
    /**
     * Set from the is_password attribute; it adds the toggle and doubles the space reserved at the
     * right.
     */
    private boolean is_password;
    private SEditText editText;
    private SImageView close_icon, show_password;
    /**
     * The caller's focus listener, called after the wrapper's own, because the wrapper takes the
     * edit text's single OnFocusChangeListener slot.
     */
    private @Nullable
    View.OnFocusChangeListener editTextOnFocusChangeListener;
    /**
     * Clamp bounds, in dp, for the side of the square buttons.
     */
    private static final int MAX_HEIGHT = 30;
    private static final int MIN_HEIGHT = 25;
    /**
     * Zero selects the 4 dp default margin.
     */
    private int close_button_margin = 0;
    /**
     * GREY_CLOSE or WHITE_CLOSE; any other integer leaves the clear button with no image.
     */
    private int close_color_type;
    private static final int GREY_CLOSE = 0;
    private static final int WHITE_CLOSE = 1;
    /**
     * Run after a tap on the clear button empties the field.
     */
    private Runnable onClearCallback;

    public SEditTextWrapper(Context context) {
        super(context);
        init(null);
    }

    public SEditTextWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SEditTextWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void hideCloseIcon() {
        this.close_icon.setVisibility(GONE);
    }

    private void init(AttributeSet attrs) {
        // In the layout editor the fields keep their defaults.
        if (this.isInEditMode()) return;
        if (attrs != null) {
            TypedArray a = this.getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.Sendo,
                    0, 0);
            try {
                is_password = a.getBoolean(R.styleable.Sendo_is_password, false);
                close_button_margin = a.getDimensionPixelOffset(R.styleable.Sendo_close_button_margin, 0);
                close_color_type = a.getInteger(R.styleable.Sendo_close_color_type, GREY_CLOSE);
            } finally {
                a.recycle();
            }


        }
    }

    private void showCloseIcon() {
        this.close_icon.setVisibility(VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        // close_icon is created in here, and hideCloseIcon and showCloseIcon are reached only from
        // listeners registered in here, so the icon exists before either is called.
        final Runnable cachedViews = new Runnable() {
            @Override
            public void run() {
                close_icon = new SImageView(getContext());
                // UNSPECIFIED passed as a raw spec has size 0 and mode UNSPECIFIED, so the layout
                // measures to the size it wants.
                measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                int height = getMeasuredHeight();
                Logger.verbose("height: " + height);
                // Clamps the button side to 25–30 dp: a layout 40 dp high gets 30 dp buttons, and
                // one 20 dp high gets 25 dp buttons.
                if (height > DisplayUtils.dpToPx(getContext(), MAX_HEIGHT)) {
                    height = (int) DisplayUtils.dpToPx(getContext(), MAX_HEIGHT);
                }
                if (height < DisplayUtils.dpToPx(getContext(), MIN_HEIGHT)) {
                    height = (int) DisplayUtils.dpToPx(getContext(), MIN_HEIGHT);
                }
                LayoutParams params = new LayoutParams(height, height);
                params.addRule(ALIGN_PARENT_RIGHT);
                params.addRule(CENTER_VERTICAL);
                int margin;
                if (close_button_margin == 0) {
                    margin = (int) DisplayUtils.dpToPx(getContext(), 4);
                } else {
                    margin = close_button_margin;
                }

                // In a password field the clear button moves one button width further left so the
                // toggle takes the rightmost slot: with 30 dp buttons and the default margin, its
                // right edge sits 34 dp from the layout edge.
                if (is_password) {
                    params.rightMargin = margin + height;
                } else {
                    params.rightMargin = margin;
                }
                close_icon.setLayoutParams(params);
                switch (close_color_type) {
                    case GREY_CLOSE:
                        close_icon.setImageResource(R.drawable.ic_close_edittext);
                        break;
                    case WHITE_CLOSE:
                        close_icon.setImageResource(R.drawable.ic_close_edit_white);
                        break;
                }

                close_icon.setClickable(true);
                close_icon.setVisibility(GONE);
                close_icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Emptying the text fires onTextChanged, which hides the clear button.
                        if (editText != null) {
                            editText.setText("");
                            if(onClearCallback != null){
                                onClearCallback.run();
                            }
                        }
                    }
                });

                addView(close_icon);
                if (is_password) {
                    show_password = new SImageView(getContext());


                    LayoutParams params2 = new LayoutParams(height, height);
                    params2.addRule(ALIGN_PARENT_RIGHT);
                    params2.addRule(CENTER_VERTICAL);
                    params2.rightMargin = (int) DisplayUtils.dpToPx(getContext(), 2);
                    show_password.setLayoutParams(params2);
                    show_password.setImageResource(R.drawable.ic_view_password);
                    show_password.setClickable(true);
                    show_password.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editText == null) return;
                            // A null transformation means the text is visible, so a tap masks it
                            // and restores the plain icon; otherwise the tap unmasks it and shows
                            // the red icon.
                            if (editText.getTransformationMethod() == null) {
                                editText.setTransformationMethod(new PasswordTransformationMethod());
                                show_password.setImageResource(R.drawable.ic_view_password);
                            } else {
                                editText.setTransformationMethod(null);
                                show_password.setImageResource(R.drawable.ic_view_password_red);
                            }
                            // Puts the cursor at the end of the text after the mode switch.
                            editText.setSelection(editText.length());
                        }
                    });

                    addView(show_password);
                }

                // Only a first child that is an SEditText gets connected; otherwise editText stays
                // null and neither button acts. The buttons were added after the XML children, so
                // index 0 is still the declared first child.
                if (getChildCount() > 0 && getChildAt(0) instanceof SEditText) {
                    editText = (SEditText) getChildAt(0);
                    LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
                    // Reserves the unclamped measured height plus 2 dp, and twice that for
                    // password fields: a layout 40 dp high reserves 42 dp, or 84 dp, while its
                    // buttons are 30 dp.
                    layoutParams.rightMargin = getMeasuredHeight() + (int) DisplayUtils.dpToPx(getContext(), 2) + (is_password ? getMeasuredHeight() + (int) DisplayUtils.dpToPx(getContext(), 2) : 0);
                    editText.setLayoutParams(layoutParams);


                    editText.addOnEditTextImeBackListener(new SEditText.EditTextImeBackListener() {
                        @Override
                        public boolean onImeBack() {
                            hideCloseIcon();
                            return false;
                        }
                    });

                }
                if (editText != null) {
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Empty text always hides the button, but non-empty text shows it only
                            // when focused, so a setText on an unfocused field keeps it hidden.
                            if (s.toString().equals("")) {
                                hideCloseIcon();
                            } else {
                                if (editText.isFocused()) {
                                    showCloseIcon();
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                    // This replaces any focus listener already on the edit text, which is why
                    // callers pass theirs through setEditTextOnFocusChangeListener.
                    editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                hideCloseIcon();
                            } else {
                                if (editText.getText().toString().equals("")) {
                                    //do nothing
                                } else {
                                    showCloseIcon();
                                }
                            }
                            if (editTextOnFocusChangeListener != null)
                                editTextOnFocusChangeListener.onFocusChange(v, hasFocus);
                        }
                    });
                    editText.addOnEditorActionListener(new SEditText.SEditorAction() {
                        @Override
                        public void onEditorAction(int actionId) {
                            // Other actions pass through untouched. NEXT only clears focus, and
                            // the focus listener then hides the button, while DONE, SEARCH and
                            // SEND hide the keyboard and keep focus.
                            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE ||
                                    actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND) {
                                hideCloseIcon();
                                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                                    editText.clearFocus();
                                } else {
                                    KeyboardUtils2.hideKeyboardFromEditText(getContext(), editText);
                                }
                            }
                        }
                    });
                }

            }
        };
        // The runnable is only built above; none of its work happens until the 800 ms delay has
        // passed.
        super.onFinishInflate();
        ThreadUtils.runDelayed(cachedViews, 800);
    }

    /**
     * Applies the cap to the edit text passed in, which need not be the wrapped one, and replaces
     * its existing filters.
     */
    public void restrictInputLength(SEditText editText, int lenght) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lenght)});
    }

    public void setEditTextOnFocusChangeListener(@Nullable View.OnFocusChangeListener editTextOnFocusChangeListener) {
        this.editTextOnFocusChangeListener = editTextOnFocusChangeListener;
    }

    /**
     * Read at tap time, so it can be set before or after the delayed setup.
     */
    public void setOnClearCallback(Runnable onClearCallback) {
        this.onClearCallback = onClearCallback;
    }
}
