/*
 * On each broadcast it received, it checks the active network and reports connected or not to at
 * most one listener. A missing ConnectivityManager or no active network counts as disconnected.
 * With no listener set, the broadcast has no effect.
 */
package vn.garlano.sellerwallet.data.data.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Only one listener is held: setListener replaces any earlier one, and null stops callbacks.
     */
    private ConnectivityListener listener;

    public NetworkReceiver() {
    }

    public void setListener(ConnectivityListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager is folded into the no-network case, so both lead to a false
        // callback below.
        NetworkInfo networkInfo = (connMgr != null) ? connMgr.getActiveNetworkInfo() : null;
        if (networkInfo != null) {
            if (this.listener != null)
                this.listener.onConnectivityChanged(networkInfo.isConnected());
        } else {
            if (this.listener != null)
                this.listener.onConnectivityChanged(false);
        }
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}
