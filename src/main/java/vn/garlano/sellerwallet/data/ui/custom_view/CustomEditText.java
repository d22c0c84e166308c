/*
 * A FrameLayout that builds a numeric input row from an inflated layout: an input field, a clear
 * button, an optional currency-unit label and an alert line. It is configured from the
 * MoneyEditText styleable attributes minMoneyInput, hintInput and isMoney. init reads those
 * attributes, inflates the row, applies the normal style, wires a TextWatcher and the clear
 * button, then adds the row to this view. As text appears or disappears, the watcher toggles the
 * clear button and unit label and switches the input between full and wrapped width.
 * setStatusError swaps between a red error style and the grey normal style; while the error flag
 * is set, a tap on the clear button leaves the text alone.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.data.ui.UiUtils;

public class CustomEditText extends FrameLayout implements View.OnClickListener {

    private EditText moneyInput;
    private TextView alertText;
    private ImageView clearButton;
    private Context context;
    private RelativeLayout moneyLayout;
    private int minValue;
    private String hintText;
    private boolean isMoney;
    private TextView unitMoney;


    public CustomEditText(Context context, @Nullable AttributeSet attrs) {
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
        unitMoney.setTextColor(context.getResources().getColor(R.color.color_grey_700));
        alertText.setTextColor(context.getResources().getColor(R.color.color_grey_500));
    }

    /**
     * Attributes are read before inflating, so hintText, minValue and isMoney are ready when the
     * inflated views use them. With no AttributeSet they stay null, 0 and false.
     */
    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MoneyEditText);
            minValue = typedArray.getInteger(R.styleable.MoneyEditText_minMoneyInput, 0);
            hintText = typedArray.getString(R.styleable.MoneyEditText_hintInput);
            isMoney = typedArray.getBoolean(R.styleable.MoneyEditText_isMoney, false);
            // A failure while recycling is printed and swallowed, so construction carries on.
            try {
                typedArray.recycle();
            } catch (RuntimeException runtimeException) {
                runtimeException.printStackTrace();
            }
        }
        // Inflated with a null parent; it is attached to this view only by addView at the end of
        // init.
        View view = View.inflate(this.context, R.layout.custom_money_edt, null);
        clearButton = view.findViewById(R.id.btnClear);
        moneyInput = view.findViewById(R.id.edtMoney);
        unitMoney = view.findViewById(R.id.unitMoney);
        if (isMoney) {
            unitMoney.setVisibility(VISIBLE);
        } else {
            unitMoney.setVisibility(INVISIBLE);
        }

        // The number class lets the field take digits only, with no sign or decimal point.
        moneyInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        moneyInput.setFocusableInTouchMode(true);
        moneyInput.requestFocus();
        moneyInput.requestFocusFromTouch();

        if (!TextUtils.isEmpty(hintText)) {
            moneyInput.setHint(hintText);
        }

        // alertText and moneyLayout must be found before setStatusError and setMinValueInput
        // below, because both methods write to them.
        alertText = view.findViewById(R.id.txtElert);
        moneyLayout = view.findViewById(R.id.customMoneyEdtLay);
        setStatusError(false);
        // The unit label starts hidden even when isMoney is true; the watcher shows it once text
        // is entered.
        unitMoney.setVisibility(INVISIBLE);
        // Empty input starts at full width, matching the watcher's empty case.
        setLayoutParamEdt(true);

        moneyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: typing "5" into an empty money field shows the clear button and unit
                // label and shrinks the input to wrap its text. Deleting back to "" reverses all
                // three.
                if (editable != null && editable.toString().length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                    if (isMoney) {
                        unitMoney.setVisibility(VISIBLE);
                    }
                    setLayoutParamEdt(false);
                } else {
                    clearButton.setVisibility(INVISIBLE);
                    if (isMoney) {
                        unitMoney.setVisibility(INVISIBLE);
                    }
                    setLayoutParamEdt(true);
                }
            }
        });

        // Shows or hides the minimum-value alert for the value read from the attributes above.
        setMinValueInput(minValue);
        clearButton.setOnClickListener(this);
        addView(view);
    }

    /**
     * true gives the input MATCH_PARENT width and false gives WRAP_CONTENT; height is WRAP_CONTENT
     * either way.
     */
    private void setLayoutParamEdt(boolean match) {
        LinearLayout.LayoutParams layoutParams;
        if (match) {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        moneyInput.setLayoutParams(layoutParams);
    }

    /**
     * The button stays hidden until the watcher next runs; if text is present at that point, the
     * watcher shows it again.
     */
    public void hideClearButton() {
        clearButton.setVisibility(INVISIBLE);
    }

    public TextView getAlertTv() {
        return alertText;
    }

    /**
     * Takes the current input text and passes it through UiUtils.stripCurrencySymbols. The result
     * is a string, not a parsed number.
     */
    public String getMoneyInputValue() {
        return UiUtils.stripCurrencySymbols(getValueInput().getText().toString());
    }

    public EditText getValueInput() {
        return moneyInput;
    }

    /**
     * false uses GONE, so the hidden alert line takes no space.
     */
    public void setAlertVisible(boolean visible) {
        if (visible) {
            alertText.setVisibility(VISIBLE);
        } else {
            alertText.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnClear) {
            // In the error state a tap does nothing. Otherwise, setting "" fires the watcher,
            // which hides the clear button and unit label and restores full width.
            if (!statusError) {
                moneyInput.setText("");
                setStatusError(false);
            }
        }
    }

    /**
     * Only swaps the reference. Later alert calls such as setTextAlert, setMinValueInput and the
     * style methods act on the given view.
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
     * Example: 0 or any negative value hides the alert with GONE. A positive value shows the
     * min_balance_str text with the value formatted by UiUtils.formatMoneyInput.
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
     * true paints the clear icon, the frame and every text red and blocks clearing. false restores
     * the grey style through applyNormalStyle.
     */
    public void setStatusError(boolean statusError) {
        this.statusError = statusError;
        if (statusError) {
            clearButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icon_16_alert_edt));
            moneyLayout.setBackground(context.getResources().getDrawable(R.drawable.bg_otp_error_dra));
            moneyInput.setTextColor(context.getResources().getColor(R.color.color_red_500));
            unitMoney.setTextColor(context.getResources().getColor(R.color.color_red_500));
            alertText.setTextColor(context.getResources().getColor(R.color.color_red_500));
        } else {
            applyNormalStyle();
        }
    }


    /**
     * Later reads and style changes act on the given EditText. The TextWatcher and input settings
     * from init stay on the inflated input.
     */
    public void setValueInput(EditText editText) {
        this.moneyInput = editText;
    }


    /**
     * A null or empty message is ignored, and the previous alert text stays in place.
     */
    public void setTextAlert(String alertMessage) {
        if (!TextUtils.isEmpty(alertMessage)) {
            alertText.setText(alertMessage);
        }
    }


}
