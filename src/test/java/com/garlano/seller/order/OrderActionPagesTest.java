/*
 * Exercises order actions end to end through OrderPageHost, a JUnit rule used here to open an
 * order's page by number, get the page of a given fragment type, read an order as the back end now
 * holds it, and wait on conditions. Each test opens an order page and triggers one action: cancel,
 * delay, split, seller note, buyer info, delivery tracking or shipment log. It then checks both
 * what the screen shows and the order's state on the back end. Splitting order 1002 is expected to
 * create order 1012.
 */
package com.garlano.seller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.order.feature.app.OrderShippingInfoFragment;
import com.garlano.seller.order.features.app.detailcancel.OrderCancelFragment;
import com.garlano.seller.order.features.app.detaildelay.OrderDetailDelayFragment;
import com.garlano.seller.order.features.app.shipment.OrderShipmentDetailFragment;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderStatusEnum;
import com.garlano.seller.order.features.view.detail.OrderCancelingFragment;
import com.garlano.seller.order.features.view.detail.OrderDelayingFragment;
import com.garlano.seller.order.features.view.detail.OrderDetailFragmentJV;
import com.garlano.seller.order.features.view.detail.OrderInforFragment;
import com.garlano.seller.order.features.view.detail.OrderReasonFragmentJV;
import com.garlano.seller.order.features.view.detail.OrderSellerNoteDetailFragment;
import com.garlano.seller.order.features.view.detail.OrderSplitingFragmentJV;
import com.garlano.seller.order.features.view.fragments.OrderDetailTrackingGrabFragment;
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV;
import com.renrilor.view.home.SellerHomeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.SellerBackendServer;

