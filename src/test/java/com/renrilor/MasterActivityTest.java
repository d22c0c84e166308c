/*
 * Runs the signed-in seller's main screen, MasterActivity, under Robolectric against a local
 * SellerBackendServer whose URL is passed through DefineManager.BACKEND_URL_PROPERTY. Tests sign
 * in through NoneUserManager's two-step token and loginV2 sequence, then reach MasterActivity
 * through the intent SplashScreenActivity starts, so the screen gets the launcher's route. await
 * drives the main looper in 200 ms steps while background calls finish, and page reads whatever
 * fragment sits in R.id.fragment_holder. The server's account JsonObject is state that tests edit
 * before signing in and inspect afterwards to see what the app sent. The other tests start the
 * screen from hand-built intents, pushes, Flutter channel calls or drawer taps and check which
 * page opens.
 */
package com.renrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import androidx.recyclerview.widget.RecyclerView;
import com.garlano.seller.baseui.util.SendoDialog;
import com.garlano.seller.baseui.view.dialog.DialogPolicyDecree;
import com.garlano.seller.baseui.view.WebViewGuideFinishCreateShopActivity;
import com.garlano.seller.baseui.view.bottom_sheet.BottomSheetGuideFinishCreateShopFragment;
import com.garlano.seller.baseui.view.webview.DefaultWebViewFragment;
import com.garlano.seller.baseui.view.webview.WebViewFragment;
import com.garlano.seller.notification.framework.fragments.NotificationConfigFragment;
import com.garlano.seller.notification.framework.fragments.NotificationParentFragment;
import com.renrilor.view.news.NewsWebviewFragment;
import com.renrilor.view.profile.ShopEditEmailFragment;
import com.renrilor.view.profile.ShopEditMobileFragment;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import java.util.ArrayList;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.framework.enums.StoreStatusEnum;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.notification.framework.fragments.NotificationCenterFragment;
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV;
import com.garlano.seller.sku.features.fragments.newlist.ProductListingFragment1;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonObject;
import com.renrilor.feature.StatusShopFragment;
import com.renrilor.feature.addressstore.address.AddressStoreActivity;
import com.renrilor.feature.comment.SellerCommentActivity;
import com.renrilor.feature.addressstore.map.MapActivity;
import com.renrilor.feature.shop.EditProfileFragment;
import com.renrilor.feature.splash.SplashScreenActivity;
import com.renrilor.feature.register.inputaddressshop.InputAddressShopFragment;
import com.renrilor.framework.activities.NoneUserActivity;
import com.renrilor.framework.fragments.RegisterCreateShopFragment;
import com.renrilor.model.CreateShopModel;
import com.renrilor.view.register.RegisterTermConditionFragment;
import com.renrilor.util.fcm.FirebaseMessageReceiver;
import com.renrilor.view.bottom_sheet.BottomSheetGuideVasFragment;
import com.renrilor.framework.fragments.ConfigListingFragment;
import com.renrilor.framework.fragments.ShopConfigFragment;
import com.renrilor.view.profile.AppInformationFragment;
import com.renrilor.view.report.ArrearsFragment;
import com.renrilor.view.chat.XmppChat;
import com.renrilor.view.home.SellerHomeFragment;
import com.renrilor.view.intro.QuickGuideFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.SellerBackendServer;

