/*
 * An AppCompatEditText for phone-number entry, with a clear icon drawn as the right compound
 * drawable while the field has focus and holds text. initView registers the view as its own touch,
 * focus and text listener. setOnTouchListener and setOnFocusChangeListener are overridden to store
 * callers' listeners instead of replacing those hooks. onTouch consumes touches over the visible
 * icon and clears the text on release. Other touches, and every focus change after the view's own
 * handling, go to the stored listeners.
 */
package vn.garlano.sellerwallet.data.ui.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import vn.garlano.sellerwallet.R;

public class WalletEditView extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Tinted x icon. Its visible flag also tells onTouch whether the icon is on screen.
     */
    private Drawable clearIcon;
    /**
     * Caller listeners, kept by the overridden setters and called after this view's own handling.
     */
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusListener;

    public WalletEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        int padding12Int = (int) context.getResources().getDimension(R.dimen.padding_12_dim);
        int paddingStartInt = (int) context.getResources().getDimension(R.dimen.padding_space_dim);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_icon_16_circle_x_solid);
        drawable = DrawableCompat.wrap(drawable);
        // The icon takes the current hint color.
        DrawableCompat.setTint(drawable, getCurrentHintTextColor());
        clearIcon = drawable;
        // setCompoundDrawables needs bounds set in advance, so the icon gets a square of its
        // intrinsic height.
        clearIcon.setBounds(0, 0, drawable.getIntrinsicHeight(), drawable.getIntrinsicHeight());
        setBackground(context.getResources().getDrawable(R.drawable.bg_edit_text_no_focus_dra));
        setTextColor(context.getResources().getColor(R.color.color_grey_700));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setInputType(InputType.TYPE_CLASS_PHONE);
        setPadding(paddingStartInt, padding12Int, padding12Int, padding12Int);
        setSingleLine(true);

        setClearIconVisible(false);
        // super is called because the overridden setters would only store this view in the caller
        // fields.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * Keeps the left, top and bottom compound drawables and replaces only the right one.
     */
    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);
        final Drawable[] cd = getCompoundDrawables();
        setCompoundDrawables(cd[0], cd[1], visible ? clearIcon : null, cd[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Regaining focus shows the icon only when text is present; losing focus always hides
            // it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon updates only while focused, so text set on an unfocused field leaves it hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        // A touch on the visible clear icon clears the text when released
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setText("");
            }
            // Every action inside the zone is consumed, so the caller's listener never sees those
            // touches.
            return true;
        }
        return touchListener != null && touchListener.onTouch(v, event);
    }
}
