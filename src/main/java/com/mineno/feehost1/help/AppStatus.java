/*
 * Reports whether the active network is connected. It uses one shared instance, which keeps the
 * application context of the latest getInstance caller.
 */
package com.mineno.feehost1.help;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class AppStatus {
	private static AppStatus instance = new AppStatus();
	private Context context;

	public static AppStatus getInstance(Context ctx) {
		instance.context = ctx.getApplicationContext();
		return instance;
	}

	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Having no active network counts as offline.
		return info != null && info.isConnected();
	}
}
