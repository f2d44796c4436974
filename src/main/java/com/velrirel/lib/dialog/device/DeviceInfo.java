package com.velrirel.lib.dialog.device;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen values that the dialogs size themselves from; DEVICE_X_PIXEL stays -1 until
 * setDeviceInfo runs.
 */
public class DeviceInfo {
	public static int DEVICE_X_PIXEL = -1;

	public static void setDeviceInfo(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Full display width in pixels; it stays -1 for any dialog sized before setDeviceInfo has
		// run.
		DEVICE_X_PIXEL = displayMetrics.widthPixels;
	}
}
