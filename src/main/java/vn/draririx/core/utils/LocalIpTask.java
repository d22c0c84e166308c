/*
 * Looks up a non-loopback IPv4 address of the device on a background thread by scanning the
 * network interfaces. The address is returned as text, or null when none is found, the context has
 * been collected, or any error is thrown.
 */
package vn.draririx.core.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.conn.util.InetAddressUtils;

public class LocalIpTask extends AsyncTask<Void, Void, String> {

    /**
     * Held weakly so a running task does not keep the context alive; it is only checked for null
     * and not otherwise used.
     */
    private WeakReference<Context> contextRef;

    public LocalIpTask(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    protected String doInBackground(Void... voids) {
        String result = null;

        try {
            Context context = contextRef.get();

            if (context != null) {
                try {
                    for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface ni = en.nextElement();
                        List<InetAddress> listAddr = Collections.list(ni.getInetAddresses());
                        for (InetAddress address : listAddr) {
                            if (!address.isLoopbackAddress()) {
                                boolean isIPv4 = InetAddressUtils.isIPv4Address(address.getHostAddress());
                                if (isIPv4) {
                                    result = address.getHostAddress().toString();
                                    // The break leaves only the address loop, so a later interface
                                    // with an IPv4 address replaces the result. The value returned
                                    // comes from the last such interface in enumeration order.
                                    break;
                                }
                            }
                        }

                    }
                } catch (SocketException e) {
                    Log.e("NetworkSniffTask", "get IP", e);
                    result = null;
                }
            }

        } catch (Throwable e) {
            Log.e("NetworkSniffTask", "get IP", e);
            result = null;
        }

        return result;
    }
}
