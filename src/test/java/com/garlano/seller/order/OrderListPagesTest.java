package com.garlano.seller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderStatusEnum;
import com.garlano.seller.order.features.view.detail.OrderDetailFragmentJV;
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The order list and the order detail, hosted as the router opens them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderListPagesTest {
    @Rule
    public final OrderPageHost host = new OrderPageHost();


    private static int orderRows(ListView list) {
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == 0) rows++;
        }
        return rows;
    }

    private static View tab(RecyclerView tabs, String name) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView title = tabs.getChildAt(i).findViewById(R.id.txt_title);
            if (name.contentEquals(title.getText())) return tabs.getChildAt(i);
        }
        throw new AssertionError("no tab " + name);
    }

    @Test
    public void theListShowsNewOrdersThenAnotherStatusTabAndPagesThroughAll() throws Exception {
        OrderListingFragmentJV page = host.show(new OrderListingFragmentJV(), null);
        ListView list = page.requireView().findViewById(R.id.lv_orders);
        RecyclerView tabs = page.requireView().findViewById(R.id.rv_order_status);
        host.await(() -> tabs.getChildCount() > 0 && orderRows(list) == 3);
        assertEquals(3, orderRows(list));
        assertEquals(1000L, ((Order) list.getAdapter().getItem(0)).getId());

        tab(tabs, "Đã hủy").performClick();
        host.await(() -> orderRows(list) == 1);
        assertEquals(OrderStatusEnum.CANCELLED.getValue(), ((Order) list.getAdapter().getItem(0)).getOrderStatus());

        // All 12 orders: a first page of 10 with the loading row, the rest when the list reaches it
        tab(tabs, "Tất cả").performClick();
        host.await(() -> orderRows(list) == 10);
        assertEquals(11, list.getAdapter().getCount());
        list.setSelection(10);
        host.await(() -> orderRows(list) == 12);
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void swipingAnOrderToConfirmConfirmsIt() throws Exception {
        OrderListingFragmentJV page = host.show(new OrderListingFragmentJV(), null);
        ListView list = page.requireView().findViewById(R.id.lv_orders);
        host.await(() -> orderRows(list) == 3);
        host.idle();
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(1002L, ((Order) list.getAdapter().getItem(2)).getId());

        row.findViewById(R.id.btnConfirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(() -> host.order(1002).getOrderStatus() == OrderStatusEnum.PROCESSING.getValue());
        assertEquals(OrderStatusEnum.PROCESSING.getValue(), host.order(1002).getOrderStatus());
        // The list reloads: the confirmed order has left the new orders
        host.await(() -> orderRows(list) == 2);
        assertEquals(2, orderRows(list));
    }

    @Test
    public void aMergeableOrderOpensTheMergePageFromTheList() throws Exception {
        OrderListingFragmentJV page = host.show(new OrderListingFragmentJV(), null);
        ListView list = page.requireView().findViewById(R.id.lv_orders);
        host.await(() -> orderRows(list) == 3);
        View row = list.getAdapter().getView(0, null, list);

        row.findViewById(R.id.btnConfirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(() -> host.routes.contains("OrderGroupingFragment.class"));
        Bundle args = host.routeArgs.get(host.routes.indexOf("OrderGroupingFragment.class"));
        assertEquals(1000L, args.getLong("orderId"));
        assertTrue(args.getSerializable("SO_LIST_KEY") != null);
    }

    @Test
    public void theDetailShowsTheOrderCallsTheBuyerAndConfirms() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("orderNumber", "20241002");
        OrderDetailFragmentJV page = host.show(new OrderDetailFragmentJV(), args);
        View confirm = page.requireView().findViewById(R.id.btn_confirm);
        host.await(() -> confirm.hasOnClickListeners());
        TextView buyer = page.requireView().findViewById(R.id.customer_name);
        TextView number = page.requireView().findViewById(R.id.txt_order_id);
        assertEquals("Trần Thị Bình", String.valueOf(buyer.getText()));
        assertEquals("#20241002", String.valueOf(number.getText()));

        page.getSActionBarAdapter().callClicked();
        Intent dial = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0987654321", String.valueOf(dial.getData()));

        confirm.performClick();
        host.await(() -> host.order(1002).getOrderStatus() == OrderStatusEnum.PROCESSING.getValue());
        assertEquals(OrderStatusEnum.PROCESSING.getValue(), host.order(1002).getOrderStatus());
    }
}
