/*
 * Drives the product list fragment inside the shell activity through its views with Robolectric.
 * Each test starts the back end with an optional change to the shop (openList), seeds products,
 * then opens the list and waits for a given row count (showList). The fields are filled in that
 * order and the helpers read them, so openList must come before saveProduct, and showList before
 * name, openEditor, menu and the filter helpers. The test captures each activity the list starts
 * from the shell's shadow, builds it itself and hands its result back with receiveResult. Back-end
 * state is checked through NewProductManager directly, apart from what the screen shows.
 */
package com.garlano.seller.sku.features.fragments.newlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.model.ProductListing;
import com.garlano.seller.baseui.model.UpSearchModel;
import com.garlano.seller.baseui.util.Utils;
import com.garlano.seller.notification.framework.fragments.NotificationCenterFragment;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.SkuBackend;
import com.garlano.seller.sku.features.category.CategoryActivity;
import com.garlano.seller.sku.features.dialog.NotificationDialog;
import com.garlano.seller.sku.features.fragments.WebActivity;
import com.garlano.seller.sku.features.fragments.filter.ProductFilterActivity;
import com.garlano.seller.sku.features.fragments.newdetail.ProductDetailFragment1;
import com.google.gson.JsonObject;
import com.renrilor.MasterActivity;
import com.renrilor.view.chat.XmppChat;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import standin.SellerBackendServer;

