/*
 * Prints the number and location that PhoneCallReceiver keeps in static fields as labelled lines,
 * and reads nothing from its intent.
 */
package com.belretec.tracker;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Vector;

/**
 * Opened by PhoneCallReceiver when a call that rang ends: shows the last caller's number and
 * location.
 */
public class Confirm_ForMap extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapconfirmation);
		TextView text = (TextView) findViewById(R.id.loc_tv);
		Vector<String> loc = PhoneCallReceiver.loc;
		String output = "Mobile No.:" + PhoneCallReceiver.lastNumber + "\n\n";
		// Entries are taken in [circle, operator, company] order and printed operator first. A
		// null vector or one of any other size gives "No result found".
		if (loc != null && loc.size() == 3) {
			output += "Operator: " + loc.get(1) + "\n\n";
			output += "Circle: " + loc.get(0) + "\n\n";
			output += "Company: " + loc.get(2);
		} else {
			output += "No result found";
		}
		text.setText(output);
	}
}
