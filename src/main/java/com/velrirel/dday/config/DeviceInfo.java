/*
 * Caches the display density, pixel size and telephony identifiers of the device in static fields
 * so other code can read them without a Context. The fields keep their -1 or null defaults until
 * setCurrentDeviceInfo runs, and each call overwrites all six with the current values.
 */
package com.velrirel.dday.config;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceInfo {
	public static int deviceDpi = -1;
	public static int deviceWidth = -1;
	public static int deviceHeight = -1;
	public static String deviceId = null;
	public static String deviceOperator = null;
	public static String deviceOperatorName = null;
	
	public static void setCurrentDeviceInfo(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics); 
		deviceDpi = displayMetrics.densityDpi;
		deviceWidth = displayMetrics.widthPixels;
		deviceHeight = displayMetrics.heightPixels;
		
		// The operator values describe the network the phone is registered on: getNetworkOperator
		// gives the MCC+MNC digits and getNetworkOperatorName gives its display name.
		TelephonyManager telephony = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephony.getDeviceId();
		deviceOperator = telephony.getNetworkOperator();
		deviceOperatorName = telephony.getNetworkOperatorName();
	}
}
