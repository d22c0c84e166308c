/*
 * Runs a floating-label text field on top of an already inflated view: an edit box, a hint label
 * that slides between the input line and a label position, a coloured bottom line, and icons on
 * the right (eraser, eye toggle, optional image action). The constructor binds the child views,
 * then attaches this object as a text watcher and installs focus, click and layout listeners. Each
 * public setter writes into the shared Model and calls an update method that reads the model to
 * recolour the line and hint, show or hide icons and move the hint. A Type value picks the
 * keyboard class, the length limit and an optional formatting watcher. Password-like types hide
 * text by placing a dot drawable span over each character instead of using a transformation
 * method, and the eye icon switches between dotted and plain text.
 */
package vn.evrevex.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.draririx.core.ui.DrawableSpan;
import vn.draririx.core.ui.EditText;
import vn.draririx.core.ui.FormattingTextWatcher;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.ColorAnimator;
import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.FontManager;
import vn.evrevex.core.R;
import vn.evrevex.util.CardDateFormatWatcher;

/**
 * Also registered as a text watcher on the input, so every edit passes through the three
 * TextWatcher methods at the bottom of the class.
 */
public class TextInputWithActionsViewHolder
        implements TextWatcher {

    /**
     * The type decides the input type flags, length filter and extra watcher in applyInputType.
     * Only password, number_password and bank_card_cvc get the eye icon and dot masking.
     */
    public enum Type {
        text,
        phone,
        email,
        password,
        personal_name,
        address,
        number_password,
        money,
        bank_card_number,
        bank_account_number,
        bank_card_expired,
        bank_card_cvc,
        cmnd_passport
    }

    /**
     * Holds the state the update methods read; the view callbacks write into it before calling
     * them.
     */
    static class Model implements Serializable {
        Type type = Type.text;
        String text;
        String hint;
        String error;
        String message;
        boolean eyeOpen;

        boolean editable = true;
        boolean focused;
        /**
         * Vertical distance from the hint's laid-out position down to the input, recomputed on
         * each layout of either view. It is 0 until the first layout.
         */
        float hintTranslateY;

        boolean hardCodeForDialogBug;

        int currentLineColor;
        /**
         * One-shot flag: the next call to animateHint or animateLineColor, whichever comes first,
         * consumes it and returns without animating.
         */
        boolean preventAnimation;
        /**
         * Text before the latest change, stored by beforeTextChanged.
         */
        String lastText;
    }

    private View rootView;
    private Context context;
    private EditText inputView;
    private TextView hintView;
    private ImageView eyeIcon;
    private ImageView eraserIcon;
    private ImageView rightIcon;
    private ImageView rightImageAction;
    private View bottomLine;
    private LinearLayout actionsLayout;
    private ViewGroup groupInput;
    private View surfaceView;
    private List<View.OnFocusChangeListener> focusListeners = new ArrayList<>();
    /**
     * True only while reapplyTextWithoutTransform calls setText, so onTextChanged does not lay the
     * dots over the text again.
     */
    private boolean suppressTextCallback;
    /**
     * The per-type watcher added by applyInputType, kept so it can be removed when the type
     * changes.
     */
    private TextWatcher typeWatcher;
    /**
     * The filters the input had when bound, restored before each type applies its own length
     * limit.
     */
    private InputFilter[] defaultFilters;
    private final Model model = new Model();

    /**
     * bindViews must run before setupListeners: the listeners and applyInputType use the bound
     * views and defaultFilters.
     */
    public TextInputWithActionsViewHolder(View view) {
        rootView = view;
        context = view.getContext();
        bindViews();
        setupListeners();
    }

    private void setupListeners() {
        // Seeds the starting colour so the first animateLineColor call has a 'from' value.
        model.currentLineColor = ContextCompat.getColor(context, R.color.evrevex_line);
        // Keep the input text clear of the action icons on the right
        actionsLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // With hardCodeForDialogBug set, the padding covers from the eraser's left edge to
                // the eye's right edge plus the eraser's left margin; for example eraser left 10,
                // eye right 58, margin 8 gives 56. Otherwise it is the whole actions layout width.
                int rightPadding = model.hardCodeForDialogBug ? (eyeIcon.getRight() - eraserIcon.getLeft())
                        + ((LinearLayout.LayoutParams) eraserIcon.getLayoutParams()).leftMargin : actionsLayout.getMeasuredWidth();
                inputView.setPadding(inputView.getPaddingLeft(), inputView.getPaddingTop(), rightPadding, inputView.getPaddingBottom());
            }
        });

        eraserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires onTextChanged, which hides the eraser. The keyboard is then shown
                // so the user can type again straight away.
                clearText();
                showKeyboard();
            }
        });

        // Stops the parent's state save and restore from reaching this view; the text is tracked
        // in the model instead.
        inputView.setSaveFromParentEnabled(false);
        inputView.addTextChangedListener(this);
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d("TIWA", "onFocusChange:" + hasFocus);
                // The focus flag is stored first because updateFocusState and animateHint both
                // read it.
                model.focused = hasFocus;
                updateFocusState();
                animateHint();
                // Forwards the change to every listener in focusListeners after the holder's own
                // state is updated.
                if (!focusListeners.isEmpty()) {
                    for (View.OnFocusChangeListener listener : focusListeners) {
                        listener.onFocusChange(inputView, hasFocus);
                    }
                }
            }
        });
        inputView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean firstLayout = true;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Either view moving changes the offset, which is why both this listener and the
                // one on the hint recompute it.
                model.hintTranslateY = inputView.getY() - hintView.getY();

                // On the first layout the offset becomes known for the first time, so the hint is
                // placed once. Before that both Y values are 0.
                if (firstLayout) {
                    firstLayout = false;
                    animateHint();
                }
            }
        });
        hintView.setSaveFromParentEnabled(false);
        hintView.setSaveEnabled(false);
        hintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the hint opens the keyboard only while the field is editable.
                if (model.editable) {
                    showKeyboard();
                }
            }
        });
        hintView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            boolean firstLayout = true;

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                model.hintTranslateY = inputView.getY() - hintView.getY();
                if (firstLayout) {
                    firstLayout = false;
                    animateHint();
                }
            }
        });

        eyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPasswordVisible(!model.eyeOpen);
            }
        });

        // The eye only appears on focus, and the other two icons only through their setters.
        eyeIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        rightImageAction.setVisibility(View.GONE);

        // Applies the default text type so the input starts with a known input type and filters.
        applyInputType();
    }

    /**
     * open=true switches to a visible-password variation and removes the dots. open=false switches
     * back to a password variation and re-lays the dots. Numeric password types keep a number
     * keyboard in both states.
     */
    private void setPasswordVisible(boolean open) {
        if (open) {
            switch (model.type) {
                case bank_card_cvc:
                case number_password:
                    inputView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    inputView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    break;
            }
            reapplyTextWithoutTransform();
            eyeIcon.setImageResource(R.drawable.evrevex_ic_eye_off_outline);
        } else {
            switch (model.type) {
                case bank_card_cvc:
                case number_password:
                    inputView.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                    break;
                default:
                    inputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    break;
            }
            maskPasswordDots();
            eyeIcon.setImageResource(R.drawable.evrevex_ic_eye_outline);
        }
        model.eyeOpen = open;
        // setInputType can replace the typeface, so the app font is applied again afterwards.
        FontManager.getInstance().applyFontToView(inputView);
    }

    /**
     * The Editable is passed to ActivityUtils.clearMetricSpans, then set back with the callback
     * suppressed so onTextChanged does not put the dots back.
     */
    private void reapplyTextWithoutTransform() {
        Editable editable = inputView.getText();
        ActivityUtils.clearMetricSpans(editable);

        inputView.setTransformationMethod(null);
        suppressTextCallback = true;

        inputView.setText(editable);
        suppressTextCallback = false;
    }

    // Draws every character as a dot drawable instead of the plain text
    private void maskPasswordDots() {
        Editable editable = inputView.getText();
        for (int i = 0; i < editable.length(); i++) {
            DrawableSpan span = new DrawableSpan(context,
                    R.drawable.evrevex_password_dot);
            editable.setSpan(span, i, i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        inputView.setTransformationMethod(null);
        // Setting the text goes through onTextChanged, which also lays dots on password types.
        inputView.setText(editable);
    }

    /**
     * Animates the bottom line from the last target colour to the new one. Equal colours do
     * nothing.
     */
    private void animateLineColor(final int to) {
        if (model.preventAnimation) {
            model.preventAnimation = false;
            return;
        }
        final int from = model.currentLineColor;
        if (from != to) {
            // The target is stored before the animation runs, so a call made mid-animation starts
            // from this colour, not from the colour on screen.
            model.currentLineColor = to;
            ColorAnimator.animateColorsDefault(from, to, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int color = (int) animator.getAnimatedValue();
                    bottomLine.setBackgroundColor(color);
                }
            });
        }
    }

    /**
     * Moves the hint only while the input is empty. Focused means it slides from the input line up
     * to its label spot; unfocused means it slides down onto the input like a placeholder. For
     * example, with the input at y=40 and the hint at y=10, the offset is 30, so focusing animates
     * 30 to 0.
     */
    private void animateHint() {
        if (model.preventAnimation) {
            model.preventAnimation = false;
            return;
        }
        if (inputView.length() == 0) {
            float toY = 0;
            float fromY = 0;
            fromY = model.focused ? model.hintTranslateY : 0;
            toY = model.focused ? 0 : model.hintTranslateY;

            TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
            animation.setDuration(200);
            // fillAfter keeps the hint at its end position after the 200 ms animation ends.
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            hintView.clearAnimation();
            hintView.startAnimation(animation);
        } else {
            float translateY = model.hintTranslateY;
            hintView.clearAnimation();
            hintView.setTranslationY(0);
        }
    }

    private void updateEditableState() {
        if (model.editable) {
            inputView.setEnabled(true);
            rightImageAction.setEnabled(true);
            // The eraser shows only when the field is editable and has text.
            eraserIcon.setVisibility(inputView.length() == 0 ? View.GONE : View.VISIBLE);
        } else {
            eraserIcon.setVisibility(View.GONE);
            inputView.setEnabled(false);
            rightImageAction.setEnabled(false);
        }
    }

    /**
     * A non-empty error turns the hint and line the error colour and shows the error in place of
     * the hint. An empty or null error falls back to the normal focus styling, which restores the
     * hint text.
     */
    private void showErrorState() {
        if (!TextUtils.isEmpty(model.error)) {
            int color = ContextCompat.getColor(context, R.color.evrevex_error);
            hintView.setTextColor(color);
            animateLineColor(color);
            hintView.setText(model.error);
            updateEditableState();
        } else {
            updateFocusState();
        }
    }

    private void updateFocusState() {
        if (model.focused) {
            // Even while focused, a pending error keeps the error colour.
            int color = ContextCompat.getColor(context, TextUtils.isEmpty(model.error) ? R.color.evrevex_control_normal : R.color.evrevex_error);
            animateLineColor(color);

            hintView.setTextColor(color);
            if (eyeIcon != null && (model.type == Type.password || model.type == Type.number_password || model.type == Type.bank_card_cvc)) {
                eyeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            animateLineColor(ContextCompat.getColor(context, TextUtils.isEmpty(model.error) ? R.color.evrevex_line : R.color.evrevex_error));
            hintView.setTextColor(ContextCompat.getColor(context, TextUtils.isEmpty(model.error) ? R.color.evrevex_hint : R.color.evrevex_error));
            if (eyeIcon != null && (model.type == Type.password || model.type == Type.number_password || model.type == Type.bank_card_cvc)) {
                eyeIcon.setVisibility(View.GONE);
            }
        }
        // The hint text is restored only when there is neither a message nor an error, so an error
        // shown in the hint is not overwritten.
        if (TextUtils.isEmpty(model.message) && TextUtils.isEmpty(model.error)) {
            hintView.setText(model.hint);
        }

        updateEditableState();
    }

    /**
     * The previous type's watcher is removed and the default filters are put back first, so a
     * length limit or formatter from the old type does not carry over.
     */
    private void applyInputType() {
        if (typeWatcher != null) {
            inputView.removeTextChangedListener(typeWatcher);
            typeWatcher = null;
        }
        inputView.setFilters(defaultFilters);
        switch (model.type) {
            case phone:
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputView.setMaxLines(1);
                eyeIcon.setVisibility(View.GONE);
                break;
            case bank_card_number:
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputView.setMaxLines(1);
                // The watcher from the previous type is removed at the start of this method, so
                // only one formatting watcher is attached.
                typeWatcher = new FormattingTextWatcher(inputView);
                inputView.addTextChangedListener(typeWatcher);
                eyeIcon.setVisibility(View.GONE);
                break;
            case bank_card_expired:
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                inputView.setMaxLines(1);
                typeWatcher = new CardDateFormatWatcher(inputView);
                inputView.addTextChangedListener(typeWatcher);
                eyeIcon.setVisibility(View.GONE);
                break;
            case bank_card_cvc:
                // No break here on purpose: the CVC type sets its 3-character limit and then
                // shares the numeric password setup below.
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            case number_password:
                inputView.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
                inputView.setMaxLines(1);
                // No transformation method is used; masking is done with dot spans in
                // onTextChanged.
                inputView.setTransformationMethod(null);
                // The eye is shown only when the field already has focus; otherwise the focus
                // listener shows it later.
                if (model.focused) {
                    eyeIcon.setVisibility(View.VISIBLE);
                }
                break;
            case money:
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                typeWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // The watcher is detached during its own setText; otherwise the
                        // reformatted text would fire it again without end.
                        inputView.removeTextChangedListener(this);
                        try {
                            if (charSequence.length() > 0) {
                                // The input is parsed and formatted back with CurrencyFormat, and
                                // the cursor is then moved to the end. If parsing throws, the
                                // error is logged and the text stays as typed.
                                String currency = CurrencyFormat.format(CurrencyFormat.parseCurrency(charSequence.toString()));
                                inputView.setText(currency);
                                inputView.setSelection(inputView.length());
                            }
                        } catch (Exception e) {
                            Log.e("TIWA", "onTextChanged: MONEY", e);
                        }
                        inputView.addTextChangedListener(this);
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                };
                inputView.addTextChangedListener(typeWatcher);
                inputView.setMaxLines(1);
                eyeIcon.setVisibility(View.GONE);
                break;
            case email:
                inputView.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                inputView.setMaxLines(1);
                eyeIcon.setVisibility(View.GONE);
                break;
            case password:
                inputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                inputView.setMaxLines(1);
                inputView.setTransformationMethod(null);
                if (model.focused) {
                    eyeIcon.setVisibility(View.VISIBLE);
                }
                break;
            case personal_name:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                inputView.setMaxLines(1);
                eyeIcon.setVisibility(View.GONE);
                break;
            case bank_account_number:
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputView.setMaxLines(1);
                eyeIcon.setVisibility(View.GONE);
                break;

            case cmnd_passport:
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                inputView.setMaxLines(1);
                eyeIcon.setVisibility(View.GONE);
                break;
            case address:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
                inputView.setMaxLines(1);
                eyeIcon.setVisibility(View.GONE);
                break;
            case text:
            default:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT);
                inputView.setMaxLines(1);
                eyeIcon.setVisibility(View.GONE);
                break;
        }
        updateEditableState();
    }

    private void bindViews() {
        hintView = rootView.findViewById(R.id.hint);
        inputView = rootView.findViewById(R.id.input);
        // Captured before any type sets its own filters, so it holds the layout's original
        // filters.
        defaultFilters = inputView.getFilters();
        actionsLayout = rootView.findViewById(R.id.actions);
        eyeIcon = rootView.findViewById(R.id.eye);
        eraserIcon = rootView.findViewById(R.id.eraser);
        rightIcon = rootView.findViewById(R.id.right_icon);
        rightImageAction = rootView.findViewById(R.id.right_image_action);
        bottomLine = rootView.findViewById(R.id.bottom_line);
        groupInput = rootView.findViewById(R.id.group_input);
        surfaceView = rootView.findViewById(R.id.surface);
    }

    public void showKeyboard() {
        ActivityUtils.showKeyboard(inputView);
    }

    public void setEditable(boolean editable) {
        model.editable = editable;
        updateEditableState();
    }

    public void setErrorRes(@StringRes int res) {
        setError(context.getString(res));
    }

    public void setError(String error) {
        model.error = error;
        showErrorState();
    }

    public void setHintRes(@StringRes int textRes) {
        setHint(context.getString(textRes));
    }

    public void setHint(String str) {
        model.hint = str;
        hintView.setText(str);

        updateFocusState();
    }

    public void setSurfaceClickListener(View.OnClickListener l) {
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.setOnClickListener(l);
    }

    public void setRightImageAction(@DrawableRes int srcRes, View.OnClickListener l) {
        // A resource of 0 hides the action, but the listener is still set.
        if (srcRes != 0) {
            rightImageAction.setVisibility(View.VISIBLE);
            rightImageAction.setImageResource(srcRes);
            rightImageAction.setOnClickListener(l);
        } else {
            rightImageAction.setVisibility(View.GONE);
            rightImageAction.setOnClickListener(l);
        }
    }

    /**
     * Setting the text fires the watcher callbacks, and the hint is then repositioned for the new
     * emptiness.
     */
    public void setInputText(CharSequence text) {
        inputView.setText(text);
        animateHint();
    }

    public void setType(Type type) {
        model.type = type;
        // Reapplies flags, filters and watchers at once, so it can be called at any time after
        // construction.
        applyInputType();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the cursor at the end after every change, including edits made in the middle of
        // the text.
        inputView.setSelection(inputView.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        model.lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A change that neither removes nor adds characters sets the one-shot flag that skips the
        // next animation.
        model.preventAnimation = before == 0 && count == 0;

        // Only a pure insertion clears the error; for example typing one character gives before=0,
        // count=1. Deletions (before=1, count=0) keep it.
        if (before == 0 && count > 0) {
            model.error = null;
            showErrorState();
        }
        model.text = s.toString();
        eraserIcon.setVisibility(s.length() == 0 || !model.editable ? View.GONE : View.VISIBLE);

        // Each character of the current text gets a dot span, unless the eye is open or the text
        // is being reset by reapplyTextWithoutTransform.
        if ((model.type == Type.number_password || model.type == Type.password || model.type == Type.bank_card_cvc) && !suppressTextCallback && !model.eyeOpen) {
            Editable editable = inputView.getText();
            for (int i = 0; i < editable.length(); i++) {
                DrawableSpan span = new DrawableSpan(context,
                        R.drawable.evrevex_password_dot);
                editable.setSpan(span, i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Removes the left and right padding of the input group and keeps its top and bottom padding.
     */
    public void resetGroupPadding() {
        groupInput.setPadding(0, groupInput.getPaddingTop(), 0, groupInput.getPaddingBottom());
    }

    public void clearText() {
        // The empty text fires onTextChanged, which hides the eraser. animateHint then moves the
        // hint back onto the input if the field is unfocused.
        inputView.setText("");
        animateHint();
    }

    public EditText getInputView() {
        return inputView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Returns the copy kept by onTextChanged, which is null until the first text change.
     */
    public String getText() {
        return model.text;
    }

    public boolean hasError() {
        return !TextUtils.isEmpty(model.error);
    }

    public int getTextLength() {
        // A null text, before any change, counts as length 0.
        return model.text == null ? 0 : model.text.length();
    }
}
