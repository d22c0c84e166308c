/*
 * Tracks the active network type and reports it to a BaseActivity: a change of type calls
 * initLayout with the new type, and every broadcast posts onNetworkStatusChanged to the UI thread.
 */
package vn.draririx.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import vn.draririx.core.activity.BaseActivity;

public class NetworkStatusReceiver extends BroadcastReceiver {
	/**
	 * Static, so only the first receiver created in the process calls initLayout from its
	 * constructor.
	 */
	private static boolean initialized;
	private BaseActivity activity;
	/**
	 * -1 stands for no active network, the same value onReceive uses when getActiveNetworkInfo
	 * returns null.
	 */
	private int lastNetworkType = -1;

	public NetworkStatusReceiver(BaseActivity activity) {
		super();

		this.activity = activity;

		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			lastNetworkType = networkInfo.getType();
		}

		if (!initialized) {
			initialized = true;
			notifyActivity();
		}
	}
	
	private void notifyActivity() {
		activity.initLayout(lastNetworkType);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean status = false;
		int networkType = -1;
		
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	
			if (networkInfo != null) {
				networkType = networkInfo.getType();
				
				// Only mobile and Wi-Fi count as connected; any other active type reports false
				// but still updates lastNetworkType.
				if (networkType == ConnectivityManager.TYPE_MOBILE || networkType == ConnectivityManager.TYPE_WIFI) {
					status = true;
				}
			}
			
			// For example, when Wi-Fi drops to no network the type becomes -1, which differs from
			// TYPE_WIFI, so initLayout(-1) runs and false is reported.
			if (networkType != lastNetworkType) {
				lastNetworkType = networkType;
				notifyActivity();
			}
		} catch (Exception e) {
			// If anything here throws, status stays false, so the activity is still told it is
			// disconnected.
			Log.e("NetworkUtils", "isConnected", e);
		}

		final boolean isConnected = status;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.onNetworkStatusChanged(isConnected);
			}
		});
	}
}
