/*
 * Shows a screen for postponing one order to a date picked by the seller, with a written reason.
 * onCreate reads the Order argument, defaults the delay date to tomorrow, binds the views and
 * calls renderData. renderData fills the header and the date label, and wires the date picker and
 * the reason watcher. Both of those call updateConfirmState, which arms the confirm button only
 * when a date and a non-blank reason are present. On confirm, the picked date is shifted by seven
 * hours and checked against the order time and a three-day limit. A valid date is sent as a
 * "Delayed" action, then the order is refreshed, events are broadcast and the router goes back.
 */
package com.garlano.seller.order.features.view.detail;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.ViewBackground;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.order.R;
import com.garlano.seller.order.action.OrderActions;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderAction;
import com.garlano.seller.order.status.StatusColors;
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderDelayingFragment extends SFragment {

    private static LayoutInfo pageLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        pageLayoutInfo.setLayoutId(R.layout.fragment_order_delaying);
        pageLayoutInfo.setShowBackBtn(true);
        pageLayoutInfo.setTitle(R.string.order_delaying_page_title);
        return pageLayoutInfo;
    }

    private Order order;
    private boolean fromOrderNumber;

    /**
     * Starts as now, is replaced by tomorrow in onCreate, and is then changed in place by the date
     * picker. renderData formats this field and the confirm handler reads it.
     */
    private Date delayDate = new Date();

    private TextView orderIdText;
    private TextView carrierText;
    private TextView orderTimeText;
    private TextView statusText;
    private TextView delayToText;
    private TextView confirmText;
    private CoreButton confirmButton;
    private CoreButton delayToButton;
    private EditText delayReasonEdit;

    private View transportCodeTable;
    private TextView transportCodeText;

    private void bindViews() {
        orderIdText = (TextView) findViewById(R.id.txt_order_id);
        carrierText = (TextView) findViewById(R.id.order_carrier);
        orderTimeText = (TextView) findViewById(R.id.order_time);
        statusText = (TextView) findViewById(R.id.stextview_item_status);
        delayToText = (TextView) findViewById(R.id.txt_delay_to);
        delayToButton = (CoreButton) findViewById(R.id.btn_delay_to);
        confirmButton = (CoreButton) findViewById(R.id.btn_confirm);
        delayReasonEdit = (EditText) findViewById(R.id.edt_delay_reason);
        confirmText = (TextView) findViewById(R.id.btn_confirm_text);
        transportCodeTable = findViewById(R.id.table_transport_code);
        transportCodeText = (TextView) findViewById(R.id.stextview_transport_code);
    }

    /**
     * Refreshes the order and then goes back. The order-update and global events, carrying the
     * order, are sent only when the screen was opened from an order-number lookup. Unlike the
     * cancel screen, no list-refresh event is sent.
     */
    private void notifyOrderChanged(Order order) {

        OrderActions.refreshOrder(getContext(), order, new Runnable() {
            @Override
            public void run() {
                if (fromOrderNumber) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", order);
                    GlobalEventObserver.getInstance().sendEvent("order_update_event", bundle);

                    // Gửi đi một event chung.
                    GlobalEventObserver.getInstance().sendEvent("global_event", bundle);
                }

                router.back();
            }
        });

    }

    /**
     * getOrderDateTimestamp is in seconds, so it is multiplied by 1000 to get milliseconds.
     * finalCalendar is the order time formatted in GMT and is compared with the chosen date
     * formatted in GMT+07:00.
     */
    private void updateConfirmState() {
        long orderTimeMillis = order.getOrderDateTimestamp() * 1000L;
        String finalCalendar = OrderDateTimeHelper.Companion.formatTimestampGmt(orderTimeMillis);

        // The button turns red and gets a click handler only when the date label has text and the
        // reason has non-whitespace content; otherwise it turns grey and its handler is cleared.
        if (delayToText.getText().toString().length() > 0 &&
                !"".equals(delayReasonEdit.getText().toString().trim())) {
            ViewBackground.setBackground(confirmText, getActivity().getResources().getDrawable(R.drawable.red_bg));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Calendar current = Calendar.getInstance();
                    current.setTime(delayDate);
                    // Moves the picked day's time seven hours forward. That shifted instant is
                    // what gets validated and sent.
                    current.add(Calendar.HOUR_OF_DAY, 7);
                    Date sendDate = current.getTime();

                    String dt = OrderDateTimeHelper.Companion.formatTimestamp(sendDate.getTime(), "GMT+07:00");
                    // at most 3 days after the order time
                    if (finalCalendar.compareTo(dt) <= 0 && sendDate.getTime() <= orderTimeMillis + 259200000L) {
                        // This OrderAction constructor takes the buyer name, the action name
                        // "Delayed", the delay time converted back to seconds, and the untrimmed
                        // reason text.
                        OrderActions.confirmAction(getNewActivity(), new OrderAction(order.getId(),
                                order.buyerName,
                                "Delayed", sendDate.getTime()/1000L, delayReasonEdit.getText().toString()),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyOrderChanged(order);
                                    }
                                });
                    }
                    else
                        new SToast(getContext()).makeFailureView("Ngày hoãn không hợp lệ");

                }
            });

        } else {
            ViewBackground.setBackground(confirmText, getActivity().getResources().getDrawable(R.drawable.grey_bg));
            confirmButton.setOnClickListener(null);
        }
    }

    private void showOrderDate(Order order) {
        if (orderTimeText != null) {
            orderTimeText.setText(OrderDateTimeHelper.Companion.formatRelativeTime(order.getOrderDateTimestamp()));
        }
    }

    private boolean parseArguments() {
        Serializable serOrder = getArguments().getSerializable("order");
        fromOrderNumber = getArguments().getBoolean("getOrderFromOrderNumber");

        if (serOrder != null && serOrder instanceof Order) {
            order = (Order)serOrder;
        }

        return order != null;
    }

    /**
     * The dialog opens at the current year and month, with the day set to today's day-of-month
     * plus one. The chosen date gets hour and minute zero in the device time zone, and renderData
     * then redraws the whole screen.
     */
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar c = Calendar.getInstance();
                c.set(year, month, day, 0, 0);
                delayDate.setTime(c.getTimeInMillis());
                renderData();
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE) + 1);
        datePickerDialog.show();
    }

    private void renderData() {
        orderIdText.setText("#"+ order.getOrderNumber());
        carrierText.setText(order.getCarrierName());
        statusText.setText(order.getOrderStatusName());
        if (transportCodeTable != null && order.getTrackingNumber() == null ||
                "".equals(order.getTrackingNumber())) {
            transportCodeTable.setVisibility(View.GONE);
        } else {
            transportCodeText.setText(order.getTrackingNumber());
        }
        statusText.setBackgroundResource(R.drawable.bg_with_radius);
        GradientDrawable statusBackground = ((GradientDrawable) statusText.getBackground());
        statusBackground.setColor(Color.parseColor(StatusColors.getStatusBackground(order.getOrderStatus())));
        statusText.setTextColor(Color.parseColor(StatusColors.getStatusForeground(order.getOrderStatus())));
        showOrderDate(order);

        // Shows the delay date as day/month/four-digit year, in the pattern dd/MM/yyyy.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        delayToText.setText(sdf.format(delayDate));
        delayToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker();
            }
        });

        delayReasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit re-evaluates the confirm state, so clearing the reason disarms the
                // button right away.
                updateConfirmState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Runs once at render so the button's first state matches the default date and the empty
        // reason.
        updateConfirmState();

    }

    @Override
    protected void onCreate() {
        if (!parseArguments()) {
            router.back();
            return;
        }

        // The default delay is exactly one day after the current moment, so the date label is
        // never empty on first render.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);

        delayDate = new Date(calendar.getTimeInMillis());

        bindViews();
        renderData();
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the layout id on layoutInfo again right before the base class builds the view from
        // it.
        layoutInfo.setLayoutId(R.layout.fragment_order_delaying);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();
    }
}
