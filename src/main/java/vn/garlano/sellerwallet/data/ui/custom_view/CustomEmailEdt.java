/*
 * A FrameLayout that inflates a text input row with a clear button and an alert line, reading
 * minMoneyInput and hintInput from the MoneyEditText styleable attributes. init sets the input up
 * for email addresses, applies the hint and the normal style, and wires a TextWatcher that shows
 * the clear button only while text is present. setStatusError switches between a red error style
 * and the grey normal style. While the error flag is set, a tap on the clear button leaves the
 * text alone. getMoneyInputValue returns the input text after UiUtils.stripCurrencySymbols.
 */
package vn.garlano.sellerwallet.data.ui.custom_view;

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

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.UiUtils;

public class CustomEmailEdt extends FrameLayout implements View.OnClickListener {

    private EditText moneyInput;
    private TextView alertText;
    private ImageView clearButton;
    private Context context;
    private RelativeLayout moneyLayout;
    private int minValue;
    private String hintText;

    public CustomEmailEdt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * True while the red error style is applied. In that state the clear button shows the alert
     * icon, and onClick ignores taps on it.
     */
    private boolean statusError;


    private void applyNormalStyle() {
        clearButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icon_16_circle_x_solid));
        moneyLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_custom_money_edt_dra));
        moneyInput.setTextColor(context.getResources().getColor(R.color.color_grey_700));
        alertText.setTextColor(context.getResources().getColor(R.color.color_grey_500));
    }

    /**
     * Attributes are read first, so hintText and minValue are ready for the views. With no
     * AttributeSet they stay null and 0.
     */
    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MoneyEditText);
            minValue = typedArray.getInteger(R.styleable.MoneyEditText_minMoneyInput, 0);
            hintText = typedArray.getString(R.styleable.MoneyEditText_hintInput);

            // A failure while recycling is printed and swallowed, so construction carries on.
            try {
                typedArray.recycle();
            } catch (RuntimeException runtimeException) {
                runtimeException.printStackTrace();
            }
        }
        View view = View.inflate(this.context, R.layout.custom_edt_input_text, null);
        clearButton = view.findViewById(R.id.btnClear);
        moneyInput = view.findViewById(R.id.edtMoney);

        // Free text with the email-address variation, which lets the keyboard offer an email
        // layout. Nothing here checks the address format.
        moneyInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        moneyInput.setFocusableInTouchMode(true);
        moneyInput.requestFocus();
        moneyInput.requestFocusFromTouch();

        if (!TextUtils.isEmpty(hintText)) {
            moneyInput.setHint(hintText);
        }

        // Both views must be found before setStatusError and setMinValueInput below, because those
        // methods write to them.
        alertText = view.findViewById(R.id.txtElert);
        moneyLayout = view.findViewById(R.id.customMoneyEdtLay);
        setStatusError(false);

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "a" shows the clear button, and deleting back to "" hides it
                // again.
                if (editable != null && editable.toString().length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(INVISIBLE);
                }
            }
        });

        // A positive minMoneyInput shows a minimum-balance alert even on this text field; 0 hides
        // the alert.
        setMinValueInput(minValue);
        clearButton.setOnClickListener(this);
        addView(view);
    }

    public TextView getAlertTv() {
        return alertText;
    }

    /**
     * Returns the raw input text after UiUtils.stripCurrencySymbols, as a string.
     */
    public String getMoneyInputValue() {
        return UiUtils.stripCurrencySymbols(getValueInput().getText().toString());
    }

    public EditText getValueInput() {
        return moneyInput;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnClear) {
            // In the error state a tap does nothing. Otherwise, setting "" fires the watcher,
            // which hides the clear button.
            if (!statusError) {
                moneyInput.setText("");
                setStatusError(false);
            }
        }
    }

    /**
     * Only swaps the reference. Later alert styling and setMinValueInput act on the given view.
     */
    public void setAlertTv(TextView alertTv) {
        this.alertText = alertTv;
    }

    /**
     * Stores the hint in hintText; init is the only place that applies hintText to the input.
     */
    public void setHintEdt(String hint) {
        this.hintText = hint;
    }


    /**
     * Example: 0 or any negative value hides the alert with GONE. A positive value shows
     * min_balance_str with the value formatted by UiUtils.formatMoneyInput.
     */
    public void setMinValueInput(int minValue) {
        this.minValue = minValue;
        if (minValue > 0) {
            alertText.setVisibility(VISIBLE);
            alertText.setText(String.format(context.getResources().getString(R.string.min_balance_str), UiUtils.formatMoneyInput(String.valueOf(minValue))));
        } else {
            alertText.setVisibility(GONE);
        }
    }


    /**
     * true paints the clear icon, the frame and the texts red and blocks clearing. false restores
     * the grey style through applyNormalStyle.
     */
    public void setStatusError(boolean statusError) {
        this.statusError = statusError;
        if (statusError) {
            clearButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icon_16_alert_edt));
            moneyLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_otp_error_dra));
            moneyInput.setTextColor(context.getResources().getColor(R.color.color_red_500));
            alertText.setTextColor(context.getResources().getColor(R.color.color_red_500));
        } else {
            applyNormalStyle();
        }
    }


    /**
     * Later reads and style changes act on the given EditText. The watcher and input type from
     * init stay on the inflated input.
     */
    public void setValueInput(EditText editText) {
        this.moneyInput = editText;
    }

}
