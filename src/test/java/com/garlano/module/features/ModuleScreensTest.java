/*
 * Drives the module's screens under Robolectric against a SellerBackendServer started for each
 * test, whose address goes into a system property before any screen is built. Each test builds its
 * activities with Robolectric and works them through clicks and typed text. Intents and results
 * pass between screens by hand through the shadows. The checks look at the views and at the
 * server's account and tokens. await polls the main looper until a condition holds, and holder
 * lays out a list so its view holders exist. Tests that change DefineManager.currentEnvironment
 * put it back, because it is a static value that later tests would otherwise see.
 */
package com.garlano.module.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.module.R;
import com.garlano.module.features.account.AccountActivity;
import com.garlano.module.features.account.signup.SignUpByBuyerAccountFragment;
import com.garlano.module.features.account.signup.SignUpPagerFragment;
import com.garlano.module.features.intro.activity.IntroActivity;
import com.garlano.module.features.label.edit.EditLabelActivity;
import com.garlano.module.features.label.list.ListLabelActivity;
import com.garlano.module.features.label.list.ListLabelRecyclerAdapter;
import com.garlano.module.features.label.model.LabelModel;
import com.garlano.module.features.product.attribute.add.AddAttributeDetailActivity;
import com.garlano.module.features.product.attribute.detail.AttributeDetail;
import com.garlano.module.features.product.attribute.edit.EditAttributeDetailActivity;
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail;
import com.garlano.module.features.product.attribute.input.detail.list.InputAttributeDetailListRecyclerAdapter;
import com.garlano.module.features.product.attribute.value.AttributeValue;
import com.garlano.module.features.shop.create.CreateShopActivityV2;
import com.garlano.module.features.shop.create.mall.MallInformationActivity;
import com.garlano.module.features.shop.create.sendo.SendoCreateShopPagerFragment;
import com.garlano.module.features.shop.info.ShopTypeInfoActivity;
import com.garlano.module.features.user.manager.SDUserManager;
import com.garlano.module.features.user.model.UserModel;
import com.garlano.module.features.web.WebActivity;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SellerBackendServer;

