package com.belretec.tracker;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PincodeFinderTest {

	private PincodeFinder screen = Launcher.start(PincodeFinder.class);

	private String search(String placeOrPin) {
		PincodeFinder.Enumber.setText(placeOrPin);
		screen.findViewById(R.id.pincodesearch).performClick();
		assertEquals("", PincodeFinder.Enumber.getText().toString());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pin_text)).getText()
				.toString();
	}

	@Test
	public void placeInAnyCaseGivesItsPinCodeAndPinCodeItsPlace() {
		assertEquals("Pin Code:141001\n\nPlace Name:Ludhiana", search("lUDHIANA"));
		assertEquals("Pin Code:110001\n\nPlace Name:New Delhi", search("110001"));
	}

	@Test
	public void unknownTextAsksForAPlaceOrPinCode() {
		assertEquals("", search("Atlantis"));
		assertEquals("Please Enter Correct Placename or PinCode", ShadowToast.getTextOfLatestToast());
	}
}
