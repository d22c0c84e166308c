/*
 * Ties the XmppChat connection to a service: starting it connects when a session is logged in, and
 * destroying it logs out.
 */
package com.renrilor.view.chat

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.garlano.seller.core.SessionManager

/**
 * Service chat
 */
class ChatService : Service() {
    /**
     * Each bind returns a new LocalBinder wrapping this service.
     */
    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        XmppChat.getInstance().logout()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (SessionManager.getInstance().isLoggedIn) {
            XmppChat.getInstance().connect(null)
        }
        // The system does not recreate the service after killing it, so the connection only
        // returns on an explicit start.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * close chat service
         *
         * @param context context
         */
        fun stopChatService(context: Context?) {
            // Logs out before stopping, so onDestroy logs out a second time; with a null context
            // only the logout happens.
            XmppChat.getInstance().logout()
            val intent = Intent(context, ChatService::class.java)
            context?.stopService(intent)
        }
    }
}
