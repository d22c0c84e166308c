package vn.evrevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;
import com.renrilor.view.common.PolicyActivity;
import com.garlano.seller.core.evrevex.impl.EvrevexManager;
import com.garlano.seller.core.utils.EvreVexInitializer;

import com.garlano.seller.core.DefineManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.atomic.AtomicReference;

import standin.AndroidKeyStoreStandIn;
import standin.SellerBackendServer;
import vn.draririx.core.utils.CurrencyFormat;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.UserInformation;
import vn.evrevex.model.payment.CategoryGroup;
import vn.evrevex.model.twowallet.DataTwoWallet;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.model.account.PhonePincodeRequest;
import vn.evrevex.model.account.AccountActivityModel;
import vn.evrevex.model.account.AccountDevice;
import vn.evrevex.model.account.AccountDeviceList;
import vn.evrevex.model.account.AccountLinked;
import vn.evrevex.model.account.User;
import vn.evrevex.model.account.UserInfo;
import vn.evrevex.view.account.AccountActivity;
import vn.evrevex.view.linkaccount.LinkAccountActivity;
import vn.evrevex.view.profile.ProfileSellerActivity;
import vn.evrevex.view.infomainwallet.InfoWalletActivity;
import vn.evrevex.view.promotion.PromotionActivity;
import vn.evrevex.service.CorePaymentService;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryPagination;
import vn.evrevex.view.transactionhistory.TransactionHistoryDetailActivity;
import vn.evrevex.view.loginsenpay.LoginConfirmPinCodeFragment;
import vn.evrevex.view.loginsenpay.LoginEvrevexActivity;
import vn.evrevex.view.main.MainActivity;
import vn.evrevex.view.main.MerchantHomeActivity;
import vn.evrevex.view.main.MerchantHomeFragment;
import vn.evrevex.view.main.MerchantWelcomeFragment;
import vn.evrevex.view.transactionhistorycashback.TransactionHistoryCashBackNewActivity;
import vn.evrevex.view.transactionhistorycashback.TransactionHistoryDetailCashBackActivity;
import vn.evrevex.view.transactionhistorycashback.model.Content;
import vn.evrevex.view.transactionhistorycashback.model.ContentPage;
import vn.evrevex.view.transactionhistorycashback.model.detailTransactionCashback.ExampleDetailCashBack;

