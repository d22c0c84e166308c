/*
 * Drives the seller app's order pages end to end through OrderPageHost, which signs in, starts the
 * shell and answers its requests from a SellerBackendServer. Each test opens the order list from
 * the drawer, or an order's page from it, and then taps through tabs, row buttons, dialogs and
 * sheets as a seller would. Back end answers arrive off the main thread, so every wait goes
 * through host.await or host.tapUntil, which run the main looper until a condition holds. Results
 * are checked on the screen and, for state changes, by reading the order back from the back end
 * with host.order. The assertions expect the served data to hold three new orders (1000 to 1002),
 * one cancelled order and twelve orders in all.
 */
package com.garlano.seller.order;

import static com.garlano.seller.order.OrderPageHost.orderRows;
import static com.garlano.seller.order.OrderPageHost.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import com.garlano.module.features.label.color.list.ListColorLabelRecyclerAdapter;
import com.garlano.module.features.label.edit.EditLabelActivity;
import com.garlano.seller.baseui.util.SendoDialog;
import com.garlano.seller.order.features.model.Order;
import com.garlano.seller.order.features.model.OrderStatusEnum;
import com.garlano.seller.order.features.view.detail.OrderDetailFragmentJV;
import com.garlano.seller.order.features.view.dialog.CarrierDialog;
import com.garlano.seller.order.features.view.dialog.NotificationOpenSettingDialog;
import com.garlano.seller.order.features.view.detail.OrderGroupingFragment;
import com.garlano.seller.order.features.view.detail.OrderNotingFragment;
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetFragment;
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetIntro;
import com.garlano.seller.order.features.view.filter.OrderFilterFragmentv2;
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import standin.SellerBackendServer;

