/*
 * Drives the product editor end to end under Robolectric. Each test saves a product on the back
 * end that SkuBackend starts, opens the shell on the product list and opens the editor for that
 * product. It then works the editor's pages, dialogs and result-returning activities by clicks,
 * saves, and reads the product back from the back end to check what was sent. Sub-activities are
 * not run by the shell: a test takes each started intent from the shell's shadow, builds that
 * activity itself and hands its result intent back with receiveResult, innermost first. Page
 * changes and network replies finish asynchronously, so the tests wait on them through
 * SkuBackend.waitFor and tapUntil.
 */
package com.garlano.seller.sku.features.fragments.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.model.FileModel;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.SkuBackend;
import com.garlano.seller.sku.api.CategoryService;
import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.garlano.module.features.product.attribute.edit.EditAttributeDetailActivity;
import com.garlano.seller.sku.features.attribute.AttributeFragment;
import com.garlano.seller.sku.features.attribute.matrix.EditMatrixProduct;
import com.garlano.seller.sku.features.attribute.matrix.MatrixAttributeActivity;
import com.garlano.seller.sku.features.attribute.matrix.SublimePickerSkuFragment;
import com.garlano.seller.sku.features.brand.BrandActivity;
import com.garlano.seller.sku.features.fragments.newlist.ProductListingFragment1;
import com.garlano.seller.sku.features.galleryfile.GalleryFileActivity;
import com.garlano.seller.sku.features.richeditor.RichEditorFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrilor.MasterActivity;
import com.renrilor.view.chat.XmppChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.SellerBackendServer;

