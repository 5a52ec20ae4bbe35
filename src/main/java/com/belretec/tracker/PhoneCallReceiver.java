/*
 * Reacts to phone-state broadcasts by showing where an incoming caller's number comes from. On
 * RINGING it sets Utils.ring and looks up the number's four-digit key in MobileCircleDatabase. A
 * custom toast appears only when the returned circle is among the circles from
 * DBA.getSavedCirclesDesc(); it is placed at the position saved under "radio" in "MyPref" and is
 * shown again every second by a one-minute timer kept in Utils.time. On IDLE it cancels that timer
 * and, if the call rang, starts Confirm_ForMap. The static lastNumber and loc keep the last
 * caller's number and lookup result after onReceive returns.
 */
package com.belretec.tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

public class PhoneCallReceiver extends BroadcastReceiver {
	private AudioManager amanager;
	Context context = null;
	String incommingNumber;
	private ITelephony telephonyService;
	private static final String TAG = "Phone call";
	Toast toast;
	String state;
	public DBA db;
	MobileCircleDatabase dbc;
	/**
	 * Static, so the value can be read outside this receiver instance and survives between
	 * broadcasts.
	 */
	public static String lastNumber;
	/**
	 * Last lookup result; when it holds three entries, the first is the circle name compared
	 * against the saved circles.
	 */
	public static Vector<String> loc;
	SharedPreferences prefsGet;

