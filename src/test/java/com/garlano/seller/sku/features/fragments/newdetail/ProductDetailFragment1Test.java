/*
 * Drives the product editor, ProductDetailFragment1, inside MasterActivity opened from the
 * launcher through SkuBackend, with the demo seller signed in and one product saved through POST
 * v1/Product before the shell opens. The long test checks the loaded fields and title score,
 * refuses a price under the floor without changing the listed product, adds a picture from the
 * device, picks a brand in BrandActivity, fills the weight with the calculator, improves the title
 * in the title-helper bottom sheet, then saves and reads the list and detail back from the server.
 * The second test recreates the shell with the helper open and checks it keeps its title and still
 * writes to the form.
 */
package com.garlano.seller.sku.features.fragments.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.model.ProductListing;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.SkuBackend;
import com.garlano.seller.sku.features.brand.BrandActivity;
import com.garlano.seller.sku.features.fragments.newlist.ProductListingFragment1;
import com.garlano.seller.sku.features.fragments.newdetail.makegoodtitle.presentation.BottomSheetMakeGoodTitleSkuFragment;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.SellerBackendServer;

/**
 * The product editor, opened from the shell's product list (MasterActivity, its router), against
 * the stand-in back end: a seller's product opens with its fields filled, a price under the floor
 * is refused with SKUValidateHelper's message and nothing is sent, a picture picked on the device
 * joins the product, a brand is picked from the category's brands (BrandActivity), the weight
 * calculator fills the weight, the title helper scores a better title (the stand-in's title
 * rules) and puts it on the form, and a valid edit uploads the picture, saves the product and goes back to the list,
 * which lists the new price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProductDetailFragment1Test {
    /**
     * Started with the demo seller signed in before each test; SkuBackend.stop closes the shell
     * openProducts started, then the server.
     */
    private SellerBackendServer server;

    @Before
    public void signIn() throws Exception {
        server = SkuBackend.start();
    }

    @After
    public void stop() throws Exception {
        XmppChat.getInstance().logout();
        SkuBackend.stop(server);
    }

    private long saveProduct() throws Exception {
        // An empty attribute array saves a product with no attributes.
        return saveProduct(server, new JsonArray());
    }

    /** A product of the seller's, with these attributes, as the editor last sent it (POST v1/Product); returns its id. */
    static long saveProduct(SellerBackendServer server, JsonArray attributes) throws Exception {
        JsonObject product = new JsonObject();
        product.addProperty("id", 0);
        product.addProperty("name", "Áo thun nam cổ tròn");
        product.addProperty("storeSku", "AT-001");
        product.addProperty("price", 120000);
        product.addProperty("weight", 200);
        product.addProperty("stockQuantity", 15);
        product.addProperty("stockAvailability", true);
        product.addProperty("cat2Id", 10);
        product.addProperty("cat3Id", 101);
        product.addProperty("cat4Id", 1011);
        product.addProperty("description", "<p>" + "Áo thun cotton 100%, thấm hút mồ hôi, form rộng thoải mái, phù hợp đi học, đi làm và đi chơi cuối tuần. ".repeat(2) + "</p>");
        product.addProperty("productImage", "https://img.example/ao-thun.jpg");
        JsonArray pictures = new JsonArray();
        JsonObject picture = new JsonObject();
        picture.addProperty("pictureURL", "https://img.example/ao-thun.jpg");
        pictures.add(picture);
        product.add("productPictures", pictures);
        product.add("attributes", attributes);
        return SkuBackend.saveProduct(server, product);
    }

    /** The product list from the shell's drawer, and the product's row tapped: the editor as the router opens it. */
    static ProductDetailFragment1 openEditor(MasterActivity shell) throws Exception {
        // Waits for exactly one row, the product saved before the shell opened, then taps its
        // content area; the router then swaps the page for the editor.
        RecyclerView list = SkuBackend.page(shell).requireView().findViewById(R.id.productListing_recyclerView_listProduct);
        SkuBackend.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.itemProduct_linearLayout_content).performClick();
        SkuBackend.waitFor(() -> SkuBackend.page(shell) instanceof ProductDetailFragment1);
        return (ProductDetailFragment1) SkuBackend.page(shell);
    }

    /** A small picture on the device, as the system's picker hands it back (a file URI). */
    private static Uri pictureOnDevice() throws Exception {
        // Writes a 40 by 40 red PNG to the app's files directory and returns its file URI, the
        // kind of data a picker result carries.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "anh-moi.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = http.getInputStream()) {
            return in.readAllBytes();
        }
    }

    static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Gives an empty string when no toast or custom view exists, so callers can compare
        // without a null check.
        if (toast == null || toast.getView() == null) return "";
        return ((TextView) toast.getView().findViewById(com.garlano.seller.baseui.R.id.tv_toast)).getText().toString();
    }

    private List<ProductListing> listed() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // Reads page 1 with up to 20 products, sorted by created_date_desc, through the app's own
        // manager, and blocks on SkuBackend.await until the answer or a failure arrives.
        NewProductManager.INSTANCE.getListProduct(1, 20, "1", "", 99, -1, "created_date_desc", "", -1, SkuBackend.callback(result));
        @SuppressWarnings("unchecked")
        List<ProductListing> products = (List<ProductListing>) SkuBackend.await(result);
        return products;
    }

    @Test
    public void aProductOpensFilledARefusedPriceIsNotSentAndAnEditWithANewPictureIsListed() throws Exception {
        long id = saveProduct();
        MasterActivity shell = SkuBackend.openProducts();
        ProductDetailFragment1 page = openEditor(shell);
        EditText price = page.requireView().findViewById(R.id.et_price);
        EditText inventory = page.requireView().findViewById(R.id.etInventoryProductEditing);
        TextView name = page.requireView().findViewById(R.id.txtInputProductName);
        TextView category = page.requireView().findViewById(R.id.txt_category);
        // The fields fill after the detail and category load asynchronously; the price shows
        // grouped as 120,000 and the category shows the leaf's name.
        SkuBackend.waitFor(() -> "120,000".equals(price.getText().toString())
                && category.getText().toString().equals("Áo thun nam"));
        assertEquals("Áo thun nam cổ tròn", name.getText().toString());
        assertEquals("AT-001", ((TextView) page.requireView().findViewById(R.id.edt_sku)).getText().toString());
        assertEquals("200", ((TextView) page.requireView().findViewById(R.id.et_weight)).getText().toString());
        assertEquals("15", inventory.getText().toString());
        TextView score = page.requireView().findViewById(R.id.txtSEOScore);
        SkuBackend.waitFor(() -> "20".equals(score.getText().toString())); // too short a title

        // under the 8.000đ floor: the rule's message, and nothing goes to the back end
        price.setText("5000");
        assertEquals("5,000", price.getText().toString());
        // Calls the action bar's done handler directly, standing in for the toolbar tap.
        page.getSActionBarAdapter().doneClicked();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Giá sản phẩm phải lớn hơn 8.000đ và không quá 10 chữ số", latestToast());
        assertSame(page, SkuBackend.page(shell));
        // The server still lists 120000, so the refused edit sent nothing.
        assertEquals(120000.0, listed().get(0).getPrice(), 0);

        // a picture added from the device's picker joins the product's pictures
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView pictures = page.requireView().findViewById(R.id.grid_product_imgs);
        // Two cells: the saved picture and the add cell.
        SkuBackend.waitFor(() -> pictures.getChildCount() == 2);
        pictures.getChildAt(1).findViewById(R.id.tb_pic_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAddImage).performClick();
        // The dialog's add button starts a chooser for a result from the shell; answering it with
        // the file URI brings the page to two pictures.
        Intent picker = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(shell).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(pictureOnDevice()));
        assertEquals(2, page.getPictures().size());

        // the brand picker lists the category's brands, searched; the one tapped goes on the form
        page.requireView().findViewById(R.id.btn_thuonghieu).performClick();
        Intent brandPicker = shadowOf(shell).getNextStartedActivityForResult().intent;
        // Robolectric does not launch started activities, so BrandActivity is built from the
        // intent the page sent, and its result is fed back to the shell by hand.
        BrandActivity brands = Robolectric.buildActivity(BrandActivity.class, brandPicker).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.brand_recyclerView_list);
        // The category has three brands; typing "ni" in the search key filters them down to one.
        SkuBackend.waitFor(() -> brandList.getChildCount() == 3);
        ((EditText) brands.findViewById(R.id.brand_editText_key)).setText("ni");
        SkuBackend.waitFor(() -> brandList.getChildCount() == 1);
        assertEquals("Nike", ((TextView) brandList.getChildAt(0).findViewById(R.id.item_id)).getText().toString());
        brandList.getChildAt(0).performClick();
        SkuBackend.waitFor(brands::isFinishing);
        shadowOf(shell).receiveResult(brandPicker, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        assertEquals("Nike", ((TextView) page.requireView().findViewById(R.id.txt_thuonghieu)).getText().toString());

        // the weight calculator: 30 x 20 x 10 cm give 1,200 g on the form
        page.requireView().findViewById(R.id.btn_weight_calculator).performClick();
        Dialog calculator = ShadowDialog.getLatestDialog();
        ((EditText) calculator.findViewById(R.id.edt_length)).setText("30");
        ((EditText) calculator.findViewById(R.id.edt_width)).setText("20");
        ((EditText) calculator.findViewById(R.id.edt_height)).setText("10");
        // button1 is the dialog's positive button.
        calculator.findViewById(android.R.id.button1).performClick();
        // Commas are stripped so the check holds whether or not the field groups the figure.
        assertEquals("1200", ((TextView) page.requireView().findViewById(R.id.et_weight)).getText().toString().replace(",", ""));

        // the title helper: the category's formula and the title's score; a better title is
        // scored and goes on the form
        page.requireView().findViewById(R.id.btnInputProductName).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The helper is found by type among the shell's fragments, since it is not shown in the
        // page holder.
        BottomSheetMakeGoodTitleSkuFragment helper = null;
        for (Fragment shown : shell.getSupportFragmentManager().getFragments()) {
            if (shown instanceof BottomSheetMakeGoodTitleSkuFragment) helper = (BottomSheetMakeGoodTitleSkuFragment) shown;
        }
        View sheet = helper.requireView();
        // Both values come from the server: the sheet's score matches the form's 20 and the
        // formula starts with the category's name.
        SkuBackend.waitFor(() -> "20".equals(((TextView) sheet.findViewById(R.id.txtSEOScore)).getText().toString())
                && ((TextView) sheet.findViewById(R.id.txt_cate_formula)).getText().toString().startsWith("Áo thun nam + "));
        EditText title = sheet.findViewById(R.id.layoutInputProductName).findViewById(R.id.etInputLayout);
        title.setText("Áo thun nam cổ tròn cotton 100%");
        // The IME done action has the title scored again; the longer title scores 30.
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        SkuBackend.waitFor(() -> "30".equals(((TextView) sheet.findViewById(R.id.txtSEOScore)).getText().toString()));
        sheet.findViewById(R.id.tvSave).performClick();
        // Save writes the title back to the form, and the form's score follows it to 30.
        SkuBackend.waitFor(() -> "30".equals(score.getText().toString())
                && name.getText().toString().equals("Áo thun nam cổ tròn cotton 100%"));

        // a valid price and stock: the new picture is uploaded, the product saved, and the page
        // goes back to the list, which lists the new price
        price.setText("150000");
        inventory.setText("20");
        page.getSActionBarAdapter().doneClicked();
        // Done now uploads the new picture, saves the product and returns to the list, so the wait
        // is on the page's type.
        SkuBackend.waitFor(() -> SkuBackend.page(shell) instanceof ProductListingFragment1);
        ProductListing listing = listed().get(0);
        assertEquals(id, listing.getId());
        assertEquals("Áo thun nam cổ tròn cotton 100%", listing.getName());
        assertEquals(150000.0, listing.getPrice(), 0);
        AtomicReference<Object> result = new AtomicReference<>();
        NewProductManager.INSTANCE.getProductDetail(String.valueOf(id), SkuBackend.callback(result));
        ProductDetail detail = (ProductDetail) SkuBackend.await(result);
        // The picked brand is stored as id "2" and the calculator's weight as 1200.
        assertEquals("2", detail.getBrandId());
        assertEquals(1200, detail.getWeight());
        List<Picture> saved = detail.getProductPictures();
        assertEquals(2, saved.size());
        assertEquals("https://img.example/ao-thun.jpg", saved.get(0).getPictureURL());
        // The existing picture keeps its URL and comes first; the uploaded one is served by the
        // server under /product-images/, and downloading it must give some bytes.
        assertTrue(saved.get(1).getPictureURL().startsWith(server.url() + "/product-images/"));
        assertTrue(download(saved.get(1).getPictureURL()).length > 0);
    }

    @Test
    public void theTitleHelperKeepsItsTitleAndPutsTheNewOneOnTheFormAfterTheScreenIsRecreated() throws Exception {
        saveProduct();
        MasterActivity shell = SkuBackend.openProducts();
        ProductDetailFragment1 page = openEditor(shell);
        TextView score = page.requireView().findViewById(R.id.txtSEOScore);
        SkuBackend.waitFor(() -> "20".equals(score.getText().toString()));
        page.requireView().findViewById(R.id.btnInputProductName).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        MasterActivity turned = SkuBackend.recreateShell(); // a turn of the device
        BottomSheetMakeGoodTitleSkuFragment helper = null;
        for (Fragment shown : turned.getSupportFragmentManager().getFragments()) {
            if (shown instanceof BottomSheetMakeGoodTitleSkuFragment) helper = (BottomSheetMakeGoodTitleSkuFragment) shown;
        }
        View sheet = helper.requireView();
        EditText title = sheet.findViewById(R.id.layoutInputProductName).findViewById(R.id.etInputLayout);
        // The helper is rebuilt after recreation and still holds the product's saved title.
        assertEquals("Áo thun nam cổ tròn", title.getText().toString());
        SkuBackend.waitFor(() -> ((TextView) sheet.findViewById(R.id.txt_cate_formula)).getText().toString().startsWith("Áo thun nam + "));
        title.setText("Áo thun nam cổ tròn cotton 100%");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1300)); // Save takes no tap in its first 1.2 s
        sheet.findViewById(R.id.tvSave).performClick();
        // The form is looked up on the recreated shell, since the earlier page's views belong to
        // the destroyed one.
        TextView name = SkuBackend.page(turned).requireView().findViewById(R.id.txtInputProductName);
        SkuBackend.waitFor(() -> name.getText().toString().equals("Áo thun nam cổ tròn cotton 100%"));
    }
}
