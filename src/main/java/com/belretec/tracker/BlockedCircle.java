/*
 * Builds a checklist of every distinct circle from the series table, ticks the names already
 * stored in DBA, and sets the radio group from the "radio" preference. Save gathers the ticked
 * rows, replaces the whole stored set, writes the chosen position and closes the screen. Both
 * loops use one index for the list rows and allCircles, so they rely on the adapter showing that
 * list in its own order.
 */
package com.belretec.tracker;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the circles whose ringing calls PhoneCallReceiver announces, and where its toast stands.
 */
public class BlockedCircle extends Activity {
	ListView circles;
	RadioGroup position;
	List<String> allCircles;
	DBA db;
	SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features have to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blockedcircle);
		// "radio" in this file holds one of "top", "middle" or "bottom".
		prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
		MobileCircleDatabase dbc = new MobileCircleDatabase(this);
		dbc.open();
		allCircles = dbc.getAllCircles();
		dbc.close();
		db = new DBA(this);
		db.open();
		// Only membership is used below, so the newest-first order does not matter here.
		List<String> saved = db.getSavedCirclesDesc();
		db.close();
		circles = (ListView) findViewById(R.id.circlenamelist);
		circles.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		circles.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, allCircles));
		for (int i = 0; i < allCircles.size(); i++) {
			// A stored name that is no longer among the series circles gets no row, so the next
			// save drops it.
			circles.setItemChecked(i, saved.contains(allCircles.get(i)));
		}
		position = (RadioGroup) findViewById(R.id.rg);
		String radio = prefs.getString("radio", "bottom");
		// Any value other than "top" or "middle", including the default "bottom", selects radio2.
		position.check(radio.equals("top") ? R.id.radio0
				: radio.equals("middle") ? R.id.radio1 : R.id.radio2);
		findViewById(R.id.savecircle).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				List<String> checked = new ArrayList<String>();
				for (int i = 0; i < allCircles.size(); i++) {
					if (circles.isItemChecked(i)) {
						checked.add(allCircles.get(i));
					}
				}
				db.open();
				// The stored set is replaced, not merged: saving with nothing ticked clears it.
				db.saveCircles(checked);
				db.close();
				int id = position.getCheckedRadioButtonId();
				// With no button checked the id would be -1 and fall to "bottom".
				prefs.edit().putString("radio", id == R.id.radio0 ? "top"
						: id == R.id.radio1 ? "middle" : "bottom").commit();
				finish();
			}
		});
	}
}
