/*
 * The seller app's main screen: it restores the session, wires the drawer sidebar, action bar and
 * Router, picks the first page, and keeps the drawer counters current through local broadcasts and
 * a global event. initMasterComponents must run handleNotificationIntent before initRouting,
 * because the first fills intentUrl and typeNotification and the second uses them to choose a deep
 * link, another app or the default route. The Router's currentFragment is shared state: back
 * presses, activity and permission results, and the floating guide button all branch on it. Later
 * intents come through onNewIntent into the same notification handling.
 */
package com.renrilor;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.messaging.FirebaseMessaging;
import com.garlano.core.tracking.TrackingTool;
import com.garlano.core.tracking.TrackingUtils;
import com.garlano.core.util2.DateUtils2;
import com.garlano.module.features.account.AccountActivity;
import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.baseui.base.BaseActivity;
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener;
import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.baseui.listener.IOCurrentFragmentListener;
import com.garlano.seller.baseui.util.SellerUtils;
import com.garlano.seller.baseui.util.layout.KeyboardEvent;
import com.garlano.seller.baseui.view.MovableFloatingActionButton;
import com.garlano.seller.baseui.view.bottom_sheet.BottomSheetGuideFinishCreateShopFragment;
import com.garlano.seller.baseui.view.common.SActionBar;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.Sidebar;
import com.garlano.seller.baseui.view.common.SidebarInterface;
import com.garlano.seller.baseui.view.gallery.GalleryFragment;
import com.garlano.module.features.common.RequestCodeConstant;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.dialog.LoadingDialog;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.navigation.Marker;
import com.garlano.seller.core.navigation.ShopCallback;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.evrevex.impl.EvrevexManager;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.core.utils.EvreVexInitializer;
import com.garlano.seller.notification.api.NotificationApi;
import com.garlano.seller.notification.executor.NotificationExecutors;
import com.garlano.seller.notification.framework.fragments.NotificationCenterFragment;
import com.garlano.seller.sku.features.fragments.newlist.ProductListingFragment1;
import com.garlano.seller.sku.features.fragments.newlist.SellerFlutterActivity;
import com.renrilor.city.CityCache;
import com.renrilor.feature.comment.SellerCommentActivity;
import com.renrilor.feature.login.LoginFragment;
import com.renrilor.framework.activities.NoneUserActivity;
import com.renrilor.framework.managers.CategoryManager;
import com.renrilor.router.Router;
import com.renrilor.util.DeepLinkRouter;
import com.renrilor.util.DeviceIdHelper;
import com.renrilor.view.bottom_sheet.BottomSheetGuideVasFragment;
import com.renrilor.view.chat.ChatService;
import com.renrilor.view.chat.XmppChat;
import com.renrilor.view.home.SellerHomeFragment;

import io.reactivex.Observer;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

public class MasterActivity extends BaseActivity implements PageNavigator, Marker, ShopCallback, IOCurrentFragmentListener {

    /**
     * Set by setUpSidebarAndActionBar and handed to both the sidebar and the router, so it stays
     * null until initMasterComponents has wired the views.
     */
    private SActionBar actionBar;
    private DrawerLayout mDrawer;
    private SidebarInterface sidebar;
    /**
     * Static, so it is shared by every instance of this activity. It holds the time of the last
     * back press that reached the exit check in onBackPressed, which closes the app only on a
     * second press within two seconds.
     */
    private static long lastBackPressTime = 0;
    private Observer<SFragment> observer;
    /**
     * Guard for the show_notify broadcast. When initRouting starts a route it sets this flag, so
     * notifyReceiver then starts the default route only if no route has been marked yet. onCreate
     * resets it to false.
     */
    private boolean isLoadNotify = false;
    /**
     * Notification URL, set by handleNotificationIntent. initRouting reads it at start-up to
     * decide between a deep link, another app, or the default route.
     */
    private String intentUrl;
    /**
     * Raw "type" extra from the notification intent. It is compared case-insensitively with "16"
     * and "4" to pick special routes.
     */
    private String typeNotification;
    /**
     * Looked up in currentFragmentListener, so setMovableFabHidden and the guide click rely on the
     * router having reported a fragment first.
     */
    private MovableFloatingActionButton movableFloatingActionButton;
    /**
     * Environment-switch button. onCreate hides it and attaches openDialogEnv as its click
     * handler.
     */
    private FloatingActionButton floatingActionButton;
    /**
     * Created in initRouting. Navigation for the action bar and sidebar goes through it, and its
     * currentFragment drives back, result and FAB handling.
     */
    private Router router;
    private TextView tv_change_env;
    private final String KEY_SIDE_BAR = "0";
    /**
     * Created in initMasterComponents after handleNotificationIntent(null). That is enough because
     * its markAsRead and trackGaEvent calls only happen when a non-null intent arrives, which here
     * means onNewIntent.
     */
    private NotificationApi manager;
    /**
     * Background view shown only behind the home page. currentFragmentListener assigns it, and
     * hideFlutterBackground depends on that.
     */
    private RelativeLayout bgFlutter;
    private FrameLayout galleryView;
    private GalleryFragment galleryFragment;

