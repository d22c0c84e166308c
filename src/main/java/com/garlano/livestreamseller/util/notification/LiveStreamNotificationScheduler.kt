/*
 * Builds a notification that opens the given activity Intent when tapped, then hands it to
 * AlarmNotificationPublisher through a broadcast alarm that fires after a delay on the
 * elapsed-realtime clock. scheduleNotification is the only public entry point: it calls
 * buildNotification, then scheduleAlarm. With a null context nothing is built or scheduled. With a
 * null AlarmManager the broadcast PendingIntent is still created but no alarm is set.
 */
package com.garlano.livestreamseller.util.notification

import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import com.garlano.livestreamseller.R

class LiveStreamNotificationScheduler(private val context: Context?) {
    private val channelId = "default_live_stream_chanel_id"

    private fun buildNotification(intent: Intent, title: String, content: String): Notification? {
        // Without a context nothing can be built, so null is returned and scheduleAlarm then skips
        // scheduling.
        context ?: return null
        val builder = NotificationCompat.Builder(context, channelId)

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every call, so the
        // newest Intent's extras replace those of an earlier one.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        with(builder) {
            setContentTitle(title)
            setContentText(content)
            setSmallIcon(R.drawable.s_ic_notifications_white)
            setAutoCancel(true)
            setContentIntent(pendingIntent)
            setChannelId("13131")
        }

        return builder.build()
    }

    private fun scheduleAlarm(
        notification: Notification?,
        alarmManager: AlarmManager?,
        delaySeconds: Long,
        startTime: Long,
        sessionId: String
    ) {
        if (context != null && notification != null) {
            val notificationIntent = Intent(
                context,
                AlarmNotificationPublisher::class.java
            )
            notificationIntent.putExtra("live-stream-notification-id", 0)
            notificationIntent.putExtra(
                "live-stream-notification",
                notification
            )
            notificationIntent.putExtra(
                "live-stream-notification-start-time",
                startTime
            )
            notificationIntent.putExtra(
                "live-stream-notification-session-id",
                sessionId
            )

            // This PendingIntent also has request code 0, so each schedule call replaces the
            // previously set alarm rather than adding a second one.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    0,
                    notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

            // The trigger time is counted on the elapsed-realtime clock, matching
            // ELAPSED_REALTIME_WAKEUP below, so wall-clock changes do not move it and the alarm
            // can wake the device.
            val futureInMillis = SystemClock.elapsedRealtime() + delaySeconds
            alarmManager?.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent)
        }
    }

    fun scheduleNotification(
        intent: Intent,
        title: String,
        content: String,
        alarmManager: AlarmManager?,
        delaySeconds: Long,
        startTime: Long,
        sessionId: String
    ) {
        scheduleAlarm(
            notification = buildNotification(intent, title, content),
            alarmManager = alarmManager,
            delaySeconds = delaySeconds,
            startTime = startTime,
            sessionId = sessionId
        )
    }
}
