/*
 * Lets the user type a four-digit number prefix and shows its operator, circle and company from
 * MobileCircleDatabase in a dialog. onCreate loads every known prefix once to feed the
 * autocomplete list. The search button opens the dialog through track(), queries the prefix, and
 * fills the dialog's text and operator logo. track() must run before the result is written,
 * because txt and logo are the dialog's views and are assigned only there. StartAppAd is created
 * in onCreate and receives the resume, pause and back-press events.
 */
package com.belretec.tracker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;
import java.util.Vector;

public class PhoneNumberLocator extends Activity {
	AutoCompleteTextView number;
	MobileCircleDatabase db;
	Context ctx;
	List<String> all;
	TextView txt;
	ImageView logo;
	Vector<String> loc;
	/**
	 * Operator name from the last successful lookup, read by opratorShow to pick a logo.
	 */
	String oprator;
	private StartAppAd startAppAd;
	LinearLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, otherwise Android throws; the
		// fullscreen flags are set in the same early phase.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		db = new MobileCircleDatabase(this);
		startAppAd = new StartAppAd(this);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.phonenolocator);
		StartAppAd.showSlider(this);
		ctx = this;
		number = (AutoCompleteTextView) findViewById(R.id.enterfourdigitnumber);
		Button find = (Button) findViewById(R.id.searchphonenumber);
		// The prefix list is read once and the database closed straight away; each search opens it
		// again.
		db.open();
		all = db.getAll4Digit();
		db.close();
		find.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startAppAd.showAd();
				startAppAd.loadAd();
				// Exactly four characters are required, so the substring(0, 4) below takes the
				// whole text.
				if (number.getText().toString().length() == 4) {
					// Runs first so txt and logo point at the new dialog's views before they are
					// filled.
					track();
					db.open();
					loc = db.getLocation(number.getText().toString()
							.substring(0, 4));
					System.out.println("Output = " + loc);
					String output = "Mobile No.:"
							+ number.getText().toString() + "\n\n";
					// A three-entry vector is read as circle, operator and company at indices 0, 1
					// and 2; anything else leaves the logo as it is and shows "No result found".
					if (loc != null && loc.size() == 3) {
						output += "Operator: " + loc.get(1) + "\n\n";
						output += "Circle: " + loc.get(0) + "\n\n";
						output += "Company: " + loc.get(2) + "\n\n";
						oprator = loc.get(1);
						opratorShow(logo);
						// The input is cleared only on a hit, so a prefix that found nothing stays
						// in the box to be corrected.
						number.setText("");
					} else {
						output += "No result found";
					}

					txt.setText(output);
					db.close();
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Enter First Four Digit Number", 500).show();
				}
			}

		});
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(ctx,
				android.R.layout.simple_spinner_dropdown_item, all);

		// With a threshold of 1, suggestions appear after the first digit; for example, typing "9"
		// lists the stored prefixes beginning with 9.
		number.setThreshold(1);
		number.setAdapter(adapter);
		number.setTextColor(Color.GREEN);
		number.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// When the trimmed text equals a stored prefix, the box is set to that entry,
				// which drops any surrounding spaces.
				String typed = number.getText().toString();
				for (int i = 0; i < all.size(); i++) {
					String trimmed = typed.trim();
					if (trimmed.equals(all.get(i))) {
						number.setText(all.get(i));
					}
				}
			}
		});
	}

	/**
	 * Compares oprator with fixed upper-case names and sets the matching drawable on the logo
	 * field assigned by track(). An unknown name leaves the image as the layout defines it, and
	 * both CELLONE names share one image. Returns that same logo field.
	 */
	public ImageView opratorShow(ImageView logoView) {

		if (oprator.equals("AIRCEL")) {
			logo.setImageResource(R.drawable.aircellogo);
		}
		if (oprator.equals("AIRTEL")) {
			logo.setImageResource(R.drawable.airtellogo);
		}
		if (oprator.equals("CELLONE CDMA")) {
			logo.setImageResource(R.drawable.bsnllogo);
		}
		if (oprator.equals("CELLONE GSM")) {
			logo.setImageResource(R.drawable.bsnllogo);
		}
		if (oprator.equals("DATACOM")) {
			logo.setImageResource(R.drawable.datacomlogo);
		}
		if (oprator.equals("DOLPHIN")) {
			logo.setImageResource(R.drawable.dolphinlogo);
		}
		if (oprator.equals("ETISALAT")) {
			logo.setImageResource(R.drawable.etisalatlogo);
		}
		if (oprator.equals("IDEA")) {
			logo.setImageResource(R.drawable.idealogo);
		}
		if (oprator.equals("LOOP MOBILE")) {
			logo.setImageResource(R.drawable.looplogo);
		}
		if (oprator.equals("MTS CDMA")) {
			logo.setImageResource(R.drawable.mtslogo);
		}
		if (oprator.equals("PING CDMA")) {
			logo.setImageResource(R.drawable.pinglogo);
		}
		if (oprator.equals("RELIANCE CDMA")) {
			logo.setImageResource(R.drawable.relaincecdmalogo);
		}
		if (oprator.equals("RELIANCE GSM")) {
			logo.setImageResource(R.drawable.relaincegsmlogo);
		}
		if (oprator.equals("SPICE")) {
			logo.setImageResource(R.drawable.spicelogo);
		}
		if (oprator.equals("S TEL")) {
			logo.setImageResource(R.drawable.stellogo);
		}
		if (oprator.equals("T24 (BIG BAZAAR)")) {
			logo.setImageResource(R.drawable.ttwentyfourlogo);
		}
		if (oprator.equals("TATA DOCOMO")) {
			logo.setImageResource(R.drawable.tatadocomologo);
		}
		if (oprator.equals("TATA INDICOM")) {
			logo.setImageResource(R.drawable.tataindicomlogo);
		}
		if (oprator.equals("UNINOR")) {
			logo.setImageResource(R.drawable.uninorlogo);
		}
		if (oprator.equals("VIRGIN MOBILE CDMA")) {
			logo.setImageResource(R.drawable.virgencdmalogo);
		}
		if (oprator.equals("VIRGIN MOBILE GSM")) {
			logo.setImageResource(R.drawable.virgingsmlogo);
		}
		if (oprator.equals("VODAFONE")) {
			logo.setImageResource(R.drawable.vodafonelogo);
		}

		return logo;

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

	/**
	 * The ad SDK sees the back press before the activity handles it.
	 */
	@Override
	public void onBackPressed() {
		startAppAd.onBackPressed();
		super.onBackPressed();
	}

	/**
	 * Builds a new dialog on every call and points txt and logo at its views; touching outside
	 * does not close it, only the back button or the system back key.
	 */
	public void track() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialogphone);
		dialog.setCanceledOnTouchOutside(false);
		txt = (TextView) dialog.findViewById(R.id.textView);
		logo = (ImageView) dialog.findViewById(R.id.iv);

		Button dismissButton = (Button) dialog.findViewById(R.id.back);
		// close the custom dialog when the back button is clicked
		dismissButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Close dialog
				dialog.dismiss();

			}
		});

		dialog.show();

	}

}