    /**
     * Runs off the main thread on the notification executor. It sends the installed versionCode to
     * EvrevexManager and turns the string answer into an update prompt. Any exception thrown while
     * reading the package info or calling the manager is caught and printed.
     */
    private void checkAppUpdate() {
        NotificationExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    int versionCode = pInfo.versionCode;
                    EvrevexManager.getInstance().checkUpdateVersion(versionCode, new ResultCallback2<String>() {
                        @Override
                        public void onSucceed(String result) {
                            // The result is parsed as a float and truncated, so "1.0" becomes 1
                            // and shows the forced dialog, "0.9" becomes 0 and shows the optional
                            // one, and "2" shows nothing.
                            float updateStatusF = Float.parseFloat(result);
                            int updateStatus = (int) updateStatusF;

                            // 0: optional update, 1: forced update
                            if (updateStatus == 0) {
                                showUpdateDialog(false);
                            } else if (updateStatus == 1) {
                                showUpdateDialog(true);
                            }
                        }

                        @Override
                        public void onFailed(String errorCode, String message) {
                            // A failed check is only logged, and the user sees no dialog.
                            Logger.error("check update failure due to " + message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds 30 calendar days to the parsed date and returns true while the current time is still
     * before that moment. For example, a shop created on the 1st gives true until the same time on
     * the 31st, then false.
     */
    private boolean isDateWithin30Days(String inputDate) {
        Date date = DateUtils2.parseDate(inputDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, 30);
        long plus30DaysInMillis = calendar.getTimeInMillis();

        Calendar currentCalendar = Calendar.getInstance();
        long currentTimeInMillis = currentCalendar.getTimeInMillis();

        return (currentTimeInMillis < plus30DaysInMillis);
    }

    /**
     * When isForcedUpdate is true the dialog cannot be cancelled and has no negative button.
     * Otherwise it can be dismissed with "no" or with back.
     */
    private void showUpdateDialog(boolean isForcedUpdate) {
        // The positive button gets a null listener here and its real click handler is attached in
        // onShow. A handler set directly on the Button replaces the default dismiss, so tapping
        // update leaves the dialog open.
        AlertDialog.Builder builder =
            new AlertDialog.Builder(this)
                .setPositiveButton(R.string.update, null).setCancelable(false);

        if (isForcedUpdate) {
            builder.setCancelable(false);
        } else {
            // Only the optional update can be cancelled by back or an outside touch, and only it
            // gets a "no" button that simply dismisses the dialog.
            builder.setCancelable(true).setNegativeButton(
                com.garlano.module.R.string.no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        }

        final AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // getButton returns the button only after the dialog is shown, which is why the
                // listener is installed inside the OnShowListener.
                Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                button.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // First tries the store app with a market: URI for this package. If no
                            // activity can handle that, it falls back to the web store page for
                            // the same package id.
                            String appPackageName = getPackageName();
                            try {
                                startActivity(
                                    new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + appPackageName)));
                            }
                            catch (ActivityNotFoundException anfe) {
                                startActivity(
                                    new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://play.google.com/store/apps/details?id="
                                            + appPackageName)));
                            }
                        }
                    });
            }
        });

        alertDialog.setTitle(getResources().getString(R.string.update_evrevex));
        alertDialog.setMessage(getResources().getString(R.string.message_update));
        // Skips the dialog while the activity is finishing, so no window is attached to a screen
        // that is going away.
        if (!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Clears every notification this app has posted. logout calls it so stale pushes do not
     * survive sign-out.
     */
    private void cancelAllNotifications() {
        NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    private void showGuideFinishCreateShop() {
        BottomSheetGuideFinishCreateShopFragment fragmentDialog =
            BottomSheetGuideFinishCreateShopFragment.Companion.newInstance(this);
        fragmentDialog.show(getSupportFragmentManager(), fragmentDialog.getTag());
    }

    /**
     * Records the tracking event before showing the VAS guide sheet, which gets the router so it
     * can navigate from inside the sheet.
     */
    private void showGuideVas() {
        trackVasEntryIcon();
        BottomSheetGuideVasFragment fragmentDialog =
            BottomSheetGuideVasFragment.Factory.create(this, router);
        fragmentDialog.show(getSupportFragmentManager(), fragmentDialog.getTag());
    }

    /**
     * With a null intent it reads the launch intent and only records intentUrl and
     * typeNotification, plus tracking. Every routing branch below also needs a non-null intent, so
     * at start-up the routing is left to initRouting and here it happens only for onNewIntent.
     */
    private void handleNotificationIntent(@Nullable Intent intent) {
        Intent sourceIntent = intent == null ? this.getIntent() : intent;
        String url = sourceIntent.getStringExtra("url");
        String notification_guid = sourceIntent.getStringExtra("notification_guid");

        Notification notification;
        notification = (Notification) sourceIntent.getSerializableExtra("notification");

        // Notifications that carry tracking data are reported before any routing, whether or not a
        // URL is present.
        if (notification != null && notification.getTrackingData() != null) {
            this.trackingCommunicateNotification(notification);
        }

        // Nothing else happens unless the "url" extra is non-empty.
        if (url != null && !url.isEmpty()) {
            if (intent != null) {
                // When the new intent has an extras bundle, url, guid and notification are read
                // again from it under the same keys, replacing the values read above.
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    url = bundle.getString("url");
                    notification_guid = bundle.getString("notification_guid");
                    notification = (Notification) bundle.getSerializable("notification");
                }
            }

            Logger.info("handleNotification: " + notification);

            this.intentUrl = url;
            this.typeNotification = sourceIntent.getStringExtra("type");

            if ((intent != null && url != null && notification != null)) {
                // Type "16" opens the shop status page, with the URL passed under "status_shop".
                if ("16".equalsIgnoreCase(typeNotification)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("status_shop", this.intentUrl);
                    this.router.startRoute(Router.statusShopPage, bundle);
                } else if ("4".equalsIgnoreCase(typeNotification)) {
                    // Type "4" hands the URL to the named external package's deep-link handler
                    // component when that package is installed, or to any ACTION_VIEW handler
                    // otherwise. Either way this activity finishes.
                    if (SellerUtils.appInstalledOrNot(this, "com.garlano")) {
                        Uri uri = Uri.parse(this.intentUrl);
                        Intent i = getPackageManager().getLaunchIntentForPackage("com.garlano");
                        if (i != null) {
                            i.setAction(Intent.ACTION_VIEW);
                            i.setComponent(
                                new ComponentName(
                                    "com.garlano", DefineManager.getDeepLinkHandlerClass()));
                            i.setData(uri);
                            startActivity(i);
                            finish();
                        }
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.intentUrl)));
                        finish();
                    }
                } else {
                    // Every other type goes to DeepLinkRouter with the intent extras and the
                    // notification, and is then marked read by guid.
                    DeepLinkRouter deepLinkRouter =
                        new DeepLinkRouter(this, this.router);

                    deepLinkRouter.handleUrlWithExtras(this.intentUrl,
                        false, intent.getExtras(), notification);

                    manager.markAsRead(notification_guid, new ResultCallback2<Boolean>() {
                        @Override
                        public void onSucceed(Boolean result) {
                            // The global event is sent on both success and failure, so listeners
                            // refresh their notification state either way.
                            GlobalEventObserver.getInstance().sendEvent(
                                "global_event", null);
                        }

                        @Override
                        public void onFailed(String errorCode, String message) {
                            GlobalEventObserver.getInstance().sendEvent(
                                "global_event", null);
                        }
                    });
                }

                // Copied into a variable that is never reassigned, because notification may be
                // reassigned above and the lambda needs an effectively final reference.
                Notification trackedNotification = notification;
                manager.trackGaEvent(() -> {
                    // Types beginning with "1" log the order-view event and types beginning with
                    // "2" log the product-view event, to both Google Analytics and Firebase. For
                    // example, type "12" logs only the order event. Both are skipped when no
                    // profile is stored.
                    if (trackedNotification.getType().startsWith("1")) {
                        ProfileData profile = SessionManager.getInstance().loadProfile();

                        if (profile != null) {
                            String label = "Shop view order notification - " + profile.getName()
                                + " - " + SessionManager.getInstance().getStoreIdString();

                            GoogleAnalyticsTracker.getInstance().sendEvent("notification",
                                "shop_view_order_notification", label);

                            FirebaseTracker.getInstance().logEvent(
                                "shop_view_order_notification",
                                "notification",
                                profile.getName(),
                                SessionManager.getInstance().getStoreIdString());
                        }
                    }

                    if (trackedNotification.getType().startsWith("2")) {
                        ProfileData profile = SessionManager.getInstance().loadProfile();

                        if (profile != null) {
                            String label = "Shop view product notification - "
                                + profile.getName() + " - "
                                + SessionManager.getInstance().getStoreIdString();

                            GoogleAnalyticsTracker.getInstance().sendEvent("notification",
                                "shop_view_product_notification", label);

                            FirebaseTracker.getInstance().logEvent(
                                "shop_view_product_notification",
                                "notification",
                                profile.getName(),
                                SessionManager.getInstance().getStoreIdString());
                        }
                    }
                });
            } else {
                // Without a notification object, only URLs containing "shop/chat" are routed. They
                // use the same deep-link-then-mark-read flow, with a null notification.
                if (intent != null && url != null && url.contains("shop/chat")) {
                    DeepLinkRouter deepLinkRouter =
                        new DeepLinkRouter(this, this.router);

                    deepLinkRouter.handleUrlWithExtras(this.intentUrl,
                        false, intent.getExtras(), null);

                    manager.markAsRead(notification_guid, new ResultCallback2<Boolean>() {
                        @Override
                        public void onSucceed(Boolean result) {
                            GlobalEventObserver.getInstance().sendEvent(
                                "global_event", null);
                        }

                        @Override
                        public void onFailed(String errorCode, String message) {
                            GlobalEventObserver.getInstance().sendEvent(
                                "global_event", null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Works through the keyboard_handler EditText, the same view the Router receives. Closing the
     * input on its window token dismisses the soft keyboard when the drawer menu is opened.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        Logger.verbose("hideKeyboardForce 3");
        if (imm != null) {
            imm.showSoftInput(findViewById(R.id.keyboard_handler), InputMethodManager.SHOW_IMPLICIT);
            imm.hideSoftInputFromWindow(findViewById(R.id.keyboard_handler).getWindowToken(), 0);
        }
    }

    private void initDataStore() {
        CityCache.getInstance().loadCities();
    }

    public SidebarInterface getSidebar() {
        return sidebar;
    }

    /**
     * Opens the URL with a plain ACTION_VIEW intent, letting the system choose the app.
     */
    public void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(i);
    }

    /**
     * Uses the view that currentFragmentListener found, so it can only be called after the router
     * has reported a fragment.
     */
    public void setMovableFabHidden(boolean hidden) {
        movableFloatingActionButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * True gives a light status bar with a white color and shows the chat layout in the action
     * bar. False sets only the light navigation bar flag, uses red, and hides the chat layout.
     * setSystemUiVisibility replaces all flags, so each branch also clears the other's flag.
     * Nothing happens before actionBar is set.
     */
    public void applyStatusBarTheme(boolean isUnsetTheme) {
        boolean isNavigationBarVisibility;

        if (this.actionBar != null) {
            if (isUnsetTheme) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, com.garlano.seller.sku.R.color.white));
                }

                isNavigationBarVisibility = true;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                    this.getWindow().setStatusBarColor(ContextCompat.getColor(this, com.garlano.selleroauth.R.color.red));
                }

                isNavigationBarVisibility = false;
            }

            this.actionBar.getLayoutChat().setVisibility(isNavigationBarVisibility ? View.VISIBLE : View.GONE);
        }
    }

    public void initMasterComponents(Bundle savedInstanceState) {
        // Only a logged-in session copies the stored profile into the session, puts its token into
        // the application's userToken, and checks the chat connection.
        if (SessionManager.getInstance().isLoggedIn()) {
            if (SessionManager.getInstance().loadProfile() != null) {
                SessionManager.getInstance().setProfile(SessionManager.getInstance().loadProfile());

                ProfileData profile = SessionManager.getInstance().loadProfile();

                if (profile != null) {
                    SApplication.getInstance4().userToken = profile.getToken();
                }
            }

            XmppChat.getInstance().checkConnect(null);
        }

        // Registered here and unregistered in onDestroy. It keeps the sidebar's chat unread count
        // current.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            this.unreadChat, new IntentFilter("update_chat_unread"));

        // The drawer must be found before setUpSidebarAndActionBar, which passes it to the
        // sidebar.
        mDrawer = (DrawerLayout) findViewById(R.id.master_drawerLayout_menu);
        setUpSidebarAndActionBar();
        // The observer is registered before the first updateNotification, so later notification
        // events also refresh the drawer count.
        GlobalEventObserver.getInstance().registerObserver(GlobalEventObserver.NOTIFICATION_EVENT, notificationEvent);
        sidebar.updateNotification();
        // Must come before initRouting, which reads the intentUrl and typeNotification this call
        // sets.
        handleNotificationIntent(null);
        initRouting(savedInstanceState);
        initDataStore();

        manager = new NotificationApi();

        new KeyboardEvent(
            getWindow().getDecorView().findViewById(android.R.id.content));
        // The device UUID is read now and captured by the token callback below.
        DeviceIdHelper helper = new DeviceIdHelper(this);
        UUID uuidDeviceId = helper.getUuid();

        FirebaseMessaging
            .getInstance()
            .getToken()
            .addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // A failed token fetch is only logged and the device is not registered.
                    if (!task.isSuccessful()) {
                        Log.w("fcm", "Fetching FCM registration token failed", task.getException());

                        return;
                    }

                    String token = task.getResult();
                    // On success, the device UUID and the new push token are registered through
                    // NoneUserManager.
                    NoneUserManager.getInstance().AddMobileAccount(
                        uuidDeviceId, null, true, true, null, token);
                    Log.w("fcm token", "FCM registration token received", task.getException());
                }
            });

        checkAppUpdate();

        // Each time the drawer opens, the sidebar refetches its chat unread count and redraws. The
        // other drawer callbacks do nothing.
        mDrawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                sidebar.updateChatUnreadCount();
                sidebar.updateView();
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });
    }

    /**
     * Links the sidebar, drawer and action bar in both directions. It must finish before
     * initRouting, which hands actionBar and sidebar to the new Router.
     */
    private void setUpSidebarAndActionBar() {
        sidebar = ((Sidebar) findViewById(R.id.sidebar));

        sidebar.setUpdateChatListener(this);
        sidebar.setDrawerLayout(mDrawer);

        galleryView = (FrameLayout) findViewById(R.id.master_frameLayout_galleryView);
        // The gallery fragment is looked up twice with the same id, and the second lookup's result
        // is the one kept.
        galleryFragment = (GalleryFragment) getSupportFragmentManager()
            .findFragmentById(R.id.master_gallery);

        galleryFragment =
            (GalleryFragment) getSupportFragmentManager().findFragmentById(R.id.master_gallery);

        actionBar = (SActionBar) findViewById(R.id.action_bar);

        sidebar.setActionBar(actionBar);
        sidebar.setActivity(this);

        actionBar.setFragmentHolder(findViewById(R.id.fragment_holder));
        actionBar.setFragmentHolderParentView(findViewById(R.id.fragment_holder_parent));
        sidebar.updateSideBarShopInfo();

        // The action bar's menu button opens the drawer from the start edge and dismisses the
        // keyboard.
        actionBar.addMenuCallback(new SActionBar.MenuCallback() {
            @Override
            public void onPress() {
                mDrawer.openDrawer(Gravity.START);
                hideKeyboard();
            }
        });

        actionBar.setSidebar(sidebar);
        sidebar.setOrderIO(this);
    }

    private void initRouting(Bundle savedInstanceState) {
        // Set when the activity is recreated from a saved state
        boolean fromOnCreateAfterStop = savedInstanceState != null
            && savedInstanceState
                .getString("on create after stop", "")
                .equals("on create after stop");

        // The Router places fragments in fragment_holder and receives the keyboard_handler
        // EditText and this activity as its listener.
        router = new Router(
            this, getSupportFragmentManager(), R.id.fragment_holder,
            (EditText) findViewById(R.id.keyboard_handler), this);

        router.setActionBar(actionBar);
        router.setSidebar(sidebar);

        if (actionBar != null && router != null) {
            actionBar.setPageNavigator(router);
        }

        if (sidebar != null && router != null) {
            sidebar.setPageNavigator(router);

            // The sidebar's logout action runs this activity's logout.
            sidebar.setLogoutCallback(new Runnable() {
                @Override
                public void run() {
                    logout();
                }
            });
        }

        // After recreation from saved state, the router restores its own pages and no start route
        // is chosen. This also skips every intent-based branch.
        if (fromOnCreateAfterStop) {
            router.restoreState(savedInstanceState);

            return;
        }

        if (SessionManager.getInstance().isLoggedIn()) {
            // A logged-in launch with a notification URL branches on the URL's tabcode query
            // parameter. An intentUrl whose query has a non-empty tabcode goes to the
            // three-argument DeepLinkRouter. Without tabcode, the "16" and "4" types are handled
            // as in handleNotificationIntent.
            if (intentUrl != null) {
                Uri uri = Uri.parse(intentUrl);
                String tabcode = uri.getQueryParameter("tabcode");

                if (tabcode == null || tabcode.isEmpty()) {
                    if ("16".equalsIgnoreCase(this.typeNotification)) {
                        isLoadNotify = true;
                        Bundle bundle = new Bundle();
                        bundle.putString("status_shop", intentUrl);
                        router.startRoute(Router.statusShopPage, bundle);
                    } else if ("4".equalsIgnoreCase(typeNotification)) {
                        if (SellerUtils.appInstalledOrNot(this, "com.garlano")) {
                            Uri uriOpenApp = Uri.parse(this.intentUrl);
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.garlano");
                            // Here a failure to launch the installed app is caught and printed,
                            // and this activity does not finish.
                            try {
                                if (intent != null) {
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setComponent(new ComponentName("com.garlano", DefineManager.getDeepLinkHandlerClass()));
                                    intent.setData(uriOpenApp);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(intentUrl)));
                            finish();
                        }
                    } else {
                        DeepLinkRouter deepLinkRouter = new DeepLinkRouter(this, router);

                        // Other types are routed only when the launch intent has extras. Without
                        // extras this branch starts no route, which leaves isLoadNotify false for
                        // the show_notify broadcast.
                        if (getIntent().getExtras() != null) {
                            isLoadNotify = true;
                            deepLinkRouter.handleUrlWithExtras(
                                this.intentUrl, false, getIntent().getExtras(), null);
                        }
                    }
                } else {
                    DeepLinkRouter deepLinkRouter = new DeepLinkRouter(this, router, this);

                    if (getIntent().getExtras() != null) {
                        isLoadNotify = true;
                        deepLinkRouter.handleUrlWithExtras(
                            this.intentUrl, false, getIntent().getExtras(), null);
                    }
                }
            } else {
                // Without a notification URL, the launch intent's data URI is treated as a deep
                // link. An empty or missing one falls back to the default route.
                String deepLinkUrl = getIntent().getData() != null ? getIntent().getData().toString() : "";

                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    isLoadNotify = true;
                    DeepLinkRouter deepLinkRouter = new DeepLinkRouter(this, router);
                    deepLinkRouter.handleNotificationUrl(deepLinkUrl);
                } else {
                    isLoadNotify = true;
                    router.startDefaultRoute();
                }
            }
        } else {
            // Signed-out users always start on the default route.
            isLoadNotify = true;
            router.startDefaultRoute();
        }
    }

    /**
     * Depends on bgFlutter having been found by currentFragmentListener.
     */
    public void hideFlutterBackground() {
        bgFlutter.setVisibility(View.GONE);
    }

    /**
     * The Router calls this when its page changes. It looks the views up again each time, then
     * sets FAB and background visibility for the new page, shows the one-time shop-created guide,
     * and rebinds the FAB click.
     */
    @Override
    public void currentFragmentListener(Fragment fragment) {
        movableFloatingActionButton = findViewById(R.id.fab);
        bgFlutter = findViewById(R.id.bgFlutterStart);
        // Read once per page change, so the click handler below uses this snapshot of the shop
        // creation date.
        String shopCreatedDate = CoreApp.getInstance().getSessionManager().getDayCreateShop();
        movableFloatingActionButton.setVisibility(View.VISIBLE);
        CoordinatorLayout.LayoutParams layoutParams =
            (CoordinatorLayout.LayoutParams) movableFloatingActionButton.getLayoutParams();

        movableFloatingActionButton.setLayoutParams(layoutParams);

        // The floating button is only shown on product listing, notification center and home
        if (router.currentFragment instanceof ProductListingFragment1
            || router.currentFragment instanceof NotificationCenterFragment
            || router.currentFragment instanceof SellerHomeFragment) {
            movableFloatingActionButton.setVisibility(View.VISIBLE);
        } else {
            movableFloatingActionButton.setVisibility(View.GONE);
        }

        if (router.currentFragment instanceof SellerHomeFragment) {
            bgFlutter.setVisibility(View.VISIBLE);
        } else {
            hideFlutterBackground();
        }

        // The shop-created flag (set when a shop is created) shows the guide; after the guide is
        // shown, the flag is cleared so it appears only once.
        if (CoreApp.getInstance().getSessionManager().getShopCreated()) {
            BottomSheetGuideFinishCreateShopFragment fragmentDialog =
                BottomSheetGuideFinishCreateShopFragment.Companion.newInstance(this);

            fragmentDialog.show(getSupportFragmentManager(), fragmentDialog.getTag());
            // Clearing the flag right after showing the sheet keeps the guide from appearing again
            // on the next page change.
            CoreApp.getInstance().getSessionManager().setShopCreated(false);
        }

        movableFloatingActionButton.setOnClickListener(
            view -> {
                // The page is checked again at click time because the current fragment may have
                // changed since the listener was set. A shop created 10 days ago gets the
                // finish-create-shop guide. One created 40 days ago, or one with an empty date,
                // gets the VAS guide.
                if (router.currentFragment instanceof ProductListingFragment1
                    || router.currentFragment instanceof NotificationCenterFragment
                    || router.currentFragment instanceof SellerHomeFragment) {

                    if (!shopCreatedDate.isEmpty() && isDateWithin30Days(shopCreatedDate)) {
                        showGuideFinishCreateShop();
                    } else {
                        showGuideVas();
                    }
                }
            });
    }

    /**
     * Runs on a background thread. It resets the merchant user and clears cached cities and the
     * session, then detaches chat from the shop, stops the chat service, removes posted
     * notifications, and finally starts NoneUserActivity. It does not finish this activity itself.
     */
    public void logout() {
        ThreadUtils.runInBackground(
            new Runnable() {
                @Override
                public void run() {
                    EvreVexInitializer.Companion.initMerchantUser();
                    SessionManager.getInstance().getSessionToken();
                    new DeviceIdHelper(MasterActivity.this).getUuid();
                    CityCache.getInstance().clearCache();
                    SessionManager.getInstance().logout();
                    XmppChat.getInstance().resetShopId();
                    ChatService.Companion.stopChatService(MasterActivity.this);
                    cancelAllNotifications();
                    NoneUserActivity.start(true, MasterActivity.this);
                }
            });
    }

    /**
     * Does nothing until the action bar has been wired.
     */
    public void setActionBarLineVisible(boolean isVisible) {
        if (actionBar != null) actionBar.showLine(isVisible);
    }

    @Override
    protected void initView() {
    }

    /**
     * These PageNavigator methods do nothing, and both back variants report false. Navigation goes
     * through router, which initRouting installs as the navigator of the action bar and sidebar.
     */
    @Override
    public void startRoute(String classname, Bundle argument, boolean inBackStack) {
    }

    @Override
    public void startRoute(Class<? extends Fragment> fragmentClass) {
    }

    @Override
    public boolean back(String classname, Bundle argument) {
        return false;
    }

    @Override
    public boolean back() {
        return false;
    }

    @Override
    public void startDefaultRoute() {
    }

    @Override
    public void startRoute(Class<? extends Fragment> fragmentClass, Bundle argument) {
    }

    @Override
    public void removeFragmentByClassName(String className) {
    }

    @Override
    public void removeFragmentByClass(Class<? extends Fragment> clazz) {
    }

    @Override
    public void backTo(Class<? extends Fragment> destinationFragmentClass,
        Boolean removeDestinationFragment) {
    }

    @Override
    public void goToUpdateAddress() {
        // Acts only when a profile is stored and either the store status equals 2 or the profile
        // may create products. Otherwise the call does nothing.
        if (SessionManager.getInstance().loadProfile() != null
            && (SessionManager.getInstance().loadProfile().getStoreStatus() == 2
            || SessionManager.getInstance().loadProfile().isCanCreateProduct())
        ) {
            Bundle arguments = new Bundle();
            arguments.putLong("product_id", 0);

            // A shop with every registration step finished opens the Flutter screen. Otherwise the
            // warehouse address page is started by class name, with product_id 0 and no back-stack
            // entry.
            if (SessionManager.getInstance().loadProfile().getFinishRegisterShop().isFinishAll()) {
                SellerFlutterActivity.Companion.launch("", this);
            } else {
                router.startRoute("UpdateAddressWarehouseFragment.class", arguments, false);
            }
        }
    }

    @Override
    public void disableFocusOnKeyBoard() {
    }

    @Override
    public void initShopWarning(String warningContent,
        boolean isMoveToDetail, IFragmentDestroyListener listener) {
        // Nothing happens if the layout has no shop_warning view. The banner is hidden unless
        // moving to detail is requested and the text is non-empty.
        if (findViewById(R.id.shop_warning) != null) {
            if (!isMoveToDetail || TextUtils.isEmpty(warningContent)) {
                findViewById(R.id.shop_warning).setVisibility(View.GONE);
            } else {
                findViewById(R.id.shop_warning).setVisibility(View.VISIBLE);

                ((TextView) findViewById(R.id.tv_shop_warning_content)).setText(
                    Html.fromHtml(
                        warningContent
                            + " <b>"
                            + getResources().getString(R.string.see_detail)
                            + "</b>"));

                findViewById(R.id.shop_warning).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the banner only shows a loading dialog in the WaitingDialog
                            // style.
                            new LoadingDialog(
                                MasterActivity.this,
                                com.garlano.module.R.style.WaitingDialog).show();
                        }
                    });
            }
        }
    }

    @Override
    public void onCreateShopID(@Nullable String shopID) {
    }

    /**
     * The mapping is inverted from the parameter name: true locks the drawer closed and false
     * unlocks it.
     */
    @Override
    public void isCanSlideMenu(boolean isOpenSlide) {
        if (mDrawer != null) {
            if (!isOpenSlide) {
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                mDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
        @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The router starts the new sign-in for a signed-out link: a seller signed in there gets
        // the session the login page opens (a new main screen on the default route), and a back
        // press on its welcome page closes the app.
        if (requestCode == RequestCodeConstant.Companion.getSTART_NEW_SIGN_IN_SIGN_UP()) {
            // Result codes other than OK and the close-app code are ignored. This request code is
            // never forwarded to a fragment.
            if (resultCode == RESULT_OK) LoginFragment.openSession(this, CoreApp.getInstance().getSessionManager().getPreLoginSaveUsername(),
                CoreApp.getInstance().getSessionManager().getPreLoginSavePassword(), CoreApp.getInstance().getSessionManager().getSendoToken(),
                new ResultCallback2<ProfileData>() {
                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        router.startDefaultRoute();
                    }

                    @Override
                    public void onSucceed(ProfileData profileData) {
                    }
                });
            else if (resultCode == RequestCodeConstant.Companion.getREQUEST_CLOSE_APP()) finish();
            return;
        }
        // Every other result is forwarded only when the home page is showing, and it is dropped
        // for any other page.
        Fragment currentFragment = router.currentFragment;

        if (currentFragment instanceof SellerHomeFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Order of precedence: the home page handles back entirely by itself, then an open gallery
        // is hidden, then an open drawer is closed, and only then does the router try to pop a
        // page.
        if (router.currentFragment instanceof SellerHomeFragment) {
            ((SellerHomeFragment) router.currentFragment).onBackPressed();
        } else if (galleryView.isShown()) {
            galleryView.setVisibility(View.GONE);
        } else if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawers();
        } else if (router != null && !router.back()) {
            // Exit needs two presses within 2000 ms after the router cannot go back. A press at
            // t=0 shows the toast, and a press at t=1500 exits. A press at t=2500 instead shows
            // the toast again and restarts the window.
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(
                    this, getResources().getString(com.garlano.seller.sku.R.string.double_click_to_exit),
                    Toast.LENGTH_SHORT).show();
            }

            lastBackPressTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.garlano.seller.sku.R.layout.activity_master);
        // Reset before the receivers and routing run, so only routes started in this creation mark
        // it.
        isLoadNotify = false;

        // Both receivers are registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            this.receiver, new IntentFilter("update_shop"));
        LocalBroadcastManager.getInstance(this).registerReceiver(
            this.notifyReceiver, new IntentFilter("show_notify"));

        initMasterComponents(savedInstanceState);

        // When the network returns, the chat connection is checked again. Losing it does nothing
        // here.
        setOnBaseUiNetWorkListenner(
            new IBaseNetWorkChanged() {
                @Override
                public void onDisconnectedDo() {
                }

                @Override
                public void onReconnectedDo() {
                    XmppChat.getInstance().checkConnect(null);
                }
            });

        tv_change_env = (TextView) findViewById(R.id.tv_change_env_master_activity);
        floatingActionButton =
            (FloatingActionButton) findViewById(R.id.floating_action_button_master_activity);

        // The environment label is filled from the saved setting, but both it and the switch
        // button are then hidden. Opening the switch dialog needs the button to be made visible
        // elsewhere.
        initFloatingButton();
        floatingActionButton.setVisibility(View.GONE);
        tv_change_env.setVisibility(View.GONE);

        floatingActionButton.setOnClickListener(
            view -> {
                openDialogEnv();
            });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops chat and unregisters all three local receivers and the global observer registered
        // in onCreate and initMasterComponents, then clears the category cache.
        ChatService.Companion.stopChatService(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.notifyReceiver);
        CategoryManager.getInstance().clearCache();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.unreadChat);
        GlobalEventObserver.getInstance().unregisterObserver(GlobalEventObserver.NOTIFICATION_EVENT, notificationEvent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is always non-null, so the routing branches of handleNotificationIntent run
        // for it.
        this.handleNotificationIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action, and other items go to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
        @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The sidebar always gets the permission result. The current page gets it only when it is
        // the home page.
        sidebar.onRequestPermissionsResult(requestCode, permissions, grantResults);

        Fragment currentFragment = router.currentFragment;

        if (currentFragment instanceof SellerHomeFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the router redraw the action bar for whichever page is current after returning to
        // the screen.
        router.refreshCurrentActionBar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This marker is what initRouting checks to restore the router instead of choosing a start
        // route. The router writes its own state into the same bundle before the superclass saves.
        outState.putString("on create after stop", "on create after stop");
        router.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showPopUpFloatingIcon() {
        // Shows the same finish-create-shop sheet as showGuideFinishCreateShop.
        BottomSheetGuideFinishCreateShopFragment fragmentDialog =
            BottomSheetGuideFinishCreateShopFragment.Companion.newInstance(this);

        fragmentDialog.show(getSupportFragmentManager(), fragmentDialog.getTag());
    }

    @Override
    public void onStartSellerCommentActivity(Activity activity) {
        // Started from the caller's activity, so the custom enter and fade-out transition applies
        // to that activity.
        activity.startActivity(new Intent(activity, SellerCommentActivity.class));
        activity.overridePendingTransition(
            com.garlano.seller.baseui.R.anim.new_page_enter,
            com.garlano.seller.baseui.R.anim.fade_out);
    }

    private void trackVasEntryIcon() {
        // Sends the floating-icon tap as a named event with an empty parameter map.
        TrackingTool.EventProperties eventProperties = new TrackingTool.EventProperties();
        eventProperties.name = "vas_entry_floating_icon";
        eventProperties.params = new HashMap<>();

        TrackingUtils.Companion
            .getInstance(this)
            .trackEvent(eventProperties);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only an intent with updateshop set to true refreshes the sidebar's shop info. A
                // missing extra counts as false.
                boolean isUpdate = intent.getBooleanExtra("updateshop", false);

                if (isUpdate) {
                    sidebar.updateSideBarShopInfo();
                }
            }
        }
    };

    BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Starts the default route at most once, and only if nothing has marked isLoadNotify.
            // Later broadcasts are ignored after that.
            if (router != null && !MasterActivity.this.isLoadNotify) {
                MasterActivity.this.isLoadNotify = true;
                router.startDefaultRoute();
            }
        }
    };

    BroadcastReceiver unreadChat = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a broadcast arriving before the sidebar exists.
            if (sidebar != null) {
                sidebar.updateChatUnreadCount();
            }
        }
    };

    /**
     * Reading a notification, a push and the order actions send this event: the drawer's unread
     * notification count is fetched again.
     */
    GlobalEventObserver.Observer notificationEvent = bundle -> sidebar.updateNotification();

    private void initFloatingButton() {
        // Stored environment id 0 shows the TEST title, 2 PRODUCTION and 3 STAGING. Any other
        // value leaves the label text unchanged.
        int senId = CoreApp.getInstance().getSessionManager().getSellerEnv();

        switch (senId) {
            case 0:
                tv_change_env.setText(
                    getString(
                        com.garlano.seller.sku.R.string.title_env_seller_app_TEST));
                break;
            case 2:
                tv_change_env.setText(
                    getString(
                        com.garlano.seller.sku.R.string.title_env_seller_app_PRODUCTION));
                break;
            case 3:
                tv_change_env.setText(
                    getString(
                        com.garlano.seller.sku.R.string.title_env_seller_app_STAGING));
                break;
            default:
                break;
        }
    }

    private void changeENV(final Dialog dialog, DefineManager.EnvironmentApp env) {
        // Dismisses the dialog and starts a background logout, then switches environment and
        // restarts at AccountActivity, finishing this screen.
        dialog.dismiss();

        logout();

        // A non-NONE initialEnvironment overrides the choice for the current run, while the picked
        // value is still saved. For example, with initialEnvironment STAGING and TEST picked,
        // currentEnvironment stays STAGING but TEST is stored.
        DefineManager.currentEnvironment = DefineManager.initialEnvironment
            != DefineManager.EnvironmentApp.NONE
            ? DefineManager.initialEnvironment
            : env;

        CoreApp.getInstance().getSessionManager().setSellerEnv(env.getValue());

        startActivity(new Intent(MasterActivity.this, AccountActivity.class));
        finish();
    }

    private void openDialogEnv() {
        Dialog dialog = new Dialog(this);
        dialog.setTitle(getString(com.garlano.seller.sku.R.string.change_env_seller_app));
        dialog.setContentView(com.garlano.seller.sku.R.layout.dialog_change_env);

        // Each button updates the label, switches environment through changeENV, then shows a long
        // toast naming the new environment. The order is the same for all three buttons.
        dialog.findViewById(R.id.btnTest).setOnClickListener(view -> {
            tv_change_env.setText(
                getString(
                    com.garlano.seller.sku.R.string.title_env_seller_app_TEST));

            changeENV(dialog, DefineManager.EnvironmentApp.TEST);

            Toast.makeText(
                this,
                getString(
                    com.garlano.seller.sku.R.string.change_env_seller_app_TEST),
                Toast.LENGTH_LONG).show();
        });

        dialog.findViewById(R.id.btnStaging).setOnClickListener(view -> {
            tv_change_env.setText(
                getString(
                    com.garlano.seller.sku.R.string.title_env_seller_app_STAGING));

            changeENV(dialog, DefineManager.EnvironmentApp.STAGING);

            Toast.makeText(
                this,
                getString(
                    com.garlano.seller.sku.R.string.change_env_seller_app_STAGING),
                Toast.LENGTH_LONG).show();
        });

        dialog.findViewById(R.id.btnPro).setOnClickListener(view -> {
            tv_change_env.setText(
                getString(
                    com.garlano.seller.sku.R.string.title_env_seller_app_PRODUCTION));

            changeENV(dialog, DefineManager.EnvironmentApp.PRO);

            Toast.makeText(
                this,
                getString(
                    com.garlano.seller.sku.R.string.change_env_seller_app_PRO),
                Toast.LENGTH_LONG).show();
        });

        dialog.show();
    }
}
