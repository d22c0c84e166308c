/*
 * Builds and sends a discount voucher for one order from a chat. The constructor lays out the
 * dialog and binds the views, and showOrder fills in the order's name and total and clears the
 * form. The create button runs createVoucher, which checks the discount and day count and asks
 * ChatManager for the voucher with the order total. On success, voucherBot wraps the answer into a
 * bot message for the listener before the dialog is dismissed. The submitting flag spans the
 * request so only one runs at a time, and each dismissal reports closeDialog.
 */
package com.renrilor.voucher;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.utils.ThrottledClickListener;
import com.renrilor.R;
import com.renrilor.framework.managers.ChatManager;
import com.renrilor.model.ChatMessageBot;
import com.renrilor.model.ChatMessageBotAttachment;
import com.renrilor.model.ChatMessageBotButton;
import com.renrilor.model.ChatMessageBotExtra;
import com.renrilor.model.ChatMessageBotExtraData;
import com.renrilor.model.ChatMessageBotExtraDataVoucher;
import com.renrilor.model.ChatMessageBotMessaging;
import com.renrilor.model.ChatMessageBotPayload;
import com.renrilor.model.ChatMessageBotRecipient;
import com.renrilor.model.ChatMessageBotVoucher;
import com.renrilor.model.ChatMessageObjectItem;
import com.renrilor.model.ChatOrderVoucher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Voucher for a buyer's order, opened from a chat whose topic is an order (ChatDetailFragment):
 * the seller types the discount and how many days it lasts; the chat service creates the voucher
 * (ChatManager.createVoucher, the order's total as its minimum) and goes to the listener as the bot
 * message the chat sends for it (sendVoucherMessV2: the voucher card and the order's number and
 * products, as the chat's presenter reads them). Closing the dialog tells the listener.
 */
public class OrderVoucherDialog extends Dialog {

    public interface Listener {
        /**
         * Called from the dismiss listener, so it follows the close button, a successful send and
         * any other dismissal.
         */
        void closeDialog();

        void sendVoucherMess(ChatMessageObjectItem selectedItem);

        /**
         * Receives the message built by voucherBot, only after the server has created the voucher.
         */
        void sendVoucherMessV2(ChatMessageBot botMessage);
    }

    private final Listener listener;
    private ChatMessageObjectItem orderItem;
    private TextView orderNameText;
    private TextView orderTotalText;
    private EditText discountInput;
    private EditText daysInput;
    private TextView errorText;
    /**
     * True from the moment a create request is sent until its success or failure callback runs;
     * createVoucher returns early while it is set.
     */
    private boolean submitting = false;

    public OrderVoucherDialog(Activity activity, ChatMessageObjectItem orderItem, Listener listener) {
        super(activity);
        this.orderItem = orderItem;
        this.listener = listener;
        // The title feature must be requested before setContentView, because window features
        // cannot change once content is set. The transparent background leaves only the layout's
        // own drawing visible.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_order_voucher);
        // bindViews needs the content view in place, since it looks views up by id and then calls
        // showOrder.
        bindViews();
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (OrderVoucherDialog.this.listener != null) {
                    OrderVoucherDialog.this.listener.closeDialog();
                }
            }
        });
    }

    /** Shows another order in the same dialog. */
    public void setOrderItem(ChatMessageObjectItem orderItem) {
        this.orderItem = orderItem;
        // showOrder resets only the discount field and the error; the days field keeps whatever
        // was typed.
        showOrder();
    }

    private long orderTotal() {
        try {
            // Truncates the order's final price toward zero, so "150000.75" gives 150000. A null
            // or non-numeric price, or no order at all, falls into the catch and gives 0, which
            // then serves as both the shown total and the voucher's minimum order.
            return (long) Double.parseDouble(orderItem.getFinalPrice());
        } catch (Exception e) {
            return 0;
        }
    }

    private void showOrder() {
        orderNameText.setText(orderItem.getName());
        orderTotalText.setText(NumberFormatter.formatFloatWithDots(orderTotal()) + " đ");
        discountInput.setText("");
        errorText.setVisibility(View.GONE);
    }

    private void bindViews() {
        orderNameText = findViewById(R.id.order_name);
        orderTotalText = findViewById(R.id.order_total);
        discountInput = findViewById(R.id.edt_order_voucher_value);
        daysInput = findViewById(R.id.edt_order_voucher_days);
        errorText = findViewById(R.id.tv_order_voucher_error);
        findViewById(R.id.order_voucher_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Taps reach createVoucher through onSingleClick, and the submitting flag there blocks a
        // second request while one is pending.
        findViewById(R.id.btn_create_order_voucher).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                createVoucher();
            }
        });
        // Fills the form for the order passed to the constructor.
        showOrder();
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * The voucher as the chat's bot message (sendVoucherMessV2): the voucher card (its code, the
     * discount and when it ends) and the order it is given for, with the order's number and products.
     */
    private ChatMessageBot voucherBot(ChatOrderVoucher data) {
        ChatMessageBotVoucher voucher = new ChatMessageBotVoucher();
        voucher.setId(data.getVoucherId());
        voucher.setCode(data.getCode());
        // The voucher value string is parsed as a float twice: once for the formatted label with "
        // đ" appended, and once, truncated to a long, for discountValue. For example, "20000.0"
        // gives 20000.
        voucher.setDiscount(NumberFormatter.formatFloatWithDots(Float.parseFloat(data.getVoucherValue())) + " đ");
        voucher.setDiscountValue((long) Float.parseFloat(data.getVoucherValue()));
        // The minimum order is the same truncated total that createVoucher sent with the request.
        voucher.setMinOrder(orderTotal());
        // Start and end are epoch milliseconds written as strings; the start is the moment this
        // message is built.
        voucher.setStartAt(String.valueOf(new Date().getTime()));
        try {
            // The expiry is read with this pattern in the device's default time zone. An expiry
            // that does not match the pattern gives "0".
            voucher.setEndAt(String.valueOf(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(data.getExpireDate()).getTime()));
        } catch (ParseException e) {
            voucher.setEndAt("0");
        }
        ChatMessageBotExtraDataVoucher order = new ChatMessageBotExtraDataVoucher();
        try {
            // The order id becomes the increment id when it parses as a long, so "1024" gives
            // 1024; any other id gives 0.
            order.setIncrementId(Long.parseLong(orderItem.getId()));
        } catch (NumberFormatException e) {
            order.setIncrementId(0L);
        }
        order.setItems(orderItem.getProducts());
        ChatMessageBotExtraData extraData = new ChatMessageBotExtraData();
        extraData.setOrder(order);
        ArrayList<ChatMessageBotExtra> extra = new ArrayList<>();
        // The order travels as a single extra entry keyed "order".
        extra.add(new ChatMessageBotExtra("order", extraData));

        ChatMessageBotPayload payload = new ChatMessageBotPayload();
        // The payload carries the button template type while the attachment carries the template
        // type, and the payload gets an empty button list.
        payload.setTemplateType(ChatMessageBot.Companion.getButtonType());
        payload.setText(getContext().getString(R.string.order_voucher_message, orderItem.getId()));
        payload.setButtons(new ArrayList<ChatMessageBotButton>());
        payload.setVoucher(voucher);
        payload.setExtra(extra);
        ChatMessageBotAttachment attachment = new ChatMessageBotAttachment();
        attachment.setType(ChatMessageBot.Companion.getTemplateType());
        attachment.setPayload(payload);
        ChatMessageBotMessaging messaging = new ChatMessageBotMessaging();
        messaging.setAttachment(attachment);
        ChatMessageBot bot = new ChatMessageBot();
        bot.setMessage(messaging);
        bot.setRecipient(new ChatMessageBotRecipient());
        return bot;
    }

    private void createVoucher() {
        if (submitting) {
            return;
        }
        // Dots are removed first, so "50.000" is read as 50000; the days field is only trimmed.
        String discountText = discountInput.getText().toString().replace(".", "").trim();
        String daysText = daysInput.getText().toString().trim();
        // If either field is empty, the missing-input message is shown and nothing is sent.
        if (TextUtils.isEmpty(discountText) || TextUtils.isEmpty(daysText)) {
            showError(getContext().getString(R.string.order_voucher_missing));
            return;
        }
        long discount;
        int days;
        try {
            discount = Long.parseLong(discountText);
            days = Integer.parseInt(daysText);
        } catch (NumberFormatException e) {
            showError(getContext().getString(R.string.order_voucher_missing));
            return;
        }
        // Set before the call so that a second tap cannot start another request while this one is
        // pending.
        submitting = true;
        ChatManager.getInstance().createVoucher(discount, days, orderTotal(), new ResultCallback2<ChatOrderVoucher>() {
            @Override
            public void onSucceed(ChatOrderVoucher data) {
                if (listener != null) {
                    // The message goes out before dismiss, so the listener gets sendVoucherMessV2
                    // first and closeDialog afterwards from the dismiss listener.
                    listener.sendVoucherMessV2(voucherBot(data));
                }
                submitting = false;
                dismiss();
            }

            @Override
            public void onFailed(String code, String message) {
                // Clearing the flag and keeping the dialog open lets the seller correct the input
                // and retry. A server message is shown as it is, and an empty one is replaced by
                // the generic failure text.
                submitting = false;
                showError(TextUtils.isEmpty(message) ? getContext().getString(R.string.order_voucher_failed) : message);
            }
        });
    }
}
