package com.garlano.livestreamseller.util.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

/**
 * Receives the reminder alarm that LiveStreamNotificationScheduler sets for a scheduled live and
 * posts the notification it carries.
 */
class AlarmNotificationPublisher : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notification = intent.getParcelableExtra<Notification>("live-stream-notification") ?: return
        val id = intent.getIntExtra("live-stream-notification-id", 0)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(notification.channelId, "Live stream", NotificationManager.IMPORTANCE_HIGH)
            )
        }
        manager.notify(id, notification)
    }
}
