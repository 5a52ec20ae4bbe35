/*
 * Shows the device's telephony details as one block of labelled lines in a TextView. The values
 * are read from TelephonyManager once in onCreate and are not refreshed while the screen stays
 * open. Pressing the back button shows an ad and finishes the activity. Resume, pause and
 * back-press are also passed on to StartAppAd.
 */
package com.belretec.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class PhoneSpecification extends Activity {
	Context context;
	TextView myphone;
	Button ok;
	boolean enabled;
	int roaming;
	Intent intent;
	private StartAppAd startAppAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.phonespecification);
		myphone = (TextView) findViewById(R.id.phonespectificationdetalis);
		myphone.setTextColor(Color.BLACK);
		ok = (Button) findViewById(R.id.back);
		context = this;
		TelephonyManager telMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Reading the IMEI, SIM serial and subscriber ID needs the phone-state permission; without
		// it these getters throw a SecurityException and onCreate fails.
		String deviceID = telMgr.getDeviceId();
		String simSerialNumber = telMgr.getSimSerialNumber();
		String NetworkCountry = telMgr.getNetworkCountryIso();
		String simcountryiso = telMgr.getSimCountryIso();
		String subcriberid = telMgr.getSubscriberId();
		String softwareVersion = telMgr.getDeviceSoftwareVersion();
		// getNetworkOperator returns MCC followed by MNC as one digit string; for example, MCC 310
		// and MNC 260 give "310260".
		String networkOperator = telMgr.getNetworkOperator();
		String networkOperatorName = telMgr.getNetworkOperatorName();
		String simOperator = telMgr.getSimOperator();
		String simOperatorName = telMgr.getSimOperatorName();
		// Both values are ints matching TelephonyManager constants and are shown as raw numbers;
		// for example, 1 is PHONE_TYPE_GSM.
		int networkType = telMgr.getNetworkType();
		int phonetype = telMgr.getPhoneType();
		String vmNumber = telMgr.getVoiceMailNumber();
		// Each value is followed by a blank line, and a getter that returns null appears as the
		// word "null".
		String mydetails = "SIM IMEI No : " + deviceID + "\n\n"
				+ "Sim Serial No : " + simSerialNumber + "\n\n"
				+ "Subcriberid : " + subcriberid + "\n\n"
				+ "Sim Country ISO : " + simcountryiso + "\n\n"
				+ "NetworkCountry ISO : " + NetworkCountry + "\n\n"
				+ "DeviceSoftwareVersion : " + softwareVersion + "\n\n"
				+ "Network Operator : " + networkOperator + "\n\n"
				+ "Network Operator Name : " + networkOperatorName + "\n\n"
				+ "Sim Operator : " + simOperator + "\n\n"
				+ "Sim Operator Name : " + simOperatorName + "\n\n"
				+ "Network type : " + networkType + "\n\n" + "Phone Type : "
				+ phonetype + "\n\n";

		myphone.setText(mydetails);
		myphone.setTextSize(13);
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The ad is requested before finish() so it can show over the screen being left;
				// loadAd prepares the next one.
				startAppAd.showAd();
				startAppAd.loadAd();
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
}
