/*
 * Shows a dialog where the seller enters a money-off amount and picks a number of days to create a
 * voucher for one chat product. Each text change runs validatePrice, which enables the add button
 * only for an accepted amount, and then regroups the digits with dots. Pressing the button strips
 * the dots and calls ChatManager.createVoucher with the amount, days and product price. On success
 * it fills the item's VoucherAttribute, hands the item to the listener and dismisses. bindViews
 * reads item and the content view, so both must be in place first.
 */
package com.renrilor.voucher;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import com.garlano.sdds_component.sddsComponent.SddsTextfield;
import com.garlano.seller.baseui.view.chat.ChatImageView;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.core.utils.ThrottledClickListener;
import com.renrilor.R;
import com.renrilor.framework.managers.ChatManager;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatOrderVoucher;
import com.renrilor.model.VoucherAttribute;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddVoucherDialog extends Dialog implements AdapterView.OnItemSelectedListener {

    private SddsTextfield moneyOffInput;
    private RelativeLayout addVoucherButton;
    private TextView productNameText;
    private TextView productAttributeText;
    private TextView buyerNameText;
    private TextView finalPriceText;
    private TextView originPriceText;
    private TextView errorText;
    private TextView errorProductText;
    private ChatImageView productImage;
    private AppCompatSpinner daySpinner;

    private ChatMessageObjectItem item;
    private String buyerName = "";
    /**
     * Number of voucher days, equal to the spinner position plus one; it starts at 1 before any
     * selection.
     */
    private int selectedDays = 1;
    private VoucherMessageListener listener;

    /**
     * Set while a createVoucher call is in flight so further clicks are ignored; both result
     * callbacks clear it.
     */
    private boolean submitting = false;

    /**
     * The title feature is requested before setContentView, as Android requires window features to
     * be set before content is added.
     */
    public AddVoucherDialog(Activity activity, ChatMessageObjectItem item, String buyerName, VoucherMessageListener listener) {
        super(activity);
        this.item = item;
        this.buyerName = buyerName;
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(2131558671);
        bindViews();
    }

    /**
     * Checks the dotted amount against the product's final price and updates the field error,
     * button and price text. The checks run in order: empty, below 10000, above half the final
     * price, not a multiple of 10000; the first match disables the button. For example, "15.000"
     * with a final price of 40000 fails only the last check, since 15000 % 10000 = 5000. "20.000"
     * passes every check.
     */
    private void validatePrice(String giaTri) {
        errorText.setVisibility(View.VISIBLE);
        if (giaTri.isEmpty()) {
            moneyOffInput.setStyle(1);
            moneyOffInput.setErrorMessage(getContext().getString(2131952219));
            addVoucherButton.setEnabled(false);
            addVoucherButton.setBackground(ContextCompat.getDrawable(getContext(), 2131231282));
            return;
        }
        // Dots are removed before parsing, so "25.000" becomes 25000.
        float giaTriVoucher = Float.parseFloat(giaTri.replace(".", ""));
        if (giaTriVoucher < 1e4) {
            moneyOffInput.setStyle(1);
            moneyOffInput.setErrorMessage(getContext().getString(2131952222));
            addVoucherButton.setEnabled(false);
            addVoucherButton.setBackground(ContextCompat.getDrawable(getContext(), 2131231282));
            // Rejected amounts reset the price text to the plain final price and hide the origin
            // price.
            finalPriceText.setText(NumberFormatter.formatFloatWithDots(Float.parseFloat(item.getFinalPrice())) + " đ");
            originPriceText.setVisibility(View.GONE);
        } else if (giaTriVoucher > Float.parseFloat(item.getFinalPrice()) / 2) {
            moneyOffInput.setStyle(1);
            moneyOffInput.setErrorMessage(getContext().getString(2131952221));
            addVoucherButton.setEnabled(false);
            addVoucherButton.setBackground(ContextCompat.getDrawable(getContext(), 2131231282));
            finalPriceText.setText(NumberFormatter.formatFloatWithDots(Float.parseFloat(item.getFinalPrice())) + " đ");
            originPriceText.setVisibility(View.GONE);
        } else if (giaTriVoucher % 1e4 != 0) {
            moneyOffInput.setStyle(1);
            moneyOffInput.setErrorMessage(getContext().getString(2131952220));
            addVoucherButton.setEnabled(false);
            addVoucherButton.setBackground(ContextCompat.getDrawable(getContext(), 2131231282));
            finalPriceText.setText(NumberFormatter.formatFloatWithDots(Float.parseFloat(item.getFinalPrice())) + " đ");
            originPriceText.setVisibility(View.GONE);
        } else {
            moneyOffInput.setStyle(6);
            errorText.setText("");
            errorText.setVisibility(View.GONE);
            // The button is enabled only when the final price is at least 20000; otherwise this
            // branch leaves the button as it was.
            if (!TextUtils.isEmpty(item.getFinalPrice()) && Double.valueOf(item.getFinalPrice()) >= 2e4) {
                addVoucherButton.setEnabled(true);
                addVoucherButton.setBackground(ContextCompat.getDrawable(getContext(), 2131232265));
            }
        }
    }

    /**
     * Rewrites the field as dot-grouped digits and shifts the cursor by the change in length. For
     * example, "12345" with the cursor at 5 becomes "12.345" and the cursor moves to 5 + 6 - 5 =
     * 6. An out-of-range position falls back to one before the end, and any exception from
     * setSelection is ignored.
     */
    public static void formatPriceInput(CharSequence s, EditText editText) {
        String text = s.toString();
        String strValue = NumberFormatter.formatLongWithDots(Long.parseLong(text.trim().replace(".", "")));
        int cur = editText.getSelectionStart();
        int length = editText.getText().length();
        // Text already in grouped form is left untouched, so a second pass over formatted text
        // changes nothing.
        if (!strValue.equals(text)) {
            editText.setText(strValue);
            int newPosition = (cur + strValue.length()) - length;
            try {
                if (newPosition > 0 && newPosition <= editText.length()) {
                    editText.setSelection(newPosition);
                } else {
                    editText.setSelection(strValue.length() - 1);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Finds every view, fills product and buyer info from item, wires all listeners, and resets
     * the button and amount field. Because it reads item, item must be set first.
     */
    private void bindViews() {
        errorProductText = findViewById(R.id.tv_error_product);
        productNameText = findViewById(R.id.product_name);
        productAttributeText = findViewById(R.id.product_attribute);
        finalPriceText = findViewById(R.id.product_final_price);
        originPriceText = findViewById(R.id.product_origin_price);
        errorText = findViewById(R.id.tv_error);
        productImage = findViewById(R.id.product_img);
        moneyOffInput = findViewById(R.id.edt_money_off_input);
        buyerNameText = findViewById(R.id.buyer_name);
        addVoucherButton = findViewById(R.id.btn_add_voucher);
        daySpinner = findViewById(R.id.day_spinner);

        moneyOffInput.setStyle(6);
        moneyOffInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        moneyOffInput.setHint(getContext().getString(2131952472));

        //  Set product's info
        productNameText.setText(item.getName());
        // The numeric final price is formatted only when there is no price label; otherwise the
        // label is shown as it is.
        if (TextUtils.isEmpty(item.getFinalPriceLabel()) && !TextUtils.isEmpty(item.getFinalPrice())) {
            finalPriceText.setText(NumberFormatter.formatFloatWithDots(Float.parseFloat(item.getFinalPrice())) + " đ");
            finalPriceText.setVisibility(View.VISIBLE);
            originPriceText.setVisibility(View.GONE);
        } else {
            finalPriceText.setText(item.getFinalPriceLabel());
            finalPriceText.setVisibility(View.VISIBLE);
            originPriceText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getSelectedOptionsLabel())) {
            productAttributeText.setVisibility(View.GONE);
        } else {
            productAttributeText.setVisibility(View.VISIBLE);
            productAttributeText.setText(item.getSelectedOptionsLabel());
        }

        EditText editText = moneyOffInput.getEdittext();
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        productImage.setImageUrl(item.getImageUrl());
        //  Buyer's info
        buyerNameText.setText(buyerName);

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                dismiss();
            }
        });

        // Validation sees the raw text before regrouping; empty text skips formatting, since
        // Long.parseLong cannot parse an empty string.
        moneyOffInput.setListener((value, start, before, count) -> {
            validatePrice(value.toString());
            if (value.length() > 0) {
                formatPriceInput(value, moneyOffInput.getEdittext());
            }
        });

        // Returning false lets the touch carry on to other handlers after the keyboard is hidden.
        findViewById(R.id.layout_content).setOnTouchListener((view, motionEvent) -> {
            KeyboardUtils2.hideKeyboardFromEditText(getContext(), moneyOffInput.getEdittext());
            return false;
        });

        addVoucherButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Ignores clicks while a request is pending, on top of the throttling from
                // ThrottledClickListener.
                if (submitting) {
                    return;
                }
                submitting = true;
                hideKeyboard();
                // Dots are stripped so "20.000" is sent as 20000.
                String moneyOffValue = moneyOffInput.getText().replace(".", "");
                // If the final price is not a plain whole number, the NumberFormatException is
                // swallowed and 0 is sent as the price.
                long tmpFinalPrice = 0;
                try {
                    tmpFinalPrice = Long.parseLong(item.getFinalPrice());
                } catch (NumberFormatException e) {
                }
                ChatManager.getInstance().createVoucher(Long.parseLong(moneyOffValue), selectedDays, tmpFinalPrice, new ResultCallback2<ChatOrderVoucher>() {
                    @Override
                    public void onSucceed(ChatOrderVoucher data) {
                        // A reply without a voucher code is treated as a failure and shown through
                        // onFailed with a fixed string resource.
                        if (!TextUtils.isEmpty(data.getCode())) {
                            VoucherAttribute voucher = new VoucherAttribute();
                            voucher.setVoucherCode(data.getCode());
                            voucher.setVoucherStt("available");
                            voucher.setVoucherVal(data.getVoucherValue());
                            voucher.setRequirePrice(data.getMinOrderAmount());
                            try {
                                // The pattern has no zone, so the device's default time zone
                                // applies. On a parse error the expiry becomes "0" and no start
                                // time is set.
                                Date expiredDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(data.getExpireDate());
                                // Both times are stored as millisecond counts in string form.
                                voucher.setExpiredTime(expiredDate.getTime() + "");
                                voucher.setStartAt(new Date().getTime() + "");
                            } catch (ParseException e) {
                                e.printStackTrace();
                                voucher.setExpiredTime("0");
                            }
                            item.setId(data.getVoucherId());
                            item.setVoucherAttribute(voucher);
                            if (listener != null) {
                                listener.sendVoucherMess(item);
                            }
                            dismiss();
                        } else {
                            onFailed("", getContext().getString(2131951853));
                        }
                        // In the no-code path, onFailed has already cleared this flag.
                        submitting = false;
                    }

                    @Override
                    public void onFailed(String data, String message) {
                        moneyOffInput.setStyle(1);
                        // A null message falls back to a fixed string resource.
                        moneyOffInput.setErrorMessage(message == null ? getContext().getString(2131951853) : message);
                        submitting = false;
                    }

                });
            }
        });

        // Spinner entries come from an array resource, and each position maps to a day count in
        // onItemSelected.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getContext(), 2130903071, 2131558631);
        daySpinner.setAdapter(adapter);
        daySpinner.setOnItemSelectedListener(this);
        // setTextAlignment exists only from API 17, hence the version check.
        if (Build.VERSION.SDK_INT >= 17) {
            daySpinner.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        // Validate Item's price
        if (!TextUtils.isEmpty(item.getFinalPrice()) && Double.valueOf(item.getFinalPrice()) < 2e4) {
            errorProductText.setVisibility(View.VISIBLE);
        } else {
            errorProductText.setVisibility(View.GONE);
        }
        // init default button state
        addVoucherButton.setBackground(ContextCompat.getDrawable(getContext(), 2131231282));
        addVoucherButton.setEnabled(false);
        // The button starts disabled and the field blank each time the views are bound.
        moneyOffInput.setText("");
    }

    public void hideKeyboard(){
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), moneyOffInput.getEdittext());
    }

    /**
     * Rebinding rewires every listener and resets the field and button, so any typed amount is
     * lost.
     */
    public void setItem(ChatMessageObjectItem item) {
        this.item = item;
        bindViews();
    }


    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Logger.info(adapterView.getItemAtPosition(i).toString());
        // Position 0 gives 1 day and position 2 gives 3 days.
        selectedDays = i + 1;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Receives the item after its id and VoucherAttribute have been filled from the created
     * voucher.
     */
    public interface VoucherMessageListener {
        void sendVoucherMess(ChatMessageObjectItem item);
    }

}
