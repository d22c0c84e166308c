/*
 * Base activity that colors the status bar, calls the subclass's initView, and keeps a network
 * status banner and an optional listener in step with local "network_status_push" broadcasts.
 * onCreate registers the receiver after initView and onDestroy unregisters it, so the two must
 * stay paired. The banner views are looked up only in onResume, so a broadcast that arrives before
 * the first resume reaches the listener but updates no banner. Tracking helpers forward screen
 * views and notification opens to TrackingUtils.
 */
package com.garlano.seller.baseui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.core.tracking.TrackingUtils;
import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener;
import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.baseui.view.gallery.GalleryFragment;
import com.garlano.seller.core.progress.ProgressManager;

public abstract class BaseActivity extends AppCompatActivity  {


    /**
     * Called once from onCreate, after the status bar is colored and before the network receiver
     * is registered.
     */
    protected abstract void initView();
    public abstract void initShopWarning(String message, boolean show, IFragmentDestroyListener listener);
    public abstract void isCanSlideMenu(boolean isCanSlideMenu);

    /**
     * Stay null until onResume finds them; if the current layout lacks these ids they remain null
     * and every banner update is skipped by the null checks below.
     */
    private RelativeLayout rlNetworkStatus;
    private TextView txtNetworkStatus;

    public FrameLayout galleryView;
    public GalleryFragment galleryFragment;

    /**
     * Holds at most one listener; each call to the setter replaces the previous one, and null
     * turns notifications off.
     */
    private IBaseNetWorkChanged iBaseNetWorkChanged;


    /**
     * Returns true for a non-null activity that is either not destroyed (checked only on API 17
     * and up) or not finishing.
     */
    public boolean isAvailableActivity(Activity activity) {
        return activity != null && ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !activity.isDestroyed()) || !activity.isFinishing());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGradientAppbar();
        initView();
        // Registered after initView so the subclass is set up before any status broadcast can
        // reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mNetworkStatus, new IntentFilter("network_status_push"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mNetworkStatus);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        rlNetworkStatus = findViewById(R.id.base_relativeLayout_networkStatus);
        txtNetworkStatus = findViewById(R.id.base_textView_networkStatus);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    public void setOnBaseUiNetWorkListenner(IBaseNetWorkChanged listener) {
        this.iBaseNetWorkChanged = listener;
    }

    public interface IBaseNetWorkChanged {
        void onDisconnectedDo();

        void onReconnectedDo();
    }


    /**
     * Maps the status extra to banner text and listener calls; values other than 0, 1 and 2 match
     * no case and are ignored.
     */
    private BroadcastReceiver mNetworkStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra reads as 0 and is treated as disconnected.
            int intValue = intent.getIntExtra("network_status_value", 0);
            // 0: disconnected, 1: connecting, 2: connected
            switch (intValue) {
                case 0: {
                    // runOnUiThread keeps the listener call and the view changes on the main
                    // thread whatever thread delivered the broadcast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iBaseNetWorkChanged != null) {
                                iBaseNetWorkChanged.onDisconnectedDo();
                            }
                            if (rlNetworkStatus != null && txtNetworkStatus != null) {
                                rlNetworkStatus.setVisibility(View.VISIBLE);
                                txtNetworkStatus.setText(getResources().getString(R.string.str_no_internet_connection));
                            }
                        }
                    });
                }
                break;
                case 1: {
                    // The listener's reconnect hook fires on the connecting state, value 1, while
                    // the banner shows the connecting text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (iBaseNetWorkChanged != null) {
                                iBaseNetWorkChanged.onReconnectedDo();
                            }
                            if (rlNetworkStatus != null && txtNetworkStatus != null) {
                                rlNetworkStatus.setVisibility(View.VISIBLE);
                                txtNetworkStatus.setText(getResources().getString(R.string.str_internet_connecting));
                            }
                        }
                    });
                }
                break;
                case 2: {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Handler is created inside runOnUiThread, so it binds to the main
                            // looper and the delayed update also runs there, 3000 ms later. Value
                            // 2 calls no listener method; it only sets the connected text and
                            // passes the banner to ProgressManager.dismiss.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (rlNetworkStatus != null && txtNetworkStatus != null) {
                                        txtNetworkStatus.setText(getResources().getString(R.string.str_internet_connected));
                                        ProgressManager.getInstance().dismiss(rlNetworkStatus);
                                    }
                                }
                            }, 3000);
                        }
                    });
                }
                break;
            }
        }
    };


    private void initGradientAppbar() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.red));
        }
    }


    protected void setTrackingScreen(String screenName, String className) {
        TrackingUtils.Companion.getInstance(this).trackScreen(screenName, className);
    }


    //Track communicate
    protected void trackingCommunicateNotification(Notification notification) {
        // Sends a fixed event name with the notification's own tracking data as parameters; the
        // notification must not be null.
        TrackingTool.EventProperties eventProperties = new TrackingTool.EventProperties();
        eventProperties.name = "sendo_notification_open";
        eventProperties.params = notification.getTrackingData();
        TrackingUtils.Companion.getInstance(this).trackEvent(eventProperties);
    }
}
