/*
 * Reacts to each system broadcast it receives by registering a callback with NetworkMonitor. That
 * callback republishes every connection state as a local broadcast on one action with an integer
 * status extra. Components inside the app can then listen through LocalBroadcastManager instead of
 * watching the system themselves.
 */
package com.garlano.seller.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlano.seller.core.callback.ConnectionCallback;
import com.garlano.seller.core.utils.NetworkMonitor;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A new callback is registered on every broadcast received; the context passed in is kept
        // for sending the local broadcasts later.
        NetworkMonitor.register(context, new ConnectionCallback() {
            @Override
            public void onConnecting() {
                // This new Intent hides the received intent parameter inside the callback.
                Intent intent = new Intent("network_status_push");
                // Status goes out as a local broadcast on "network_status_push". Listeners rely on
                // 0 for disconnected, 1 for connecting and 2 for connected.
                intent.putExtra("network_status_value", 1);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onDisconnected() {
                // Status 0 marks a disconnected network.
                Intent intent = new Intent("network_status_push");
                intent.putExtra("network_status_value", 0);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onConnected() {
                // Status 2 marks a connected network.
                Intent intent = new Intent("network_status_push");
                intent.putExtra("network_status_value", 2);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }
}
