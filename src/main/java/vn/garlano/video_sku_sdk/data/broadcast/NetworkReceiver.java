/*
 * Turns connectivity broadcasts into a single connected/disconnected callback for whatever
 * listener is currently set. When the connectivity service or the active network is missing, it
 * reports false rather than skipping the callback.
 */
package vn.garlano.video_sku_sdk.data.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {


    /**
     * Optional target of the callback; while it is null, broadcasts are received and discarded.
     */
    private NetworkChangeListener listener;

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null service is treated like having no active network, so both lead to the false
        // branch below.
        NetworkInfo activeNetwork = null != cm ? cm.getActiveNetworkInfo():null;
        if (null != activeNetwork) {
            if (null != listener) {
                // An active network can still be connecting, so its isConnected() value is passed
                // through as is.
                listener.onConnectionChanged(activeNetwork.isConnected());
            }
        } else {
            if (null != listener) {
                listener.onConnectionChanged(false);
            }
        }
    }

    /**
     * Callback contract used by onReceive; the flag is true only when an active network reports
     * itself as connected.
     */
    public interface NetworkChangeListener {

         void onConnectionChanged(boolean connected);
    }
}
