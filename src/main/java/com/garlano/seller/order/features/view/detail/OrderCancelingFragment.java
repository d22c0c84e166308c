/*
 * Shows a screen for cancelling one order: the Order arrives as a fragment argument, the header
 * views are filled from it, and the cancel reasons are fetched from the API into a spinner.
 * Choosing a reason stores its code and name in two fields. The confirm button opens a dialog, and
 * confirming it submits a "Cancel" action built from those fields while a progress view covers the
 * screen. On success the order is refreshed, update events are broadcast, and the router goes
 * back. Keyboard-up and keyboard-down events hide and show the order header; the observers for
 * them are registered in onResume and removed in onDestroy.
 */
package com.garlano.seller.order.features.view.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlano.module.features.base.response.model.SDBaseResponseModel;
import com.garlano.module.features.base.response.result.ISDResultResponseListener;
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper;
import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.baseui.dataservice.CustomizedObserver;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.SendoDialog;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.model.SellerResultResponse;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.order.R;
import com.garlano.seller.order.action.OrderActions;
import com.garlano.seller.order.api.request.OrderApiProvider;
import com.garlano.seller.order.api.request.OrderRequests;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderAction;
import com.garlano.seller.order.features.model.OrderReason;
import com.garlano.seller.order.status.StatusColors;
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderCancelingFragment extends SFragment {

    /**
     * One static LayoutInfo is shared by every instance, and getLayoutInfo sets its fields again
     * and returns that same object on each call.
     */
    private static LayoutInfo pageLayoutInfo = new LayoutInfo();

    public static LayoutInfo getLayoutInfo() {
        pageLayoutInfo.setLayoutId(R.layout.fragment_order_canceling);
        pageLayoutInfo.setShowBackBtn(true);
        pageLayoutInfo.setTitle(R.string.order_canceling_page_title);
        return pageLayoutInfo;
    }

    private Order order;
    private boolean fromOrderNumber;


    private TextView orderIdText;
    private TextView carrierText;
    private TextView orderTimeText;
    private TextView statusText;
    private CoreButton confirmButton;
    private View headerView;
    private Spinner reasonSpinner;
    private View cancelingProgressView;

    private View transportCodeTable;
    private TextView transportCodeText;

    private List<OrderReason> reasons = new ArrayList<>();
    private OrderReasonAdapter reasonAdapter;

    /**
     * These start empty and are set only by the spinner listener in loadReasons, so if no reason
     * is ever selected the cancel action carries empty strings.
     */
    private String selectedCode = "";
    private String selectedName = "";

    private void cancelOrder() {
        cancelingProgressView.setVisibility(View.VISIBLE);
        // The order's id, the fixed action name "Cancel" and the selected reason's name and code
        // together form the request.
        OrderAction action = new OrderAction(order.getId(), "Cancel", selectedName, selectedCode);
        OrderActions.submitAction(getNewActivity(), action, new ISDResultResponseListener<ServerModel>() {
            @Override
            public void onResultResponse(ISDResponseWrapper<SDBaseResponseModel> response, String errorMessage) {
                hideProgress();
                // A null or empty error message counts as success and starts the refresh; anything
                // else is shown as a failure toast and the screen stays open.
                if (errorMessage == null || errorMessage.length() <= 0) {
                    notifyOrderChanged(order);
                } else {
                    new SToast(getNewActivity()).makeFailureView(errorMessage);
                }
            }

        });
    }

    /**
     * Posts the change through ThreadUtils.runOnUiThread so the progress view is touched on the UI
     * thread, whichever thread delivers the response.
     */
    private void hideProgress() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelingProgressView.setVisibility(View.GONE);
            }
        });
    }

    // Hide the order header while the keyboard is up, show it again when it goes down
    private GlobalEventObserver.Observer keyboardUpObserver = new GlobalEventObserver.Observer() {
        @Override
        public void invoke(Bundle bundle) {
            hideHeader();
        }
    };

    private GlobalEventObserver.Observer keyboardDownObserver = new GlobalEventObserver.Observer() {
        @Override
        public void invoke(Bundle bundle) {
            showHeader();
        }
    };

    /**
     * Both header helpers check for null because the keyboard observers can fire before bindViews
     * has run.
     */
    private void showHeader() {
        if (headerView != null) {
            headerView.setVisibility(View.VISIBLE);
        }
    }

    private void hideHeader() {
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        orderIdText = (TextView) findViewById(R.id.txt_order_id);
        carrierText = (TextView) findViewById(R.id.order_carrier);
        orderTimeText = (TextView) findViewById(R.id.order_time);
        statusText = (TextView) findViewById(R.id.stextview_item_status);
        confirmButton = (CoreButton) findViewById(R.id.btn_confirm);
        headerView = findViewById(R.id.order_header);
        TextView btnConfirmText = (TextView) findViewById(R.id.btn_confirm_text);
        reasonSpinner = (Spinner) findViewById(R.id.spinner_reason);
        cancelingProgressView = findViewById(R.id.v_canceling_in_progress);
        transportCodeTable = findViewById(R.id.table_transport_code);
        transportCodeText = (TextView) findViewById(R.id.stextview_transport_code);
    }

    /**
     * The parameter shadows the field of the same name. Work starts only after
     * OrderActions.refreshOrder runs the callback. The order-specific events go out only when the
     * screen was opened from an order-number lookup, while the list-refresh event is sent with a
     * null bundle in every case before navigating back.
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
                // Gửi event refresh list order
                GlobalEventObserver.getInstance().sendEvent("order_list_need_refresh_event", null);
                router.back();
            }
        });
    }

    private void showOrderDate(Order order) {
        if (orderTimeText != null) {
            orderTimeText.setText(OrderDateTimeHelper.Companion.formatRelativeTime(order.getOrderDateTimestamp()));
        }
    }

    /**
     * getArguments() must be non-null here. The result is false when the "order" entry is missing
     * or is not an Order, and onCreate then leaves the screen.
     */
    private boolean parseArguments() {
        Serializable serOrder = getArguments().getSerializable("order");
        fromOrderNumber = getArguments().getBoolean("getOrderFromOrderNumber");

        if (serOrder != null && serOrder instanceof Order) {
            order = (Order)serOrder;
        }

        return order != null;
    }

    /**
     * An adapter over the still-empty list is attached first so the spinner has one before the
     * request returns. When the response has a result, both the list and the adapter are replaced.
     * A null result, like an error, leaves the spinner empty and the selection fields unchanged.
     */
    private void loadReasons() {
        reasonAdapter = new OrderReasonAdapter(getContext(), reasons);
        reasonSpinner.setAdapter(reasonAdapter);

        // lấy gỉa trị spinner từ API
        OrderRequests.OrderNumberSearchRequest request = OrderApiProvider.getInstance().newOrderNumberSearchRequest();
        request.setOrderNumber(order.getOrderNumber());
        request.execute().subscribe(new CustomizedObserver<SellerResultResponse>() {
            @Override
            public void onNext(SellerResultResponse o) {
                super.onNext(o);
                Gson gson = new Gson();
                java.lang.reflect.Type listOrderFailedReason = new TypeToken<List<OrderReason>>() {}.getType();
                if (o.getResult() != null) {
                    reasons.clear();
                    // The result's declared type is not a List<OrderReason>, so it is serialised
                    // back to JSON and parsed again with the TypeToken type to get typed
                    // OrderReason objects.
                    reasons = gson.fromJson(new Gson().toJson(o.getResult()), listOrderFailedReason);
                    reasonAdapter = new OrderReasonAdapter(getContext(), reasons);
                    reasonSpinner.setAdapter(reasonAdapter);
                    // The selection listener is attached only once reasons exist, and each
                    // selection overwrites both selectedCode and selectedName from the chosen
                    // OrderReason.
                    reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            OrderReason reason = (OrderReason) parent.getItemAtPosition(position);
                            selectedCode = reason.getCode();
                            selectedName = reason.getName();
                            Logger.info("selected item position " + position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    /**
     * The dialog runs cancelOrder only from its confirm callback. The second callback is null, so
     * dismissing it does nothing further.
     */
    private void confirmCancel() {
        new SendoDialog(getContext(), R.string.title_dialog_confirm_cancelorder, R.string.message_dialog_confirm_cancelorder,
                () -> cancelOrder(), null).showDialog();
    }

    /**
     * The confirm click handler is set before any text is filled, and loadReasons runs last, after
     * the header is complete.
     */
    private void renderData() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCancel();
            }
        });

        orderIdText.setText("#"+ order.getOrderNumber());
        carrierText.setText(order.getCarrierName());
        statusText.setText(order.getOrderStatusName());
        // A tracking number that is null or empty hides the transport code row; any other value is
        // written into it.
        if (transportCodeTable != null && order.getTrackingNumber() == null ||
                "".equals(order.getTrackingNumber())) {
            transportCodeTable.setVisibility(View.GONE);
        } else {
            transportCodeText.setText(order.getTrackingNumber());
        }

        statusText.setBackgroundResource(R.drawable.bg_with_radius);
        // The cast relies on bg_with_radius producing a GradientDrawable. Color.parseColor throws
        // IllegalArgumentException if StatusColors returns a string it cannot parse.
        GradientDrawable statusBackground = ((GradientDrawable) statusText.getBackground());
        statusBackground.setColor(Color.parseColor(StatusColors.getStatusBackground(order.getOrderStatus())));
        statusText.setTextColor(Color.parseColor(StatusColors.getStatusForeground(order.getOrderStatus())));
        showOrderDate(order);

        loadReasons();
    }

    /**
     * Navigates back before any view is bound when the arguments carry no usable Order, so every
     * later step can assume order is set.
     */
    @Override
    protected void onCreate() {
        if (!parseArguments()) {
            router.back();
            return;
        }

        bindViews();
        renderData();
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }

    /**
     * Keeps a reference to the list it is given rather than a copy, which is why loadReasons
     * builds a new adapter when the list field is replaced. Inflation uses the outer fragment's
     * getContext(), while the stored context is used only for the drop-down colour.
     */
    public class OrderReasonAdapter extends BaseAdapter implements SpinnerAdapter {
        private List<OrderReason> reasons;
        private Context context;

        public OrderReasonAdapter(Context context, List<OrderReason> reasons) {
            this.context = context;
            this.reasons = reasons;
        }

        @Override
        public OrderReason getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, since reasons carry no numeric id here.
            return position;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Paints the drop-down container white each time a row is built. Rows are inflated
            // fresh on every call and convertView is not reused.
            parent.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            View v = LayoutInflater.from(getContext()).inflate(R.layout.component_order_reason_item, null);
            TextView tv = v.findViewById(R.id.txt_title);
            tv.setText(reasons.get(position).getName());
            return v;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The collapsed spinner uses component_order_reason_spinner, while the drop-down rows
            // above use component_order_reason_item. Both show only the reason's name.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.component_order_reason_spinner, null);
            TextView tv = v.findViewById(R.id.txt_title);
            tv.setText(reasons.get(position).getName());
            return v;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two observers that onResume registers, so the header stops reacting to
        // keyboard events once the fragment is destroyed.
        GlobalEventObserver.getInstance().unregisterObserver("keyboard_up", keyboardUpObserver);
        GlobalEventObserver.getInstance().unregisterObserver("keyboard_down", keyboardDownObserver);

    }

    @Override
    public void onResume() {
        super.onResume();
        GlobalEventObserver.getInstance().registerObserver("keyboard_up", keyboardUpObserver);

        GlobalEventObserver.getInstance().registerObserver("keyboard_down", keyboardDownObserver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the shared page LayoutInfo, with its layout id, back button and title, to the base
        // fragment through the inherited layoutInfo field.
        layoutInfo = getLayoutInfo();
    }
}
