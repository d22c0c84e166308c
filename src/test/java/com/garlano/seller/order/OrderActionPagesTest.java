package com.garlano.seller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.garlano.seller.core.model.SellerResult;
import com.garlano.seller.order.api.request.OrderApiProvider;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderStatusEnum;
import com.garlano.seller.order.features.model.MergeResultResponse;
import com.garlano.seller.order.features.view.detail.OrderCancelingFragment;
import com.garlano.seller.order.features.view.detail.OrderDelayingFragment;
import com.garlano.seller.order.features.view.detail.OrderGroupingFragment;
import com.garlano.seller.order.features.view.detail.OrderSellerNoteDetailFragment;
import com.garlano.seller.order.features.app.shipment.OrderShipmentDetailFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The order action pages, each hosted as the router opens it, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderActionPagesTest {
    private OrderPageHost host;

    @Before
    public void start() throws Exception {
        host = new OrderPageHost();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** The order as the back end has it now, read through the app's own order API. */
    private static Order order(long id) {
        SellerResult result = OrderApiProvider.createUserOrderApi().getOrderDetail(String.valueOf(id)).toBlocking().first();
        return new Gson().fromJson(result.getResultJson(), Order.class);
    }

    @Test
    public void cancellingWithAReasonCancelsTheOrder() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("order", order(1002));
        args.putBoolean("getOrderFromOrderNumber", false);
        OrderCancelingFragment page = host.show(new OrderCancelingFragment(), args);
        Spinner reasons = page.requireView().findViewById(R.id.spinner_reason);
        host.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        reasons.setSelection(1);
        host.idle();

        page.requireView().findViewById(R.id.btn_confirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(() -> host.backs > 0);

        Order cancelled = order(1002);
        assertEquals(OrderStatusEnum.CANCELLED.getValue(), cancelled.getOrderStatus());
        assertEquals("Người mua yêu cầu hủy", cancelled.getReasonCancel());
        assertEquals(1, host.backs);
    }

    @Test
    public void delayingWithAReasonMovesTheOrderToTheNewDay() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("order", order(1000));
        OrderDelayingFragment page = host.show(new OrderDelayingFragment(), args);
        EditText reason = page.requireView().findViewById(R.id.edt_delay_reason);
        reason.setText("Chờ hàng về kho");
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        host.await(() -> host.backs > 0);

        Order delayed = order(1000);
        assertEquals(OrderStatusEnum.DELAY.getValue(), delayed.getOrderStatus());
        assertEquals("Chờ hàng về kho", delayed.getReasonDelay());
        assertTrue(delayed.getDelayToDateTimestamp() > delayed.getOrderDateTimestamp());
    }

    @Test
    public void mergingTwoOrdersOfOneBuyerJoinsTheirProducts() throws Exception {
        // What the order's confirm hands the merge page: the buyer's mergeable orders
        MergeResultResponse group = OrderApiProvider.createUserOrderApi().getMergeOrderGroup("1000").toBlocking().first();
        assertEquals(2, group.getResult().getSalesOrders().size());
        Bundle args = new Bundle();
        args.putLong("orderId", 1000);
        args.putSerializable("SO_LIST_KEY", group);
        OrderGroupingFragment page = host.show(new OrderGroupingFragment(), args);

        page.requireView().findViewById(R.id.btn_group).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.btnAccept).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edt_note)).setText("Gộp giao một lần");
        note.findViewById(R.id.btn_accept).performClick();
        host.await(() -> host.routes.contains("OrderListingFragmentJV.class"));

        Order merged = order(1000);
        assertEquals(OrderStatusEnum.PROCESSING.getValue(), merged.getOrderStatus());
        assertEquals(2, merged.getProducts().size());
        assertEquals(OrderStatusEnum.MERGING.getValue(), order(1001).getOrderStatus());
    }

    @Test
    public void aSellerNoteIsSavedAndListedBack() throws Exception {
        Bundle args = new Bundle();
        args.putString("orderNumber", "20241002");
        OrderSellerNoteDetailFragment page = host.show(new OrderSellerNoteDetailFragment(), args);
        RecyclerView notes = page.requireView().findViewById(R.id.rv_seller_note);
        host.await(() -> notes.getAdapter() != null);
        ((EditText) page.requireView().findViewById(R.id.input_content)).setText("Gọi trước khi giao");
        page.requireView().findViewById(R.id.send).performClick();
        host.await(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 1);
        assertEquals(1, notes.getAdapter().getItemCount());

        // Opened again, the page lists the note the back end kept
        OrderSellerNoteDetailFragment again = host.show(new OrderSellerNoteDetailFragment(), args);
        RecyclerView listed = again.requireView().findViewById(R.id.rv_seller_note);
        host.await(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 1);
        assertEquals(1, listed.getAdapter().getItemCount());
    }

    @Test
    public void theShipmentLogShowsEachStepOfTheOrder() throws Exception {
        Bundle args = new Bundle();
        args.putString("orderNumber", "20241003");
        args.putString("trackingNumber", "TN1003");
        args.putString("carrierNameUrl", "ghn");
        OrderShipmentDetailFragment page = host.show(new OrderShipmentDetailFragment(), args);
        RecyclerView log = page.requireView().findViewById(R.id.rv_shipment_log);
        host.await(() -> log.getAdapter() != null && log.getAdapter().getItemCount() > 0);
        assertEquals(1, log.getAdapter().getItemCount());
    }
}
