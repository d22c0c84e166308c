/*
 * Feeds a ListView with one row per order, showing number, date, carrier, shipping fee, total, an
 * optional note and a nested product list, plus a check mark for selection. Orders arrive through
 * addOrders, which appends them and rebuilds selectedStates so that every row starts checked.
 * getView reads that list by position, and the row's click handler flips the entry in place.
 * selectedOrderId marks one order whose row is always drawn checked and ignores taps. After each
 * tap the optional selectionChangedListener is posted to the main thread, where callers can read
 * getSelectedCount or getSelectedStates.
 */
package com.garlano.seller.order.features.view.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.ExpandableHeightListView;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.order.R;
import com.garlano.seller.order.features.app.detail.OrderProductAdapter;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class OrderGroupAdapter extends BaseAdapter {
    private List<Order> orders;
    /**
     * One flag per order, index-aligned with orders; null until the first addOrders call, which is
     * why every reader checks for null.
     */
    private List<Boolean> selectedStates = null;
    /**
     * Id of an order that stays checked and cannot be toggled; -1 by default, so no row matches
     * unless an order's id is -1.
     */
    private long selectedOrderId = -1;
    private Activity activity;
    private PageNavigator navigator;
    /**
     * Run after a row tap changes selection; may be null, in which case taps only update the
     * flags.
     */
    private Runnable selectionChangedListener;



    /**
     * Every call discards earlier choices: with 2 orders held (one unchecked) and 3 added, the
     * list becomes 5 flags, all true, so all 5 count as selected.
     */
    public void addOrders(List<Order> orders) {
        this.orders.addAll(orders);
        // Arrays.asList over a fresh Boolean array gives a list of nulls of the right size, and
        // the ArrayList wrapper allows set. The fill below replaces the nulls, which get(i) would
        // otherwise fail to unbox.
        selectedStates = new ArrayList<>(Arrays.asList(new Boolean[this.orders.size()]));
        Collections.fill(selectedStates, true);
        notifyDataSetChanged();
    }

    private void setOrderDate(Order orderResult, TextView textView) {

        if(textView != null) {

            // A zero timestamp means the date string is parsed as year-month-day time and
            // reprinted day-first with a bar before the hours; any other timestamp is formatted by
            // OrderDateTimeHelper.
            if (orderResult.getOrderDateTimestamp() == 0) {
                try {
                    Date orderDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orderResult.getOrderDate());
                    textView.setText(new SimpleDateFormat("dd-MM-yyyy | HH:mm").format(orderDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {

                String dateText = OrderDateTimeHelper.Companion.formatRelativeTime(orderResult.getOrderDateTimestamp());
                textView.setText(dateText);
            }
        }

    }

    public OrderGroupAdapter(Activity activity, PageNavigator navigator) { super();
        this.activity = activity;
        this.navigator = navigator;
        this.orders = new ArrayList<>();
    }


    /**
     * Counts true flags, giving 0 before any addOrders. Example: 4 orders loaded with two rows
     * tapped off gives 2.
     */
    public int getSelectedCount() {
        int count = 0;

        if(this.selectedStates != null) {
            for (int i = 0; i < this.selectedStates.size(); i++) {
                if (this.selectedStates.get(i)) {
                    ++count;
                }
            }
        }

        return count;
    }

    @Override
    public int getCount() {
        return this.orders != null ? this.orders.size() : 0;
    }

    @Override
    public Order getItem(int position) {
        return this.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        OrderGroupViewHolder viewHolder = null;
        // Inflates the row and caches its child views only for a new row; a recycled row reuses
        // the holder stored in its tag, so every field below must be rebound on each call.
        if(convertView == null) {
            viewHolder = new OrderGroupViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.fragment_order_group_item, parent, false);

            viewHolder.checkItem = (ImageView) convertView.findViewById(R.id.check_item);
            viewHolder.orderIdText = (STextView) convertView.findViewById(R.id.txt_order_id);
            viewHolder.orderTimeText = (STextView) convertView.findViewById(R.id.txt_order_time);
            viewHolder.productList = (ExpandableHeightListView) convertView.findViewById(R.id.lv_products);
            viewHolder.shippingSupportText = (STextView) convertView.findViewById(R.id.txt_shipping_support);
            viewHolder.carrierText = (STextView) convertView.findViewById(R.id.txt_order_carrier);
            viewHolder.grandTotalText = (STextView) convertView.findViewById(R.id.txt_grand_total);
            viewHolder.noteText = (STextView) convertView.findViewById(R.id.txt_note);
            viewHolder.noteButton = (CoreButton) convertView.findViewById(R.id.btn_note);

            convertView.findViewById(R.id.shipping_support_wrapper);
            viewHolder.orderWrapper = (RelativeLayout) convertView.findViewById(R.id.order_wrapper);

            viewHolder.productList.setEnabled(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderGroupViewHolder) convertView.getTag();
        }

        //--------- bind data -------------
        final Order order = orders.get(position);

        // Made visible again because a recycled row may have had it hidden by an order without a
        // note.
        viewHolder.noteButton.setVisibility(View.VISIBLE);

        viewHolder.orderIdText.setText("#" + order.getOrderNumber());
        setOrderDate(order, viewHolder.orderTimeText);
        viewHolder.carrierText.setText("PVC (" + order.getCarrierName() + ")");
        viewHolder.shippingSupportText.setText(NumberFormatter.formatFloat(order.getShippingFee()) + " \u0111");
        viewHolder.grandTotalText.setText(NumberFormatter.formatFloat(order.getTotalAmount()) + " \u0111");


        // A null note and an empty note both clear the text and hide the button.
        if(order.getNote() != null && !"".equals(order.getNote())) {
            viewHolder.noteText.setText(order.getNote());

            // Length is read from the text view after setting it. Only notes longer than 30
            // characters get a handler that opens the note page with the full text under the key
            // orderNote; a note of exactly 30 characters leaves the button visible with no
            // handler.
            if (viewHolder.noteText.getText().length() > 30) {
                viewHolder.noteButton.setOnClickListener(new View.OnClickListener() {
                                                             @Override
                                                             public void onClick(View v) {
                                                                 Bundle bundle = new Bundle();

                                                                 bundle.putString("orderNote", order.getNote() != null ? order.getNote() : "");

                                                                 navigator.startRoute("OrderNotingFragment.class", bundle, false);
                                                             }
                                                         }
                );


            } else {
                // Cleared so a recycled row doesn't keep the handler of an earlier order that had
                // a long note.
                viewHolder.noteButton.setOnClickListener(null);
            }
        } else {
            viewHolder.noteText.setText("");
            viewHolder.noteButton.setVisibility(View.GONE);
        }

        //----------reset state---------
        viewHolder.checkItem.setSelected(order.getId() == selectedOrderId);

        //---------- check selected --------------
        if(selectedStates != null && selectedStates.size() > 0) {
            // A true flag checks the row, while a false one keeps the result of the
            // selectedOrderId test, so the fixed order stays checked whatever its flag.
            if (selectedStates.get(position)) {
                viewHolder.checkItem.setSelected(true);
            }
        }

        // ---------- bind items ------------
        viewHolder.productList.setExpanded(true);
        // A new product adapter is built on every bind, using the application context, and filled
        // with the order's rowDetailItems.
        OrderProductAdapter adapter = new OrderProductAdapter(activity.getApplicationContext(), true);
        adapter.setProducts(order.rowDetailItems);
        viewHolder.productList.setDividerHeight(0);
        viewHolder.productList.setAdapter(adapter);

        // listener for sub list view
        viewHolder.productList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Final copy so the click handler can reach this row's holder.
        final OrderGroupViewHolder tmp = viewHolder;

        // listener for root view
        viewHolder.orderWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matching selectedOrderId cannot be unchecked, and taps on it also skip
                // the listener.
                if (order.getId() == selectedOrderId) {
                    return;
                }
                // Flips the flag at the captured position and mirrors it on the check mark; with
                // no flags loaded, the tap only fires the listener.
                if( selectedStates != null && selectedStates.size() > 0) {
                    if (selectedStates.get(position)) {
                        tmp.checkItem.setSelected(false);
                        selectedStates.set(position, false);
                    } else {
                        tmp.checkItem.setSelected(true);
                        selectedStates.set(position, true);
                    }
                }
                if(selectionChangedListener != null) {
                    // Posted through ThreadUtils to the main thread rather than run inline.
                    ThreadUtils.runOnMainThread(selectionChangedListener);
                }
            }
        });


        return convertView;
    }

    /**
     * Returns the live list rather than a copy, so the caller's changes show on the next getView.
     */
    public List<Boolean> getSelectedStates() {
        return this.selectedStates;
    }

    public List<Order> getOrders() {
        return this.orders;
    }

    public void setSelectionChangedListener(Runnable callback) {
        this.selectionChangedListener = callback;
    }

    /**
     * Takes effect only on the next getView, since no refresh is triggered here.
     */
    public void setSelectedOrderId(long orderId) {
        this.selectedOrderId = orderId;
    }


    /**
     * Holds a row's child views in its tag so getView looks them up once per inflated row.
     */
    protected static class OrderGroupViewHolder
    {
        public ImageView checkItem;
        public STextView orderIdText;
        public STextView orderTimeText;
        public ExpandableHeightListView productList;
        public STextView shippingSupportText;
        public STextView carrierText;
        public STextView grandTotalText;
        public STextView noteText;
        public RelativeLayout orderWrapper;
        public CoreButton noteButton;
    }
}
