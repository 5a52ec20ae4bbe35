/*
 * Stand-in for the StartApp ad service's set-up call. The ad service is not rebuilt here: init
 * does nothing, so no ad is ever shown.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/**
	 * Every argument is ignored here, including both ids.
	 */
	public static void init(Context context, String developerId, String appId, boolean returnAds) {
	}
}
