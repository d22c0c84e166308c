/*
 * A LinearLayout that shows one order's summary next to an AlertDialog it can dismiss, and wires
 * its four buttons. onFinishInflate looks up the child views once, so setOrder must come after
 * inflation. setOrder fills the texts, shows or hides confirm and cancel by the order's canConfirm
 * and canCancel, and binds click handlers that capture that order. The dialog, callback and router
 * are set separately and read only at click time, so they may be set before or after setOrder.
 * Each handler does nothing while a field it needs is null.
 */
package com.garlano.seller.order.features.app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.order.R;
import com.garlano.seller.order.features.model.Order;

public class QuickEdit extends LinearLayout {
    private TextView orderIdView;
    private TextView carrierView;
    private TextView confirmTimeView;
    private TextView grandTotalView;
    private CoreButton confirmButton;
    private CoreButton cancelButton;
    private CoreButton closeButton;
    private CoreButton moreButton;
    /**
     * Dismissed by the close and more buttons; stays null until setAlertDialog is called.
     */
    @Nullable
    private AlertDialog dialog;
    @Nullable
    private OrderActionListener callback;
    @Nullable
    private PageNavigator router;

    /**
     * Gets the confirm and cancel taps; QuickEdit does not dismiss the dialog on these, so closing
     * it is left to the listener.
     */
    public interface OrderActionListener {
        void onConfirm(Order order);

        void onCancel(Order order);
    }


    /**
     * Only the inflation constructor exists, so the view must come from a layout, and its children
     * are found in onFinishInflate.
     */
    public QuickEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.orderIdView = (TextView) this.findViewById(R.id.txt_order_id);
        this.carrierView = (TextView) this.findViewById(R.id.txt_carrier);
        this.confirmTimeView = (TextView) this.findViewById(R.id.txt_confirm_time);
        this.grandTotalView = (TextView) this.findViewById(R.id.txt_grand_total);
        this.confirmButton = (CoreButton) this.findViewById(R.id.btn_confirm);
        this.cancelButton = (CoreButton) this.findViewById(R.id.btn_cancel);
        this.closeButton = (CoreButton) this.findViewById(R.id.btn_close);
        this.moreButton = (CoreButton) this.findViewById(R.id.btn_more);
    }

    public void setAlertDialog(@Nullable AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void setCallback(@Nullable OrderActionListener callback) {
        this.callback = callback;
    }

    public void setOrder(final Order order) {
        Logger.verbose(String.valueOf(order));
        this.orderIdView.setText("#" + order.getOrderNumber());
        this.carrierView.setText(order.getCarrierName());
        // A value above zero is shown as hours left, e.g. 5 gives "Thời gian xác nhận hàng còn
        // 5h"; zero or below shows the expired message.
        if (order.getConfirmRemainingTimestamp() > 0) {
            this.confirmTimeView.setText("Thời gian xác nhận hàng còn " + order.getConfirmRemainingTimestamp() + "h");
        } else {
            this.confirmTimeView.setText("Đã hết thời gian xác nhận hàng");
        }

        // The total goes through NumberFormatter, and the dong sign is appended.
        this.grandTotalView.setText(NumberFormatter.formatFloat(order.getTotalAmount()) + " đ");
        if (order.canConfirm()) {
            this.confirmButton.setVisibility(View.VISIBLE);
        } else {
            this.confirmButton.setVisibility(View.GONE);
        }
        if (order.canCancel()) {
            this.cancelButton.setVisibility(View.VISIBLE);
        } else {
            this.cancelButton.setVisibility(View.GONE);
        }
        // Listeners are replaced on every setOrder call, so a second call rebinds all four buttons
        // to the new order.
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickEdit.this.dialog != null) {
                    QuickEdit.this.dialog.dismiss();
                }
            }
        });

        this.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs both router and dialog; if either is missing the tap is
                // ignored, and the dialog is dismissed only after the route starts.
                if (QuickEdit.this.router != null && QuickEdit.this.dialog != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("orderNumber", order.getOrderNumber());
                    QuickEdit.this.router.startRoute("OrderDetailFragmentJV" + ".class", bundle, false);
                    QuickEdit.this.dialog.dismiss();
                }
            }
        });

        // Uses the order passed to this setOrder call, not one read from a field.
        this.cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickEdit.this.callback != null) {
                    QuickEdit.this.callback.onCancel(order);
                }
            }
        });
        this.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QuickEdit.this.callback != null) {
                    QuickEdit.this.callback.onConfirm(order);
                }

            }
        });
    }

    public void setRouter(@Nullable PageNavigator router) {
        this.router = router;
    }
}