/** The signed-in seller's main screen, from the launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MasterActivityTest {
    /**
     * Created anew for each test; tests read and write its account JSON directly.
     */
    private SellerBackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SellerBackendServer.start(0);
        System.setProperty(DefineManager.BACKEND_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        // Logs the chat singleton out before the server stops, so its session does not carry into
        // the next test.
        XmppChat.getInstance().logout();
        System.clearProperty(DefineManager.BACKEND_URL_PROPERTY);
        server.stop();
    }

    /**
     * Each of up to 100 rounds advances the main looper's clock by 200 ms, so delayed posts and
     * transitions run, and sleeps 50 ms of real time so background calls can answer; that gives
     * about 20 s of looper time. The final assertion turns a timeout into a failed test, at the
     * place where the wait was set up.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Signs in with the account of stubs/server/account.json, as the login page does. */
    private void signIn() throws InterruptedException {
        // Holders that the anonymous callbacks can write to, since captured locals must be
        // effectively final.
        AtomicReference<ProfileData> signedIn = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        ResultCallback2<ProfileData> session = new ResultCallback2<ProfileData>() {
            @Override
            public void onSucceed(ProfileData profileData) {
                CoreApp.getInstance().getSessionManager().setDeviceId(profileData.getToken());
                signedIn.set(profileData);
            }

            @Override
            public void onFailed(String code, String message) {
                failure.set(message);
            }
        };
        // Two steps: the access token is fetched first, and only on success is it stored and
        // loginV2 called; a failure at either step fills failure and ends the wait.
        NoneUserManager.getInstance().getAccessToken("seller.demo", "Demo@2024", new ResultCallback2<String>() {
            @Override
            public void onSucceed(String accessToken) {
                CoreApp.getInstance().getSessionManager().setSendoToken(accessToken);
                NoneUserManager.getInstance().loginV2(CoreApp.getInstance(), "seller.demo", "Demo@2024", session);
            }

            @Override
            public void onFailed(String code, String message) {
                failure.set(message);
            }
        });
        // Ends on either outcome, then fails here if the server rejected the sign-in, rather than
        // leaving later page checks to fail for no clear reason.
        await(() -> signedIn.get() != null || failure.get() != null);
        assertEquals(null, failure.get());
    }

    /**
     * The splash screen decides where a launch goes; asserting that its next intent targets
     * MasterActivity proves the session counts as signed in. Building MasterActivity from that
     * same intent carries any extras the splash added, and returning the controller lets callers
     * recreate the screen or deliver new intents.
     */
    private ActivityController<MasterActivity> start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MasterActivity.class, next).setup();
    }

    private MasterActivity launch() {
        return start().get();
    }

    /**
     * Null until the router has attached a first page.
     */
    private static Fragment page(MasterActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    @Test
    public void aSignedInSellerLandsOnTheHomeAndOnTheGuideWhenItIsDue() throws Exception {
        signIn();
        MasterActivity home = launch();
        await(() -> page(home) instanceof SellerHomeFragment);
        // The home's Flutter view must start on a master-page route.
        assertTrue(((SellerHomeFragment) page(home)).getInitialRoute().startsWith("master-page/"));

        // Clearing the seen flag makes the next launch show the quick guide instead of the home.
        CoreApp.getInstance().getSessionManager().setPreSeenQuickShopGuide(false);
        MasterActivity guide = launch();
        await(() -> page(guide) instanceof QuickGuideFragment);
        // The flag turning true again shows that showing the guide marks it as seen, so it appears
        // only once.
        await(() -> CoreApp.getInstance().getSessionManager().isPreSeenQuickShopGuide());
    }

    @Test
    public void eachDrawerEntryOpensItsPageThroughTheRouter() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        View sidebar = activity.findViewById(R.id.sidebar);
        // The drawer header shows the shop name from the server's account.
        assertEquals("Demo Shop", ((TextView) sidebar.findViewById(R.id.sidebar_shop_name)).getText().toString());

        // Pairs of drawer entry id and the page class it should open; home comes last so that
        // tapping it is checked after leaving the home.
        Object[][] entries = {
                {R.id.sidebar_orders, OrderListingFragmentJV.class},
                {R.id.sidebar_products, ProductListingFragment1.class},
                {R.id.sidebar_notifications, NotificationCenterFragment.class},
                {R.id.sidebar_settings, ConfigListingFragment.class},
                {R.id.sidebar_app_info, AppInformationFragment.class},
                {R.id.sidebar_profile, EditProfileFragment.class},
                {R.id.sidebar_home, SellerHomeFragment.class},
        };
        // Each tap starts from the page the previous entry opened.
        for (Object[] entry : entries) {
            sidebar.findViewById((Integer) entry[0]).performClick();
            await(() -> ((Class<?>) entry[1]).isInstance(page(activity)));
        }
    }

    @Test
    public void noDrawerEntryOpensABlankPage() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        // Every sibling of the home entry is tapped, so a row added to the drawer is checked
        // without naming its page.
        ViewGroup entries = (ViewGroup) activity.findViewById(R.id.sidebar_home).getParent();
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            // Logout signs out and leaves the main screen, as its own test shows, so it would
            // break the rows after it; the comments row is left out as well.
            if (entry.getId() == R.id.sidebar_comments || entry.getId() == R.id.sidebar_logout) continue;
            Fragment before = page(activity);
            entry.performClick();
            // A new fragment with an inflated view is required; the same fragment, or one with no
            // view, counts as a blank page.
            await(() -> page(activity) != before && page(activity).getView() != null);
            // For a web page, a URL must also have been loaded into its WebView.
            if (page(activity) instanceof WebViewFragment) await(() -> loadedUrl(page(activity)) != null);
        }
    }

    @Test
    public void theShopProfileIsEditedFromTheDrawerSavedAndShownAgain() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        View sidebar = activity.findViewById(R.id.sidebar);
        sidebar.findViewById(R.id.sidebar_profile).performClick();
        await(() -> page(activity) instanceof EditProfileFragment);
        // Waits for the profile load to fill the representative from the account before anything
        // is typed.
        EditText representative = activity.findViewById(R.id.edt_shop_representative);
        await(() -> "Demo Seller".equals(representative.getText().toString()));
        assertEquals("12 Demo Street", ((EditText) activity.findViewById(R.id.edt_address)).getText().toString());

        // the page binds the shop again when its load answers: the edit is typed again if that
        // replaced it, and done is tapped until the stand-in holds the edit
        EditText identity = activity.findViewById(R.id.edt_identity_number);
        View done = activity.findViewById(R.id.btn_done);
        JsonObject shop = server.account.getAsJsonObject("shop");
        // A one-element array serves as a counter the lambda can change. Done is tapped when the
        // count is 0, 10, 20 and so on, about once per 2 s of looper time, so a save in flight is
        // not sent again on every round.
        int[] polls = {0};
        await(() -> {
            if (!"Demo Owner".equals(representative.getText().toString())) {
                representative.setText("Demo Owner");
                identity.setText("012345678901");
            }
            if (done.getVisibility() == View.VISIBLE && polls[0]++ % 10 == 0) {
                done.performClick();
            }
            // Success is read from the server's shop JSON, so the edit must have reached the back
            // end and not only the form.
            return shop.has("identityNumber") && "Demo Owner".equals(shop.get("shopRepresentative").getAsString());
        });
        assertEquals("012345678901", shop.get("identityNumber").getAsString());

        // Leaving for the orders page and coming back makes the profile page load again.
        sidebar.findViewById(R.id.sidebar_orders).performClick();
        await(() -> page(activity) instanceof OrderListingFragmentJV);
        sidebar.findViewById(R.id.sidebar_profile).performClick();
        await(() -> page(activity) instanceof EditProfileFragment);
        // Read from the newly opened page's view; the earlier representative field belongs to the
        // page that was left.
        EditText shown = page(activity).getView().findViewById(R.id.edt_shop_representative);
        await(() -> "Demo Owner".equals(shown.getText().toString()));
        assertEquals("012345678901", ((EditText) page(activity).getView().findViewById(R.id.edt_identity_number)).getText().toString());
    }

    @Test
    public void logOutFromTheDrawerReturnsToTheLauncherAndTheNextStartIsSignedOut() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        activity.findViewById(R.id.sidebar).findViewById(R.id.sidebar_logout).performClick();
        // Peek leaves the intent recorded; the next line takes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreenActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // The splash built from the intent that logout started now routes to NoneUserActivity,
        // since the session was ended.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, back).setup().get();
        assertEquals(NoneUserActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * ShadowDialog keeps every dialog shown during the test, hidden or not; only the terms dialogs
     * are kept here.
     */
    private static List<Dialog> termsDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DialogPolicyDecree).collect(Collectors.toList());
    }

    @Test
    public void theHomeAsksForTheTermsUntilTheSellerAgrees() throws Exception {
        signIn();
        launch();
        // Exactly one terms dialog, and it is on screen.
        await(() -> termsDialogs().size() == 1 && termsDialogs().get(0).isShowing());
        Dialog terms = termsDialogs().get(0);
        assertEquals("Chính sách bảo vệ dữ liệu cá nhân", ((TextView) terms.findViewById(com.garlano.seller.baseui.R.id.txtTitle)).getText().toString());
        // The policy box is ticked before confirm is tapped.
        terms.findViewById(com.garlano.seller.baseui.R.id.cbPolicy).performClick();
        terms.findViewById(com.garlano.seller.baseui.R.id.btnConfirm).performClick();
        // The server adds agreedTerms once the agreement call arrives; it maps each user name to
        // the terms id agreed to.
        await(() -> server.account.has("agreedTerms"));
        assertEquals("TNC-ND13-2024", server.account.getAsJsonObject("agreedTerms").get("seller.demo").getAsString());

        MasterActivity again = launch();
        await(() -> page(again) instanceof SellerHomeFragment);
        for (int i = 0; i < 20; i++) { // the terms are asked for again: time to answer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        // Still one dialog after the relaunch: having agreed, the seller is not asked for the
        // terms again.
        assertEquals(1, termsDialogs().size());
    }

    private static AlertDialog updateDialog() {
        // the latest alert: the home's terms dialog may show after it
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).reduce((a, b) -> b).orElse(null);
        // Null when the latest alert is hidden, so an await keeps waiting until one is on screen.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    @Test
    public void theUpdateCheckOffersAnOptionalUpdateAndForcesOneBelowTheForcedVersion() throws Exception {
        signIn();
        // stubs/server/evrevex.json: the latest version is 2, versions below 1 must update
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Version 1 is below the latest, 2, but not below the forced limit, 1, so the update is
        // offered with a visible negative button to skip it.
        installed.versionCode = 1;
        MasterActivity optional = launch();
        await(() -> updateDialog() != null);
        AlertDialog offered = updateDialog();
        assertEquals(View.VISIBLE, offered.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        offered.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the dismissal posted by the button before the showing state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offered.isShowing());
        // Ends the first screen before the second launch.
        optional.finish();

        // Version 0 is below the forced limit of 1, so this launch must force the update.
        installed.versionCode = 0;
        MasterActivity forced = launch();
        // The comparison with offered ensures the dialog found belongs to the second launch.
        await(() -> updateDialog() != null && updateDialog() != offered);
        AlertDialog required = updateDialog();
        // A forced update hides the negative button, leaving no way to skip it.
        assertEquals(View.GONE, required.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        required.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The update button opens the app's store page, built from the package name.
        assertEquals(Uri.parse("market://details?id=" + forced.getPackageName()), shadowOf(forced).getNextStartedActivity().getData());
        // The forced dialog stays on screen after the update button is tapped.
        assertTrue(required.isShowing());
    }

    /**
     * Hands a push of a new order, with its text and one more extra, to the app's receiver;
     * returns the one notification it posts, which shows that text.
     */
    private static android.app.Notification deliver(String content, String extra, String value) {
        // Builds the intent Firebase Messaging delivers for an incoming message, with the keys the
        // receiver reads.
        Intent delivery = new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("title_message", "New order")
                .putExtra("content", content)
                .putExtra("type", "1")
                .putExtra(extra, value);
        // Creates the receiver service and hands it the intent as a start command.
        Robolectric.buildService(FirebaseMessageReceiver.class, delivery).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> posted = shadowOf(notifications).getAllNotifications();
        // Exactly one notification is expected, so the receiver must post it once.
        assertEquals(1, posted.size());
        assertEquals(content, posted.get(0).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        return posted.get(0);
    }

    @Test
    public void aPushedMessageShowsANotificationWhoseTapOpensThePageItNames() throws Exception {
        signIn();
        android.app.Notification posted = deliver("Order 1001 is waiting for confirmation",
                "deeplink", "https://ban.shop.example/shop/don-hang/1001");

        // The intent the notification's PendingIntent holds, which a tap would send; it is started
        // here as MasterActivity.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, tap).setup().get();
        // The deeplink's order path must land on the order listing.
        await(() -> page(activity) instanceof OrderListingFragmentJV);
    }

    @Test
    public void aPushedMessageWithUnreadableTrackingDataStillShowsItsNotification() throws Exception {
        signIn();
        // A plain value where tracking data is expected; deliver's own assertions check that the
        // notification is still posted with its text.
        deliver("Order 1002 is waiting for confirmation", "noti_tracking_data", "campaign-7");
    }

    @Test
    public void theIntentsOpenThePagesTheyName() throws Exception {
        signIn();
        // a deep link in the intent's data
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
                .setData(Uri.parse("https://ban.shop.example/shop/san-pham/12"));
        MasterActivity linked = Robolectric.buildActivity(MasterActivity.class, link).setup().get();
        await(() -> page(linked) instanceof ProductListingFragment1);

        // a shop-status notification (type 16) opens the status page with its url
        Intent status = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
                .putExtra("url", "https://ban.shop.example/shop/status")
                .putExtra("type", "16");
        ActivityController<MasterActivity> running = Robolectric.buildActivity(MasterActivity.class, status).setup();
        MasterActivity statusPage = running.get();
        await(() -> page(statusPage) instanceof StatusShopFragment);
        // The status page gets the intent's url under the status_shop argument.
        assertEquals("https://ban.shop.example/shop/status", page(statusPage).getArguments().getString("status_shop"));

        // a notification tapped while the app runs comes as a new intent with its tabcode
        Notification notification = new Notification(7L, "https://ban.shop.example/x?tabcode=notification",
                "Notice", "Read me", "", 0L, "7", "guid-7", null);
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
                .putExtra("url", notification.getUrl())
                .putExtra("notification_guid", "guid-7")
                .putExtra("notification", notification)
                .putExtra("type", "7");
        // Delivers the intent to the running screen through onNewIntent, so the page switches
        // inside the same activity.
        running.newIntent(tapped);
        await(() -> page(statusPage) instanceof NotificationCenterFragment);
    }

    @Test
    public void aPageOpenedFromANotificationStaysWhenTheCommentsScreenCloses() throws Exception {
        signIn();
        Notification notification = new Notification(7L, "https://ban.shop.example/x?tabcode=notification",
                "Notice", "Read me", "", 0L, "7", "guid-7", null);
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
                .putExtra("url", notification.getUrl())
                .putExtra("notification_guid", "guid-7")
                .putExtra("notification", notification)
                .putExtra("type", "7");
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class, tapped).setup().get();
        await(() -> page(activity) instanceof NotificationCenterFragment);

        // the comments screen, closed from its first page, tells the main screen ("show_notify")
        SellerCommentActivity comments = Robolectric.buildActivity(SellerCommentActivity.class).setup().get();
        comments.findViewById(R.id.comment_btnBack).performClick();
        // Two seconds of looper time lets whatever the closing sends reach the main screen before
        // the page is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Closing the comments screen must not replace the page the notification opened.
        assertTrue(page(activity) instanceof NotificationCenterFragment);
    }

    /** Presses back (again, while the router still changes pages) until the page is one of type. */
    private static void backTo(MasterActivity activity, Class<?> type) throws InterruptedException {
        await(() -> {
            if (!type.isInstance(page(activity))) {
                activity.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
            return type.isInstance(page(activity));
        });
    }

    @Test
    public void backGoesDownThePagesOpenedAndARecreatedScreenKeepsThem() throws Exception {
        signIn();
        // Keeps the controller so the screen can be recreated.
        ActivityController<MasterActivity> controller = start();
        await(() -> page(controller.get()) instanceof SellerHomeFragment);
        Object[][] opened = {
                {R.id.sidebar_orders, OrderListingFragmentJV.class},
                {R.id.sidebar_notifications, NotificationCenterFragment.class},
                {R.id.sidebar_settings, ConfigListingFragment.class},
        };
        for (Object[] entry : opened) {
            controller.get().findViewById(R.id.sidebar).findViewById((Integer) entry[0]).performClick();
            await(() -> ((Class<?>) entry[1]).isInstance(page(controller.get())));
        }

        // Destroys and rebuilds the activity through its saved state: the top page must come back,
        // and the two back presses that follow must walk down the pages opened before.
        controller.recreate();
        MasterActivity recreated = controller.get();
        await(() -> page(recreated) instanceof ConfigListingFragment);
        backTo(recreated, NotificationCenterFragment.class);
        backTo(recreated, OrderListingFragmentJV.class);
    }

    @Test
    public void theFloatingButtonOnTheHomeShowsTheServicesGuide() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        View fab = activity.findViewById(R.id.fab);
        // The floating button is tapped only once the home has made it visible.
        await(() -> fab.getVisibility() == View.VISIBLE);
        fab.performClick();
        await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof BottomSheetGuideVasFragment));

        // the sheet's first page, the sales events, opens its page through the router and closes
        Fragment sheet = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BottomSheetGuideVasFragment).findFirst().get();
        // The guide's pager; its page views appear only after it is laid out.
        ViewGroup pages = sheet.getView().findViewById(R.id.vp3GuideFinishCreateShop);
        await(() -> pages.getChildCount() > 0);
        // The first page's submit button, the sales events entry.
        View salesEvents = pages.getChildAt(0).findViewById(R.id.btnSubmit);
        // the button drops taps less than 1.2 s apart (and after the start): it is tapped again, slower
        await(() -> {
            if (!(page(activity) instanceof DefaultWebViewFragment)) {
                salesEvents.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
            }
            return page(activity) instanceof DefaultWebViewFragment;
        });
        // The web page's DATA argument is the events address, whose path ends in /su-kien.
        assertTrue(page(activity).getArguments().getString("DATA").endsWith("/su-kien"));
        // The sheet closes once it has opened the page.
        await(() -> !sheet.isAdded());
    }

    @Test
    public void theFloatingButtonShowsTheShopGuideWithinThirtyDaysOfTheShopsCreationAndTheServicesGuideAfter() throws Exception {
        // account.json's shop was created long ago, then one 29 days ago signs in
        Object[][] cases = {{null, BottomSheetGuideVasFragment.class},
                {java.time.LocalDate.now().minusDays(29) + "T09:00:00", BottomSheetGuideFinishCreateShopFragment.class}};
        for (Object[] shop : cases) {
            if (shop[0] != null) server.account.getAsJsonObject("shop").addProperty("createdDate", (String) shop[0]);
            // Signs in again after the edit, so the profile is fetched with the new creation date.
            signIn();
            MasterActivity activity = launch();
            await(() -> page(activity) instanceof SellerHomeFragment);
            View fab = activity.findViewById(R.id.fab);
            await(() -> fab.getVisibility() == View.VISIBLE);
            fab.performClick();
            // The expected sheet class comes from the case row.
            await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(((Class<?>) shop[1])::isInstance));
            // Finished so the next round's launch does not share the screen.
            activity.finish();
        }
    }

    @Test
    public void theGuideAfterTheShopIsCreatedShowsOnceAndOpensTheShopPlusPage() throws Exception {
        signIn();
        // Marks the shop as just created, the condition for this guide.
        CoreApp.getInstance().getSessionManager().setShopCreated(true);
        MasterActivity activity = launch();
        await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof BottomSheetGuideFinishCreateShopFragment));
        // Showing the guide clears the flag, so it appears only once.
        assertFalse(CoreApp.getInstance().getSessionManager().getShopCreated());

        // the second step, the shop plus programme, opens its web page with a fresh token
        Fragment sheet = activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BottomSheetGuideFinishCreateShopFragment).findFirst().get();
        ViewGroup pages = sheet.getView().findViewById(R.id.vp3GuideFinishCreateShop);
        // The second page's view must exist before its action can be tapped.
        await(() -> pages.getChildCount() > 1);
        pages.getChildAt(1).findViewById(R.id.tvGuideStepAction).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewGuideFinishCreateShopActivity.class.getName(), open.getComponent().getClassName());
        // The extra holds the page's address, ending in /cau-hinh/shop-cong.
        assertTrue(open.getStringExtra("link-more-info").endsWith("/cau-hinh/shop-cong"));
        WebViewGuideFinishCreateShopActivity shopPlus =
                Robolectric.buildActivity(WebViewGuideFinishCreateShopActivity.class, open).setup().get();
        // The web screen must load exactly the address its intent carried.
        await(() -> open.getStringExtra("link-more-info").equals(shadowOf(
                (WebView) shopPlus.findViewById(com.garlano.seller.baseui.R.id.webview)).getLastLoadedUrl()));
    }

    /**
     * Null while the page has no view or no WebView with the shared webview id; otherwise the URL
     * last loaded into it.
     */
    private static String loadedUrl(Fragment page) {
        WebView web = page.getView() == null ? null : page.getView().findViewById(com.garlano.seller.baseui.R.id.webview);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theHomeAndANewsLinkOpenTheNewsPageOnTheirUrl() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        // The argument the Flutter side would send: a map holding the url.
        java.util.Map<String, Object> call = new java.util.HashMap<>();
        call.put("url", "https://news.shop.example/tin-tuc/1");
        // Calls the handler registered on the cached engine's main channel directly, with no
        // result object, as a call from Dart would reach it.
        FlutterEngineCache.getInstance().get("cacheEngine").getDartExecutor()
                .getHandler("com.garlano.flutter.io/seller/main")
                .onMethodCall(new MethodCall("actionWebView", new ArrayList<>(List.of(call))), null);
        await(() -> page(activity) instanceof NewsWebviewFragment);
        // The news page must load exactly the url passed in the call.
        await(() -> "https://news.shop.example/tin-tuc/1".equals(loadedUrl(page(activity))));

        // A news link on the seller site must open the same kind of page.
        openLink("https://ban.shop.example/tin-tuc/2", NewsWebviewFragment.class);
    }

    @Test
    public void anUnfollowEventFromTheHomeIsTaggedWithTheUnfollowAction() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        // The handler writes its tags into this same map, which the test reads while polling, so a
        // thread-safe map is used.
        java.util.Map<String, Object> params = new java.util.concurrent.ConcurrentHashMap<>();
        java.util.Map<String, Object> call = new java.util.HashMap<>();
        call.put("eventName", "unfollow_shop");
        call.put("params", params);
        FlutterEngineCache.getInstance().get("cacheEngine").getDartExecutor()
                .getHandler("com.garlano.flutter.io/seller/tracking")
                .onMethodCall(new MethodCall("actionTrackingEvent", new ArrayList<>(List.of(call))), null);
        // Waits for the tag, then checks that an unfollow_shop event is tagged with the unfollow
        // action.
        await(() -> params.containsKey("event_action"));
        assertEquals("unfollow", params.get("event_action"));
    }

    /** Starts the screen on a link, as a tapped link does, and waits for the page of type to load it. */
    private static void openLink(String url, Class<?> type) throws InterruptedException {
        // A new screen is started for each link, as an outside link would start it.
        Intent link = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class).setData(Uri.parse(url));
        MasterActivity linked = Robolectric.buildActivity(MasterActivity.class, link).setup().get();
        await(() -> type.isInstance(page(linked)));
        await(() -> url.equals(loadedUrl(page(linked))));
    }

    @Test
    public void anArrearsLinkOpensTheArrearsPageOnItsUrl() throws Exception {
        signIn();
        openLink("https://ban.shop.example/shop/cong-no/2024-05", ArrearsFragment.class);
    }

    @Test
    public void theDrawersNotificationCountFallsWhenANotificationTappedWhileTheAppRunsIsRead() throws Exception {
        signIn();
        ActivityController<MasterActivity> running = start();
        // The drawer's unread count, filled once the notification load answers.
        TextView count = running.get().findViewById(R.id.sidebar_notifications_count);
        // the stand-in's shop starts with five unread notifications
        await(() -> "5".equals(count.getText().toString()));
        Notification notification = new Notification(1L, "https://ban.shop.example/x?tabcode=notification",
                "Notice", "Read me", "", 0L, "7", "noti-100001-1", null);
        running.newIntent(new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
                .putExtra("url", notification.getUrl())
                .putExtra("notification_guid", notification.getGuidId())
                .putExtra("notification", notification)
                .putExtra("type", "7"));
        // Reading that notification through the running screen lowers the count from 5 to 4.
        await(() -> "4".equals(count.getText().toString()));
    }

    /** Taps the row of a list at a position, again while the page still binds it, until done holds. */
    private static void tapRow(RecyclerView list, int position, BooleanSupplier done) throws InterruptedException {
        await(() -> {
            // The row is null until the list binds that position; the tap is made only before done
            // holds, so no extra tap follows the page change.
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            if (row != null && !done.getAsBoolean()) row.itemView.performClick();
            return done.getAsBoolean();
        });
    }

    @Test
    public void aNotificationCategoryListsItsNoticesAndATappedNoticeIsReadAndOpensItsPage() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        activity.findViewById(R.id.sidebar).findViewById(R.id.sidebar_notifications).performClick();
        await(() -> page(activity) instanceof NotificationCenterFragment);
        RecyclerView categories = page(activity).getView().findViewById(R.id.rv_parent_noti);
        // The centre lists four categories.
        await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 4);
        // the first category is the shop updates, with one unread notice
        tapRow(categories, 0, () -> page(activity) instanceof NotificationParentFragment);
        // The opened category page carries the category's mode.
        assertEquals("shop_update", page(activity).getArguments().getString("notificationMode"));

        RecyclerView notices = page(activity).getView().findViewById(R.id.rv_noti_category_list);
        await(() -> notices.getAdapter() != null && notices.getAdapter().getItemCount() == 1);
        tapRow(notices, 0, () -> page(activity) instanceof DefaultWebViewFragment);
        // The notice opens a web page on its URL.
        await(() -> "https://ban.shop.example/shop_update".equals(loadedUrl(page(activity))));

        // the centre opened again from the drawer counts no unread shop update
        activity.findViewById(R.id.sidebar).findViewById(R.id.sidebar_notifications).performClick();
        await(() -> page(activity) instanceof NotificationCenterFragment);
        RecyclerView reloaded = page(activity).getView().findViewById(R.id.rv_parent_noti);
        // The reloaded centre must hide the first category's unread badge and still show 1 on the
        // second.
        await(() -> {
            RecyclerView.ViewHolder row = reloaded.findViewHolderForAdapterPosition(0);
            RecyclerView.ViewHolder next = reloaded.findViewHolderForAdapterPosition(1);
            return row != null && next != null
                    && "1".equals(((TextView) next.itemView.findViewById(R.id.txt_parent_noti_unread)).getText().toString())
                    && row.itemView.findViewById(R.id.txt_parent_noti_unread).getVisibility() == View.GONE;
        });

        // a buyer update's notice (type 4) opens the product questions
        tapRow(reloaded, 1, () -> page(activity) instanceof NotificationParentFragment);
        RecyclerView buyerNotices = page(activity).getView().findViewById(R.id.rv_noti_category_list);
        await(() -> buyerNotices.getAdapter() != null && buyerNotices.getAdapter().getItemCount() == 1);
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        tapRow(buyerNotices, 0, () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SellerCommentActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNotificationSettingsPageSavesAToggle() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        PageNavigator router = ((SellerHomeFragment) page(activity)).getRouter();
        // Opens the settings page through the home's router by its route name.
        router.startRoute("NotificationConfigFragment.class", null, false);
        await(() -> page(activity) instanceof NotificationConfigFragment);
        Switch order = page(activity).getView().findViewById(R.id.sw_order);
        Switch product = page(activity).getView().findViewById(R.id.sw_product);
        // The order switch turning on shows the saved settings have loaded.
        await(order::isChecked);
        assertTrue(product.isChecked());
        // Turns product notifications off; the done button appearing marks the unsaved change.
        product.performClick();
        View done = activity.findViewById(R.id.btn_done);
        await(() -> done.getVisibility() == View.VISIBLE);
        // leaving with the change unsaved asks first
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        await(() -> ShadowDialog.getLatestDialog() instanceof SendoDialog && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        // The prompt holds the page: back did not leave it.
        assertTrue(page(activity) instanceof NotificationConfigFragment);
        // Dismissed without leaving; saving then hides the done button.
        ShadowDialog.getLatestDialog().dismiss();
        done.performClick();
        await(() -> done.getVisibility() != View.VISIBLE);

        // opened again, the page shows what the back end keeps
        backTo(activity, SellerHomeFragment.class);
        router.startRoute("NotificationConfigFragment.class", null, false);
        await(() -> page(activity) instanceof NotificationConfigFragment);
        Switch orderAgain = page(activity).getView().findViewById(R.id.sw_order);
        Switch productAgain = page(activity).getView().findViewById(R.id.sw_product);
        await(orderAgain::isChecked);
        // The product switch stays off: the saved toggle came back from the server.
        assertFalse(productAgain.isChecked());
    }

    @Test
    public void theShopEmailAndPhoneChangedOnTheirWebPagesComeBackToTheProfile() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        activity.findViewById(R.id.sidebar).findViewById(R.id.sidebar_profile).performClick();
        await(() -> page(activity) instanceof EditProfileFragment);

        // Each row: the profile row to tap, the page it opens, that page's url argument, the
        // return path with its query, the new value and the profile view that shows it.
        Object[][] edits = {
                {R.id.email_wrapper, ShopEditEmailFragment.class, "edit_email", "MobileUpdateEmailStore?emailnew=",
                        "owner@market.example", R.id.editShop_textView_email},
                {R.id.mobile_wrapper, ShopEditMobileFragment.class, "edit_mobile", "MobileUpdateMobileStore?phonenew=",
                        "0912345678", R.id.editShop_textView_mobile},
        };
        for (Object[] edit : edits) {
            Class<?> editPage = (Class<?>) edit[1];
            // the rows open their pages once the profile has loaded: the tap is retried until one opens
            await(() -> {
                if (page(activity) instanceof EditProfileFragment && page(activity).getView() != null) {
                    page(activity).getView().findViewById((Integer) edit[0]).performClick();
                }
                return editPage.isInstance(page(activity));
            });
            String opened = page(activity).getArguments().getString((String) edit[2]);
            // The substring before '?' is the return path, such as MobileUpdateEmailStore, so the
            // page's url must return to /mobile/MobileUpdateEmailStore.
            assertTrue(opened.contains("returnurl=/mobile/" + ((String) edit[3]).substring(0, ((String) edit[3]).indexOf('?'))));
            await(() -> opened.equals(loadedUrl(page(activity))));

            // the web page ends on its return address with the new value
            WebView web = page(activity).getView().findViewById(com.garlano.seller.baseui.R.id.webview);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                    "https://ban.shop.example/mobile/" + edit[3] + edit[4]);
            // The screen must return to the profile and show the new value.
            await(() -> page(activity) instanceof EditProfileFragment && page(activity).getView() != null
                    && edit[4].equals(((TextView) page(activity).getView().findViewById((Integer) edit[5])).getText().toString()));
        }
        // Both new values are also kept in the saved profile.
        assertEquals("owner@market.example", SessionManager.getInstance().loadProfile().getEmail());
        assertEquals("0912345678", SessionManager.getInstance().loadProfile().getMobile());
    }

    /** Opens the map from the given page's start, waits for it to load and confirms its centre. */
    private static Intent confirmOnTheMap(Intent open) throws InterruptedException {
        // Location permission is granted before the map is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, open).setup().get();
        View confirm = map.findViewById(R.id.mapConfirm_btnConfirm);
        // confirm does nothing until the map has loaded
        await(() -> {
            confirm.performClick();
            return map.isFinishing();
        });
        // The map ends with RESULT_OK and hands back its result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        return shadowOf(map).getResultIntent();
    }

    @Test
    public void theShopProfileMapButtonOpensTheMapAndThePickedPlaceVerifiesTheAddress() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        activity.findViewById(R.id.sidebar).findViewById(R.id.sidebar_profile).performClick();
        await(() -> page(activity) instanceof EditProfileFragment);
        await(() -> "12 Demo Street".equals(((EditText) activity.findViewById(R.id.edt_address)).getText().toString()));

        page(activity).getView().findViewById(R.id.address_btnSelectMap).performClick();
        // Takes the recorded start-for-result, so its intent can be used to deliver the result.
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), open.intent.getComponent().getClassName());
        // The profile joins the address parts with commas.
        assertTrue(open.intent.getStringExtra("full_address").startsWith("12 Demo Street, Demo Ward, Demo District, Demo City"));

        Intent picked = confirmOnTheMap(open.intent);
        // Both coordinates default to 0 when missing, so missing extras fail the check.
        assertTrue(picked.getDoubleExtra("lat", 0) > 0 && picked.getDoubleExtra("lng", 0) > 0);
        // Hands the map's result back to the screen, which passes it on to the profile page.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, picked);
        TextView warning = page(activity).getView().findViewById(R.id.address_tvWarning);
        await(() -> activity.getString(2131953849).equals(warning.getText().toString()));
    }

    @Test
    public void theWarehouseAddressPageShowsTheSavedAddressAndOpensTheMapWithIt() throws Exception {
        signIn();
        AddressStoreActivity page = Robolectric.buildActivity(AddressStoreActivity.class).setup().get();
        assertEquals("12 Demo Street", ((EditText) page.findViewById(R.id.address_etAddress)).getText().toString());
        assertEquals("Demo City", ((TextView) page.findViewById(R.id.address_tvCity)).getText().toString());
        assertEquals("Demo District", ((TextView) page.findViewById(R.id.address_tvDistrict)).getText().toString());
        assertEquals("Demo Ward", ((TextView) page.findViewById(R.id.address_tvWard)).getText().toString());
        // A saved address is shown as valid.
        assertEquals(page.getString(R.string.address_valid), ((TextView) page.findViewById(R.id.address_tvWarning)).getText().toString());

        page.findViewById(R.id.address_btnSelectMap).performClick();
        ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MapActivity.class.getName(), open.intent.getComponent().getClassName());
        // Unlike the profile, the warehouse page joins the address parts with spaces.
        assertEquals("12 Demo Street Demo Ward Demo District Demo City", open.intent.getStringExtra("full_address"));
        assertTrue(confirmOnTheMap(open.intent).getDoubleExtra("lat", 0) > 0);
    }

    @Test
    public void aSellerWithNoShopIsLedThroughTheShopRegistrationPages() throws Exception {
        // Set before sign-in, so the signed-in profile says the seller has no shop.
        server.account.getAsJsonObject("shop").addProperty("shopStatus", StoreStatusEnum.NOSHOP.getValue());
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof RegisterCreateShopFragment);

        // the page wires its views only after its opening transition: the tap is retried until it opens the terms
        View terms = page(activity).getView().findViewById(R.id.txt_agree_shop_rules);
        await(() -> {
            terms.performClick();
            return page(activity) instanceof RegisterTermConditionFragment;
        });
        // The terms page gets its address in the url argument.
        assertEquals("https://shop-terms.example/dieu-khoan-tao-shop", page(activity).getArguments().getString("url"));
        // Back to the registration form.
        backTo(activity, RegisterCreateShopFragment.class);

        View form = page(activity).getView();
        ((EditText) form.findViewById(R.id.edt_shop_name)).setText("Fresh Market");
        ((CheckBox) form.findViewById(R.id.cb_agree_shop_rules)).performClick();
        form.findViewById(R.id.btn_continue).performClick();
        await(() -> page(activity) instanceof InputAddressShopFragment);
        // The next page receives the form as a serialized CreateShopModel.
        CreateShopModel shop = (CreateShopModel) page(activity).getArguments().getSerializable("datashop");
        assertEquals("Fresh Market", shop.getShopName());
        // The name Fresh Market yields the shop address fresh-market.
        assertEquals("fresh-market", shop.getShopUrl());
    }

    @Test
    public void aSettingsEntryOpensTheShopSettingsPageWithItsAddress() throws Exception {
        signIn();
        MasterActivity activity = launch();
        await(() -> page(activity) instanceof SellerHomeFragment);
        activity.findViewById(R.id.sidebar).findViewById(R.id.sidebar_settings).performClick();
        await(() -> page(activity) instanceof ConfigListingFragment);
        // the list wires its entries after its opening transition, and the entry drops taps less than
        // 1.2 s apart (and after the start): the tap is retried, slower, until the page opens
        View transport = page(activity).getView().findViewById(R.id.btn_logistic);
        await(() -> {
            if (!(page(activity) instanceof ShopConfigFragment)) {
                transport.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
            }
            return page(activity) instanceof ShopConfigFragment;
        });
        // The settings page gets its address, ending in /cau-hinh/hinh-thuc-van-chuyen, in the
        // transport_config argument.
        assertTrue(page(activity).getArguments().getString("transport_config").endsWith("/cau-hinh/hinh-thuc-van-chuyen"));
    }
}
