/*
 * Turns push data messages into system notifications while a session is logged in.
 * onMessageReceived reads string fields from the data map and parses the optional tracking JSON
 * with Gson. When content is non-empty, it hands a Notification model to showNotification and then
 * sends "global_event" through GlobalEventObserver. showNotification records a tracking event,
 * builds an intent that opens MasterActivity with the model's fields, registers the channel on
 * Android O and later, and posts the notification. Chat deeplinks give one id per chat, so a newer
 * message replaces the shown one; other notifications get a time-based id.
 */
package com.renrilor.util.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.seller.baseui.framework.model.Notification
import com.garlano.seller.baseui.util.common.StripTags
import com.garlano.seller.core.SessionManager
import com.garlano.selleroauth.R
import com.renrilor.MasterActivity
import org.json.JSONException
import java.util.Date
import java.util.HashMap

class FirebaseMessageReceiver : FirebaseMessagingService() {


    /**
     * The builder and the channel share this id; on Android O and later a notification shows only
     * on a channel registered under its id.
     */
    private val channelId: String = "seller_android"
    private val channelName: String = "seller_android_channel"

    private fun showNotification(notification: Notification) {
        trackNotificationReceived(this, notification)

        val intent = Intent(this, MasterActivity::class.java)
        // NEW_TASK is needed to start an activity from a service context, and together with
        // CLEAR_TASK any existing task is dropped first.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        intent.putExtra("url", notification.url)
        intent.putExtra("notification_id", notification.id)
        intent.putExtra("notification_guid", notification.guidId)
        intent.putExtra("notification", notification)
        intent.putExtra("type", notification.type)

        // PendingIntent matching ignores extras, so a fresh request code keeps an earlier matching
        // PendingIntent's extras from being reused; toInt() keeps the low 32 bits of the clock.
        var requestId = System.currentTimeMillis().toInt()
        val pendingIntent =
            PendingIntent.getActivity(this, requestId, intent, PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(this, channelId).apply {
            setTicker(StripTags(notification.title).strip())
            setContentTitle(StripTags(notification.title).strip())
            setContentText(StripTags(notification.content).strip())
            setContentIntent(pendingIntent)
            setDefaults(NotificationCompat.DEFAULT_ALL)
            setAutoCancel(true)
            setStyle(NotificationCompat.BigTextStyle().bigText(StripTags(notification.content).strip()))
            // Priority steers heads-up display only below Android O; from O on, the channel
            // importance applies.
            priority = NotificationCompat.PRIORITY_MAX
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_notification_small_lollipop)
            builder.color = ContextCompat.getColor(applicationContext, R.color.red)
        } else {
            builder.setSmallIcon(R.drawable.ic_notification_small)
        }

        // Chat messages add the default notification sound; from Android O on, the channel's sound
        // decides what plays.
        if (notification.type == "chat") {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        val builtNotification = builder.build()
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(channelId, channelName, importance).apply {
                enableLights(true)
                enableVibration(true)
                lightColor = Color.RED
                lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
            }
            // Creating an existing channel again keeps its original importance and behaviour, so
            // changes to these settings do not reach channels already created.
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Example: a deeplink ending in "/chat/detail/42/" gives chatId "42", the text between the
        // prefix and the last slash.
        if (notification.type == "chat" && notification.url.contains(
                "/chat/detail/")
        ) {
            try {
                val chatId = notification.url.substring(
                    notification.url.indexOf("/chat/detail/") + "/chat/detail/".length,
                    notification.url.lastIndexOf("/")
                )
                notificationManager.notify(chatId.hashCode(), builtNotification)
            } catch (e: Exception) {
                // If no slash follows the id, as in ".../chat/detail/42", the substring bounds
                // cross and substring throws, so a time-based id is used.
                notificationManager.notify(System.currentTimeMillis().toString().hashCode(), builtNotification)
            }
        } else {
            notificationManager.notify(System.currentTimeMillis().toString().hashCode(), builtNotification)
        }
    }

    private fun trackNotificationReceived(context: Context, notification: com.garlano.seller.baseui.framework.model.Notification) {
        // When getInstance returns null, the event is skipped.
        TrackingUtils.getInstance(context)
            ?.trackEvent(
                TrackingTool.EventProperties().apply {
                    name = "seller_notification_receive"
                    params = HashMap<String, Any>().apply {
                        put("id", notification.id)
                    }
                }
            )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Log.d("push-receiver", remoteMessage.data.toString())
        // Without a logged-in session, the message is dropped.
        if (!SessionManager.getInstance().isLoggedIn()) return
        try {
            // The clock's milliseconds times 100 plus a random 0–99, so ids from the same
            // millisecond seldom collide.
            var id = System.currentTimeMillis() * 100 + Math.floor(Math.random() * 100).toInt()

            val json = remoteMessage.data as ArrayMap<String, String>

            val content = json["content"] ?: ""
            val url = json["deeplink"] ?: ""
            val image = json["url_image"] ?: ""
            val type = json["type"] ?: ""
            val titleMessage = json["title_message"]
            val title = json["title"]
            val messageId = json["message_id"]
            val trackingDataStr = json["noti_tracking_data"]
            // Gson returns null for a null string and malformed JSON is caught, so trackingData is
            // null when it is absent or unreadable.
            val trackingData: HashMap<String, Any>? = try {
                Gson().fromJson(trackingDataStr, object : TypeToken<HashMap<String, Any>>() {}.type)
            } catch (e: JsonParseException) {
                null
            }
            if (content.isNotEmpty()) {
                showNotification(
                    Notification(
                        id,
                        url,
                        titleMessage,
                        content,
                        image,
                        Date().time,
                        type,
                        "",
                        trackingData
                    )
                )
                GlobalEventObserver.getInstance()
                    .sendEvent("global_event", null)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
