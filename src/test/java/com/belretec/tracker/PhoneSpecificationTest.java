/*
 * Sets the shadow telephony manager's device id, SIM serial, country, operator name and phone
 * type, and grants READ_PHONE_STATE. It then launches PhoneSpecification through its launcher
 * entry and checks that each value appears behind its label. The back button must finish the
 * screen.
 */
package com.belretec.tracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PhoneSpecificationTest {

	@Test
	public void showsThePhonesValuesAndBackFinishes() {
		Application app = RuntimeEnvironment.getApplication();
		// Granted first, because reading the device id and SIM serial needs READ_PHONE_STATE.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowTelephonyManager phone = shadowOf(
				(TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setDeviceId("356938035643809");
		phone.setSimSerialNumber("8991101200003204510");
		phone.setSimCountryIso("in");
		phone.setNetworkOperatorName("AirTel");
		phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);

		PhoneSpecification screen = Launcher.start(PhoneSpecification.class);
		String text = ((TextView) screen.findViewById(R.id.phonespectificationdetalis)).getText()
				.toString();
		// Passing text as the message prints the whole output on failure. Only the first two lines
		// and the last are pinned in place; the middle values are checked with contains, so other
		// lines may sit between them.
		assertTrue(text, text.startsWith("SIM IMEI No : 356938035643809\n\n"
				+ "Sim Serial No : 8991101200003204510\n\n"));
		assertTrue(text, text.contains("Sim Country ISO : in\n\n"));
		assertTrue(text, text.contains("Network Operator Name : AirTel\n\n"));
		// PHONE_TYPE_GSM is the constant 1, shown as a bare number.
		assertTrue(text, text.endsWith("Phone Type : 1\n\n"));

		screen.findViewById(R.id.back).performClick();
		assertTrue(screen.isFinishing());
	}
}
