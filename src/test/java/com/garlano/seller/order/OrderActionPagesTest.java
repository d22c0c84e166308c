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

import com.garlano.seller.order.api.request.OrderApiProvider;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderStatusEnum;
import com.garlano.seller.order.features.model.MergeResultResponse;
import com.garlano.seller.order.features.view.detail.OrderCancelingFragment;
import com.garlano.seller.order.features.view.detail.OrderDelayingFragment;
import com.garlano.seller.order.features.view.detail.OrderGroupingFragment;
import com.garlano.seller.order.features.view.detail.OrderSellerNoteDetailFragment;
import com.garlano.seller.order.features.app.shipment.OrderShipmentDetailFragment;
import com.garlano.seller.order.features.view.aftee.AfteePolicyBottomSheet;
import com.garlano.seller.order.features.view.detail.OrderSplitingFragmentJV;
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetFragment;
import com.garlano.seller.order.features.view.filter.OrderFilterFragmentv2;
import android.widget.ListView;
import androidx.fragment.app.DialogFragment;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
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
    @Rule
    public final OrderPageHost host = new OrderPageHost();


    @Test
    public void cancellingWithAReasonCancelsTheOrder() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("order", host.order(1002));
        args.putBoolean("getOrderFromOrderNumber", false);
        OrderCancelingFragment page = host.show(new OrderCancelingFragment(), args);
        Spinner reasons = page.requireView().findViewById(R.id.spinner_reason);
        host.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        reasons.setSelection(1);
        host.idle();

        page.requireView().findViewById(R.id.btn_confirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.await(() -> host.backs > 0);

        Order cancelled = host.order(1002);
        assertEquals(OrderStatusEnum.CANCELLED.getValue(), cancelled.getOrderStatus());
        assertEquals("Người mua yêu cầu hủy", cancelled.getReasonCancel());
        assertEquals(1, host.backs);
    }

    @Test
    public void delayingWithAReasonMovesTheOrderToTheNewDay() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("order", host.order(1000));
        OrderDelayingFragment page = host.show(new OrderDelayingFragment(), args);
        EditText reason = page.requireView().findViewById(R.id.edt_delay_reason);
        reason.setText("Chờ hàng về kho");
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        host.await(() -> host.backs > 0);

        Order delayed = host.order(1000);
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

        Order merged = host.order(1000);
        assertEquals(OrderStatusEnum.PROCESSING.getValue(), merged.getOrderStatus());
        assertEquals(2, merged.getProducts().size());
        assertEquals(OrderStatusEnum.MERGING.getValue(), host.order(1001).getOrderStatus());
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

    @Test
    public void splittingMovesTheTickedProductToANewOrder() throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("order", host.order(1002));
        OrderSplitingFragmentJV page = host.show(new OrderSplitingFragmentJV(), args);
        ListView products = page.requireView().findViewById(R.id.listview_item);
        products.getAdapter().getView(1, null, products).performClick();
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        host.await(() -> host.backs > 0);

        assertEquals(1, host.order(1002).getProducts().size());
        Order split = host.order(1012);
        assertEquals(1, split.getProducts().size());
        assertEquals(4L, split.getProducts().get(0).getId());
        assertEquals(OrderStatusEnum.NEW.getValue(), split.getOrderStatus());
    }

    @Test
    public void theFilterHandsItsChoiceBackToTheList() throws Exception {
        Bundle args = new Bundle();
        args.putInt("statusId", OrderStatusEnum.CANCELLED.getValue());
        args.putString("filterCarrier", "ecom_shipping_ghn");
        args.putString("FILTER_PHONE_USER", "0977888999");
        OrderFilterFragmentv2 page = host.show(new OrderFilterFragmentv2(), args);
        RecyclerView sections = page.requireView().findViewById(R.id.filter_recyclerView_listFilter);
        host.await(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        page.requireView().findViewById(R.id.filter_touchableOpacity_apply).performClick();
        host.idle();

        assertEquals("back:filter_event", host.routes.get(host.routes.size() - 1));
        Bundle chosen = host.routeArgs.get(host.routeArgs.size() - 1);
        assertEquals(OrderStatusEnum.CANCELLED.getValue(), chosen.getInt("statusId"));
        assertEquals("ecom_shipping_ghn", chosen.getString("filterCarrier"));
        assertEquals("0977888999", chosen.getString("FILTER_PHONE_USER"));
    }

    @Test
    public void dropOffListsTheRegionsThenThePostOfficesOfTheChosenOne() throws Exception {
        host.show(new androidx.fragment.app.Fragment(), null);
        DialogFragment sheet = (DialogFragment) DropOffBottomSheetFragment.Factory.newInstance("ecom_shipping_ghn");
        sheet.show(host.activity.getSupportFragmentManager(), "drop-off");
        host.idle();
        Spinner regions = sheet.requireView().findViewById(R.id.spinnerAddress);
        RecyclerView offices = sheet.requireView().findViewById(R.id.rvInfoAddress);
        host.await(() -> regions.getAdapter() != null && regions.getAdapter().getCount() == 2);
        host.await(() -> offices.getAdapter() != null && offices.getAdapter().getItemCount() == 2);
        assertEquals(2, offices.getAdapter().getItemCount());
    }

    @Test
    public void thePayLaterPolicyIsShownAndAcceptedBeforeConfirming() throws Exception {
        host.show(new androidx.fragment.app.Fragment(), null);
        AtomicBoolean accepted = new AtomicBoolean();
        AfteePolicyBottomSheet sheet = AfteePolicyBottomSheet.Companion.newInstance();
        sheet.setClickListener(new AfteePolicyBottomSheet.OnPolicyActionListener() {
            @Override
            public void onAccept() {
                accepted.set(true);
            }

            @Override
            public void cancelClick() {
            }
        });
        sheet.show(host.activity.getSupportFragmentManager(), "policy");
        host.idle();
        TextView title = sheet.getDialog().findViewById(R.id.tvTitleAfteePolicy);
        host.await(() -> "Chính sách trả sau".contentEquals(title.getText())
                && sheet.getDialog().findViewById(R.id.ll_bottom).getVisibility() == android.view.View.VISIBLE);
        sheet.getDialog().findViewById(R.id.btnAccept).performClick();
        assertTrue(accepted.get());
    }
}