/** The order list, its rows' sheets, its filter, the merge it hands on and the order detail, from the shell's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderListPagesTest {
    /**
     * JUnit runs the rule's before and after around each test, so every test gets its own server
     * on a free port, its own sign-in and its own shell activity showing the home page.
     */
    @Rule
    public final OrderPageHost host = new OrderPageHost();

    /**
     * orderRows counts only rows of view type 0, so a page's trailing loading row is never
     * counted; the new orders tab shows first, with 1000 at the top.
     */
    @Test
    public void theListShowsNewOrdersThenAnotherStatusTabAndPagesThroughAll() throws Exception {
        OrderListingFragmentJV page = host.openOrders();
        ListView list = rows(page);
        host.await(() -> orderRows(list) == 3);
        assertEquals(1000L, ((Order) list.getAdapter().getItem(0)).getId());

        // tapUntil repeats the tap because a tab tapped while the list is still loading may be
        // dropped; the cancelled tab holds a single order.
        host.tapUntil(host.tab(page, "Đã hủy"), () -> orderRows(list) == 1);
        assertEquals(OrderStatusEnum.CANCELLED.getValue(), ((Order) list.getAdapter().getItem(0)).getOrderStatus());

        // All 12 orders: a first page of 10 with the loading row, the rest when the list reaches it
        host.tapUntil(host.tab(page, "Tất cả"), () -> orderRows(list) == 10);
        // 11 is the 10 orders of the first page plus the loading row; selecting position 10 brings
        // that row into the list, which asks for the next page, after which 12 orders and no
        // loading row remain.
        assertEquals(11, list.getAdapter().getCount());
        list.setSelection(10);
        host.await(() -> orderRows(list) == 12);
        assertEquals(12, list.getAdapter().getCount());
    }

    /**
     * Checks that only the last tapped tab's answer reaches the list: had the cancelled tab's
     * answer been shown, the list would hold one order rather than a page of 10 starting with
     * 1000.
     */
    @Test
    public void aTabTappedWhileTheLastTabsOrdersLoadListsOnlyItsOwnOrders() throws Exception {
        OrderListingFragmentJV page = host.openOrders();
        ListView list = rows(page);
        host.await(() -> orderRows(list) == 3);
        View cancelled = host.tab(page, "Đã hủy");
        View all = host.tab(page, "Tất cả");
        // tab() returns a laid-out tab view found by its title, so this checks the view found is
        // really the cancelled tab before it is tapped.
        assertEquals("Đã hủy", String.valueOf(((TextView) cancelled.findViewById(R.id.txt_title)).getText()));

        // The second tap comes before the cancelled orders' first page has answered
        cancelled.performClick();
        all.performClick();
        host.await(() -> orderRows(list) == 10);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(1000L, ((Order) list.getAdapter().getItem(0)).getId());
    }

    @Test
    public void swipingAPayLaterOrderToConfirmConfirmsItOnceThePolicyIsAccepted() throws Exception {
        ListView list = rows(host.openOrders());
        host.await(() -> orderRows(list) == 3);
        // getView with a null convert view builds a fresh row bound to position 2, so its buttons
        // act on order 1002 whether or not that row is on screen.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(1002L, ((Order) list.getAdapter().getItem(2)).getId());

        // Confirming first asks in an AlertDialog; only its positive button goes on.
        row.findViewById(R.id.btnConfirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A pay-later order: the policy first
        host.acceptPayLaterPolicy();
        // The order is read from the back end rather than the list, so this check holds whatever
        // the list shows meanwhile.
        host.await(() -> host.order(1002).getOrderStatus() == OrderStatusEnum.PROCESSING.getValue());
        // The list reloads: the confirmed order has left the new orders
        host.await(() -> orderRows(list) == 2);
    }

    /**
     * Confirming order 1000 opens the merge page rather than confirming at once, and the merge is
     * carried through its options, note and carrier dialogs.
     */
    @Test
    public void confirmingAMergeableOrderOpensTheMergeWhichJoinsTheBuyersOrders() throws Exception {
        ListView list = rows(host.openOrders());
        host.await(() -> orderRows(list) == 3);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnConfirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // host.page waits until the router shows this page with its view made.
        OrderGroupingFragment merge = host.page(OrderGroupingFragment.class);
        merge.requireView().findViewById(R.id.btn_group).performClick();
        // Each dialog is taken as the latest one shown, so the taps must come in this order for
        // the right dialog to be read.
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.btnAccept).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((EditText) note.findViewById(R.id.edt_note)).setText("Gộp giao một lần");
        // The two orders' carriers are offered; the other one is chosen for the merged order
        note.findViewById(R.id.carrier_wrapper).performClick();
        CarrierDialog carriers = (CarrierDialog) ShadowDialog.getLatestDialog();
        // Running the looper lets the carrier list fill before its entries are counted.
        host.idle();
        assertEquals(2, carriers.carrierList.getCount());
        assertEquals("VNPT", carriers.carrierList.getItemAtPosition(1));
        // Selecting position 1 with id 1, then tapping update, sets the second carrier, which the
        // note dialog then shows in brackets.
        carriers.carrierList.performItemClick(carriers.carrierList.getChildAt(1), 1, 1);
        carriers.findViewById(R.id.btnUpdate).performClick();
        assertEquals("Chọn NVC (VNPT)", String.valueOf(((TextView) note.findViewById(R.id.txt_carrier)).getText()));
        note.findViewById(R.id.btn_accept).performClick();
        // Waiting for the list page to come back before the orders are read.
        host.page(OrderListingFragmentJV.class);

        // The merged order keeps 1000's id and takes two products and the chosen carrier, while
        // 1001 is left in the merging status.
        Order merged = host.order(1000);
        assertEquals(OrderStatusEnum.PROCESSING.getValue(), merged.getOrderStatus());
        assertEquals("VNPT", merged.getCarrierName());
        assertEquals(2, merged.getProducts().size());
        assertEquals(OrderStatusEnum.MERGING.getValue(), host.order(1001).getOrderStatus());
    }

    /**
     * Uses the on-screen child rather than a fresh getView row, since the fee dialog and the
     * sheets are opened from the list's own rows.
     */
    @Test
    public void aNewOrdersRowDeclaresItsValueAndShowsTheDropOffPostOffices() throws Exception {
        ListView list = rows(host.openOrders());
        host.await(() -> orderRows(list) == 3);
        View row = list.getChildAt(0);
        assertEquals(1000L, ((Order) list.getAdapter().getItem(0)).getId());

        // Declaring the parcel's value (120 000 đ) costs 0.5% of it: the dialog tells the fee
        row.findViewById(R.id.cbDeclarePrice).performClick();
        // The fee dialog is polled for, since it may show only after the looper has run.
        host.await(() -> ShadowDialog.getLatestDialog() instanceof SendoDialog);
        // The message must name the order number and the fee: 120 000 × 0.5% = 600, written with
        // the đ sign.
        String fee = String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertTrue(fee, fee.contains("#20241000") && fee.contains("600\u0111"));

        // The info icon opens the drop-off intro sheet, and the address line opens the sheet of
        // post offices, whose region spinner and office list each hold two entries.
        row.findViewById(R.id.ivInfoShipSelf).performClick();
        host.await(() -> host.shown(DropOffBottomSheetIntro.class) != null);
        row.findViewById(R.id.txtAddressShipSelf).performClick();
        host.await(() -> host.shown(DropOffBottomSheetFragment.class) != null && host.shown(DropOffBottomSheetFragment.class).getView() != null);
        View sheet = host.shown(DropOffBottomSheetFragment.class).requireView();
        Spinner regions = sheet.findViewById(R.id.spinnerAddress);
        RecyclerView offices = sheet.findViewById(R.id.rvInfoAddress);
        host.await(() -> regions.getAdapter() != null && regions.getAdapter().getCount() == 2);
        host.await(() -> offices.getAdapter() != null && offices.getAdapter().getItemCount() == 2);

        // A sheet recreated with the screen still asks for the post offices of its carrier
        AtomicReference<String> carrier = new AtomicReference<>();
        // Replaces the post offices answer with an empty array and records the carrierCode
        // parameter of each such request.
        host.server.route("GET", "dropoff/getpostoffices", call -> {
            carrier.set(call.param("carrierCode"));
            return SellerBackendServer.ok(new JsonArray());
        });
        // The sheet is made by its factory for one carrier code; recreate destroys and rebuilds
        // the activity, so the sheet is restored by the fragment manager and found again by its
        // tag.
        DropOffBottomSheetFragment.Factory.newInstance("ecom_shipping_ghn").show(host.activity.getSupportFragmentManager(), "dropoff");
        host.idle();
        host.controller.recreate();
        host.idle();
        Spinner again = host.controller.get().getSupportFragmentManager().findFragmentByTag("dropoff").requireView().findViewById(R.id.spinnerAddress);
        host.await(() -> again.getAdapter() != null && again.getAdapter().getCount() == 2);
        // Cleared so that only a request made after the new selection counts; picking region 1
        // makes the sheet ask for that region's offices, and the code sent must still be the one
        // given to newInstance.
        carrier.set(null);
        again.setSelection(1);
        host.await(() -> carrier.get() != null);
        assertEquals("ecom_shipping_ghn", carrier.get());
    }

    @Test
    public void theMergePageOpensTheLongNoteOfAnOrder() throws Exception {
        ListView list = rows(host.openOrders());
        host.await(() -> orderRows(list) == 3);
        list.getChildAt(0).findViewById(R.id.btnConfirm).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderGroupingFragment merge = host.page(OrderGroupingFragment.class);
        ListView orders = merge.requireView().findViewById(R.id.lv_grouped_order);
        // Footer views are taken off the count, leaving the two orders offered for the merge.
        host.await(() -> orders.getAdapter() != null && orders.getCount() - orders.getFooterViewsCount() == 2);
        // 1001's note is long: its row opens it whole
        assertEquals(1001L, ((Order) orders.getAdapter().getItem(1)).getId());
        // A fresh row for position 1, so its note button acts on order 1001.
        orders.getAdapter().getView(1, null, orders).findViewById(R.id.btn_note).performClick();
        OrderNotingFragment note = host.page(OrderNotingFragment.class);
        assertEquals("Giao giờ hành chính, gọi trước khi giao 30 phút",
                String.valueOf(((TextView) note.requireView().findViewById(R.id.txt_note)).getText()));
    }

    @Test
    public void theFilterHandsTheBuyersPhoneBackToTheList() throws Exception {
        ListView list = rows(host.openOrders());
        host.await(() -> orderRows(list) == 3);
        // The filter button sits in the shell's layout, not the list page's, so it is found
        // through the activity.
        host.activity.findViewById(com.renrilor.R.id.btn_filter).performClick();
        OrderFilterFragmentv2 filter = host.page(OrderFilterFragmentv2.class);
        RecyclerView sections = filter.requireView().findViewById(R.id.filter_recyclerView_listFilter);
        host.await(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() > 0);
        // The buyer's phone section, near the end of the list
        View phoneRow = null;
        // A RecyclerView has children only for items laid out, so it scrolls from the last section
        // backwards, runs the looper after each scroll and checks the visible titles until one
        // starts with "SĐT".
        for (int p = sections.getAdapter().getItemCount() - 1; phoneRow == null && p >= 0; p--) {
            sections.scrollToPosition(p);
            host.idle();
            for (int i = 0; i < sections.getChildCount(); i++) {
                TextView title = sections.getChildAt(i).findViewById(R.id.productFilter_textView_title);
                if (title != null && String.valueOf(title.getText()).startsWith("S\u0110T")) phoneRow = sections.getChildAt(i);
            }
        }
        phoneRow.performClick();
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.edtPhone)).setText("0912345678");
        phone.findViewById(R.id.btnAccept).performClick();
        // Applying hands the filter back to the list, which then shows only the two orders with
        // that buyer phone.
        filter.requireView().findViewById(R.id.filter_touchableOpacity_apply).performClick();

        OrderListingFragmentJV back = host.page(OrderListingFragmentJV.class);
        ListView filtered = rows(back);
        host.await(() -> orderRows(filtered) == 2);
        assertEquals("0912345678", ((Order) filtered.getAdapter().getItem(0)).getBuyerPhone());
    }

    @Test
    public void theDetailShowsTheOrderCallsTheBuyerAndConfirmsAPayLaterOrder() throws Exception {
        // openOrder taps the order's row in the all orders tab and waits until the detail page has
        // filled in or bound its buttons.
        OrderDetailFragmentJV page = host.openOrder(1002);
        TextView buyer = page.requireView().findViewById(R.id.customer_name);
        TextView number = page.requireView().findViewById(R.id.txt_order_id);
        assertEquals("Trần Thị Bình", String.valueOf(buyer.getText()));
        assertEquals("#20241002", String.valueOf(number.getText()));
        // Its fee: 2% of 620 000 đ
        RecyclerView fees = page.requireView().findViewById(R.id.rv_fee_list);
        // A single fee row: 620 000 × 2% = 12 400, shown with a comma between thousands and a
        // leading minus sign.
        assertEquals(1, fees.getAdapter().getItemCount());
        View fee = fees.getLayoutManager().findViewByPosition(0);
        assertEquals("Phí thanh toán", String.valueOf(((TextView) fee.findViewById(R.id.tv_fee_name)).getText()));
        assertEquals("- 12,400 đ", String.valueOf(((TextView) fee.findViewById(R.id.tv_fee_val)).getText()));

        // The call button in the shell starts a dial intent with the buyer's number rather than
        // placing the call.
        host.activity.findViewById(com.renrilor.R.id.btn_call).performClick();
        Intent dial = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0987654321", String.valueOf(dial.getData()));

        // An order without labels opens the label editor for it, where a new label is made for the order
        page.requireView().findViewById(R.id.llAddLabelOrderDetailListViewHeader).performClick();
        Intent labels = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(EditLabelActivity.class.getName(), labels.getComponent().getClassName());
        // The order id goes into the editor's intent as an int extra under "ID".
        assertEquals(1002, labels.getIntExtra("ID", 0));
        // The shell is paused while the editor runs and resumed after it finishes, so the detail
        // page goes through its resume before its label is checked.
        host.controller.pause();
        EditLabelActivity editor = Robolectric.buildActivity(EditLabelActivity.class, labels).setup().get();
        RecyclerView colours = editor.findViewById(com.garlano.module.R.id.rvColorLabelEdit);
        host.await(() -> colours.getAdapter().getItemCount() > 0 && colours.getChildCount() > 0);
        ListColorLabelRecyclerAdapter colourList = (ListColorLabelRecyclerAdapter) colours.getAdapter();
        // tapUntil is used because the colour's model turns active only once the tap has been
        // handled.
        host.tapUntil(colours.getChildAt(1), () -> colourList.modelList().get(1).isActive());
        ((EditText) editor.findViewById(com.garlano.module.R.id.etNameLabelEdit)).setText("Khách quen");
        editor.findViewById(com.garlano.module.R.id.tvSaveOrCreateLabelEdit).performClick();
        host.await(editor::isFinishing);
        // Back on the order's page, the order shows its label
        host.controller.resume();
        RecyclerView tags = page.requireView().findViewById(R.id.rvTagLabelOrderDetail);
        host.await(() -> tags.getVisibility() == View.VISIBLE && tags.getChildCount() == 1);
        assertEquals("Khách quen", String.valueOf(((TextView) tags.getChildAt(0).findViewById(com.garlano.module.R.id.tvNameLabelTagItem)).getText()));

        // With the app's notifications off, the confirmed order brings the dialog that opens their settings
        shadowOf(host.activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        page.requireView().findViewById(R.id.btn_confirm).performClick();
        host.acceptPayLaterPolicy();
        host.await(() -> host.order(1002).getOrderStatus() == OrderStatusEnum.PROCESSING.getValue());
        host.await(() -> host.shown(NotificationOpenSettingDialog.class) != null);
        NotificationOpenSettingDialog settings = host.shown(NotificationOpenSettingDialog.class);
        assertEquals("Bật thông báo", String.valueOf(((TextView) settings.requireView().findViewById(R.id.tvTitle)).getText()));
        settings.requireView().findViewById(R.id.btn_accept_open_setting).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host.activity).getNextStartedActivity().getAction());
    }

    @Test
    public void theNotificationSettingsDialogKeepsItsWordsWhenTheScreenIsRecreated() throws Exception {
        // Title and content are given only to the factory, so the dialog found again by its tag
        // after recreate must show both words as they were.
        NotificationOpenSettingDialog.Factory.newInstance("Bật thông báo", "Để nhận đơn hàng mới").show(host.activity.getSupportFragmentManager(), "settings");
        host.idle();
        host.controller.recreate();
        host.idle();
        NotificationOpenSettingDialog again = (NotificationOpenSettingDialog) host.controller.get().getSupportFragmentManager().findFragmentByTag("settings");
        assertEquals("Bật thông báo", String.valueOf(((TextView) again.requireView().findViewById(R.id.tvTitle)).getText()));
        assertEquals("Để nhận đơn hàng mới", String.valueOf(((TextView) again.requireView().findViewById(R.id.tvContent)).getText()));
    }
}
