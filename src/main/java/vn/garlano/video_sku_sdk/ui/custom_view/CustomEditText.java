/*
 * Compound input view that inflates custom_edittext, with a text field, a trailing icon and an
 * alert label inside a bordered layout. The hintInput and isAllowEdit XML attributes are read from
 * the MoneyEditText styleable. In editable mode the field takes focus, the icon clears the text
 * and is visible only while there is text. In read-only mode the field cannot be focused and shows
 * a chevron. setStatusError switches between a red error style with a visible alert and the normal
 * style.
 */
package vn.garlano.video_sku_sdk.ui.custom_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import vn.garlano.video_sku_sdk.R;

public class CustomEditText extends FrameLayout implements View.OnClickListener {
    private EditText valueInput;
    private ImageView clearButton;
    private TextView alertTv;
    private RelativeLayout editLayout;
    private Context context;
    private String hint;
    private boolean statusError;
    /**
     * Set from isAllowEdit, which defaults to true when the attribute is missing; with no
     * attribute set at all it stays false.
     */
    private boolean allowEdit;

    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The icon depends on allowEdit: a clear icon when editable, a chevron when read-only. The
     * alert label is hidden.
     */
    private void applyNormalStyle() {
        clearButton.setImageDrawable(ContextCompat.getDrawable(context, allowEdit ? R.drawable.ic_16_circle_x_solid : R.drawable.ic_v_24_chevron_right));
        editLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edt_dra));
        valueInput.setTextColor(context.getResources().getColor(R.color.color_grey_700));
        alertTv.setTextColor(context.getResources().getColor(R.color.color_grey_500));
        alertTv.setVisibility(View.GONE);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MoneyEditText);
            hint = a.getString(R.styleable.MoneyEditText_hintInput);
            allowEdit = a.getBoolean(R.styleable.MoneyEditText_isAllowEdit, true);

            try {
                a.recycle();
            } catch (RuntimeException rx) {
                rx.printStackTrace();
            }
        }
        // The layout is inflated without a parent and attached by addView at the end of init.
        View container = FrameLayout.inflate(this.context, R.layout.custom_edittext, null);
        clearButton = container.findViewById(R.id.btnClear);
        valueInput = container.findViewById(R.id.edtText);
        valueInput.setInputType(InputType.TYPE_CLASS_TEXT);
        if (!TextUtils.isEmpty(hint)) {
            valueInput.setHint(hint);
        }
        alertTv = container.findViewById(R.id.txtElert);
        editLayout = container.findViewById(R.id.customMoneyEdtLay);
        // All four views must be found before this call, since both the error and normal styles
        // touch them.
        setStatusError(false);

        // Focus is requested while the view is still being built, so an editable field asks for
        // focus as soon as it is created.
        if (allowEdit) {
            valueInput.setFocusableInTouchMode(true);
            valueInput.requestFocus();
            valueInput.setFocusable(true);
            valueInput.requestFocusFromTouch();
            clearButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_16_circle_x_solid));

            valueInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text makes the icon INVISIBLE rather than GONE, so it keeps its space
                    // in the layout.
                    if (editable != null && editable.toString().length() > 0){
                        clearButton.setVisibility(View.VISIBLE);
                    } else {
                        clearButton.setVisibility(View.INVISIBLE);
                    }
                }
            });


            // The click listener is attached only in editable mode, so the read-only chevron does
            // not clear anything.
            clearButton.setOnClickListener(this);
        } else {
            valueInput.setFocusable(false);
            valueInput.setFocusableInTouchMode(false);
            clearButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_v_24_chevron_right));
        }

        addView(container);
    }

    public TextView getAlertTv() {
        return alertTv;
    }

    /**
     * Replaces only the reference: later style changes apply to the new TextView, not to the one
     * inside the layout.
     */
    public void setAlertTv(TextView alertTv) {
        this.alertTv = alertTv;
    }

    public EditText getValueInput() {
        return valueInput;
    }

    public void setValueInput(EditText valueInput) {
        this.valueInput = valueInput;
    }

    /**
     * The hint is applied only in init, so calling this later does not change the displayed hint.
     */
    public void setHintEdt(String hint) {
        this.hint = hint;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the error state is on, so tapping the alert icon does not clear
        // the text.
        if (v.getId() == R.id.btnClear && !statusError) {
            valueInput.setText("");
            setStatusError(false);
        }
    }

    /**
     * Error mode swaps in the alert icon and red background, turns the text and label red and
     * shows the label; false restores the normal style.
     */
    public void setStatusError(boolean statusError) {
        this.statusError = statusError;
        if (statusError) {
            clearButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_16_alert_solid));
            editLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_edt_error_dra));
            valueInput.setTextColor(context.getResources().getColor(R.color.color_red_500));
            alertTv.setTextColor(context.getResources().getColor(R.color.color_red_500));
            alertTv.setVisibility(View.VISIBLE);
        } else {
            applyNormalStyle();
        }
    }
}
