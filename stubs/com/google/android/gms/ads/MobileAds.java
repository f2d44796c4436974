// Stand-in for the ad service's entry point (not served by the registries here): initialize does
// nothing and reaches no server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	public static void initialize(Context context, String applicationCode) {
	}
}
