/*
 * Stand-in for the StartApp ad service's interstitial and slider ads. The ad service is not
 * rebuilt here: this class only lets the screens that call it run, and shows no ad.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {

	/**
	 * The context is ignored here. The real ad object needs it to load and show ads.
	 */
	public StartAppAd(Context context) {
	}

	public static void showSlider(Activity activity) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}
}