/**
 * The product editor's own pages and pickers, reached as the program reaches them (the shell's
 * router -> the product list -> the product's row -> ProductDetailFragment1), against the stand-in
 * back end: the attributes (the attribute page for a checkbox attribute, AttributeValueDialog for
 * a combo box, the text dialog), the certificate files a brand needs (BottomChooseFileFragment1,
 * GalleryFileActivity, uploaded before the product) and the description page (RichEditorFragment),
 * each read back from the product that is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductEditorPagesTest {
    /**
     * Handle of the back end started before each test and stopped after it; saveProduct passes it
     * on so the product is stored where the app under test reads it.
     */
    private SellerBackendServer server;

    @Before
    public void signIn() throws Exception {
        // Started before every test, so each test's network calls have a server to reach until
        // stop() runs.
        server = SkuBackend.start();
    }

    @After
    public void stop() throws Exception {
        // Ends the session held by XmppChat.getInstance() before the server it talks to is shut
        // down.
        XmppChat.getInstance().logout();
        SkuBackend.stop(server);
    }

    /**
     * Builds one attribute's JSON. Each values entry is read by cast as {Integer id, String value,
     * Boolean isSelected} in that order, so another type at any position throws
     * ClassCastException. For example, new Object[]{11, "Cotton", false} becomes
     * {"id":11,"value":"Cotton","isSelected":false}. With no values, attributeValues is an empty
     * array.
     */
    private static JsonObject attribute(int id, String code, String name, String control, boolean required, Object[]... values) {
        JsonObject attribute = new JsonObject();
        attribute.addProperty("id", id);
        attribute.addProperty("attributeCode", code);
        attribute.addProperty("name", name);
        attribute.addProperty("controlType", control);
        attribute.addProperty("isRequired", required);
        JsonArray list = new JsonArray();
        for (Object[] value : values) {
            JsonObject json = new JsonObject();
            json.addProperty("id", (int) value[0]);
            json.addProperty("value", (String) value[1]);
            json.addProperty("isSelected", (boolean) value[2]);
            list.add(json);
        }
        attribute.add("attributeValues", list);
        return attribute;
    }

    /** A product of the seller's (T-shirts, category 1011), with three attributes or none. */
    private long saveProduct(boolean withAttributes) throws Exception {
        // The three attributes cover one control type each: CheckBox (required, three values, none
        // chosen), ComboBox (two values, none chosen) and TextBox (one value, already chosen). The
        // first test opens them as rows 0, 1 and 2 in that order. The returned id is what
        // saveAndRead later fetches.
        JsonArray attributes = new JsonArray();
        if (withAttributes) {
            attributes.add(attribute(1, "chat_lieu", "Chất liệu", "CheckBox", true,
                    new Object[]{11, "Cotton", false}, new Object[]{12, "Polyester", false}, new Object[]{13, "Len", false}));
            attributes.add(attribute(2, "xuat_xu", "Xuất xứ", "ComboBox", false,
                    new Object[]{21, "Việt Nam", false}, new Object[]{22, "Trung Quốc", false}));
            // The TextBox value is marked selected, so its dialog opens already holding "Cổ tròn".
            attributes.add(attribute(3, "kieu_dang", "Kiểu dáng", "TextBox", false, new Object[]{31, "Cổ tròn", true}));
        }
        return ProductDetailFragment1Test.saveProduct(server, attributes);
    }

    /** The editor as the router opens it from the list, once the product is on the form. */
    private static ProductDetailFragment1 openEditor(MasterActivity shell) throws Exception {
        ProductDetailFragment1 page = ProductDetailFragment1Test.openEditor(shell);
        TextView category = page.requireView().findViewById(R.id.txt_category);
        // The category label is used as the sign that the loaded product is bound to the form;
        // only then do callers look for its rows and fields.
        SkuBackend.waitFor(() -> category.getText().toString().equals("Áo thun nam"));
        return page;
    }

    /** Saves the form and waits for the list; returns the product as the back end keeps it. */
    private static ProductDetail saveAndRead(MasterActivity shell, ProductDetailFragment1 page, long id) throws Exception {
        // Done goes through tapUntil because the router can drop it. Reaching the product list
        // shows the save went through.
        tapUntil(() -> page.getSActionBarAdapter().doneClicked(), () -> SkuBackend.page(shell) instanceof ProductListingFragment1);
        AtomicReference<Object> result = new AtomicReference<>();
        // The product is fetched again from the back end rather than read off the form, so the
        // tests check what was stored; await returns what the callback put into result.
        NewProductManager.INSTANCE.getProductDetail(String.valueOf(id), SkuBackend.callback(result));
        return (ProductDetail) SkuBackend.await(result);
    }

    /**
     * Taps again until the tap's effect shows: the router drops a page's back (a sub-page's Done, a
     * saved product's return to the list) while its last page change still runs.
     */
    private static void tapUntil(Runnable tap, java.util.function.BooleanSupplier effect) throws InterruptedException {
        // Runs at most 10 taps. After each tap it polls up to 20 times, and each poll advances the
        // main looper by 100 ms of virtual time and sleeps 50 ms of real time. The worst case is
        // 10 × 20 × 50 ms, about 10 s of real sleep. If the effect already holds, the tap never
        // runs. The closing assertTrue fails the test when the effect never appears.
        for (int i = 0; i < 10 && !effect.getAsBoolean(); i++) {
            tap.run();
            for (int j = 0; j < 20 && !effect.getAsBoolean(); j++) {
                // idleFor runs main-thread tasks queued or due within 100 ms; the sleep gives
                // background threads time to post their results back.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
            }
        }
        assertTrue(effect.getAsBoolean());
    }

    /**
     * Gathers the selected values of every attribute whose code matches, in the order the product
     * lists them. The list is empty when no attribute has that code or none of its values is
     * selected. A typed TextBox value comes back here as its selected value.
     */
    private static List<String> selected(ProductDetail detail, String code) {
        List<String> values = new ArrayList<>();
        for (ProductDetail.Attribute attribute : detail.getAttributeCollections()) {
            if (!attribute.getAttributeCode().equals(code)) continue;
            for (ProductDetail.AttributeValue value : attribute.getAttributeValues()) {
                if (value.isSelected()) values.add(value.getValue());
            }
        }
        return values;
    }

    @Test
    public void attributesChosenOnTheAttributePageAndInTheDialogsAreSaved() throws Exception {
        long id = saveProduct(true);
        MasterActivity shell = SkuBackend.openProducts();
        ProductDetailFragment1 page = openEditor(shell);
        RecyclerView rows = page.requireView().findViewById(R.id.rvAttributeProductEditing);
        // Three rows, one per attribute from saveProduct(true).
        SkuBackend.waitFor(() -> rows.getChildCount() == 3);

        // the checkbox attribute opens the attribute page with that one attribute; a required
        // attribute with nothing chosen is refused there with its name
        rows.getChildAt(0).performClick();
        // Row 0 is the CheckBox attribute, which opens its own page instead of a dialog.
        SkuBackend.waitFor(() -> SkuBackend.page(shell) instanceof AttributeFragment);
        AttributeFragment attributePage = (AttributeFragment) SkuBackend.page(shell);
        RecyclerView values = attributePage.requireView().findViewById(R.id.rv_attribute);
        // Four children for three values. Clicks on children 1 and 3 give "Cotton, Len", so the
        // values sit at children 1 to 3.
        SkuBackend.waitFor(() -> values.getChildCount() == 4);
        // Done with nothing chosen on a required attribute is refused: the toast names the
        // attribute and the page stays current.
        attributePage.getSActionBarAdapter().doneClicked();
        assertEquals("Phải chọn giá trị cho thuộc tính 'Chất liệu' của sản phẩm", ProductDetailFragment1Test.latestToast());
        assertSame(attributePage, SkuBackend.page(shell));
        values.getChildAt(1).performClick();
        values.getChildAt(3).performClick();
        // Retried until the editor is current again, since the router may drop the first back.
        tapUntil(() -> attributePage.getSActionBarAdapter().doneClicked(), () -> SkuBackend.page(shell) == page);
        // The chosen values come back to the editor row joined by ", " in list order.
        SkuBackend.waitFor(() -> "Cotton, Len".equals(((TextView) rows.getChildAt(0).findViewById(R.id.etValueAttributeDetailItem)).getText().toString()));

        // the combo box: one value from AttributeValueDialog's list
        rows.getChildAt(1).performClick();
        // Lets the combo dialog show, so it is the latest dialog when fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog combo = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = combo.findViewById(R.id.alertView_listView);
        assertEquals(2, choices.getAdapter().getCount());
        // performItemClick needs an item view, so the adapter builds one for position 1, the
        // second value "Trung Quốc".
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        SkuBackend.waitFor(() -> "Trung Quốc".equals(((TextView) rows.getChildAt(1).findViewById(R.id.etValueAttributeDetailItem)).getText().toString()));

        // the text attribute: typed in its dialog
        rows.getChildAt(2).performClick();
        Dialog text = ShadowDialog.getLatestDialog();
        // Judging by the casts, the text dialog's content view holds a container whose child 0 is
        // the EditText and child 1 is the confirm Button.
        ViewGroup form = (ViewGroup) text.getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup fields = (ViewGroup) form.getChildAt(0);
        assertEquals("Cổ tròn", ((EditText) fields.getChildAt(0)).getText().toString());
        ((EditText) fields.getChildAt(0)).setText("Cổ tim");
        ((Button) fields.getChildAt(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cổ tim", ((TextView) rows.getChildAt(2).findViewById(R.id.etValueAttributeDetailItem)).getText().toString());

        // The saved product should carry all three choices: two checkbox values, one combo value
        // and the typed text.
        ProductDetail saved = saveAndRead(shell, page, id);
        assertEquals(List.of("Cotton", "Len"), selected(saved, "chat_lieu"));
        assertEquals(List.of("Trung Quốc"), selected(saved, "xuat_xu"));
        assertEquals(List.of("Cổ tim"), selected(saved, "kieu_dang"));
    }

    @Test
    public void aBrandThatNeedsACertificateTakesAFilePickedOnTheDeviceUploadedWithTheProduct() throws Exception {
        // No attributes here, so only the brand and certificate path affects the save.
        long id = saveProduct(false);
        MasterActivity shell = SkuBackend.openProducts();
        ProductDetailFragment1 page = openEditor(shell);

        // Việt Tiến needs a certificate: the certificate section shows, and a save without one is refused
        page.requireView().findViewById(R.id.btn_thuonghieu).performClick();
        // The brand button starts BrandActivity for a result; its intent is taken from the shell's
        // shadow and the activity is built from it directly.
        Intent brandPicker = shadowOf(shell).getNextStartedActivityForResult().intent;
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class, brandPicker).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.brand_recyclerView_list);
        SkuBackend.waitFor(() -> brandList.getChildCount() == 3);
        // The third brand row is the one that needs a certificate; its id comes back as "3" in the
        // saved product.
        brandList.getChildAt(2).performClick();
        SkuBackend.waitFor(brands::isFinishing);
        // Handing the brand page's result intent to the shell makes the editor receive it as a
        // normal activity result.
        shadowOf(shell).receiveResult(brandPicker, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        assertEquals("Việt Tiến", ((TextView) page.requireView().findViewById(R.id.txt_thuonghieu)).getText().toString());
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.ll_uploadFile).getVisibility());
        // Saving with the certificate section shown but empty is refused with the validation
        // toast, and the editor stays current.
        page.getSActionBarAdapter().doneClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shell.getString(R.string.product_certificate_validation), ProductDetailFragment1Test.latestToast());
        assertSame(page, SkuBackend.page(shell));

        // the certificate's add slot: the sheet's file choice lists the device's PDF files
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/giay-chung-nhan.pdf");
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4 giấy chứng nhận".getBytes(StandardCharsets.UTF_8));
        RecyclerView certificates = page.requireView().findViewById(R.id.productEdit_recyclerView_uploadFile);
        // A single child: the add slot, since no certificate is attached yet.
        SkuBackend.waitFor(() -> certificates.getChildCount() == 1);
        certificates.getChildAt(0).findViewById(R.id.tb_pic_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom sheet is found among the shell's fragments by type; if several matched, the
        // last one would be kept.
        BottomChooseFileFragment1 sheet = null;
        for (Fragment shown : shell.getSupportFragmentManager().getFragments()) {
            if (shown instanceof BottomChooseFileFragment1) sheet = (BottomChooseFileFragment1) shown;
        }
        // An add slot has nothing to remove, so the sheet hides its remove choice.
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.bottom_tvRemove).getVisibility());
        sheet.requireView().findViewById(R.id.bottom_tvChooseFile).performClick();
        Intent gallery = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(GalleryFileActivity.class.getName(), gallery.getComponent().getClassName());
        GalleryFileActivity files = Robolectric.buildActivity(GalleryFileActivity.class, gallery).setup().get();
        GridView grid = files.findViewById(R.id.galleryFile_gridView_allFile);
        // Waits for the scan to fill the adapter; populateItems then lays out item views so
        // getChildAt can reach them.
        SkuBackend.waitFor(() -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).populateItems();
        assertEquals(1, grid.getChildCount());
        assertEquals("giay-chung-nhan.pdf", ((TextView) grid.getChildAt(0).findViewById(R.id.itemFile_textView_name)).getText().toString());
        // Clicking the item root marks the file; the done button then finishes the gallery with
        // that selection as its result.
        grid.getChildAt(0).findViewById(R.id.itemFile_relativeLayout_root).performClick();
        files.findViewById(R.id.galleryFile_imageView_done).performClick();
        assertTrue(files.isFinishing());
        shadowOf(shell).receiveResult(gallery, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        // The returned file is held in the editor's certificate list until the save uploads it.
        assertEquals(1, page.certificates.size());

        // saving uploads the file first; the product keeps it for its category and brand
        ProductDetail saved = saveAndRead(shell, page, id);
        // "3" is the id of the brand picked above.
        assertEquals("3", saved.getBrandId());
        assertEquals(1, saved.getCertificateFileUpload().size());
        FileModel sent = saved.getCertificateFileUpload().get(0);
        assertEquals("giay-chung-nhan.pdf", sent.fileName);
        // Downloads the uploaded file from the URL the back end returned, to check its bytes equal
        // what was written on the device.
        HttpURLConnection http = (HttpURLConnection) new URL(sent.attachmentUrl).openConnection();
        try (InputStream in = http.getInputStream()) {
            assertEquals("%PDF-1.4 giấy chứng nhận", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        AtomicReference<Object> result = new AtomicReference<>();
        // The certificate is also kept per category and brand: the list for category 1011 and
        // brand 3 starts with the same URL.
        CategoryService.INSTANCE.loadFileModels("1011", "3", SkuBackend.callback(result));
        @SuppressWarnings("unchecked")
        List<FileModel> kept = (List<FileModel>) SkuBackend.await(result);
        assertEquals(sent.attachmentUrl, kept.get(0).attachmentUrl);
    }

    @Test
    public void theEditorsRowsShowWithTheirWords() throws Exception {
        saveProduct(false);
        ProductDetailFragment1 page = openEditor(SkuBackend.openProducts());
        View form = page.requireView();
        RecyclerView pictures = form.findViewById(R.id.grid_product_imgs);
        // Waits for two picture slots; the add button is taken from the second.
        SkuBackend.waitFor(() -> pictures.getChildCount() == 2);
        ViewGroup addPicture = pictures.getChildAt(1).findViewById(R.id.tb_pic_add);
        // each row (laid out 320 px wide) and the text that gives it its word
        View[][] rows = {
                {form.findViewById(R.id.btn_category), form.findViewById(R.id.txt_category)},
                {form.findViewById(R.id.btn_attribute), form.findViewById(R.id.txt_attributes)},
                {form.findViewById(R.id.btn_description), form.findViewById(R.id.txt_description_error)},
                {form.findViewById(R.id.btn_thuonghieu), ((ViewGroup) form.findViewById(R.id.btn_thuonghieu)).getChildAt(0)},
                {form.findViewById(R.id.btn_weight_calculator), form.findViewById(R.id.btn_weight_calculator)},
                {addPicture, addPicture.getChildAt(0)}};
        // After layout each row must have a non-zero width and height, and its text must not be
        // empty. Failure messages carry the view's resource name and size. The weight-calculator
        // row is its own text, so it must itself be a TextView.
        for (View[] row : rows) {
            String name = form.getResources().getResourceEntryName(row[0].getId());
            assertTrue(name + " " + row[0].getWidth() + "x" + row[0].getHeight(), row[0].getWidth() > 0 && row[0].getHeight() > 0);
            assertTrue(name + " has no word", row[1] instanceof TextView && ((TextView) row[1]).length() > 0);
        }
    }

    @Test
    public void aProductSavedWithNoPromotionSendsNoPromotionDates() throws Exception {
        long id = saveProduct(false);
        MasterActivity shell = SkuBackend.openProducts();
        // The product is saved exactly as opened, with no promotion touched, so both dates must
        // come back null.
        ProductDetail saved = saveAndRead(shell, openEditor(shell), id);
        assertNull(saved.promotionFromDate);
        assertNull(saved.promotionToDate);
    }

    @Test
    public void theDescriptionIsEditedOnItsOwnPageAndSaved() throws Exception {
        long id = saveProduct(false);
        MasterActivity shell = SkuBackend.openProducts();
        ProductDetailFragment1 page = openEditor(shell);
        TextView description = page.requireView().findViewById(R.id.txt_description);
        // The form shows the description the product was saved with.
        assertTrue(description.getText().toString().startsWith("Áo thun cotton 100%, thấm hút"));

        page.requireView().findViewById(R.id.btn_description).performClick();
        SkuBackend.waitFor(() -> SkuBackend.page(shell) instanceof RichEditorFragment);
        RichEditorFragment editor = (RichEditorFragment) SkuBackend.page(shell);
        EditText text = editor.requireView().findViewById(R.id.rtEditText);
        // The editor fills its field asynchronously, so the test waits before inserting; insert at
        // 0 prepends the new words.
        SkuBackend.waitFor(() -> text.getText().toString().startsWith("Áo thun cotton"));
        text.getText().insert(0, "Hàng chính hãng. ");
        tapUntil(() -> editor.getSActionBarAdapter().doneClicked(), () -> SkuBackend.page(shell) == page);
        SkuBackend.waitFor(() -> description.getText().toString().startsWith("Hàng chính hãng. Áo thun cotton"));

        ProductDetail saved = saveAndRead(shell, page, id);
        // the editor's HTML, with its characters as entities
        assertTrue(saved.getDescription(), saved.getDescription().startsWith("<p"));
        // Html.fromHtml decodes the entities, giving back the edited plain text to compare.
        assertTrue(Html.fromHtml(saved.getDescription(), Html.FROM_HTML_MODE_LEGACY).toString().startsWith("Hàng chính hãng. Áo thun cotton"));
    }

    @Test
    public void theVariantsPricedInTheMatrixWithPromotionDatesAreSaved() throws Exception {
        JsonArray attributes = new JsonArray();
        // One CheckBox attribute with both values selected gives the matrix two variant rows.
        JsonObject colour = attribute(5, "mau_sac", "Màu sắc", "CheckBox", true,
                new Object[]{51, "Đỏ", true}, new Object[]{52, "Xanh", true});
        // isCheckout marks this attribute for the variant flow opened from the attribute button.
        colour.addProperty("isCheckout", true);
        attributes.add(colour);
        long id = ProductDetailFragment1Test.saveProduct(server, attributes);
        MasterActivity shell = SkuBackend.openProducts();
        ProductDetailFragment1 page = openEditor(shell);

        // the attribute button: the levels (module's EditAttributeDetailActivity), then the matrix
        // a product sold at one price asks first: its price goes when variants come
        page.requireView().findViewById(R.id.btn_attribute).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Accepting the prompt clears the single price, which the form then shows as "0" before
        // the levels page starts.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", ((EditText) page.requireView().findViewById(R.id.et_price)).getText().toString());
        Intent levels = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(EditAttributeDetailActivity.class.getName(), levels.getComponent().getClassName());
        EditAttributeDetailActivity levelPage = Robolectric.buildActivity(EditAttributeDetailActivity.class, levels).setup().get();
        levelPage.findViewById(R.id.btnContinueEditAttributeDetail).performClick();
        // Continue on the level page starts the matrix for a result from the level page itself, so
        // the matrix result goes back to levelPage, not the shell.
        Intent matrix = shadowOf(levelPage).getNextStartedActivityForResult().intent;
        MatrixAttributeActivity matrixPage = Robolectric.buildActivity(MatrixAttributeActivity.class, matrix).setup().get();
        LinearLayout rows = matrixPage.findViewById(R.id.llMatrixRows);
        assertEquals(2, rows.getChildCount());

        // each variant's price and stock; the red one on promotion, its dates from the range picker
        String dates = null;
        // Row 0 gets price 150000, stock 8, special price 129000 and a ten-day promotion; row 1
        // gets price 140000 and stock 4 with no promotion.
        for (int row = 0; row < 2; row++) {
            rows.getChildAt(row).performClick();
            Intent edit = shadowOf(matrixPage).getNextStartedActivityForResult().intent;
            EditMatrixProduct fields = Robolectric.buildActivity(EditMatrixProduct.class, edit).setup().get();
            ((EditText) fields.findViewById(R.id.etGia)).setText(row == 0 ? "150000" : "140000");
            ((EditText) fields.findViewById(R.id.etTonKho)).setText(row == 0 ? "8" : "4");
            if (row == 0) {
                ((EditText) fields.findViewById(R.id.etGiaKm)).setText("129000");
                fields.findViewById(R.id.etNgayKm).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The range picker is a fragment on the edit page found by its tag; its root view
                // is the SublimePicker itself.
                SublimePickerSkuFragment picker = (SublimePickerSkuFragment) fields.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER");
                SublimePicker view = (SublimePicker) picker.requireView();
                Calendar start = Calendar.getInstance();
                // end is a clone, so adding ten days to it leaves start unchanged.
                Calendar end = (Calendar) start.clone();
                end.add(Calendar.DAY_OF_MONTH, 10);
                view.setSelectedDate(start, end);
                view.getOkButton().performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The date field's text after OK is kept to compare with the saved variant's
                // timestamps.
                dates = ((EditText) fields.findViewById(R.id.etNgayKm)).getText().toString();
            }
            fields.findViewById(R.id.btnContinue).performClick();
            assertTrue(fields.isFinishing());
            // Each variant's result goes back to the matrix page that started its edit page.
            shadowOf(matrixPage).receiveResult(edit, Activity.RESULT_OK, shadowOf(fields).getResultIntent());
        }
        // Results unwind innermost first: matrix to level page, then level page to shell.
        matrixPage.findViewById(R.id.btnMatrixDone).performClick();
        assertTrue(matrixPage.isFinishing());
        shadowOf(levelPage).receiveResult(matrix, Activity.RESULT_OK, shadowOf(matrixPage).getResultIntent());
        assertTrue(levelPage.isFinishing());
        shadowOf(shell).receiveResult(levels, Activity.RESULT_OK, shadowOf(levelPage).getResultIntent());

        ProductDetail saved = saveAndRead(shell, page, id);
        List<ProductDetail.Variants> variants = saved.getVariants();
        assertEquals(2, variants.size());
        // The first variant's hash is the id of the value "Đỏ".
        assertEquals("51", variants.get(0).getAttributeHash());
        assertEquals(150000, variants.get(0).getPrice());
        assertEquals(129000, variants.get(0).getSpecialPrice());
        assertEquals(8, variants.get(0).getQty());
        // The date field shows the start and end timestamps joined by "-", the same form rebuilt
        // here from the saved variant.
        assertEquals(dates, variants.get(0).getPromotionStartDateTimestamp() + "-" + variants.get(0).getPromotionEndDateTimestamp());
        assertEquals(140000, variants.get(1).getPrice());
        // The variant priced without a promotion is saved with special price 0.
        assertEquals(0, variants.get(1).getSpecialPrice());
    }
}
