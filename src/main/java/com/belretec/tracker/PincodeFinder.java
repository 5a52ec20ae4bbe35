/*
 * Looks up a place name or PIN code in MobileCircleDatabase and shows the match in a dialog.
 * onCreate loads all place names and PIN codes once, and only the place names feed the
 * autocomplete suggestions. The search button queries db.place and, on a hit, opens the dialog
 * through pin() before writing the result. pin() must run first because pintxt is assigned only
 * when the dialog is built.
 */
package com.belretec.tracker;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.List;

public class PincodeFinder extends Activity {
	AutoCompleteTextView placeOrPin;
	MobileCircleDatabase db;
	Context ctx;
	List<String> placeNames;
	List<String> pinCodes;
	List<String> found;
	List<String> allpin1;
	Button search;
	TextView pintxt;
	ProgressDialog barProgressDialog;
	Handler updateBarHandler;

	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);

		// The database is opened only around each read and closed right after.
		db = new MobileCircleDatabase(this);
		setContentView(R.layout.pincodefinder);
		StartAppAd.showSlider(this);
		ctx = this;
		placeOrPin = (AutoCompleteTextView) findViewById(R.id.pincodenumberplace);
		search = (Button) findViewById(R.id.pincodesearch);
		db.open();
		placeNames = db.getAllPlaceName();
		pinCodes = db.getAllPINCODEName();
		db.close();
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				db.open();
				String searched = placeOrPin.getText().toString();
				// The returned list is read as place name at index 0 and PIN code at index 1; an
				// empty list counts as no match.
				found = db.place(searched);
				if (found.size() > 0) {
					pin();
					// Every pass writes the same text from indices 0 and 1, so the dialog shows
					// those two entries however long the list is.
					for (int num = 0; num < found.size(); num++) {
						pintxt.setText("Pin Code:" + found.get(1)
								+ "\n\nPlace Name:" + found.get(0));
					}
				} else {
					Toast.makeText(getApplicationContext(),
							"Please Enter Correct Placename or PinCode", 500)
							.show();
				}
				// The input is cleared after both a hit and a miss, and the database is closed
				// after each search.
				placeOrPin.setText("");
				db.close();
			}
		});

		ArrayAdapter<String> adapter = new ArrayAdapter<>(ctx,
				android.R.layout.simple_spinner_dropdown_item, placeNames);
		// A threshold of 1 offers matching place names from the first typed character.
		placeOrPin.setThreshold(1);
		placeOrPin.setAdapter(adapter);
		placeOrPin.setTextColor(Color.GREEN);
		placeOrPin.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String typed = placeOrPin.getText().toString();
				for (int i = 0; i < placeNames.size(); i++) {
					String trimmed = typed.trim();
					if (trimmed.equals(placeNames.get(i))) {

					}
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Builds a fresh dialog for each search and assigns pintxt; touching outside does not close
	 * it, only the back button or the system back key.
	 */
	public void pin() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_pin);
		dialog.setCanceledOnTouchOutside(false);
		pintxt = (TextView) dialog.findViewById(R.id.pin_text);
		Button dismissButton = (Button) dialog.findViewById(R.id.back);
		dismissButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