/** The wallet's sign-in through SecureInterceptor and KeyManager against the stand-in's side of the protocol. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EvreVexWalletTest {
    private static SellerBackendServer server;
    private final AtomicReference<Object[]> result = new AtomicReference<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        AndroidKeyStoreStandIn.install();
        // Read by EvreVexCore when SApplication starts the SDK.
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    private <T> IRequestListener<T> listener() {
        return new IRequestListener<T>() {
            @Override
            public void onResult(boolean success, T data, String message) {
                result.set(new Object[]{success, data, message});
            }
        };
    }

    private Object[] awaitResult() throws InterruptedException {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Object[] r = result.getAndSet(null);
        assertNotNull("no reply", r);
        return r;
    }

    private static PhonePincodeRequest pin(String phone, String pin) {
        return new PhonePincodeRequest(phone, pin);
    }

    @Test
    public void pinSignInSucceedsOnlyWithTheWalletsPin() throws Exception {
        CoreUserService.loginWithPincode(pin("0901234567", "000000"), this.<User>listener());
        Object[] wrong = awaitResult();
        assertFalse((Boolean) wrong[0]);
        assertEquals("The PIN is not right", wrong[2]);

        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        Object[] right = awaitResult();
        assertTrue(String.valueOf(right[2]), (Boolean) right[0]);
        User user = (User) right[1];
        assertEquals("Demo Seller", user.getFullName());
        assertEquals(user, EvreVexCore.getInstance().getData().getCurrentUser());
    }

    @Test
    public void aRevokedSessionForcesTheLogout() throws Exception {
        final AtomicReference<Intent> suspend = new AtomicReference<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                suspend.set(intent);
            }
        }, new IntentFilter("vn.evrevex.broadcast.action.suspend"));

        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);
        CoreUserService.getUserInformation(this.<UserInformation>listener());
        Object[] information = awaitResult();
        assertTrue((Boolean) information[0]);
        assertEquals("seller.demo@market.example", ((UserInformation) information[1]).getEmail());
        assertEquals(null, suspend.get());

        // The server ends the token; the next call gets status 3.
        CoreUserService.logout(this.<Void>listener());
        awaitResult();
        CoreUserService.getUserInformation(this.<UserInformation>listener());
        assertFalse((Boolean) awaitResult()[0]);
        assertNotNull(suspend.get());
        assertEquals("vn.evrevex.broadcast.cmd.force_logout", suspend.get().getStringExtra("vn.evrevex.broadcast.cmd"));
    }

    @Test
    public void phoneLoginSendsAWalletWithAPinToThePinPage() throws Exception {
        LoginEvrevexActivity activity = Robolectric.buildActivity(LoginEvrevexActivity.class).setup().get();
        activity.showPhoneLogin(true);
        ((EditText) activity.findViewById(R.id.layout_input_phone).findViewById(R.id.input)).setText("0901234567");
        activity.findViewById(R.id.btn_continue).performClick();
        Fragment top = null;
        for (int i = 0; i < 200 && !(top instanceof LoginConfirmPinCodeFragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            top = activity.getCurrentFragment();
        }
        assertTrue(String.valueOf(top), top instanceof LoginConfirmPinCodeFragment);

        // The code instead of the PIN: the code sent to the phone signs the wallet in.
        String code = otpSentTo("0901234567", () -> activity.findViewById(R.id.btn_switch_login_by_otp).performClick());
        awaitCodeSentNotice();
        ((EditText) activity.findViewById(R.id.hidden_edit_text)).setText(code);
        Intent home = awaitStarted(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Demo Seller", EvreVexCore.getInstance().getData().getCurrentUser().getFullName());
    }

    @Test
    public void aCodeSignInAnswersOnce() throws Exception {
        String code = otpSentTo("0901234567", () -> {
            CoreUserService.requestOtpLogin("0901234567", this.<Void>listener());
            awaitResult();
        });
        final int[] answers = new int[1];
        CoreUserService.verifyOtpLogin("0901234567", code, new IRequestListener<User>() {
            @Override
            public void onResult(boolean success, User data, String message) {
                answers[0]++;
                result.set(new Object[]{success, data, message});
            }
        });
        assertTrue((Boolean) awaitResult()[0]);
        // The wallet's information and config load after the code is taken; wait for them too.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, answers[0]);
    }

    @Test
    public void theCodePageSwitchesToThePinForAnElevenDigitNumberOfANewPrefix() throws Exception {
        LoginEvrevexActivity activity = Robolectric.buildActivity(LoginEvrevexActivity.class).setup().get();
        activity.setRootFragment(vn.evrevex.view.loginsenpay.LoginConfirmOTPFragment.newInstance("Demo Seller", "03912345678", true, true));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_switch_login_by_pin_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(activity.getCurrentFragment()), activity.getCurrentFragment() instanceof LoginConfirmPinCodeFragment);
    }

    @Test
    public void theOldNumberWarningKeepsItsNumberAcrossARotationAndClosesOnAgree() throws Exception {
        org.robolectric.android.controller.ActivityController<LoginEvrevexActivity> controller = Robolectric.buildActivity(LoginEvrevexActivity.class).setup();
        controller.get().setRootFragment(vn.evrevex.view.loginsenpay.LoginConfirmOTPFragment.newInstance("Demo Seller", "01612345678", true, true));
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.btn_switch_login_by_pin_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof vn.evrevex.view.transactionhistorycashback.PhoneWarningDialog) dialog = f;
        }
        assertNotNull(dialog);
        assertTrue(((android.widget.TextView) dialog.requireView().findViewById(R.id.tvPhoneWarning)).getText().toString().startsWith("01612345678 "));
        dialog.requireView().findViewById(R.id.btnAgree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theCodePageHoldsTheResendWhileTheCodeSentIsFresh() throws Exception {
        LoginEvrevexActivity activity = Robolectric.buildActivity(LoginEvrevexActivity.class).setup().get();
        activity.setRootFragment(vn.evrevex.view.loginsenpay.LoginConfirmOTPFragment.newInstance("Demo Seller", "0901234567", true, true));
        awaitCodeSentNotice();
        assertFalse(activity.findViewById(R.id.btn_resend).isEnabled());
    }

    @Test
    public void aWalletPageLinkWithABarePercentSignLoadsInThePage() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), vn.evrevex.ui.activity.WebViewActivity.class)
                .putExtra("title", "Offers").putExtra("url", "https://pay.example/offers");
        vn.evrevex.ui.activity.WebViewActivity page = Robolectric.buildActivity(vn.evrevex.ui.activity.WebViewActivity.class, open).setup().get();
        android.webkit.WebView web = null;
        for (int i = 0; i < 100 && web == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            web = page.findViewById(R.id.webview);
        }
        assertNotNull("no web view", web);
        // The page's own link: the WebView loads it itself.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://pay.example/sale-50%-off"));
    }

    @Test
    public void sellerLogoutSignsTheMerchantOut() {
        EvreVexAIA.getInstance().getData().setMerchantToken("merchant-token");
        EvreVexInitializer.Companion.initMerchantUser();
        assertEquals(null, EvreVexAIA.getInstance().getData().getMerchantToken());
        Intent signedOut = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("vn.evrevex.aia", signedOut.getAction());
        assertEquals("MerchantSignedOut", signedOut.getStringExtra("cmd"));
    }

    @Test
    public void updateCheckTellsForcedFromOptional() throws Exception {
        assertEquals(1, updateStatus(0));
        assertEquals(0, updateStatus(1));
        assertEquals(-1, updateStatus(2));
    }

    /** The status as MasterActivity.checkAppUpdate reads it. */
    private int updateStatus(int versionCode) throws Exception {
        EvrevexManager.getInstance().checkUpdateVersion(versionCode, new ResultCallback2<String>() {
            @Override
            public void onSucceed(String status) {
                result.set(new Object[]{true, status, null});
            }

            @Override
            public void onFailed(String code, String message) {
                result.set(new Object[]{false, null, message});
            }
        });
        Object[] reply = awaitResult();
        assertTrue(String.valueOf(reply[2]), (Boolean) reply[0]);
        return (int) Float.parseFloat((String) reply[1]);
    }

    @Test
    public void amountsShowWithDotsAndTheDongSign() {
        assertEquals("250.000 \u0111", CurrencyFormat.formatWithDongSymbol(250000));
        assertEquals("0 \u0111", CurrencyFormat.formatWithDongSymbol(0));
    }

    @Test
    public void walletHomeShowsTheBalancesAndCategoryGroups() throws Exception {
        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);

        EvreVexRequests.fetchWalletBalance(this.<DataTwoWallet>listener());
        DataTwoWallet wallet = (DataTwoWallet) awaitResult()[1];
        assertEquals(250000, wallet.getAmount(), 0);
        assertEquals(15000, wallet.getCashbackWallet().getAvailableBalance(), 0);

        EvreVexRequests.fetchCategoryGroups(this.<List<CategoryGroup>>listener());
        List<?> groups = (List<?>) awaitResult()[1];
        assertEquals(2, groups.size());
        assertEquals("Bills", ((CategoryGroup) groups.get(1)).getTitle());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(CurrencyFormat.formatWithDongSymbol(15000),
                ((android.widget.TextView) home.findViewById(R.id.sub_money)).getText().toString());
    }

    @Test
    public void cashbackHistoryFiltersByTypeAndOpensAnEntrysDetail() throws Exception {
        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);

        // The filter the "cash out" tab sends.
        EvreVexRequests.fetchCashBackHistory("W100001", 0, System.currentTimeMillis(), 1, "20", "CASHOUT", null, null, this.<ContentPage>listener());
        ContentPage cashOut = (ContentPage) awaitResult()[1];
        assertEquals(1, cashOut.getContents().size());
        assertEquals(Integer.valueOf(700102), cashOut.getContents().get(0).getTransactionID());

        // The history as the wallet home's menu opens it; a tap on an entry opens its detail.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onClickLeftMenuItemTransactionHistory(null);
        TransactionHistoryCashBackNewActivity history = Robolectric.buildActivity(TransactionHistoryCashBackNewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The cashback account's tab.
        ((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.tabsTransactionContainer)).getTabAt(1).select();
        Intent detail = tapFirstEntry(history, R.id.recycler_view_cashback);
        assertNotNull("no detail opened", detail);
        assertEquals(TransactionHistoryDetailCashBackActivity.class.getName(), detail.getComponent().getClassName());
        ExampleDetailCashBack opened = (ExampleDetailCashBack) detail.getSerializableExtra("exampleDetailCashBack");
        assertEquals(Integer.valueOf(5000), opened.getData().getInfo().getAmount());
    }

    @Test
    public void cashbackFilterByTransactionIdListsThatEntryAlone() throws Exception {
        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onClickLeftMenuItemTransactionHistory(null);
        TransactionHistoryCashBackNewActivity history = Robolectric.buildActivity(TransactionHistoryCashBackNewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.tabsTransactionContainer)).getTabAt(1).select();
        RecyclerView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 4); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list = history.findViewById(R.id.recycler_view_cashback);
        }
        // All three entries, under one month's header.
        assertEquals(4, list.getAdapter().getItemCount());

        // The filter, from the menu, on one transaction's id.
        shadowOf(history).clickMenuItem(R.id.action_filter);
        EditText transactionId = null;
        for (int i = 0; i < 100 && transactionId == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            transactionId = history.findViewById(R.id.edtTransactionIdFilter);
        }
        transactionId.setText("700103");
        history.findViewById(R.id.btnSearch).performClick();
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list = history.findViewById(R.id.recycler_view_cashback);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Integer.valueOf(700103), ((Content) ((vn.draririx.core.adapter.BaseRecyclerAdapter<?, ?>) list.getAdapter()).getItem(1)).getTransactionID());
    }

    @Test
    public void transactionHistoryListsTheMainAccountByFlowAndOpensADetail() throws Exception {
        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);

        // The money-in tab's filter.
        CorePaymentService.fetchTransactionHistory("credit", 1, 20, null, null, this.<TransactionHistoryPagination>listener());
        List<TransactionHistory> credit = ((TransactionHistoryPagination) awaitResult()[1]).getRecords();
        assertEquals(2, credit.size());
        assertEquals("TX3003", credit.get(0).getTransId());
        assertEquals("TX3001", credit.get(1).getTransId());

        // The history as the wallet home's menu opens it, on the main account's tab; a tap on the
        // newest transaction opens its detail.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onClickLeftMenuItemTransactionHistory(null);
        TransactionHistoryCashBackNewActivity history = Robolectric.buildActivity(TransactionHistoryCashBackNewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        Intent opened = tapFirstEntry(history, R.id.recycler_view);
        assertNotNull("no detail opened", opened);
        assertEquals(TransactionHistoryDetailActivity.class.getName(), opened.getComponent().getClassName());
        TransactionHistoryDetailActivity detail = Robolectric.buildActivity(TransactionHistoryDetailActivity.class, opened).setup().get();
        android.widget.TextView id = null;
        for (int i = 0; i < 100 && (id == null || id.getText().length() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            id = detail.findViewById(R.id.orderId);
        }
        assertEquals("TX3003", id.getText().toString());
    }

    @Test
    public void aTransactionWithNoStatusYetOpensItsDetail() {
        TransactionHistory withdraw = new com.google.gson.Gson().fromJson("{\"_id\": \"T3004\", \"transId\": \"TX3004\", \"transType\": \"withdraw\","
                + " \"flowType\": \"debit\", \"amount\": 50000, \"fee\": 0, \"bankName\": \"Demo Bank\", \"createdDate\": 1733270400000}", TransactionHistory.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TransactionHistoryDetailActivity.class).putExtra("TransactionHistory", withdraw);
        TransactionHistoryDetailActivity detail = Robolectric.buildActivity(TransactionHistoryDetailActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
        assertEquals(CurrencyFormat.formatWithDongSymbol(50000), text(detail, R.id.total));
    }

    @Test
    public void aCashbackDetailWithoutItsInfoShowsTheCashbackAmount() {
        ExampleDetailCashBack payout = new com.google.gson.Gson().fromJson(
                "{\"data\": {\"cashback_transaction\": {\"payTypeName\": \"Demo Bank\", \"totalAmount\": 5000}}}", ExampleDetailCashBack.class);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TransactionHistoryDetailCashBackActivity.class).putExtra("exampleDetailCashBack", payout);
        TransactionHistoryDetailCashBackActivity detail = Robolectric.buildActivity(TransactionHistoryDetailCashBackActivity.class, open).setup().get();
        assertEquals(CurrencyFormat.formatWithDongSymbol(5000), text(detail, R.id.tvCashBackAmount));
    }

    @Test
    public void accountUnlinksALinkedAccountAndListsTheDevicesAndActivities() throws Exception {
        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);

        // The account as the wallet home's menu opens it, and its linked accounts.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.onClickLeftMenuItemUserInfo(null);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.item_linked).performClick();
        RecyclerView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list = account.findViewById(R.id.recycler_view);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // The gate's link can't be undone: its row has no unlink button.
        assertEquals(View.GONE, laidOutRow(list, 1).findViewById(R.id.action).getVisibility());

        laidOutRow(list, 0).findViewById(R.id.action).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() > 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        CoreUserService.getLinkedAccounts(this.<List<AccountLinked>>listener());
        List<?> linked = (List<?>) awaitResult()[1];
        assertEquals(1, linked.size());
        assertEquals("Demo Pay Gate", ((AccountLinked) linked.get(0)).getMerchantName());

        CoreUserService.getActivities(this.<List<AccountActivityModel>>listener());
        List<?> activities = (List<?>) awaitResult()[1];
        assertEquals("Unlinked from Demo Market", ((AccountActivityModel) activities.get(activities.size() - 1)).getText());

        // The personal information page sends a new full name; the old one is sent back after.
        AccountActivity information = Robolectric.buildActivity(AccountActivity.class).setup().get();
        information.findViewById(R.id.item_information).performClick();
        EditText fullName = null;
        for (int i = 0; i < 200 && (fullName == null || !"Demo Seller".equals(fullName.getText().toString())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            View input = information.findViewById(R.id.layout_input_fullname);
            fullName = input == null ? null : input.findViewById(R.id.input);
        }
        fullName.setText("Demo Seller Shop");
        information.findViewById(R.id.btn_next).performClick();
        for (int i = 0; i < 200 && !"Demo Seller Shop".equals(EvreVexCore.getInstance().getData().getCurrentUser().getFullName()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        CoreUserService.getUserInformation(this.<UserInformation>listener());
        assertEquals("Demo Seller Shop", ((UserInformation) awaitResult()[1]).getFullName());
        fullName.setText("Demo Seller");
        information.findViewById(R.id.btn_next).performClick();
        for (int i = 0; i < 200 && !"Demo Seller".equals(EvreVexCore.getInstance().getData().getCurrentUser().getFullName()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // Security: the PIN page of the wallet's web site, for this user and this device.
        information.onFunctionSelected(R.id.item_security);
        String securityPage = null;
        for (int i = 0; i < 100 && securityPage == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            android.webkit.WebView page = information.findViewById(R.id.webview);
            securityPage = page == null ? null : shadowOf(page).getLastLoadedUrl();
        }
        assertEquals(String.format(EnvironmentConfig.securityPincodeUrl, EvreVexCore.getInstance().getData().getCurrentUser().getToken(),
                vn.evrevex.service.InstanceIDService.getInstance().getInstanceId()), securityPage);

        // This device comes first, marked as the current one.
        CoreUserService.getDevices(this.<AccountDeviceList>listener());
        AccountDevice device = ((AccountDeviceList) awaitResult()[1]).getDevices().get(0);
        assertTrue(device.isCurrent());
    }

    @Test
    public void walletInfoAndPromotionsOpenFromTheHome() throws Exception {
        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);

        // The main account's details, as the home's balance opens them.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ln_main_history).performClick();
        InfoWalletActivity info = Robolectric.buildActivity(InfoWalletActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // the verification type, the account status and the balance come from three requests
        String balance = CurrencyFormat.formatWithDongSymbol(250000);
        for (int i = 0; i < 200 && !("PIN".equals(text(info, R.id.tvTransactionVerificationType))
                && "Active".equals(text(info, R.id.tvAccountStatus)) && balance.equals(text(info, R.id.tvAvailableBalance))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("PIN", text(info, R.id.tvTransactionVerificationType));
        assertEquals("Active", text(info, R.id.tvAccountStatus));
        assertEquals(balance, text(info, R.id.tvAvailableBalance));

        // The promotions, from the home's menu.
        home.onClickLeftMenuItemPromotion(null);
        PromotionActivity promotions = Robolectric.buildActivity(PromotionActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = null;
        for (int i = 0; i < 200 && (list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            list = promotions.findViewById(R.id.recycler_view);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("10% back on phone top-ups", ((android.widget.TextView) laidOutRow(list, 0).findViewById(R.id.title)).getText().toString());
    }

    private static String text(android.app.Activity activity, int id) {
        android.widget.TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void merchantEntriesOpenTheSellerProfileAndTheLinkPage() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();

        // A linked seller wallet: its profile.
        EvreVexAIA.getInstance().openSellerProfile(host, "SW200001");
        Intent profile = awaitStarted(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(ProfileSellerActivity.class.getName(), profile.getComponent().getClassName());
        ProfileSellerActivity seller = Robolectric.buildActivity(ProfileSellerActivity.class, profile).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("seller.demo", text(seller, R.id.tv_user_name));
        assertEquals(CurrencyFormat.formatWithDongSymbol(1250000), text(seller, R.id.tv_amount));

        // A seller wallet not linked yet: the link page.
        EvreVexAIA.getInstance().linkAccount(host, "seller-token", new UserInfo(), "SW200002", "Bearer seller-token", "correlation-1");
        Intent link = awaitStarted(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LinkAccountActivity.class.getName(), link.getComponent().getClassName());

        // The link page: the wallet's phone, then the code sent to it; once linked, the seller
        // profile follows (the host's ActivityCallback.onAccountLinked).
        LinkAccountActivity linkPage = Robolectric.buildActivity(LinkAccountActivity.class, link).setup().get();
        ((EditText) linkPage.findViewById(R.id.layout_input_phone_number).findViewById(R.id.input)).setText("0901234567");
        String code = otpSentTo("0901234567", () -> linkPage.findViewById(R.id.btn_next).performClick());
        awaitCodeSentNotice();
        ((EditText) linkPage.findViewById(R.id.hidden_edit_text)).setText(code);
        Intent linkedProfile = awaitStarted(() -> shadowOf(linkPage).getNextStartedActivity());
        assertNotNull("no profile after linking", linkedProfile);
        assertEquals(ProfileSellerActivity.class.getName(), linkedProfile.getComponent().getClassName());
        assertTrue(linkPage.isFinishing());
        vn.evrevex.service.MerchantUserService.getWalletUserInfo("SW200002", this.<vn.evrevex.model.merchant.UserInformationData>listener());
        assertEquals("ACTIVE", ((vn.evrevex.model.merchant.UserInformationData) awaitResult()[1]).getWalletStatus());
    }

    @Test
    public void aMerchantTokenTheServersDontKnowSignsTheMerchantOut() throws Exception {
        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);
        EvreVexAIA.getInstance().getData().setMerchantToken("ended-seller-token");
        vn.evrevex.service.MerchantUserService.checkUserStatus();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = 0; i < 200 && sent.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("MerchantSignedOut", sent.get(0).getStringExtra("cmd"));
        assertFalse(EvreVexAIA.getInstance().getData().isMerchantSignedIn());
        assertFalse(EvreVexAIA.getInstance().getData().isCheckingDataForApp());
    }

    @Test
    public void backingOutOfTheLinkPageThatLinkAccountOpenedShowsTheSellerProfile() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // SW200003: a seller wallet that no test links.
        EvreVexAIA.getInstance().linkAccount(host, "seller-token", new UserInfo(), "SW200003", "Bearer seller-token", "correlation-2");
        Intent link = awaitStarted(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        LinkAccountActivity linkPage = Robolectric.buildActivity(LinkAccountActivity.class, link).setup().get();
        linkPage.onBackPressed();
        assertTrue(linkPage.isFinishing());
        Intent profile = awaitStarted(() -> shadowOf(linkPage).getNextStartedActivity());
        assertNotNull("no seller profile", profile);
        assertEquals(ProfileSellerActivity.class.getName(), profile.getComponent().getClassName());

        // A link page that the merchant home opened itself just closes.
        LinkAccountActivity plain = Robolectric.buildActivity(LinkAccountActivity.class).setup().get();
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(plain).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeLinksNothingAndOpensNoProfile() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EvreVexAIA.getInstance().getData().setWalletId("SW200002");
        vn.evrevex.service.MerchantUserService.getWalletUserInfo("SW200002", this.<vn.evrevex.model.merchant.UserInformationData>listener());
        String status = ((vn.evrevex.model.merchant.UserInformationData) awaitResult()[1]).getWalletStatus();
        String[] linkToken = new String[1];
        String code = otpSentTo("0901234567", () -> {
            vn.evrevex.service.MerchantUserService.requestOtp("SW200002", "0901234567", this.<vn.evrevex.model.merchant.EWalletTokenData>listener());
            linkToken[0] = ((vn.evrevex.model.merchant.EWalletTokenData) awaitResult()[1]).getElWalletToken();
        });
        String wrongCode = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);

        vn.evrevex.service.MerchantUserService.linkWallet("SW200002", "0901234567", wrongCode, linkToken[0], this.<vn.evrevex.model.account.Profile>listener());
        Object[] wrong = awaitResult();
        assertFalse((Boolean) wrong[0]);
        assertEquals("The code is not right", wrong[2]);
        vn.evrevex.service.MerchantUserService.getWalletUserInfo("SW200002", this.<vn.evrevex.model.merchant.UserInformationData>listener());
        assertEquals(status, ((vn.evrevex.model.merchant.UserInformationData) awaitResult()[1]).getWalletStatus());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void shopRecoverLinksTheShopsWalletAndOpensItsSellerProfile() throws Exception {
        signInSeller();
        // The shop-recover page's button: the shop's wallet token and id, then linkAccount. The
        // page sets the button up after its opening delay, so the tap is repeated until it acts.
        PolicyActivity recover = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        Intent profile = null;
        for (int i = 0; i < 200 && profile == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
            if (i % 20 == 0 && EvreVexAIA.getInstance().getData().getWalletId() == null) {
                recover.findViewById(com.renrilor.R.id.btn_link_to_evrevex_info).performClick();
            }
            profile = shadowOf(recover).getNextStartedActivity();
        }
        assertNotNull("no seller profile opened", profile);
        assertEquals(ProfileSellerActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("SW200001", EvreVexAIA.getInstance().getData().getWalletId());

        // With the seller's token that linkAccount kept, the wallet's profile opens.
        EvreVexAIA.getInstance().openProfile(recover, new DataTwoWallet());
        assertEquals(vn.evrevex.view.profile.ProfileActivity.class.getName(), shadowOf(recover).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachWalletProfileShowsTheWalletItWasOpenedWith() {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        vn.evrevex.model.merchant.LinkedProfile linked = gson.fromJson("{\"profile\":{\"walletAccount\":{}}}", vn.evrevex.model.merchant.LinkedProfile.class);
        vn.evrevex.view.profile.ProfileFragment first = vn.evrevex.view.profile.ProfileFragment.newInstance(linked,
                gson.fromJson("{\"amount\":100000,\"cashback_wallet\":{\"available_balance\":5000}}", DataTwoWallet.class));
        vn.evrevex.view.profile.ProfileFragment.newInstance(linked, gson.fromJson("{\"amount\":1,\"cashback_wallet\":{\"available_balance\":1}}", DataTwoWallet.class));
        LoginEvrevexActivity host = Robolectric.buildActivity(LoginEvrevexActivity.class).setup().get();
        host.setRootFragment(first);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CurrencyFormat.formatWithDongSymbol(105000), text(host, vn.evrevex.aia.R.id.total_amount));
    }

    @Test
    public void aWalletWithoutItsCashbackPartStillShowsTheProfile() {
        vn.evrevex.model.merchant.LinkedProfile linked = new com.google.gson.Gson().fromJson(
                "{\"profile\":{\"displayName\":\"Demo Seller\",\"walletAccount\":{}}}", vn.evrevex.model.merchant.LinkedProfile.class);
        LoginEvrevexActivity host = Robolectric.buildActivity(LoginEvrevexActivity.class).setup().get();
        host.setRootFragment(vn.evrevex.view.profile.ProfileFragment.newInstance(linked, new DataTwoWallet()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Demo Seller", text(host, vn.evrevex.aia.R.id.user_fullname));
    }

    @Test
    public void merchantHomeSignsTheMerchantInWithTheSellersSessionAndShowsItsWallet() throws Exception {
        signInSeller();
        // The device's keys, which the wallet's sign-in sets up.
        CoreUserService.loginWithPincode(pin("0901234567", "246810"), this.<User>listener());
        assertTrue((Boolean) awaitResult()[0]);
        EvreVexAIA.getInstance().getData().setMerchantToken(null);
        MerchantHomeActivity home = Robolectric.buildActivity(MerchantHomeActivity.class).setup().get();
        // No merchant session yet: the welcome page, whose button signs the merchant in.
        int delivered = 0;
        for (int i = 0; i < 200 && !(home.getCurrentFragment() instanceof MerchantWelcomeFragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            delivered = deliverMerchantBroadcasts(home, delivered);
        }
        assertTrue(String.valueOf(home.getCurrentFragment()), home.getCurrentFragment() instanceof MerchantWelcomeFragment);
        home.findViewById(R.id.btn_action).performClick();
        // The seller's wallet (SW200001) is linked: the merchant home.
        for (int i = 0; i < 300 && !(home.getCurrentFragment() instanceof MerchantHomeFragment); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            delivered = deliverMerchantBroadcasts(home, delivered);
        }
        assertTrue(String.valueOf(home.getCurrentFragment()), home.getCurrentFragment() instanceof MerchantHomeFragment);
        assertTrue(EvreVexAIA.getInstance().getData().isAccountLinked());

        // The wallet's profile (openProfile) needs the seller's token, which only linkAccount
        // gives: without it the host closes the merchant home (ActivityCallback.dismiss).
        for (int i = 0; i < 200 && !home.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            if (i % 40 == 0) home.findViewById(R.id.flWallet).performClick();
        }
        assertTrue(home.isFinishing());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    interface Step {
        void run() throws Exception;
    }

    /** The OTP that the stand-in "sends" to the phone (on its output) while the step runs. */
    private static String otpSentTo(String phone, Step step) throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setErr(new PrintStream(sms, true));
        Matcher sent = Pattern.compile("OTP for " + phone + ": (\\d+)").matcher("");
        try {
            step.run();
            for (int i = 0; i < 200 && !sent.reset(sms.toString()).find(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
        } finally {
            System.setErr(err);
        }
        assertTrue("no OTP sent to " + phone, sent.find(0));
        return sent.group(1);
    }

    /** Waits until the OTP page has the server's reply (it tells the code went out). */
    private static void awaitCodeSentNotice() throws InterruptedException {
        String sent = RuntimeEnvironment.getApplication().getString(R.string.evrevex_sent_otp_sms_message);
        for (int i = 0; i < 200 && !sent.equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(sent, String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen started, once one is (null if none within ten seconds). */
    private static Intent awaitStarted(java.util.function.Supplier<Intent> next) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            started = next.get();
        }
        return started;
    }

    /**
     * Robolectric hands a receiver registered on an activity the activity's base context, where
     * Android hands it the activity itself; the merchant broadcasts sent since `from` go to the
     * activity's AIAReceiver as Android delivers them. The count of broadcasts sent so far.
     */
    private static int deliverMerchantBroadcasts(android.app.Activity activity, int from) {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (int i = from; i < sent.size(); i++) {
            if ("vn.evrevex.aia".equals(sent.get(i).getAction())) {
                new vn.evrevex.aia.AIAReceiver().onReceive(activity, sent.get(i));
            }
        }
        return sent.size();
    }

    /** Signs the seller in with the account of stubs/server/account.json, as the login page does. */
    private void signInSeller() throws InterruptedException {
        final ResultCallback2<ProfileData> session = new ResultCallback2<ProfileData>() {
            @Override
            public void onSucceed(ProfileData profileData) {
                CoreApp.getInstance().getSessionManager().setDeviceId(profileData.getToken());
                result.set(new Object[]{true, profileData, null});
            }

            @Override
            public void onFailed(String code, String message) {
                result.set(new Object[]{false, null, message});
            }
        };
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", new ResultCallback2<String>() {
            @Override
            public void onSucceed(String accessToken) {
                CoreApp.getInstance().getSessionManager().setSendoToken(accessToken);
                NoneUserManager.getInstance().loginV2(CoreApp.getInstance(), "seller.demo", "Demo@2024", session);
            }

            @Override
            public void onFailed(String code, String message) {
                result.set(new Object[]{false, null, message});
            }
        });
        Object[] signedIn = awaitResult();
        assertTrue(String.valueOf(signedIn[2]), (Boolean) signedIn[0]);
    }

    /**
     * Taps the history list's first entry (after its month's header) until the page, which may
     * still be loading, starts a screen; that screen's intent.
     */
    private static Intent tapFirstEntry(android.app.Activity history, int listId) throws InterruptedException {
        Intent started = null;
        for (int i = 0, tappedAt = -40; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            RecyclerView list = history.findViewById(listId);
            View row = list == null || list.getAdapter() == null || list.getAdapter().getItemCount() < 2 ? null : laidOutRow(list, 1);
            if (row != null && i - tappedAt >= 40) {
                row.performClick();
                tappedAt = i;
            }
            started = shadowOf(history).getNextStartedActivity();
        }
        return started;
    }

    /** The row at the position, scrolled to and laid out. */
    private static View laidOutRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : row.itemView;
    }
}
