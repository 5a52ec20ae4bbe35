/*
 * Exercises PhoneNumberLocator through its launcher entry: each search types into the number
 * field, clicks search and inspects the latest dialog's text and logo. The cases cover a known
 * series, an unknown one and input of the wrong length.
 */
package com.belretec.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberLocatorTest {

	private Dialog search(PhoneNumberLocator screen, String digits) {
		screen.number.setText(digits);
		screen.findViewById(R.id.searchphonenumber).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.textView)).getText().toString();
	}

	private static int logo(Dialog dialog) {
		// Gives the resource id the drawable was created from, so logos are compared as R.drawable
		// ids.
		return shadowOf(((ImageView) dialog.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void knownSeriesShowsOperatorCircleCompanyAndLogo() {
		PhoneNumberLocator screen = Launcher.start(PhoneNumberLocator.class);
		Dialog result = search(screen, "9810");
		assertEquals("Mobile No.:9810\n\nOperator: AIRTEL\n\nCircle: DELHI\n\n"
				+ "Company: Bharti Airtel Ltd\n\n", text(result));
		assertEquals(R.drawable.airtellogo, logo(result));
		// After a hit the field is cleared. After the miss in the next test it keeps the typed
		// text.
		assertEquals("", screen.number.getText().toString());

		// A second search on the same screen shows that the logo follows each result's operator,
		// not the first one found.
		assertEquals(R.drawable.tatadocomologo, logo(search(screen, "9240")));
	}

	@Test
	public void unknownSeriesSaysNoResultAndKeepsTheNumber() {
		PhoneNumberLocator screen = Launcher.start(PhoneNumberLocator.class);
		Dialog result = search(screen, "1234");
		// Only the ending is fixed: the number line before it is not checked.
		assertTrue(text(result).endsWith("No result found"));
		assertEquals(R.drawable.dialog_icon, logo(result));
		assertEquals("1234", screen.number.getText().toString());
	}

	@Test
	public void textNotFourCharactersLongAsksForFourDigits() {
		// Five characters are rejected with a toast. This test does not look for a dialog.
		search(Launcher.start(PhoneNumberLocator.class), "98101");
		assertEquals("Please Enter First Four Digit Number", ShadowToast.getTextOfLatestToast());
	}
}