/**
 * The module screens: order labels, product attributes and the in-app web page (opened by other
 * parts), the old sign-in host with the intro, and creating a shop, against the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ModuleScreensTest {
    /**
     * A new server for each test, so edits to its account, such as removing "shop", do not carry
     * over to the next test.
     */
    private SellerBackendServer server;
    private String token;

    @Before
    public void startServer() throws Exception {
        // The port is given as 0; the address actually used is read back through url() rather than
        // assumed.
        server = SellerBackendServer.start(0);
        // Set before any activity is built, so the screens created in the test send their requests
        // to this server.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
    }

    /** A signed-in seller, as the order and product screens that open these pages have one. */
    private void signIn() {
        // The token is issued by the server itself, so the requests carrying it are recognised;
        // its tokens map links the token back to "seller.demo".
        token = server.issueToken("seller.demo");
        UserModel user = new UserModel();
        user.setToken(token);
        // Screens read the signed-in token from this user model.
        SDUserManager.Companion.setUserModel(user);
    }

    @After
    public void stopServer() {
        // Cleared before stopping, so that no later test reads the address of a stopped server.
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Checks the condition up to 100 times, running pending main-looper tasks and then sleeping 50
     * ms each round, which is about five seconds. The sleep gives replies from background threads
     * time to arrive. The final assertTrue fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // measure(0, 0) passes unspecified specs of size 0. The layout then gives the list a
        // 1080x1920 area, so that holders exist for the visible positions. Without a layout,
        // findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aLabelCreatedFromAnOrderIsListedOnItAndComesOffWhenTapped() throws Exception {
        signIn();
        // Both the editor and, later, the list get the same "ID" extra, 7, so the list shows the
        // label saved here.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), EditLabelActivity.class).putExtra("ID", 7);
        EditLabelActivity editor = Robolectric.buildActivity(EditLabelActivity.class, edit).setup().visible().get();
        RecyclerView colors = editor.findViewById(R.id.rvColorLabelEdit);
        // Waits for the colour choices to load; more than two are needed so that position 2
        // exists.
        await(() -> colors.getAdapter().getItemCount() > 2);

        ((EditText) editor.findViewById(R.id.etNameLabelEdit)).setText("Gift wrap");
        // Picks the third colour before saving.
        holder(colors, 2).itemView.performClick();
        editor.findViewById(R.id.tvSaveOrCreateLabelEdit).performClick();
        // The editor finishes only after the save has gone through.
        await(editor::isFinishing);

        Intent list = new Intent(RuntimeEnvironment.getApplication(), ListLabelActivity.class).putExtra("ID", 7);
        ListLabelActivity labels = Robolectric.buildActivity(ListLabelActivity.class, list).setup().visible().get();
        RecyclerView rows = labels.findViewById(R.id.rvLabelList);
        ListLabelRecyclerAdapter adapter = (ListLabelRecyclerAdapter) rows.getAdapter();
        // Exactly one label is expected for this id: the one just created.
        await(() -> adapter.getItemCount() == 1);
        LabelModel label = adapter.modelList().get(0);
        assertEquals("Gift wrap", label.getName());
        assertTrue(label.isActive());

        // The tap on the row's action area keeps the label in the list but makes it inactive,
        // which the next wait checks.
        holder(rows, 0).itemView.findViewById(R.id.llActionLabelItem).performClick();
        await(() -> adapter.getItemCount() == 1 && !adapter.modelList().get(0).isActive());
    }

    @Test
    public void theWebPageSendsTheSellerTokenAsHeaderAndCookie() throws Exception {
        signIn();
        // The web page takes its token from the session manager, so it is given the same token the
        // server issued.
        CoreApp.getInstance().getSessionManager().setToken(token);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        String url = server.url() + "/help";
        // open starts WebActivity from the opener; Robolectric does not launch it, so the started
        // intent is taken from the shadow and built by hand.
        WebActivity.Companion.open(opener, "Help", url, null);

        Intent started = shadowOf(opener).getNextStartedActivity();
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        WebView web = page.findViewById(R.id.wvWeb);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The Authorization header carries the bare token, with nothing put in front of it.
        assertEquals(token, shadowOf(web).getLastAdditionalHttpHeaders().get("Authorization"));
        // The cookie for the page's URL carries the same token under the name token_seller_api.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token_seller_api=" + token));
        assertFalse(page.isFinishing());
    }

    @Test
    public void theWebPageSendsNoSellerTokenToAnotherHost() throws Exception {
        signIn();
        CoreApp.getInstance().getSessionManager().setToken(token);
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // A host other than the server's, so the page must not get the token.
        String url = "https://support.example/FAQ";
        WebActivity.Companion.open(opener, "Help", url, null);

        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.wvWeb);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // Either no extra headers at all or headers without Authorization pass the check.
        assertTrue(headers == null || !headers.containsKey("Authorization"));
        // String.valueOf turns a missing cookie into the text "null", so contains can run without
        // a null check.
        assertFalse(String.valueOf(CookieManager.getInstance().getCookie(url)).contains("token_seller_api"));
    }

    @Test
    public void anAttributeAddedOnItsScreenJoinsTheProductUnlessItsNameIsTaken() throws Exception {
        signIn();
        // The product starts with one attribute that holds one value. It goes to the editor as
        // Gson JSON under "DATA", after copy turns it into an InputAttributeDetail.
        AttributeDetail colour = new AttributeDetail("mau_sac", "CheckBox", 1, "Màu sắc", true);
        colour.getValueList().add(new AttributeValue(11, "Đỏ", 1, true));
        ArrayList<String> attributes = new ArrayList<>();
        attributes.add(new Gson().toJson(InputAttributeDetail.Companion.copy(colour)));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), EditAttributeDetailActivity.class)
                .putStringArrayListExtra("DATA", attributes).putExtra("EDITABLE", true);
        EditAttributeDetailActivity editor = Robolectric.buildActivity(EditAttributeDetailActivity.class, open).setup().visible().get();
        RecyclerView rows = editor.findViewById(R.id.rvEditAttributeDetail);
        assertEquals(1, rows.getAdapter().getItemCount());

        editor.findViewById(R.id.btnAddAttributeDetail).performClick();
        // The add screen is started for a result; its intent is taken from the shadow, and its
        // result is handed back below through receiveResult.
        Intent add = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(AddAttributeDetailActivity.class.getName(), add.getComponent().getClassName());
        AddAttributeDetailActivity adder = Robolectric.buildActivity(AddAttributeDetailActivity.class, add).setup().visible().get();
        // The first row's text field takes the new attribute's name.
        EditText name = holder(adder.findViewById(R.id.rvAddAttributeDetail), 0).itemView.findViewById(R.id.etValueInputAttributeDetailItem);

        // A name the product already has (case aside) is refused, and the screen stays.
        name.setText(" màu sắc ");
        // The name is typed with extra spaces and in other case, yet it matches the existing
        // attribute, so the save is refused and the screen does not finish.
        adder.findViewById(R.id.btnSaveAddAttributeDetail).performClick();
        assertFalse(adder.isFinishing());

        name.setText("Chất liệu");
        adder.findViewById(R.id.btnSaveAddAttributeDetail).performClick();
        assertTrue(adder.isFinishing());
        // Returns the adder's result intent to the editor as if the adder had closed; the idle
        // runs the updates that result triggers.
        shadowOf(editor).receiveResult(add, Activity.RESULT_OK, shadowOf(adder).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The accepted attribute is added next to the first one, which makes two rows.
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aRecycledAttributeRowTypesIntoItsNewModelOnly() {
        // Built with no intent, the adder starts with one row model, read below as first.
        AddAttributeDetailActivity adder = Robolectric.buildActivity(AddAttributeDetailActivity.class).setup().visible().get();
        RecyclerView rows = adder.findViewById(R.id.rvAddAttributeDetail);
        InputAttributeDetailListRecyclerAdapter adapter = (InputAttributeDetailListRecyclerAdapter) rows.getAdapter();
        InputAttributeDetail first = adapter.modelList().get(0);
        RecyclerView.ViewHolder row = holder(rows, 0);
        InputAttributeDetail next = new InputAttributeDetail(null, "Chất liệu");
        next.setEditable(true);
        // The list is replaced by one new model. assertSame checks that the same holder is bound
        // again rather than a new one made, so the field's listener must now write into next.
        adapter.updateModelList(Collections.singletonList(next));
        assertSame(row, holder(rows, 0));

        ((EditText) row.itemView.findViewById(R.id.etValueInputAttributeDetailItem)).setText("Cotton");
        // The typed text reaches only the new model; the first model's value stays null.
        assertEquals("Cotton", next.getValueKeeper());
        assertNull(first.getValueKeeper());
    }

    /** The text field of one SDS input layout. */
    private static EditText field(Activity activity, int layoutId) {
        // Every input layout uses the same inner id, etInputLayout, so the outer layout id decides
        // which field is returned.
        return activity.findViewById(layoutId).findViewById(R.id.etInputLayout);
    }

    @Test
    public void theOldHostSignsInOnlyWithTheRightPassword() throws Exception {
        // With the intro marked as seen, AccountActivity opens sign-in instead of first starting
        // IntroActivity for a result, as the first-run test shows.
        SDUserManager.Companion.setIntroShowed(true);
        // currentEnvironment is static; it is saved here so it can be put back after the
        // switcher's button changes it.
        DefineManager.EnvironmentApp before = DefineManager.currentEnvironment;
        // MasterActivity's hidden environment switcher signs out and opens the old host
        com.renrilor.MasterActivity master = Robolectric.buildActivity(com.renrilor.MasterActivity.class).setup().get();
        master.findViewById(com.renrilor.R.id.floating_action_button_master_activity).performClick();
        // After this choice, MasterActivity starts AccountActivity, whose intent is read from the
        // shadow below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPro).performClick();
        // Put back at once, so the rest of this test and the tests after it keep the earlier
        // environment.
        DefineManager.currentEnvironment = before;
        Intent open = shadowOf(master).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), open.getComponent().getClassName());
        AccountActivity host = Robolectric.buildActivity(AccountActivity.class, open).setup().visible().get();

        field(host, R.id.layoutEmailOrNumberPhoneSignIn).setText("seller.demo");
        field(host, R.id.layoutPasswordSignIn).setText("Wrong@2024");
        host.findViewById(R.id.btnSignIn).performClick();
        // A refused sign-in gives nothing to wait for, so the test sleeps a fixed 500 ms for the
        // reply and then runs the main looper before checking that nothing changed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        assertFalse(CoreApp.getInstance().isLoggedIn());

        field(host, R.id.layoutPasswordSignIn).setText("Demo@2024");
        host.findViewById(R.id.btnSignIn).performClick();
        await(host::isFinishing);
        assertTrue(CoreApp.getInstance().isLoggedIn());
        // The session's access token maps back to "seller.demo" in the server's tokens map, which
        // shows that this server issued it.
        assertEquals("seller.demo", server.tokens.get(CoreApp.getInstance().getSessionManager().getAccessToken()));
    }

    @Test
    public void theHiddenSwitcherChangesTheEnvironment() throws Exception {
        SDUserManager.Companion.setIntroShowed(true);
        DefineManager.EnvironmentApp before = DefineManager.currentEnvironment;
        try {
            AccountActivity host = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
            // The host's switcher button opens a dialog whose staging button sets the environment.
            host.findViewById(R.id.floating_action_button_account_activity).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnStaging).performClick();
            assertEquals(DefineManager.EnvironmentApp.STAGING, DefineManager.currentEnvironment);
            // The session manager keeps the value of the same environment as the static field.
            assertEquals(DefineManager.EnvironmentApp.STAGING.getValue(), CoreApp.getInstance().getSessionManager().getSellerEnv());
            assertEquals(host.getString(R.string.title_env_seller_app_STAGING),
                    ((TextView) host.findViewById(R.id.tv_change_env)).getText().toString());
        } finally {
            // Put back even when an assertion fails, so later tests keep the earlier environment.
            DefineManager.currentEnvironment = before;
        }
    }

    @Test
    public void theBuyerAccountSignUpOpensAfterTheSystemRecreatesTheSignUpPage() {
        SDUserManager.Companion.setIntroShowed(true);
        // The controller is kept so the activity can be recreated later, with its fragments
        // restored from saved state.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup().visible();
        // tvSI_SU switches to the sign-up page; it is this restored page whose button must still
        // work after the recreate.
        controller.get().findViewById(R.id.tvSI_SU).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AccountActivity host = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        host.findViewById(R.id.btnSignUpByBuyerAccount).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buyer-account fragment now fills flRootView on the recreated host.
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.flRootView) instanceof SignUpByBuyerAccountFragment);
    }

    @Test
    public void aFirstRunShowsTheIntroThenSignsUpANewPhoneWithItsOtp() throws Exception {
        // Because the intro is not marked as seen, the host starts IntroActivity for a result as
        // soon as it is created.
        SDUserManager.Companion.setIntroShowed(false);
        AccountActivity host = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        Intent intro = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity pages = Robolectric.buildActivity(IntroActivity.class, intro).setup().visible().get();
        RecyclerView list = pages.findViewById(R.id.verticalViewPager);
        // The intro list holds eight pages.
        assertEquals(8, list.getAdapter().getItemCount());
        // Skipping on the first page finishes the intro and marks it as seen.
        holder(list, 0).itemView.findViewById(R.id.tvSkipPageOne).performClick();
        assertTrue(pages.isFinishing());
        assertTrue(SDUserManager.Companion.isIntroShowed());

        // Returns the intro's result by hand, after which the host shows the sign-up pager.
        shadowOf(host).receiveResult(intro, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.flRootView) instanceof SignUpPagerFragment);

        // Captures standard output; the stream flushes on each println, so every line reaches the
        // buffer at once.
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(sms, true)); // the stand-in "sends" the OTP on its output
        try {
            field(host, R.id.layoutNumberPhoneSignUp).setText("0912345678");
            host.findViewById(R.id.layoutNumberPhoneSignUp).findViewById(R.id.btnRightInputLayout).performClick();
            await(() -> sms.toString().contains("OTP for 0912345678"));
        } finally {
            // Restored in finally, so that output goes back to the console even if the wait fails.
            System.setOut(out);
        }
        // Group 1 captures the digits printed after the phone number; they are typed into the
        // verify field.
        Matcher sent = Pattern.compile("OTP for 0912345678: (\\d+)").matcher(sms.toString());
        assertTrue(sent.find());
        field(host, R.id.layoutVerifyCodeSignUp).setText(sent.group(1));
        field(host, R.id.layoutPasswordSignUp).setText("Secret@2024");
        field(host, R.id.layoutVerifyPasswordSignUp).setText("Secret@2024");
        host.findViewById(R.id.btnSignUp).performClick();
        // Signing up also signs the user in, and the server's tokens map then holds the phone
        // number as an account.
        await(() -> CoreApp.getInstance().isLoggedIn());
        assertTrue(server.tokens.containsValue("0912345678"));
    }

    @Test
    public void aSenDoShopChosenOnTheTypeScreenIsCreatedOnlyFromAValidForm() throws Exception {
        // Removing "shop" leaves the seller without one, so the creation can be seen on the
        // server.
        server.account.remove("shop");
        CoreApp.getInstance().getSessionManager().setToken(server.issueToken("seller.demo"));
        ShopTypeInfoActivity types = Robolectric.buildActivity(ShopTypeInfoActivity.class).setup().visible().get();
        types.findViewById(R.id.llChooseSenDo).performClick();
        // The button takes no click in the first 1.2 s of uptime (OnSingleClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        types.findViewById(R.id.btnCreateShop).performClick();
        // The type screen starts the form for a result; the form is built by hand from that
        // intent.
        Intent open = shadowOf(types).getNextStartedActivityForResult().intent;
        assertEquals(CreateShopActivityV2.class.getName(), open.getComponent().getClassName());
        CreateShopActivityV2 form = Robolectric.buildActivity(CreateShopActivityV2.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A bad e-mail stops the form before any call.
        field(form, R.id.layoutEmailCreateShopSendo).setText("not-an-email");
        field(form, R.id.layoutNameCreateShopSendo).setText("Shop Bé Xinh");
        // The link field follows the name: diacritics are dropped and spaces become hyphens, so
        // "Shop Bé Xinh" gives "Shop-Be-Xinh". The greedy replaceFirst strips everything up to the
        // last slash, leaving only this part.
        assertEquals("Shop-Be-Xinh", field(form, R.id.layoutLinkCreateShopSendo).getText().toString().replaceFirst(".*/", ""));
        form.findViewById(R.id.btnCreateShopSendo).performClick();
        // A fixed wait and idle give a request time to be made; the server must still have no shop
        // afterwards.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.account.get("shop"));
        assertFalse(form.isFinishing());

        field(form, R.id.layoutEmailCreateShopSendo).setText("be.xinh@market.example");
        form.findViewById(R.id.btnCreateShopSendo).performClick();
        await(form::isFinishing);
        // The form finishes with RESULT_OK, and the server stores both the typed name and the link
        // made from it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertEquals("Shop Bé Xinh", server.account.getAsJsonObject("shop").get("name").getAsString());
        assertEquals("Shop-Be-Xinh", server.account.getAsJsonObject("shop").get("urlShop").getAsString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.flRootViewShopInfo).getVisibility());
    }
    /** The SenMall shop form, opened by a signed-in seller without a shop, with its email and name typed. */
    private CreateShopActivityV2 openMallForm() throws Exception {
        server.account.remove("shop");
        signIn();
        // SHOP_TYPE_KEY 2 opens the mall form; the shop saved from it later has shopType 2.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateShopActivityV2.class).putExtra("SHOP_TYPE_KEY", 2);
        CreateShopActivityV2 form = Robolectric.buildActivity(CreateShopActivityV2.class, open).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        field(form, R.id.layoutEmailCreateShopMall).setText("mall@market.example");
        field(form, R.id.layoutNameCreateShopMall).setText("Mall Store");
        return form;
    }

    @Test
    public void aSenMallShopIsCreatedWithItsCompanyDetails() throws Exception {
        CreateShopActivityV2 form = openMallForm();
        // The mall form's submit button also has the id btnCreateShopSendo. Here it opens the
        // company details screen for a result instead of creating the shop.
        form.findViewById(R.id.btnCreateShopSendo).performClick();
        await(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent details = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MallInformationActivity.class.getName(), details.getComponent().getClassName());

        MallInformationActivity company = Robolectric.buildActivity(MallInformationActivity.class, details).setup().visible().get();
        Spinner businessType = company.findViewById(R.id.layoutBusinessTypeCreateShopMall).findViewById(R.id.spinnerInputLayout);
        Spinner brandType = company.findViewById(R.id.layoutKindOfBrandCreateShopMall).findViewById(R.id.spinnerInputLayout);
        // The spinners get their adapters only after their options load, so the selections wait
        // for both adapters.
        await(() -> businessType.getAdapter() != null && brandType.getAdapter() != null);
        businessType.setSelection(1); // row 0 is the hint
        // As the assertions below show, positions 1 and 2 are saved as businessType "1" and
        // brandShopType "2".
        brandType.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        field(company, R.id.layoutShopOwnerNameCreateShopMall).setText("Le Van A");
        field(company, R.id.layoutTaxCodeCreateShopMall).setText("0312345678");
        field(company, R.id.layoutCompanyNameCreateShopMall).setText("Mall Company");
        field(company, R.id.layoutBusinessLicenseNumberCreateShopMall).setText("GP-2024-01");
        company.findViewById(R.id.btnCreateShopSenMall).performClick();
        await(company::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());
        JsonObject shop = server.account.getAsJsonObject("shop");
        assertEquals("Mall Store", shop.get("name").getAsString());
        assertEquals("Mall Company", shop.get("companyName").getAsString());
        assertEquals("1", shop.get("businessType").getAsString());
        assertEquals("2", shop.get("brandShopType").getAsString());
        assertEquals(2, shop.get("shopType").getAsInt());
    }

    @Test
    public void aSenMallNameThatGivesNoLinkIsNotCheckedWithTheLinkOfTheNameBefore() throws Exception {
        CreateShopActivityV2 form = openMallForm();
        // A name with no Latin letters or digits gives no link, and the link field is emptied.
        field(form, R.id.layoutNameCreateShopMall).setText("商店");
        assertEquals("", field(form, R.id.layoutLinkCreateShopMall).getText().toString());
        // The fixed wait and idle that follow give the submit time to act; no details screen may
        // start.
        form.findViewById(R.id.btnCreateShopSendo).performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivityForResult returns null when nothing was started for a result.
        assertNull(shadowOf(form).getNextStartedActivityForResult());
    }

    @Test
    public void theShopFormChosenIsShownOnceAfterTheScreenIsRecreated() throws Exception {
        signIn();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CreateShopActivityV2.class).putExtra("SHOP_TYPE_KEY", 2);
        ActivityController<CreateShopActivityV2> screen = Robolectric.buildActivity(CreateShopActivityV2.class, open).setup().visible();
        // The form is opened with type 2, and the tap switches it to the other form before the
        // screen is recreated.
        screen.get().findViewById(R.id.tvShopSenDo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<Fragment> forms = new ArrayList<>();
        // Counts the fragments placed in flRootViewShopInfo; exactly one means the restored form
        // was not stacked with a second copy.
        for (Fragment fragment : screen.get().getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.flRootViewShopInfo) forms.add(fragment);
        }
        assertEquals(1, forms.size());
        assertTrue(forms.get(0) instanceof SendoCreateShopPagerFragment);
    }

    @Test
    public void aProfileStoredWithoutTokensKeepsTheSignedInToken() {
        signIn();
        // as a create-shop reply whose profile carries no token
        SDUserManager.Companion.setUserModel(new UserModel());
        // The stored model has no token, yet the getter still returns the token set at sign-in.
        assertEquals(token, SDUserManager.Companion.getUserModel().getToken());
    }
}