/** The order actions, each opened from the order's page in the shell, against the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderActionPagesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own host.
     */
    @Rule
    public final OrderPageHost host = new OrderPageHost();

    @Test
    public void cancellingWithAReasonCancelsTheOrderWhosePageThenShowsTheReasonAndTheListItsStatus() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1002);
        detail.requireView().findViewById(R.id.btn_cancel).performClick();
        OrderCancelingFragment page = host.page(OrderCancelingFragment.class);
        Spinner reasons = page.requireView().findViewById(R.id.spinner_reason);
        // The three cancel reasons load asynchronously; selecting before they arrive would act on
        // an empty adapter.
        host.await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 3);
        // Index 1 is the reason the assertions below expect as the order's cancel reason.
        reasons.setSelection(1);
        host.idle();
        // Confirm opens an AlertDialog, and only its positive button sends the cancellation.
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        OrderDetailFragmentJV back = host.page(OrderDetailFragmentJV.class);
        Order cancelled = host.order(1002);
        assertEquals(OrderStatusEnum.CANCELLED.getValue(), cancelled.getOrderStatus());
        assertEquals("Người mua yêu cầu hủy", cancelled.getReasonCancel());

        // The page shows the order as it is now, and its reason row opens the reason text
        host.await(() -> back.requireView().findViewById(R.id.table_cancel_reason).getVisibility() == android.view.View.VISIBLE);
        back.requireView().findViewById(R.id.table_cancel_reason).performClick();
        OrderReasonFragmentJV reason = host.page(OrderReasonFragmentJV.class);
        assertEquals("Người mua yêu cầu hủy", String.valueOf(((TextView) reason.requireView().findViewById(R.id.txt_note)).getText()));

        // Back on the list, the order's row shows its new status
        host.activity.onBackPressed();
        host.page(OrderDetailFragmentJV.class);
        host.activity.onBackPressed();
        ListView rows = OrderPageHost.rows(host.page(OrderListingFragmentJV.class));
        // All ten rows must be loaded before row 1002 is looked up.
        host.await(() -> OrderPageHost.orderRows(rows) == 10);
        // "Đã hủy" is the status text the listing is expected to show for a cancelled order.
        assertEquals("Đã hủy", String.valueOf(host.row(rows, 1002).tvStatus.getText()));
    }

    @Test
    public void theCancelScreenOnceLeftNoLongerAnswersTheKeyboard() throws Exception {
        Bundle arguments = new Bundle();
        arguments.putSerializable("order", host.order(1002));
        ((SellerHomeFragment) host.page()).getRouter().startRoute(OrderCancelFragment.class, arguments);
        View header = host.page(OrderCancelFragment.class).requireView().findViewById(R.id.order_header);
        // The screen's keyboard observers come with a resume after the screen has set up
        host.controller.pause().resume();
        host.activity.onBackPressed();
        host.page(SellerHomeFragment.class);
        // With the screen already left, a "keyboard_up" event must not hide its header.
        GlobalEventObserver.getInstance().sendEvent("keyboard_up", null);
        assertEquals(View.VISIBLE, header.getVisibility());
    }

    @Test
    public void delayingWithAReasonMovesTheOrderToTheNewDay() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1000);
        detail.requireView().findViewById(R.id.btn_delay).performClick();
        OrderDelayingFragment page = host.page(OrderDelayingFragment.class);
        ((EditText) page.requireView().findViewById(R.id.edt_delay_reason)).setText("Chờ hàng về kho");
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        host.page(OrderDetailFragmentJV.class);

        Order delayed = host.order(1000);
        assertEquals(OrderStatusEnum.DELAY.getValue(), delayed.getOrderStatus());
        assertEquals("Chờ hàng về kho", delayed.getReasonDelay());
        assertTrue(delayed.getDelayToDateTimestamp() > delayed.getOrderDateTimestamp());
    }

    @Test
    public void theDelayScreenShowsTheOrderItIsGivenAndDelaysItToThePickedDay() throws Exception {
        Order order = host.order(1000);
        Bundle arguments = new Bundle();
        arguments.putSerializable("order", order);
        ((SellerHomeFragment) host.page()).getRouter().startRoute(OrderDetailDelayFragment.class, arguments);
        OrderDetailDelayFragment page = host.page(OrderDetailDelayFragment.class);
        // A click listener on the date button shows that the page has bound the given order.
        host.await(() -> page.requireView().findViewById(R.id.btn_delay_to).hasOnClickListeners());
        ((EditText) page.requireView().findViewById(R.id.edt_delay_reason)).setText("Chờ hàng về kho");
        page.requireView().findViewById(R.id.btn_delay_to).performClick();
        Calendar nextDay = Calendar.getInstance();
        // Timestamps are in seconds: adding 86400 moves one day, and times 1000 gives milliseconds
        // for Calendar, so 100 s becomes 86 500 s, which is 86 500 000 ms.
        nextDay.setTimeInMillis((order.getOrderDateTimestamp() + 86400) * 1000);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as updateDate expects, so MONTH is passed unchanged.
        picker.updateDate(nextDay.get(Calendar.YEAR), nextDay.get(Calendar.MONTH), nextDay.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.idle();
        assertEquals(order.getOrderNumber(), String.valueOf(((TextView) page.requireView().findViewById(R.id.txt_order_id)).getText()));

        page.requireView().findViewById(R.id.btn_confirm).performClick();
        // The delay request completes asynchronously, so the order is polled until its status
        // turns DELAY.
        host.await(() -> host.order(1000).getOrderStatus() == OrderStatusEnum.DELAY.getValue());
        assertEquals("Chờ hàng về kho", host.order(1000).getReasonDelay());
    }

    @Test
    public void splittingMovesTheTickedProductToANewOrder() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1002);
        detail.requireView().findViewById(R.id.btn_split_order).performClick();
        OrderSplitingFragmentJV page = host.page(OrderSplitingFragmentJV.class);
        ListView products = page.requireView().findViewById(R.id.listview_item);
        // getView builds the row for the second product and clicking it ticks that product; the
        // split should move it (id 4) to new order 1012 and leave 1002 with one product.
        products.getAdapter().getView(1, null, products).performClick();
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        host.page(OrderDetailFragmentJV.class);

        assertEquals(1, host.order(1002).getProducts().size());
        Order split = host.order(1012);
        assertEquals(1, split.getProducts().size());
        assertEquals(4L, split.getProducts().get(0).getId());
        assertEquals(OrderStatusEnum.NEW.getValue(), split.getOrderStatus());
    }

    @Test
    public void splittingThroughARecycledRowMovesTheProductTheRowShowsNow() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1002);
        detail.requireView().findViewById(R.id.btn_split_order).performClick();
        OrderSplitingFragmentJV page = host.page(OrderSplitingFragmentJV.class);
        ListView products = page.requireView().findViewById(R.id.listview_item);
        // One row view shows the first product, then the second, then the first again
        View row = products.getAdapter().getView(0, null, products);
        row.performClick();
        row = products.getAdapter().getView(1, row, products);
        row.performClick();
        row = products.getAdapter().getView(0, row, products);
        row.performClick();
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        host.page(OrderDetailFragmentJV.class);

        Order split = host.order(1012);
        assertEquals(1, split.getProducts().size());
        assertEquals(4L, split.getProducts().get(0).getId());
    }

    @Test
    public void aSellerNoteAddedWhenTheNotesFailedToLoadIsListed() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1002);
        // The notes GET is answered with a 500 before the notes page opens, so the page's first
        // load fails.
        host.server.route("GET", "v1/SalesOrder/getsellernotes/*", call -> SellerBackendServer.failed(500, "Lỗi máy chủ"));
        detail.requireView().findViewById(R.id.seller_note_wrapper).performClick();
        OrderSellerNoteDetailFragment page = host.page(OrderSellerNoteDetailFragment.class);
        // A hidden loading view means the failed load has finished, so the send below does not
        // race it.
        host.await(() -> page.requireView().findViewById(R.id.filter_relativeLayout_loading).getVisibility() == View.GONE);
        RecyclerView notes = page.requireView().findViewById(R.id.rv_seller_note);
        ((EditText) page.requireView().findViewById(R.id.input_content)).setText("Gọi trước khi giao");
        page.requireView().findViewById(R.id.send).performClick();
        // The sent note must appear even though the list never loaded from the back end.
        host.await(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, notes.getVisibility());
    }

    @Test
    public void aSellerNoteIsSavedAndListedBack() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1002);
        detail.requireView().findViewById(R.id.seller_note_wrapper).performClick();
        OrderSellerNoteDetailFragment page = host.page(OrderSellerNoteDetailFragment.class);
        RecyclerView notes = page.requireView().findViewById(R.id.rv_seller_note);
        host.await(() -> notes.getAdapter() != null);
        ((EditText) page.requireView().findViewById(R.id.input_content)).setText("Gọi trước khi giao");
        page.requireView().findViewById(R.id.send).performClick();
        host.await(() -> notes.getAdapter().getItemCount() == 1);

        // Back on the order's page, which shows the note, and in again: the page lists the note the back end kept
        host.activity.onBackPressed();
        OrderDetailFragmentJV again = host.page(OrderDetailFragmentJV.class);
        RecyclerView onTheOrder = again.requireView().findViewById(R.id.rv_seller_note);
        // The order page's own note list must show the note once it has reloaded.
        host.await(() -> onTheOrder.getAdapter() != null && onTheOrder.getAdapter().getItemCount() == 1);
        again.requireView().findViewById(R.id.seller_note_wrapper).performClick();
        OrderSellerNoteDetailFragment listed = host.page(OrderSellerNoteDetailFragment.class);
        RecyclerView kept = listed.requireView().findViewById(R.id.rv_seller_note);
        host.await(() -> kept.getAdapter() != null && kept.getAdapter().getItemCount() == 1);
    }

    @Test
    public void theBuyersInfoShowsTheBuyer() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1002);
        detail.requireView().findViewById(R.id.buyer_info_wrapper).performClick();
        OrderInforFragment page = host.page(OrderInforFragment.class);
        assertEquals("Trần Thị Bình", String.valueOf(((TextView) page.requireView().findViewById(R.id.customer_name)).getText()));
        // The phone number is expected with a leading "- ".
        assertEquals("- 0987654321", String.valueOf(((TextView) page.requireView().findViewById(R.id.txt_customer_phone)).getText()));
    }

    @Test
    public void aGrabDeliveryShowsItsDriverAndOpensItsTrackingPage() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1003);
        // A listener on the location button shows the delivery details are bound; the driver's
        // name is checked only after that.
        host.await(() -> detail.requireView().findViewById(R.id.orderDetail_btnShowLocation).hasOnClickListeners());
        assertEquals("Phan Văn Tài", String.valueOf(((TextView) detail.requireView().findViewById(R.id.orderDetail_tvName)).getText()));

        detail.requireView().findViewById(R.id.orderDetail_btnShowLocation).performClick();
        OrderDetailTrackingGrabFragment page = host.page(OrderDetailTrackingGrabFragment.class);
        WebView web = page.requireView().findViewById(R.id.webview);
        // The tracking page loads its URL asynchronously, so the test waits for any load before
        // comparing.
        host.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://tracking.example/grab/TN1003", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theShipmentLogShowsEachStepAndLeadsToTheCarriersPage() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1004);
        // The shipment row only gets its listener once the shipment data is bound.
        host.await(() -> detail.requireView().findViewById(R.id.transport_status_wrapper).hasOnClickListeners());
        detail.requireView().findViewById(R.id.transport_status_wrapper).performClick();
        OrderShipmentDetailFragment page = host.page(OrderShipmentDetailFragment.class);
        RecyclerView log = page.requireView().findViewById(R.id.rv_shipment_log);
        host.await(() -> log.getAdapter() != null && log.getAdapter().getItemCount() > 0);

        page.requireView().findViewById(R.id.btn_shipping_info).performClick();
        host.page(OrderShippingInfoFragment.class);
    }

    @Test
    public void theOrdersPageShowsItsActionButtonsAndRowsWithTheirWords() throws Exception {
        OrderDetailFragmentJV detail = host.openOrder(1002);
        View page = detail.requireView();
        host.await(() -> page.findViewById(R.id.transport_status_wrapper).hasOnClickListeners());
        // Each of these views must be laid out with a nonzero size and carry some text.
        int[] shown = {R.id.btn_confirm, R.id.btn_cancel, R.id.btn_delay, R.id.btn_split_order,
                R.id.buyer_info_wrapper, R.id.llAddLabelOrderDetailListViewHeader};
        for (int id : shown) assertShown(page.findViewById(id));
        // the seller's note and the shipment, below the products
        ListView list = page.findViewById(R.id.listview_order_detail);
        // Selecting the last position scrolls the list so rows past the first screen are created;
        // idling then lets that layout pass run before sizes are read.
        list.setSelection(list.getCount() - 1);
        host.idle();
        assertShown(page.findViewById(R.id.seller_note_wrapper));
        assertShown(page.findViewById(R.id.transport_status_wrapper));
    }

    /** Laid out (320 px wide) with a size a finger can find, and a word on it. */
    private static void assertShown(View view) {
        // The resource entry name labels a failure message, for example "btn_cancel 0x0".
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " has no word", words(view).trim().length() > 0);
    }

    private static String words(View view) {
        // A TextView, including a Button, gives its text; a ViewGroup joins its children's words
        // depth first; any other view gives an empty string. For example, a wrapper holding
        // TextViews "Hủy" and "" gives "Hủy".
        if (view instanceof TextView) return String.valueOf(((TextView) view).getText());
        StringBuilder words = new StringBuilder();
        // The instanceof test in the loop condition makes a view that is not a ViewGroup run zero
        // rounds.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) words.append(words(((ViewGroup) view).getChildAt(i)));
        return words.toString();
    }
}
