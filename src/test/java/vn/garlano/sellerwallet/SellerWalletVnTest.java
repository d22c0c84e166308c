package vn.garlano.sellerwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.github.mikephil.charting.charts.BarChart;

import com.garlano.seller.baseui.SellerWalletClientInformation;
import com.garlano.seller.core.DefineManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SellerBackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoFragment;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailBottomSheet;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpBottomSheet;
import vn.garlano.sellerwallet.data.ui.custom_view.CustomEditText;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;
import vn.garlano.sellerwallet.data.ui.filter.FilterSellerFragment;
import vn.garlano.sellerwallet.data.ui.escrows.EscrowsFragment;
import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerFragment;
import vn.garlano.sellerwallet.data.ui.escrows.packet.EscrowPacketFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows.CancelEscrowDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows.EscrowDialog;
import vn.garlano.sellerwallet.data.data.object.EscrowInitObject;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexBottomSheet;
import vn.garlano.sellerwallet.data.ui.result.ResultFragment;
import vn.garlano.sellerwallet.data.ui.topup.TopupFragment;
import vn.garlano.sellerwallet.data.ui.transaction_details.TransactionDetailsFragment;
import vn.garlano.sellerwallet.data.ui.transaction_history.TransactionHistoryFragment;
import vn.garlano.sellerwallet.data.ui.wallet_details.WalletDetailsFragment;
import vn.garlano.sellerwallet.data.ui.webview.WebviewFragment;
import vn.garlano.sellerwallet.data.ui.activity.MainActivity;
import vn.garlano.sellerwallet.data.ui.home.HomeFragment;

