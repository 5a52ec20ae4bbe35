/*
 * Types a place or pin into PincodeFinder and clicks search. Every search must clear the field,
 * and then either show a result dialog or toast a request for correct input.
 */
package com.belretec.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PincodeFinderTest {

	/**
	 * JUnit builds a new instance for each test method, so every test gets a freshly launched
	 * screen.
	 */
	private PincodeFinder screen = Launcher.start(PincodeFinder.class);

	private Dialog search(String placeOrPin) {
		screen.placeOrPin.setText(placeOrPin);
		screen.findViewById(R.id.pincodesearch).performClick();
		// The field is cleared even when nothing is found.
		assertEquals("", screen.placeOrPin.getText().toString());
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog result) {
		return ((TextView) result.findViewById(R.id.pin_text)).getText().toString();
	}

	@Test
	public void placeInAnyCaseGivesItsPinCodeAndPinCodeItsPlace() {
		// The place matches in any letter case and the pin matches exactly; both give the same
		// labelled two-line layout.
		assertEquals("Pin Code:141001\n\nPlace Name:Ludhiana", text(search("lUDHIANA")));
		assertEquals("Pin Code:110001\n\nPlace Name:New Delhi", text(search("110001")));
	}

	@Test
	public void unknownTextAsksForAPlaceOrPinCode() {
		// A null latest dialog means the miss opened no dialog during this test.
		assertNull(search("Atlantis"));
		assertEquals("Please Enter Correct Placename or PinCode", ShadowToast.getTextOfLatestToast());
	}
}
