/*
 * Does the same push-to-notification work as GcmMessageHandler, but as a JobIntentService that
 * GcmBroadcastReceiver feeds through enqueue. onHandleWork parses the "default" JSON extra and
 * filters out logged-out sessions, seller comment pushes and empty texts. showNotification then
 * records a tracking event, makes sure the notification channel exists on Android O and later, and
 * posts the notification. Afterwards a global event is sent and, for some types, the badge is
 * updated.
 */
package com.renrilor.util.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlano.core.tracking.TrackingTool;
import com.garlano.core.tracking.TrackingUtils;
import com.garlano.module.features.utils.GlobalEventObserver;
import com.garlano.seller.baseui.framework.model.Notification;
import com.garlano.seller.baseui.util.common.StripTags;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.utils.BadgeUpdater;
import com.garlano.seller.core.utils.Logger;
import com.garlano.selleroauth.R;
import com.renrilor.MasterActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationJobService extends JobIntentService {

    public static void enqueue(Context context, Intent data) {
        // Every enqueue for this service uses job id 1000; JobIntentService needs one fixed id per
        // service class.
        enqueueWork(context, NotificationJobService.class, 1000, data);
    }

    private void trackNotificationOpen(Notification notification) {
        TrackingTool.EventProperties eventProperties = new TrackingTool.EventProperties();
        eventProperties.name = "sendo_notification_open";
        Map<String, Object> params = new HashMap<>();
        params.put("id", notification.getId());
        eventProperties.params = params;
        TrackingUtils.Companion.getInstance(this).trackEvent(eventProperties);
    }

    /**
     * Rejects texts that trim to nothing or to the word "null", so "null" or "   " as a title or
     * content means no notification.
     */
    private boolean hasNullOrEmpty(String content, String title) {
        return title.trim().equals("null") || content.trim().equals("null") || title.trim().equals("") || content.trim().equals("");
    }

    public void showNotification(Notification notification) {
        trackNotificationOpen(notification);
        Intent intent = new Intent(this, MasterActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MasterActivity, clearing what is above it,
        // rather than stacking a new instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", notification.getUrl());
        intent.putExtra("notification_id", notification.getId());
        intent.putExtra("notification_guid", notification.getGuidId());
        intent.putExtra("notification", notification);
        intent.putExtra("type",notification.getType());
        Logger.verbose("putExtra notification_id = " + notification.getId());

        // Using the current time as the request code gives each notification its own
        // PendingIntent, so tapping an older one still delivers its own url and id. The cast keeps
        // only the low 32 bits.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder;
        String NOTIFICATION_CHANNEL_ID = "seller_android";
        // The builder names the "seller_android" channel; on Android O and later, the post below
        // is shown only once that channel exists.
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notificationBuilder
                .setTicker(new StripTags(notification.getTitle()).strip())
                .setContentTitle(new StripTags(notification.getTitle()).strip())
                .setContentText(new StripTags(notification.getContent()).strip())
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(new StripTags(notification.getContent()).strip()))
                .setPriority(NotificationCompat.PRIORITY_MAX);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.mipmap.ic_notification).setColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }

        android.app.Notification localNotification =  notificationBuilder.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel is created before notify so that the first notification has a channel to go
        // to. Creating an existing channel again does not change its importance, so later calls
        // keep the first settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "seller_android_channel", importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if (notificationManager != null) {
            // Hashing the current millisecond as text gives a fresh id for each post, so
            // notifications accumulate instead of replacing each other.
            notificationManager.notify((String.valueOf(System.currentTimeMillis())).hashCode(), localNotification);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onHandleWork(Intent intent) {
        // JobIntentService calls this on a background thread; pushes that arrive with no logged-in
        // session are dropped.
        if (!SessionManager.getInstance().isLoggedIn()) {
            return;
        }

        Bundle extras = intent.getExtras();
        Logger.error("gcm handler");
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            Logger.debug(key + " is a key in the bundle = " + value);
        }

        // Milliseconds times 100 plus a random 0 to 99 keeps ids apart within a millisecond: 5000
        // ms with a draw of 42 gives 500042.
        long notificationId = (System.currentTimeMillis() * 100) + (int) (Math.floor(Math.random() * 100));
        Logger.verbose("notificationId: " + notificationId);

        String defaultJson = extras.getString("default", "");
        Logger.verbose(defaultJson != null ? defaultJson : "");
        try {
            // Without a "default" extra the string is empty and this constructor throws, so the
            // catch ends the work with no notification.
            JSONObject object = new JSONObject(defaultJson);
            String content = object.optString("content", "");
            String url = object.optString("url", "");
            String title = object.optString("title", "");

            // optString falls back to "" for absent keys, so this stops only when both title and
            // content are empty.
            if ("".equals(title) && "".equals(content) || title == null && content == null) {
                return;
            }
            String imageUrl = object.optString("imageUrl", "");
            long time = object.optLong("time", 0L);
            String type = object.optString("type", "");
            String guid = object.optString("guid", "");

            String dataNotiTrackingStr = object.optString("noti_tracking_data", "");
            Type typeTracking = new TypeToken<HashMap<String, Object>>(){}.getType();
            Gson gson = new Gson();
            HashMap<String, Object> dataNotiTracking = gson.fromJson(dataNotiTrackingStr, typeTracking);

            // Pushes whose url points at the seller comment path are dropped here, with no
            // notification, event or badge change.
            if (!TextUtils.isEmpty(url) && url.contains("/shop/PushNotifySellerComment/")) return;

            if (hasNullOrEmpty(content, title)) {
                return;
            }

            Notification model = new Notification(notificationId, url, title, content, imageUrl, time, type, guid, dataNotiTracking);
            showNotification(model);
            GlobalEventObserver.getInstance().sendEvent("global_event", null);
            // Only non-empty types that begin with "1" and are not "16" touch the badge: "1", "12"
            // and "105" do, while "16", "2" and "" do not. The badge is given the stored count
            // plus one.
            if (!TextUtils.isEmpty(type) && !"16".equalsIgnoreCase(type) && type.startsWith("1")) {
                if (CoreApp.getInstance() != null) {
                    int profile = CoreApp.getInstance().getSessionManager().getNotificationCount();
                    profile++;
                    BadgeUpdater.getInstance().updateBadge(CoreApp.getInstance(), profile);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
