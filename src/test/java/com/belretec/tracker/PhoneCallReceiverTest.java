/*
 * Drives PhoneCallReceiver as the system would. Circles and a position are saved through the real
 * BlockedCircle screen, then phone-state intents are broadcast and the main looper is run. The
 * tests check that a ringing call from a saved circle shows a toast with the caller's lookup at
 * the chosen gravity, and that other callers get none. They also check that going idle after a
 * ring ends the repeated toasts and opens Confirm_ForMap. Utils.ring and Utils.time are static, so
 * each test clears them first.
 */
package com.belretec.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneCallReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void noCallYet() {
		// Static fields outlive a test, so clearing them keeps a ring from one test from carrying
		// into the next.
		Utils.ring = false;
		Utils.time = null;
	}

	/** Checks these circles and a position on the settings screen, then saves. */
	private void save(int position, String... circlesToCheck) {
		BlockedCircle screen = Launcher.start(BlockedCircle.class);
		ListView list = (ListView) screen.findViewById(R.id.circlenamelist);
		for (String circle : circlesToCheck) {
			// In a multiple-choice list a click toggles the row, so each circle should be named
			// once per call.
			shadowOf(list).clickFirstItemContainingText(circle);
		}
		screen.findViewById(position).performClick();
		screen.findViewById(R.id.savecircle).performClick();
		// Finishing shows that the save handler ran to its end.
		assertTrue(screen.isFinishing());
	}

	private void phone(String state, String number) {
		Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state);
		if (number != null) {
			intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
		}
		app.sendBroadcast(intent);
		// The broadcast is delivered through the main looper, so idling it runs onReceive before
		// the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toastText() {
		// The toast uses its own view, so the text is read from R.id.label_text inside that view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.label_text))
				.getText().toString();
	}

	@Test
	public void ringingFromSavedCircleShowsToastAtSavedPosition() {
		// radio0 stores "top", which the toast shows as Gravity.TOP. This caller's lookup is
		// expected to be the PUNJAB circle.
		save(R.id.radio0, "PUNJAB");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "+919876543210");
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(Gravity.TOP, toast.getGravity());
		assertEquals("Incoming Call From +919876543210\n[PUNJAB, AIRTEL, Bharti Airtel Ltd]", toastText());

		// The screen reopens with PUNJAB already ticked and nothing is clicked, so only the
		// position changes, to "middle", shown as Gravity.CENTER.
		save(R.id.radio1);
		phone(TelephonyManager.EXTRA_STATE_RINGING, "+919815012345");
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void ringingShowsTheToastWhereTheHiddenTelephonyMethodIsOutOfReach() {
		save(R.id.radio0, "PUNJAB");
		// getSystemService hands out a plain anonymous TelephonyManager in place of the shadowed
		// one. The toast must appear all the same.
		Context phone = new ContextWrapper(app) {
			@Override
			public Object getSystemService(String name) {
				return Context.TELEPHONY_SERVICE.equals(name) ? new TelephonyManager(app) {}
						: super.getSystemService(name);
			}
		};
		// onReceive is called directly so that it gets the wrapped context. No looper idling
		// follows, so the toast is expected from within the call.
		new PhoneCallReceiver().onReceive(phone, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+919876543210"));
		assertEquals("Incoming Call From +919876543210\n[PUNJAB, AIRTEL, Bharti Airtel Ltd]", toastText());
	}

	@Test
	public void noSavedPositionShowsToastAtBottomAndReopenedScreenShowsTheSettings() {
		// radio2 stores "bottom", the same value the preference defaults to.
		save(R.id.radio2, "PUNJAB", "CHENNAI");
		BlockedCircle screen = Launcher.start(BlockedCircle.class);
		ListView list = (ListView) screen.findViewById(R.id.circlenamelist);
		// Reopening shows that DBA kept both names and that the screen ticks them again.
		assertEquals(2, list.getCheckedItemCount());
		assertTrue(list.isItemChecked(shadowOf(list).findIndexOfItemContainingText("CHENNAI")));

		phone(TelephonyManager.EXTRA_STATE_RINGING, "+919840012345");
		assertEquals(Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
	}

	@Test
	public void callerFromUnsavedCircleOrUnknownSeriesGetsNoToast() {
		save(R.id.radio1, "PUNJAB");
		// One caller is expected in a known but unsaved circle and the other in no series at all.
		// Neither may raise a toast.
		phone(TelephonyManager.EXTRA_STATE_RINGING, "+919810012345");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "+911234567890");
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void idleAfterRingingStopsTheToastAndOpensTheCallerScreen() {
		save(R.id.radio0, "PUNJAB");
		phone(TelephonyManager.EXTRA_STATE_RINGING, "+919876543210");
		// Moving the looper clock three seconds lets the receiver repeat its toast, so more than
		// one is counted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(ShadowToast.shownToastCount() > 1);

		phone(TelephonyManager.EXTRA_STATE_IDLE, null);
		int shown = ShadowToast.shownToastCount();
		// Five more seconds with no new toast shows that the repeating stopped once the phone went
		// idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(shown, ShadowToast.shownToastCount());

		// The started intent is built into the real screen, which reads the receiver's static
		// fields for its text.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Confirm_ForMap.class.getName(), started.getComponent().getClassName());
		Confirm_ForMap screen = Robolectric.buildActivity(Confirm_ForMap.class, started).setup().get();
		assertEquals("Mobile No.:+919876543210\n\nOperator: AIRTEL\n\nCircle: PUNJAB\n\n"
				+ "Company: Bharti Airtel Ltd",
				((TextView) screen.findViewById(R.id.loc_tv)).getText().toString());
	}

	@Test
	public void idleWithoutRingingOpensNothing() {
		// Setup cleared the statics, so no ring came first: an idle state starts no activity even
		// with a number attached.
		phone(TelephonyManager.EXTRA_STATE_IDLE, "+919876543210");
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
