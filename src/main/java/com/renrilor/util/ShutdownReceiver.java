/*
 * Logs the shared XmppChat instance out whenever it receives a broadcast, whatever the intent's
 * action.
 */
package com.renrilor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renrilor.view.chat.XmppChat;

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        XmppChat.getInstance().logout();
    }
}