/**
 * The product list's own controls, from the shell's drawer against the stand-in back end: the
 * action bar's search, paging and the price sort, the filter page's result, the stock swipe action
 * back on, a product deleted from its page's menu (with the product's web page), the category
 * picker from the product's page, and the warning for a shop that can't sell yet (waiting for
 * approval, or a mall still signing up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductListPagesTest {
    /**
     * Set by openList and stopped in stop; saveProduct writes products into it.
     */
    private SellerBackendServer server;
    private MasterActivity shell;
    private ProductListingFragment1 page;
    /**
     * Set by showList to the page's product RecyclerView; most waits poll its adapter's item
     * count.
     */
    private RecyclerView list;
    /**
     * Intent of the filter page last started by openFilter; apply delivers the result against it,
     * so every apply needs an openFilter before it.
     */
    private Intent filterOpened;

    @After
    public void stop() throws Exception {
        // The chat session is a process-wide singleton, so it is logged out before the back end
        // stops, keeping it from carrying into the next test.
        XmppChat.getInstance().logout();
        SkuBackend.stop(server);
    }

    private void openList(Consumer<JsonObject> shop) throws Exception {
        // The consumer may change the shop's JSON before the back end starts; an empty lambda
        // keeps the default shop.
        server = SkuBackend.start(shop);
    }

    private void showList(int rows) throws Exception {
        // Waits until the adapter exists and holds exactly rows items; with 0 it waits for an
        // adapter that is empty.
        shell = SkuBackend.openProducts();
        page = (ProductListingFragment1) SkuBackend.page(shell);
        list = page.requireView().findViewById(R.id.productListing_recyclerView_listProduct);
        SkuBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    private long saveProduct(String name, long price, boolean inStock, int cat4Id) throws Exception {
        JsonObject product = SkuBackend.product(name, price);
        product.addProperty("stockAvailability", inStock);
        // A cat4Id of 0 leaves the category property out entirely.
        if (cat4Id != 0) product.addProperty("cat4Id", cat4Id);
        return SkuBackend.saveProduct(server, product);
    }

    private List<ProductListing> listed(String stock) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // Reads page 1 of up to 50 products, newest first, behind the screen's back; the tests
        // pass "1" for in-stock and "0" for out-of-stock products, and await blocks until the
        // callback fills result.
        NewProductManager.INSTANCE.getListProduct(1, 50, stock, "", 99, -1, "created_date_desc", "", -1, SkuBackend.callback(result));
        @SuppressWarnings("unchecked")
        List<ProductListing> products = (List<ProductListing>) SkuBackend.await(result);
        return products;
    }

    private String name(int row) {
        // The row is scrolled to first because findViewHolderForAdapterPosition only finds rows
        // that are laid out; a row past the loaded items would give null here.
        list.scrollToPosition(row);
        SkuBackend.idle();
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemProduct_textView_name)).getText().toString();
    }

    @Test
    public void theActionBarSearchNarrowsTheList() throws Exception {
        openList(shop -> { });
        // Two products, so a narrowed list shows as a count of 1 and the cleared search as 2.
        saveProduct("Áo thun", 120000, true, 0);
        saveProduct("Quần jean", 350000, true, 0);
        showList(2);

        shell.findViewById(com.garlano.seller.baseui.R.id.btn_search).performClick();
        EditText search = page.getSActionBarAdapter().getSearchBar().getEdtSearch();
        search.setText("jean");
        // The IME search action is fired on the field itself, as the keyboard would send it after
        // the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Quần jean", name(0));
        // the search bar's back closes the search: all products again
        page.getSActionBarAdapter().getSearchBar().getBackBtnOfSearchBar().performClick();
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // the keyboard's enter key searches for fewer than the IME action's three letters
        shell.findViewById(com.garlano.seller.baseui.R.id.btn_search).performClick();
        search.setText("áo");
        // A down and an up event together make one press of the enter key.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Áo thun", name(0));
    }

    @Test
    public void theListPagesOnAndSortsByPrice() throws Exception {
        openList(shop -> { });
        // Each price is 100000 plus (i*7 mod 24) thousand; 7 and 24 share no factor, so i from 1
        // to 23 yields each of 1 to 23 once and no two prices tie. Product 07 gets 49 mod 24 = 1,
        // the cheapest at 101000, and product 17 gets 119 mod 24 = 23, the dearest at 123000.
        for (int i = 1; i <= 23; i++) saveProduct(String.format("Sản phẩm %02d", i), 100000 + (i * 7 % 24) * 1000, true, 0);
        // Only the first page of 20 loads, newest first, so row 0 is product 23.
        showList(20);
        assertEquals("Sản phẩm 23", name(0));

        // the end of the list loads the next page
        list.scrollBy(0, 100000);
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertEquals("Sản phẩm 01", name(22));

        // the price sort: cheapest first, then dearest first
        page.requireView().findViewById(R.id.toolbar_llSortPrice).performClick();
        // A sort reloads from page 1, so the count is 20 both before and after it; the name check
        // inside the wait is what tells the reloaded list apart.
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 20 && "Sản phẩm 07".equals(name(0))); // 101.000đ
        page.requireView().findViewById(R.id.toolbar_llSortPrice).performClick();
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 20 && "Sản phẩm 17".equals(name(0))); // 123.000đ
    }

    @Test
    public void theFilterPageNarrowsTheListToACategoryAndItsResetWidensItAgain() throws Exception {
        openList(shop -> { });
        // Three products in three different level-4 categories, so choosing one category leaves
        // exactly one row.
        saveProduct("Áo thun cổ tròn", 120000, true, 1011);
        saveProduct("Quần jean ống đứng", 350000, true, 1021);
        saveProduct("Ốp lưng", 50000, true, 2021);
        showList(3);

        ProductFilterActivity filter = openFilter();
        RecyclerView options = filter.findViewById(R.id.filterProduct_rvFilter);
        // The sort group's title is tapped before the category group's; the category paths arrive
        // later, hence the wait before tapping the jeans path.
        row(options, R.id.productFilter_textView_title, "Sắp xếp").performClick();
        row(options, R.id.productFilter_textView_title, "Danh mục").performClick();
        SkuBackend.waitFor(() -> row(options, R.id.tv_filter_name, "Thời trang nam>Quần nam>Quần jean nam") != null);
        row(options, R.id.tv_filter_name, "Thời trang nam>Quần nam>Quần jean nam").performClick();
        apply(filter);
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Quần jean ống đứng", name(0));
        // the action bar marks a filter other than the default
        View indicator = shell.findViewById(com.garlano.seller.baseui.R.id.filter_indicator);
        // The indicator shows only while the filter in force differs from the default.
        assertEquals(View.VISIBLE, indicator.getVisibility());

        // opened again, the filter shows the category in force; reset, all products come back
        ProductFilterActivity again = openFilter();
        RecyclerView shown = again.findViewById(R.id.filterProduct_rvFilter);
        assertEquals("Thời trang nam>Quần nam>Quần jean nam", ((TextView) row(shown, R.id.productFilter_textView_title, "Danh mục")
                .findViewById(R.id.productFilter_textView_chosen)).getText().toString());
        // The remove button resets the choices, so the following apply sends the default filter
        // back; the indicator then becomes INVISIBLE rather than GONE.
        again.findViewById(R.id.filterProduct_btnRemove).performClick();
        apply(again);
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.INVISIBLE, indicator.getVisibility());
    }

    /** The action bar's filter button: the filter page as the list starts it, once its groups have loaded. */
    private ProductFilterActivity openFilter() throws Exception {
        shell.findViewById(com.garlano.seller.baseui.R.id.btn_filter).performClick();
        // getNextStartedActivityForResult takes the intent off the shadow's queue, so it is kept
        // in filterOpened for apply.
        filterOpened = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(ProductFilterActivity.class.getName(), filterOpened.getComponent().getClassName());
        // Built from the intent the list started, so the page sees whatever the list put in it;
        // that is how a second open shows the category in force.
        ProductFilterActivity filter = Robolectric.buildActivity(ProductFilterActivity.class, filterOpened).setup().get();
        RecyclerView options = filter.findViewById(R.id.filterProduct_rvFilter);
        // the sort group (open), the statuses, the store's categories and the carriers
        SkuBackend.waitFor(() -> row(options, R.id.productFilter_textView_title, "Danh mục") != null
                && row(options, R.id.productFilter_textView_title, "Gói chuyển phát") != null);
        return filter;
    }

    /** The filter page's apply button; its result goes back to the list. */
    private void apply(ProductFilterActivity filter) {
        filter.findViewById(R.id.filterProduct_btnApply).performClick();
        // The apply click must finish the page; its result intent is then delivered to the shell
        // for the request captured in openFilter.
        assertTrue(filter.isFinishing());
        shadowOf(shell).receiveResult(filterOpened, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
    }

    /** The filter's row showing this text in that view, among those laid out (scrolled to), or null. */
    private static View row(RecyclerView options, int textId, String text) {
        // Every position is scrolled to and the looper idled, since the RecyclerView only has
        // children for rows it has laid out; a null adapter ends the scan at once with null.
        for (int p = 0; options.getAdapter() != null && p < options.getAdapter().getItemCount(); p++) {
            options.scrollToPosition(p);
            SkuBackend.idle();
            for (int i = 0; i < options.getChildCount(); i++) {
                TextView view = options.getChildAt(i).findViewById(textId);
                // contentEquals compares the CharSequence as shown, whether or not it carries
                // spans.
                if (view != null && text.contentEquals(view.getText())) return options.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void theStockSwipeActionPutsAProductBackOnSaleAndSaysWhyItCant() throws Exception {
        openList(shop -> { });
        saveProduct("Áo thun", 120000, true, 0);
        long gone = saveProduct("Áo khoác", 450000, false, 0);
        long off = saveProduct("Quần jean", 350000, false, 0);
        // Two of the three are saved out of stock, so the default list holds only Áo thun.
        showList(1);

        // the status row switches the list to the products out of stock
        page.requireView().findViewById(R.id.layout_product_status).performClick();
        // Out-of-stock products come newest first: Quần jean at row 0, Áo khoác at row 1.
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 2 && "Quần jean".equals(name(0)));
        // a product deleted meanwhile: the back end's refusal is shown and the row stays
        AtomicReference<Object> deleted = new AtomicReference<>();
        // Deleted through the manager and not the screen, so the row still shows the product when
        // its status action is tapped.
        NewProductManager.INSTANCE.deleteProduct(gone, SkuBackend.callback(deleted));
        SkuBackend.await(deleted);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swipeItem_relativeLayout_statusUpdate).performClick();
        // The back end's refusal names the product id, which ties the toast to this row.
        SkuBackend.waitFor(() -> ("No product " + gone).equals(latestToast()));
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipeItem_relativeLayout_statusUpdate).performClick();
        // Putting Quần jean back on sale drops it from the out-of-stock list, leaving one row.
        SkuBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Đã cập nhật Quần jean: " + page.getString(R.string.str_product_on), latestToast());
        assertEquals(2, listed("1").size());
        assertTrue(listed("0").isEmpty());
        // Saved in the order Áo thun, Áo khoác, Quần jean, so newest first puts Quần jean, the id
        // off, at index 0 of the in-stock list.
        assertEquals(off, listed("1").get(0).getId());
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // An empty string when no toast was shown or it has no custom view, so a wait comparing
        // text just keeps polling.
        if (toast == null || toast.getView() == null) return "";
        return ((TextView) toast.getView().findViewById(com.garlano.seller.baseui.R.id.tv_toast)).getText().toString();
    }

    @Test
    public void aProductIsDeletedFromItsPageMenuOnceConfirmed() throws Exception {
        openList(shop -> { });
        saveProduct("Áo thun", 120000, true, 0);
        long id = saveProduct("Quần jean", 350000, true, 0);
        showList(2);
        // openEditor taps row 0, which is Quần jean, the newer product.
        openEditor("Quần jean");

        // the menu's first entry: the product's page on the web
        menu(0);
        Intent web = shadowOf(shell).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity webPage = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        // The loaded URL ends in the product's id, tying the first menu entry to this product.
        assertEquals("https://shop.example/product/" + id, shadowOf((WebView) webPage.findViewById(R.id.wvWeb)).getLastLoadedUrl());

        // delete: refused, the product stays; confirmed, it goes, and the list drops it
        menu(1);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the negative button nothing is deleted; both products are still in stock on the
        // back end.
        SkuBackend.idle();
        assertEquals(2, listed("1").size());
        menu(1);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed delete returns the shell to this same list fragment instance; the count is
        // checked only once that holds.
        SkuBackend.waitFor(() -> SkuBackend.page(shell) == page && list.getAdapter().getItemCount() == 1);
        assertEquals("Áo thun", name(0));
        assertEquals(1, listed("1").size());
    }

    @Test
    public void theProductPagesCategoryRowOpensThePickerWhosePathComesBack() throws Exception {
        openList(shop -> { });
        JsonObject product = SkuBackend.product("Áo thun nam cổ tròn", 120000);
        // All three category levels are saved so the product page can show the level-4 name.
        product.addProperty("cat2Id", 10);
        product.addProperty("cat3Id", 101);
        product.addProperty("cat4Id", 1011);
        SkuBackend.saveProduct(server, product);
        showList(1);
        ProductDetailFragment1 editor = openEditor("Áo thun nam cổ tròn");
        TextView category = editor.requireView().findViewById(R.id.txt_category);
        SkuBackend.waitFor(() -> "Áo thun nam".equals(category.getText().toString()));

        editor.requireView().findViewById(R.id.btn_category).performClick();
        Intent open = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());
        CategoryActivity picker = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        RecyclerView level1 = picker.findViewById(R.id.category_rvList1);
        // Waits for the first level's two rows before searching.
        SkuBackend.waitFor(() -> level1.getChildCount() == 2);
        ((EditText) picker.findViewById(R.id.edt_search)).setText("jean");
        RecyclerView found = picker.findViewById(R.id.category_rvListSearch);
        SkuBackend.waitFor(() -> found.getChildCount() == 1);
        assertEquals("Thời trang nam > Quần nam > Quần jean nam",
                ((TextView) found.getChildAt(0).findViewById(R.id.item_id)).getText().toString());
        found.getChildAt(0).performClick();
        SkuBackend.waitFor(picker::isFinishing);
        // The click finishes the picker, and its result is delivered to the shell for the request
        // started by the category row; the row's text then comes to contain the picked category's
        // name.
        shadowOf(shell).receiveResult(open, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        SkuBackend.waitFor(() -> category.getText().toString().contains("Quần jean nam"));
    }

    /** The first row's product page (the router's), once it shows the product's name. */
    private ProductDetailFragment1 openEditor(String product) throws Exception {
        // Taps row 0 only, so a caller must make sure the wanted product is in row 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemProduct_linearLayout_content).performClick();
        SkuBackend.waitFor(() -> SkuBackend.page(shell) instanceof ProductDetailFragment1);
        ProductDetailFragment1 editor = (ProductDetailFragment1) SkuBackend.page(shell);
        TextView name = editor.requireView().findViewById(R.id.txtInputProductName);
        // The fragment appears before its data, so the name field is awaited separately.
        SkuBackend.waitFor(() -> product.equals(name.getText().toString()));
        return editor;
    }

    /** The product page's action bar menu, its entry at this position tapped. */
    private void menu(int entry) {
        shell.findViewById(com.garlano.seller.baseui.R.id.btn_more).performClick();
        // The popup is taken from the application's shadow as the latest popup window shown.
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        ListView entries = findList(popup.getContentView());
        // The entry is clicked by its position, with that same position passed as id.
        entries.performItemClick(entries.getChildAt(entry), entry, entry);
        SkuBackend.idle();
    }

    private static ListView findList(View view) {
        // Depth-first: returns the first ListView met, or null when the tree holds none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The empty list of a shop that waits for approval and can't create products. */
    private void openWaitingShop() throws Exception {
        openList(shop -> {
            // shopStatus 1 without the right to create products is the waiting-for-approval case.
            shop.addProperty("shopStatus", 1);
            shop.addProperty("canCreateProduct", false);
        });
        // No products are saved, so showList waits for an empty adapter.
        showList(0);
    }

    @Test
    public void aShopWaitingForApprovalIsWarnedAndCantCreateAProduct() throws Exception {
        openWaitingShop();
        TextView scoreSaved = page.requireView().findViewById(R.id.txt_score_saved);
        // no products yet: the empty view for a shop of the market (not a mall)
        assertEmptyView(R.string.str_empty_title_product_list_senshop);
        // The warning opens on its own once the list loads; warning() checks its waiting title.
        NotificationDialog warning = warning();
        assertEquals("Shop đang chờ duyệt, bạn chưa thể đăng sản phẩm.",
                ((TextView) warning.requireView().findViewById(R.id.tvContent)).getText().toString());
        warning.dismiss();
        SkuBackend.idle();

        // the create button warns again and opens no form
        page.requireView().findViewById(R.id.productListing_imageView_createProduct).performClick();
        SkuBackend.idle();
        // Nothing was started, so the create button opened no form.
        assertNull(shadowOf(shell).getNextStartedActivity());
        warning = warning();
        // its button opens the notifications
        warning.requireView().findViewById(R.id.btnExit).performClick();
        SkuBackend.waitFor(() -> SkuBackend.page(shell) instanceof NotificationCenterFragment);
        // the list left, it hears score updates no more
        String shown = scoreSaved.getText().toString();
        // Product id 0 with no date.
        sendUp(0, 777, null);
        assertEquals(shown, scoreSaved.getText().toString());
    }

    /** An up's result as the score update event carries it. */
    private static void sendUp(long productId, int score, String date) {
        UpSearchModel up = new UpSearchModel();
        up.setId(productId);
        up.setScore(score);
        up.setDate(date);
        Bundle event = new Bundle();
        event.putSerializable("edit_score_update", up);
        // The bundle key is the one the score listeners read the UpSearchModel from.
        GlobalEventObserver.getInstance().sendEvent(GlobalEventObserver.PRODUCT_UPDATE_SCORE, event);
    }

    @Test
    public void anUpProductsRowShowsItsNewUpTime() throws Exception {
        openList(shop -> { });
        long id = saveProduct("Quần jean", 350000, true, 0);
        showList(1);

        sendUp(id, 5, "2024-03-05T08:30:00Z");
        // The expected text is computed with Utils' convertDateToTime rather than written out, so
        // it follows whatever format and zone that conversion produces.
        String upTime = Utils.getInstance().convertDateToTime("2024-03-05T08:30:00Z");
        SkuBackend.waitFor(() -> upTime.equals(((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.itemProduct_textView_timeUp)).getText().toString()));
    }

    @Test
    public void theWaitingWarningKeepsItsTextsAndButtonWhenTheScreenIsRecreated() throws Exception {
        openWaitingShop();
        // The warning must be up before recreation so there is a dialog to restore.
        warning();

        MasterActivity turned = SkuBackend.recreateShell(); // a turn of the device
        ProductListingFragment1 again = (ProductListingFragment1) SkuBackend.page(turned);
        // After recreation the list is a new fragment instance; the dialog is found in its child
        // fragment manager under the class-name tag.
        NotificationDialog restored = (NotificationDialog) again.getChildFragmentManager().findFragmentByTag(NotificationDialog.class.getName());
        assertEquals("Đang chờ duyệt", ((TextView) restored.requireView().findViewById(R.id.tvTitle)).getText().toString());
        TextView button = restored.requireView().findViewById(R.id.btnExit);
        assertEquals("Xem thông báo", button.getText().toString());
        // Waits for the new list's adapter before clicking, so the page has loaded first.
        SkuBackend.waitFor(() -> ((RecyclerView) again.requireView().findViewById(R.id.productListing_recyclerView_listProduct)).getAdapter() != null);
        button.performClick();
        SkuBackend.waitFor(() -> SkuBackend.page(turned) instanceof NotificationCenterFragment);
    }

    @Test
    public void aMallShopStillSigningUpIsWarnedWithAWarningThatOnlyCloses() throws Exception {
        openList(shop -> {
            // shopType 2 with shopStatus 4 and no right to create gives the mall empty title and
            // the Cảnh báo warning.
            shop.addProperty("shopType", 2);
            shop.addProperty("shopStatus", 4);
            shop.addProperty("canCreateProduct", false);
        });
        showList(0);
        assertEmptyView(R.string.str_empty_title_product_list_senmall);
        NotificationDialog warning = warning("Cảnh báo");
        assertEquals("Shop Mall chưa hoàn tất đăng ký, bạn chưa thể đăng sản phẩm.",
                ((TextView) warning.requireView().findViewById(R.id.tvContent)).getText().toString());
        warning.requireView().findViewById(R.id.btnExit).performClick();
        // The button only dismisses: the dialog's tag disappears and the shell still shows this
        // same page.
        SkuBackend.waitFor(() -> page.getChildFragmentManager().findFragmentByTag(NotificationDialog.class.getName()) == null);
        assertSame(page, SkuBackend.page(shell));
    }

    /** The list's empty view, shown with this title. */
    private void assertEmptyView(int title) throws Exception {
        View empty = page.requireView().findViewById(R.id.productListing_linearLayout_noProductWrapper);
        // The empty view's visibility is awaited because it changes only after the empty result
        // arrives.
        SkuBackend.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(title), ((TextView) page.requireView().findViewById(R.id.tvEmptyProductListTitle)).getText().toString());
    }

    private NotificationDialog warning() throws Exception {
        return warning("Đang chờ duyệt");
    }

    private NotificationDialog warning(String title) throws Exception {
        // Two waits: first for the dialog fragment to be added under its class-name tag, then for
        // its view, which exists only after the fragment is created.
        SkuBackend.waitFor(() -> page.getChildFragmentManager().findFragmentByTag(NotificationDialog.class.getName()) != null);
        NotificationDialog warning = (NotificationDialog) page.getChildFragmentManager().findFragmentByTag(NotificationDialog.class.getName());
        SkuBackend.waitFor(() -> warning.getView() != null);
        assertEquals(title, ((TextView) warning.requireView().findViewById(R.id.tvTitle)).getText().toString());
        return warning;
    }
}