	public void onReceive(Context context, Intent intent) {
		Log.v(TAG, "Receving....");
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			prefsGet = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
			incommingNumber = bundle.getString("incoming_number");
			// The static lastNumber keeps the last non-null number, so a broadcast without the
			// extra leaves it unchanged.
			if (incommingNumber != null) {
				lastNumber = incommingNumber;
			}
			state = bundle.getString(TelephonyManager.EXTRA_STATE);
			if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
				System.out.println("helloo");
			}
			// IDLE follows both finished and missed calls; cancelling Utils.time stops the toast
			// from being shown again after the call is over.
			if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
				if (Utils.time != null)
					Utils.time.cancel();
				// Utils.ring is set only in the RINGING branch, so a call that never rang does not
				// open Confirm_ForMap. Clearing the flag first keeps a later IDLE broadcast from
				// starting the activity again.
				if (Utils.ring) {
					Utils.ring = false;
					final Intent intent2 = new Intent();
					intent2.setClassName("com.belretec.tracker",
							"com.belretec.tracker.Confirm_ForMap");
					// A receiver's Context is not an Activity, and starting an activity from such
					// a context needs FLAG_ACTIVITY_NEW_TASK.
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
				}
			}
			if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
				Utils.ring = true;
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				try {
					// getITelephony is not public on TelephonyManager, so it is looked up by
					// reflection on the runtime class; any failure is only printed, so the lookup
					// and toast still run.
					try {
						Class c = Class.forName(telephonyManager.getClass()
								.getName());
						Method m = c.getDeclaredMethod("getITelephony");
						m.setAccessible(true);
						telephonyService = (ITelephony) m.invoke(telephonyManager);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Both databases are opened here and closed in the finally block, once per
					// ringing broadcast.
					db = new DBA(context);
					dbc = new MobileCircleDatabase(context);
					amanager = (AudioManager) context
							.getSystemService(Context.AUDIO_SERVICE);
					context.getSharedPreferences("BlockedList", Context.MODE_PRIVATE);
					dbc.open();
					db.open();
					List<String> Blocked_Circle = db.getSavedCirclesDesc();
					// Characters 3 to 6 form the four-digit lookup key; "+919876543210" gives
					// "9876". A number shorter than 7 characters throws here and ends in the catch
					// below; finally closes both databases.
					loc = dbc.getLocation(incommingNumber.substring(3, 7));
					String output = null;
					// Only a vector of exactly three entries counts as a hit; null or any other
					// size gives "No result found", which shows a toast only if that text is
					// itself a saved circle.
					if (loc != null && loc.size() == 3) {
						output = loc.get(0);
					} else {
						output = "No result found";

					}
					// A missing preference falls back to "bottom"; any value other than "top",
					// "middle" or "bottom" shows no toast. The three branches differ only in
					// layout and gravity.
					String toastPosition = prefsGet.getString("radio", "bottom");
					if (toastPosition.equals("top")) {
						// A toast and a new timer are made for each saved entry equal to output,
						// so duplicate entries give several timers, and Utils.time holds the last
						// one.
						for (int i = 0; i < Blocked_Circle.size(); i++) {
							if (output.equals(Blocked_Circle.get(i))) {
								LayoutInflater inflater = LayoutInflater
										.from(context);
								View layout = inflater.inflate(
										R.layout.callcustomtoast, null);
								TextView text = (TextView) layout
										.findViewById(R.id.label_text);
								text.setText("Incoming Call From "
										+ incommingNumber + "\n" + loc);
								toast = new Toast(context);
								toast.setDuration(1000);
								toast.setGravity(Gravity.TOP, 0, 0);
								// This second setDuration call replaces the 1000 set just above,
								// so LENGTH_SHORT is the duration used.
								toast.setDuration(Toast.LENGTH_SHORT);
								toast.setView(layout);
								toast.show();
								// A short toast vanishes after a few seconds, so showing it again
								// on each one-second tick keeps it on screen for up to 60 ticks,
								// unless IDLE cancels the timer first.
								Utils.time = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS,
										DateUtils.SECOND_IN_MILLIS) {

									public void onTick(long millisUntilFinished) {
										toast.show();
									}

									public void onFinish() {
										Utils.time.cancel();
									}
								}.start();
							}
						}
					} else if (toastPosition.equals("middle")) {
						for (int i = 0; i < Blocked_Circle.size(); i++) {
							if (output.equals(Blocked_Circle.get(i))) {
								LayoutInflater inflater = LayoutInflater
										.from(context);
								View layout = inflater.inflate(
										R.layout.toast_middle, null);
								TextView text = (TextView) layout
										.findViewById(R.id.label_text);
								text.setText("Incoming Call From "
										+ incommingNumber + "\n" + loc);
								toast = new Toast(context);
								toast.setDuration(1000);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setDuration(Toast.LENGTH_SHORT);
								toast.setView(layout);
								toast.show();
								Utils.time = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS,
										DateUtils.SECOND_IN_MILLIS) {

									public void onTick(long millisUntilFinished) {
										toast.show();
									}

									public void onFinish() {
										Utils.time.cancel();
									}
								}.start();
							}
						}
					} else if (toastPosition.equals("bottom")) {
						for (int i = 0; i < Blocked_Circle.size(); i++) {
							if (output.equals(Blocked_Circle.get(i))) {
								LayoutInflater inflater = LayoutInflater
										.from(context);
								View layout = inflater.inflate(
										R.layout.toast_bottom, null);
								TextView text = (TextView) layout
										.findViewById(R.id.label_text);
								text.setText("Incoming Call From "
										+ incommingNumber + "\n" + loc);
								toast = new Toast(context);
								toast.setDuration(1000);
								toast.setGravity(Gravity.BOTTOM, 0, 0);
								toast.setDuration(Toast.LENGTH_SHORT);
								toast.setView(layout);
								toast.show();
								Utils.time = new CountDownTimer(DateUtils.MINUTE_IN_MILLIS,
										DateUtils.SECOND_IN_MILLIS) {

									public void onTick(long millisUntilFinished) {
										toast.show();
									}

									public void onFinish() {
										Utils.time.cancel();
									}
								}.start();
							}
						}
					}
				} catch (Exception ex) {
					// Catches substring on a null or short number and any database error alike;
					// the call goes on without a toast.
					ex.printStackTrace();
				} finally {
					dbc.close();
					db.close();
				}
			}
		}
	}
}