/**
 * The seller wallet (vn) as the app reaches it: SApplication stores the wallet's launcher, and
 * launch(activity, walletId, token) opens its MainActivity on the stand-in back end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SellerWalletVnTest {
    private static final String WALLET = "W100001";
    private static SellerBackendServer server;
    private static final PrintStream OUT = System.out;
    private static final ByteArrayOutputStream SMS = new ByteArrayOutputStream();

    private static int port;

    /** The wallet's base URL is fixed when SApplication creates the launcher, so the server comes first. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        port = server.port();
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
        System.setOut(new PrintStream(SMS, true)); // the stand-in "sends" the OTP on its output
    }

    /** Each test starts from the stand-in's own wallet, on the port the app was pointed at. */
    @Before
    public void freshServer() throws Exception {
        server.stop();
        server = SellerBackendServer.start(port);
        SMS.reset();
        token = server.issueToken("seller.demo");
    }

    @AfterClass
    public static void stopServer() {
        System.setOut(OUT);
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }


    private static final List<org.robolectric.android.controller.ActivityController<?>> OPENED = new ArrayList<>();
    private static String token;

    /** Closes the screens, so the wallet's shared dialog instances leave their fragment managers. */
    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : OPENED) c.pause().stop().destroy();
        OPENED.clear();
    }

    /** A call to the stand-in wallet API, as the seller; returns the reply's "data". */
    private static JsonElement api(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("data");
        }
    }

    /** The seller's e-wallet, linked through the stand-in as the link sheet does. */
    private static void linkEWallet() throws Exception {
        String linkToken = api("POST", "v1/el-wallet-links/otp/" + WALLET, "{\"phone\":\"0907654321\"}")
                .getAsJsonObject().get("elWalletToken").getAsString();
        api("POST", "v1/el-wallet-links/" + WALLET, "{\"phone\":\"0907654321\",\"otp\":\"" + otp() + "\",\"elWalletToken\":\"" + linkToken + "\"}");
    }

    private static long available() throws Exception {
        return api("GET", "v1/wallets/" + WALLET, null).getAsJsonObject().get("availableBalance").getAsLong();
    }

    private static String string(int id, Object... args) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id, args);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(Fragment from, Class<T> type) {
        List<Fragment> found = new ArrayList<>();
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : from.getParentFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(f);
                    return true;
                }
            }
            return false;
        });
        return (T) found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T pageOf(MainActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(page(activity)) && page(activity).getView() != null);
        return (T) page(activity);
    }

    /**
     * Top-up or withdraw from home once home has the wallet (the money page reads it from there);
     * taps again while home's own first loads still show "link first".
     */
    private static TopupFragment openTopup(MainActivity activity, boolean topUp) {
        HomeFragment home = pageOf(activity, HomeFragment.class);
        waitFor("the wallet", () -> texts(home.getView()).contains("2.000.000 đ"));
        waitFor("the money page", () -> {
            for (Fragment f : home.getParentFragmentManager().getFragments()) {
                if (f instanceof ConfirmDialog) ((ConfirmDialog) f).dismissAllowingStateLoss();
            }
            if (page(activity) instanceof HomeFragment) {
                if (topUp) home.onTopupClick(null); else home.onWithdrawClick(null);
            }
            return page(activity) instanceof TopupFragment;
        });
        return pageOf(activity, TopupFragment.class);
    }

    private static TextView alert(TopupFragment page) {
        return page.getView().findViewById(R.id.balanceEdt).findViewById(R.id.txtElert);
    }

    private static MainActivity launch() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        OPENED.add(host);
        SellerWalletClientInformation.INSTANCE.getSellerWalletClient().launch(host.get(), WALLET, token);
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull("the launcher started nothing", intent);
        org.robolectric.android.controller.ActivityController<MainActivity> wallet = Robolectric.buildActivity(MainActivity.class, intent).setup();
        OPENED.add(wallet);
        return wallet.get();
    }

    private static Fragment page(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void waitFor(String what, BooleanSupplier check) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("never saw: " + what + "; " + SMS.toString().substring(Math.max(0, SMS.size() - 2000)));
    }

    /**
     * Types the amount until the field shows it formatted: the page adds its formatting watcher
     * when the wallet's info arrives, which may come after the balance that the test waits for.
     */
    private static void typeAmount(CustomEditText field, String digits, String shown) {
        waitFor("the amount " + shown, () -> {
            field.getValueInput().setText(digits);
            return shown.equals(field.getValueInput().getText().toString());
        });
    }

    /** Waits until the OTP dialog holds the id of its request: a code typed before it is lost. */
    private static Object awaitRequestId(OtpDialogFragment dialog, Object before) {
        Object[] seen = new Object[1];
        waitFor("the OTP request's answer", () -> {
            try {
                java.lang.reflect.Field id = OtpDialogFragment.class.getDeclaredField("verifyRequestId");
                id.setAccessible(true);
                seen[0] = id.get(dialog);
                return seen[0] != null && !seen[0].equals(before);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        return seen[0];
    }

    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    private static String otp() {
        Matcher m = Pattern.compile("OTP for \\w+: (\\d+)").matcher(SMS.toString());
        String last = null;
        while (m.find()) last = m.group(1);
        return last;
    }

    @Test
    public void homeShowsTheBalancesAndTheWeeksChart() {
        MainActivity activity = launch();
        waitFor("the home page", () -> page(activity) instanceof HomeFragment);
        HomeFragment home = (HomeFragment) page(activity);
        waitFor("the available balance", () -> texts(home.getView()).contains("2.000.000 đ"));
        BarChart chart = home.getView().findViewById(R.id.barChart);
        waitFor("the week's in and out bars", () -> chart.getBarData() != null && chart.getBarData().getDataSetCount() == 2
                && chart.getBarData().getDataSetByIndex(0).getValues().size() == 7);
    }

    @Test
    public void aMoneyTapBeforeLinkingOffersTheLinkWhichTakesAnOtp() throws Exception {
        MainActivity activity = launch();
        LinkEvrevexBottomSheet sheet = linkSheet(activity);
        CustomEditText phone = sheet.getView().findViewById(R.id.edtPhoneOTP);
        phone.getValueInput().setText("0907654321");
        sheet.onResendClick(null);
        // the sheet takes the code once the OTP request's answer has moved it to its OTP step
        waitFor("the link OTP step", () -> texts(sheet.getView()).contains(string(R.string.otp_send_phone_str, "0907654321")));
        OtpView code = sheet.getView().findViewById(R.id.otpView);
        code.setText(otp().equals("000000") ? "111111" : "000000");
        waitFor("the wrong-OTP message", () -> sheet.getView().findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        assertTrue(!api("GET", "v1/el-wallet-links/" + WALLET, null).getAsJsonObject().has("records"));
        code.setText(otp());
        waitFor("the linked e-wallet", () -> {
            try {
                return api("GET", "v1/el-wallet-links/" + WALLET, null).getAsJsonObject().has("records");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        openTopup(activity, true);
    }

    @Test
    public void homeShowsTheShopsNameAndEmail() {
        MainActivity activity = launch();
        HomeFragment home = pageOf(activity, HomeFragment.class);
        waitFor("the shop's name and e-mail", () -> texts(home.getView()).containsAll(List.of("Demo Shop", "seller.demo@market.example")));
    }

    @Test
    public void aValidPhoneNumberLetsTheLinkGoOn() {
        LinkEvrevexBottomSheet sheet = linkSheet(launch());
        ((CustomEditText) sheet.getView().findViewById(R.id.edtPhoneOTP)).getValueInput().setText("0907654321");
        assertTrue(firstButton(sheet.getView()).isEnabled());
    }

    @Test
    public void aLinkCodeCheckThatCannotReachTheServerShowsTheError() {
        LinkEvrevexBottomSheet sheet = linkSheet(launch());
        ((CustomEditText) sheet.getView().findViewById(R.id.edtPhoneOTP)).getValueInput().setText("0907654321");
        sheet.onResendClick(null);
        waitFor("the link OTP step", () -> texts(sheet.getView()).contains(string(R.string.otp_send_phone_str, "0907654321")));
        server.stop(); // the network is gone
        ((OtpView) sheet.getView().findViewById(R.id.otpView)).setText("123456");
        waitFor("the code's error", () -> sheet.getView().findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLinkCodeRequestThatCannotReachTheServerStopsTheSpinner() {
        LinkEvrevexBottomSheet sheet = linkSheet(launch());
        ((CustomEditText) sheet.getView().findViewById(R.id.edtPhoneOTP)).getValueInput().setText("0907654321");
        server.stop(); // the network is gone
        sheet.onResendClick(null);
        View spinner = sheet.getView().findViewById(R.id.ivLoadingCycle);
        waitFor("the spinner gone", () -> !spinner.isShown());
    }

    /** Home's money tap before linking, confirmed: the link sheet. */
    private static LinkEvrevexBottomSheet linkSheet(MainActivity activity) {
        HomeFragment home = pageOf(activity, HomeFragment.class);
        home.onTopupClick(null);
        shown(home, ConfirmDialog.class).onPositiveClick(null);
        return shown(home, LinkEvrevexBottomSheet.class);
    }

    @Test
    public void topUpTakesTheSentOtpAndRaisesTheBalance() throws Exception {
        linkEWallet();
        MainActivity activity = launch();
        TopupFragment topup = openTopup(activity, true);
        waitFor("the e-wallet's money", () -> texts(topup.getView()).contains(string(R.string.available_balance_topup_str, "20.000.000")));
        CustomEditText amount = topup.getView().findViewById(R.id.balanceEdt);
        typeAmount(amount, "150000", "150.000");
        topup.onSubmitClick(null);
        OtpDialogFragment dialog = shown(topup, OtpDialogFragment.class);
        waitFor("the top-up OTP", () -> otp() != null);
        awaitRequestId(dialog, null);
        OtpView code = dialog.getView().findViewById(R.id.otpView);
        code.setText(otp().equals("000000") ? "111111" : "000000");
        waitFor("the wrong-OTP message", () -> dialog.getView().findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        assertEquals(2_000_000, available());
        code.setText("");
        code.setText(otp());
        ResultFragment result = pageOf(activity, ResultFragment.class);
        waitFor("the result", () -> texts(result.getView()).contains(string(R.string.topup_success_content_str, "150.000")));
        assertEquals(2_150_000, available());
        tap(result.getView(), string(R.string.go_home_str));
        HomeFragment home = pageOf(activity, HomeFragment.class);
        waitFor("the new balance", () -> texts(home.getView()).contains("2.150.000 đ"));
    }

    @Test
    public void anAmountOutsideTheLimitsShowsTheCodesMessages() throws Exception {
        linkEWallet();
        SMS.reset();
        MainActivity activity = launch();
        TopupFragment topup = openTopup(activity, true);
        waitFor("the e-wallet's money", () -> texts(topup.getView()).contains(string(R.string.available_balance_topup_str, "20.000.000")));
        CustomEditText amount = topup.getView().findViewById(R.id.balanceEdt);
        typeAmount(amount, "15000000", "15.000.000");
        assertEquals(string(R.string.error_over_topup_str), alert(topup).getText().toString());
        amount.getValueInput().setText("25000000");
        assertEquals(string(R.string.error_over_balance_str), alert(topup).getText().toString());
        amount.getValueInput().setText("5000");
        topup.onSubmitClick(null);
        assertEquals(string(R.string.error_min_balance_str, "10.000"), alert(topup).getText().toString());
        assertEquals(null, otp());
    }

    @Test
    public void withdrawGoesStraightToTheResultAndLowersTheBalance() throws Exception {
        linkEWallet();
        MainActivity activity = launch();
        TopupFragment withdraw = openTopup(activity, false);
        waitFor("the wallet's money", () -> texts(withdraw.getView()).contains(string(R.string.available_balance_withdraw_str, "2.000.000")));
        CustomEditText amount = withdraw.getView().findViewById(R.id.balanceEdt);
        typeAmount(amount, "300000", "300.000");
        withdraw.onSubmitClick(null);
        ResultFragment result = pageOf(activity, ResultFragment.class);
        waitFor("the result", () -> texts(result.getView()).contains(string(R.string.withdraw_success_content_str, "300.000")));
        assertEquals(1_700_000, available());
    }

    @Test
    public void aRefusedWithdrawShowsTheFailureWhoseTryAgainGoesBack() throws Exception {
        linkEWallet();
        MainActivity activity = launch();
        TopupFragment withdraw = openTopup(activity, false);
        waitFor("the wallet's money", () -> texts(withdraw.getView()).contains(string(R.string.available_balance_withdraw_str, "2.000.000")));
        typeAmount(withdraw.getView().findViewById(R.id.balanceEdt), "3000000", "3.000.000");
        withdraw.onSubmitClick(null);
        ResultFragment result = pageOf(activity, ResultFragment.class);
        waitFor("the failure", () -> texts(result.getView()).contains(string(R.string.withdraw_fail_title_str)));
        assertEquals(2_000_000, available());
        tap(result.getView(), string(R.string.try_str));
        pageOf(activity, TopupFragment.class);
    }

    @Test
    public void anOtpCanBeAskedAgainOnlyWhenItsCountdownEnds() throws Exception {
        linkEWallet();
        MainActivity activity = launch();
        TopupFragment topup = openTopup(activity, true);
        waitFor("the e-wallet's money", () -> texts(topup.getView()).contains(string(R.string.available_balance_topup_str, "20.000.000")));
        typeAmount(topup.getView().findViewById(R.id.balanceEdt), "100000", "100.000");
        topup.onSubmitClick(null);
        OtpDialogFragment dialog = shown(topup, OtpDialogFragment.class);
        waitFor("the top-up OTP", () -> otp() != null);
        Object firstId = awaitRequestId(dialog, null);
        String first = otp();
        android.widget.Button again = firstButton(dialog.getView());
        assertTrue(!again.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(3));
        assertTrue(again.isEnabled());
        assertEquals(string(R.string.otp_send_again_str), again.getText().toString());
        dialog.onResendClicked(again);
        waitFor("a new OTP", () -> !first.equals(otp()));
        awaitRequestId(dialog, firstId);
        OtpView code = dialog.getView().findViewById(R.id.otpView);
        code.setText(first);
        waitFor("the old OTP refused", () -> dialog.getView().findViewById(R.id.tvError).getVisibility() == View.VISIBLE);
        code.setText("");
        code.setText(otp());
        pageOf(activity, ResultFragment.class);
        assertEquals(2_100_000, available());
    }

    /** Taps the shown view whose text is this label. */
    private static void tap(View page, String label) {
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !label.contentEquals(((TextView) v).getText()));
        found.get(0).performClick();
    }

    private static android.widget.Button firstButton(View view) {
        if (view instanceof android.widget.Button) return (android.widget.Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.Button b = firstButton(((ViewGroup) view).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    /** Adds eleven withdraws and a top-up confirmed by OTP to the wallet; returns the top-up's id. */
    private static String elevenWithdrawsAndACompletedTopUp() throws Exception {
        linkEWallet();
        for (int i = 0; i < 11; i++) {
            api("POST", "v1/transactions", "{\"transactionType\":\"WITHDRAW\",\"fromId\":\"" + WALLET + "\",\"transactionAmount\":\"1000\",\"description\":\"Withdraw\"}");
        }
        JsonObject topUp = api("POST", "v1/transactions", "{\"transactionType\":\"TOPUP\",\"toId\":\"" + WALLET + "\",\"transactionAmount\":\"5000\",\"description\":\"Top up\"}").getAsJsonObject();
        String topUpId = topUp.get("transactionId").getAsString();
        api("POST", "v1/transactions/verify/" + topUpId, "{\"otp\":\"" + otp() + "\"}");
        return topUpId;
    }

    /** Opens the history from the wallet's home and scrolls it until both of its pages are listed. */
    private static TransactionHistoryFragment historyWithBothPages(MainActivity activity) {
        pageOf(activity, HomeFragment.class).onTransactionHistoryClick(null);
        TransactionHistoryFragment history = pageOf(activity, TransactionHistoryFragment.class);
        androidx.recyclerview.widget.RecyclerView list = history.getView().findViewById(R.id.recyclerTransaction);
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        return history;
    }

    @Test
    public void historyIsPagedSearchedFilteredAndOpensATransaction() throws Exception {
        String topUpId = elevenWithdrawsAndACompletedTopUp();
        MainActivity activity = launch();
        TransactionHistoryFragment history = historyWithBothPages(activity);
        androidx.recyclerview.widget.RecyclerView list = history.getView().findViewById(R.id.recyclerTransaction);
        history.onSearchTextChanged(topUpId);
        waitFor("the search result", () -> list.getAdapter().getItemCount() == 1);
        history.onSearchTextChanged("");
        waitFor("the whole list again", () -> list.getAdapter().getItemCount() == 12);
        history.onFilterClick(null);
        FilterSellerFragment filter = pageOf(activity, FilterSellerFragment.class);
        ((android.widget.CheckBox) filter.getView().findViewById(R.id.cbTopup)).setChecked(true);
        filter.onApplyClick(null);
        TransactionHistoryFragment filtered = pageOf(activity, TransactionHistoryFragment.class);
        androidx.recyclerview.widget.RecyclerView topUps = filtered.getView().findViewById(R.id.recyclerTransaction);
        waitFor("the top-ups only", () -> topUps.getAdapter().getItemCount() == 1);
        filtered.onFilterClick(null);
        FilterSellerFragment byStatus = pageOf(activity, FilterSellerFragment.class);
        ((android.widget.RadioButton) byStatus.getView().findViewById(R.id.rFail)).setChecked(true);
        byStatus.onApplyClick(null);
        TransactionHistoryFragment failed = pageOf(activity, TransactionHistoryFragment.class);
        waitFor("no failed top-up", () -> failed.getView().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.recyclerTransaction).getAdapter().getItemCount() == 0);
        failed.onFilterClick(null);
        FilterSellerFragment anyStatus = pageOf(activity, FilterSellerFragment.class);
        ((android.widget.RadioButton) anyStatus.getView().findViewById(R.id.rSuccess)).setChecked(true);
        anyStatus.onApplyClick(null);
        androidx.recyclerview.widget.RecyclerView rows = pageOf(activity, TransactionHistoryFragment.class).getView().findViewById(R.id.recyclerTransaction);
        waitFor("the completed top-up", () -> rows.getAdapter().getItemCount() == 1);
        waitFor("the top-up's row", () -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        TransactionDetailsFragment details = pageOf(activity, TransactionDetailsFragment.class);
        waitFor("the transaction's id", () -> texts(details.getView()).contains(topUpId));
    }

    @Test
    public void aDateThatDoesNotMatchTheFilterFormatReadsAsUnset() {
        assertEquals(-1, vn.garlano.sellerwallet.data.ui.UiUtils.parseDate("2024-03-05", "dd/MM/yyyy"));
    }

    @Test
    public void searchResultsLoadTheirNextPageAtTheirOwnEnd() throws Exception {
        elevenWithdrawsAndACompletedTopUp();
        MainActivity activity = launch();
        TransactionHistoryFragment history = historyWithBothPages(activity);
        androidx.recyclerview.widget.RecyclerView list = history.getView().findViewById(R.id.recyclerTransaction);
        list.scrollToPosition(0);
        history.onSearchTextChanged("withdraw");
        waitFor("the first search page", () -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        waitFor("the second search page", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aFullyLoadedHistoryAsksForNoPagePastItsTotal() throws Exception {
        elevenWithdrawsAndACompletedTopUp();
        androidx.recyclerview.widget.RecyclerView list = historyWithBothPages(launch()).getView().findViewById(R.id.recyclerTransaction);
        List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();
        server.route("GET", "api/v1/transactions", call -> {
            asked.add(call.param("page"));
            throw new SellerBackendServer.Status(500, "No such page");
        });
        for (int row = 0; row < 12; row++) { // each row in turn the last one in view
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        Thread.sleep(1000);
        assertEquals(List.of(), asked);
    }

    @Test
    public void aHistoryPageThatFailsStopsTheSpinner() {
        MainActivity activity = launch();
        HomeFragment home = pageOf(activity, HomeFragment.class);
        server.route("GET", "api/v1/transactions", call -> {
            throw new SellerBackendServer.Status(500, "The history is down");
        });
        home.onTransactionHistoryClick(null);
        View spinner = pageOf(activity, TransactionHistoryFragment.class).getView().findViewById(R.id.ivLoadingCycle);
        waitFor("the spinner gone", () -> !spinner.isShown());
    }

    @Test
    public void walletDetailsListTheFiveBalances() {
        MainActivity activity = launch();
        HomeFragment home = pageOf(activity, HomeFragment.class);
        waitFor("the wallet", () -> {
            if (page(activity) instanceof HomeFragment) home.onWalletDetailsClick(null);
            return page(activity) instanceof WalletDetailsFragment;
        });
        WalletDetailsFragment details = pageOf(activity, WalletDetailsFragment.class);
        androidx.recyclerview.widget.RecyclerView list = details.getView().findViewById(R.id.rlWalletDetails);
        waitFor("five balances", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
    }

    @Test
    public void aLockedWalletTapShowsTheAlertAndMainActivityListensForTheNetwork() {
        MainActivity activity = launch();
        HomeFragment home = pageOf(activity, HomeFragment.class);
        home.onWalletLockedClick(null);
        shown(home, vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert.AlertDialog.class);
        boolean registered = false;
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            registered |= w.broadcastReceiver == activity.networkReceiver;
        }
        assertTrue(registered);
    }

    /** The account page, opened from home once home has the wallet. */
    private static AccountInfoFragment openAccountInfo(MainActivity activity) {
        HomeFragment home = pageOf(activity, HomeFragment.class);
        waitFor("the wallet", () -> texts(home.getView()).contains("2.000.000 đ"));
        waitFor("the account page", () -> {
            if (page(activity) instanceof HomeFragment) home.onAccountInfoClick(null);
            return page(activity) instanceof AccountInfoFragment;
        });
        return pageOf(activity, AccountInfoFragment.class);
    }

    @Test
    public void accountInfoChangesTheEmailAndOpensTheHelpPage() throws Exception {
        MainActivity activity = launch();
        AccountInfoFragment account = openAccountInfo(activity);
        account.onChangeEmailClick(null);
        ChangeEmailBottomSheet sheet = shown(account, ChangeEmailBottomSheet.class);
        ((vn.garlano.sellerwallet.data.ui.custom_view.CustomEmailEdt) sheet.getView().findViewById(R.id.edtEmailInput))
                .getValueInput().setText("new.seller@market.example");
        sheet.onSubmit(null);
        waitFor("the new e-mail", () -> {
            try {
                return "new.seller@market.example".equals(api("GET", "v1/wallets/" + WALLET, null).getAsJsonObject().get("email").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        account.onKycVerifyClick(null);
        WebviewFragment help = pageOf(activity, WebviewFragment.class);
        android.webkit.WebView web = help.getView().findViewById(R.id.webView);
        waitFor("the help page", () -> shadowOf(web).getLastLoadedUrl() != null && shadowOf(web).getLastLoadedUrl().startsWith("https://help."));
    }

    @Test
    public void aPhoneCodeCheckThatCannotReachTheServerShowsTheError() {
        AccountInfoFragment account = openAccountInfo(launch());
        PhoneOtpBottomSheet sheet = PhoneOtpBottomSheet.getInstance(); // as the account page opens it
        sheet.setPhoneNumber("0901234567");
        sheet.setVerifyRequestId("OTP-1");
        sheet.setOtpType(vn.garlano.sellerwallet.data.data.object.Enums.OtpType.VERIFY_CHANGE_OTP_PHONE.toString());
        sheet.setOtpListener(account);
        sheet.show(account.getParentFragmentManager(), "Sendo");
        OtpView code = shown(account, PhoneOtpBottomSheet.class).getView().findViewById(R.id.otpView);
        code.setText("12345");
        server.stop(); // the network is gone
        code.setText("123456");
        View error = sheet.getView().findViewById(R.id.tvError);
        waitFor("the code's error", () -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void goingBackRightAfterLinkingFromTheAccountPageDoesNotCrash() {
        MainActivity activity = launch();
        AccountInfoFragment account = openAccountInfo(activity);
        account.onLinked("LINK-1", "0907654321");
        NavHostFragment.findNavController(account).popBackStack();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        pageOf(activity, HomeFragment.class);
    }

    @Test
    public void rotatingWhileTheCancelPacketDialogShowsDoesNotCrash() {
        MainActivity activity = launch();
        pageOf(activity, HomeFragment.class);
        new CancelEscrowDialog(new EscrowInitObject().initPacket1M()).show(activity.getSupportFragmentManager(), "cancel");
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity rotated = (MainActivity) OPENED.get(OPENED.size() - 1).recreate().get();
        waitFor("the restored dialog closed", () -> rotated.getSupportFragmentManager().findFragmentByTag("cancel") == null);
        pageOf(rotated, HomeFragment.class);
    }

    @Test
    public void anEscrowPacketIsBoughtAndCancelledEachWithAnOtp() throws Exception {
        linkEWallet();
        MainActivity activity = launch();
        OtpDialogFragment otpDialog = escrowOtp(activity);
        ((OtpView) otpDialog.getView().findViewById(R.id.otpView)).setText(otp());
        ResultFragment bought = pageOf(activity, ResultFragment.class);
        waitFor("the bought packet", () -> texts(bought.getView()).contains(string(R.string.escrows_content_result_str)));
        assertEquals(1_000_000, available());
        bought.onContinue(null);
        pageOf(activity, EscrowsFragment.class);
        EscrowManagerFragment manager = tab(activity, EscrowManagerFragment.class);
        vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject held = new vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject();
        held.setMode(vn.garlano.sellerwallet.data.data.object.Enums.EscrowsMode.DEPOSIT010);
        waitFor("the held packet", () -> {
            for (Fragment f : manager.getParentFragmentManager().getFragments()) {
                if (f instanceof CancelEscrowDialog && f.getView() != null) return true;
            }
            manager.onCancelClick(held);
            return false;
        });
        CancelEscrowDialog cancel = shown(manager, CancelEscrowDialog.class);
        SMS.reset();
        ((android.widget.CheckBox) cancel.getView().findViewById(R.id.checkboxAgree)).setChecked(true);
        cancel.getView().findViewById(R.id.btnConfirm).performClick();
        OtpDialogFragment cancelOtp = shown(manager, OtpDialogFragment.class);
        waitFor("the cancel OTP", () -> otp() != null);
        awaitRequestId(cancelOtp, null);
        ((OtpView) cancelOtp.getView().findViewById(R.id.otpView)).setText(otp());
        ResultFragment cancelled = pageOf(activity, ResultFragment.class);
        waitFor("the cancelled packet", () -> texts(cancelled.getView()).contains(string(R.string.unescrows_content_result_str)));
        assertEquals(2_000_000, available());
    }

    @Test
    public void aTurnedScreenDoesNotReopenAClosedEscrowOtp() throws Exception {
        linkEWallet();
        escrowOtp(launch()).dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        OPENED.get(OPENED.size() - 1).recreate();
        MainActivity turned = (MainActivity) OPENED.get(OPENED.size() - 1).get();
        tab(turned, EscrowPacketFragment.class);
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) assertTrue(!(f instanceof OtpDialogFragment));
    }

    /** From home, the escrow page's 1M packet bought up to its OTP dialog, which holds its request. */
    private static OtpDialogFragment escrowOtp(MainActivity activity) {
        HomeFragment home = pageOf(activity, HomeFragment.class);
        waitFor("the wallet", () -> texts(home.getView()).contains("2.000.000 đ"));
        waitFor("the escrow page", () -> {
            for (Fragment f : home.getParentFragmentManager().getFragments()) {
                if (f instanceof ConfirmDialog) ((ConfirmDialog) f).dismissAllowingStateLoss();
            }
            if (page(activity) instanceof HomeFragment) home.onEscrowClick(null);
            return page(activity) instanceof EscrowsFragment;
        });
        EscrowPacketFragment packets = tab(activity, EscrowPacketFragment.class);
        waitFor("the wallet on the packet page", () -> packets.getView().<androidx.recyclerview.widget.RecyclerView>findViewById(R.id.escrowPacketList).getAdapter() != null);
        packets.onCreateClick(new EscrowInitObject().initPacket1M());
        EscrowDialog buy = shown(packets, EscrowDialog.class);
        ((android.widget.CheckBox) buy.getView().findViewById(R.id.checkboxAgree)).setChecked(true);
        buy.onOkClick(null);
        OtpDialogFragment otpDialog = shown(packets, OtpDialogFragment.class);
        waitFor("the escrow OTP", () -> otp() != null);
        awaitRequestId(otpDialog, null);
        return otpDialog;
    }

    /** One of the escrow page's two tabs (the pager keeps them in the activity's fragments). */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(MainActivity activity, Class<T> type) {
        EscrowsFragment escrows = pageOf(activity, EscrowsFragment.class);
        androidx.viewpager2.widget.ViewPager2 pager = escrows.getView().findViewById(R.id.viewPager);
        if (type == EscrowManagerFragment.class) pager.setCurrentItem(1, false);
        List<Fragment> found = new ArrayList<>();
        waitFor(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found.add(f);
                    return true;
                }
            }
            return false;
        });
        return (T) found.get(0);
    }
}
