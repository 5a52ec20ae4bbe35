/*
 * Resolves the launcher intent for the app's own package through the package manager, then starts
 * the requested screen with that intent under Robolectric. A screen without a MAIN/LAUNCHER entry
 * therefore fails the test instead of starting.
 */
package com.belretec.tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts a screen as the phone's launcher does, from its MAIN/LAUNCHER entry in the manifest. */
final class Launcher {

	static <T extends Activity> T start(Class<T> screen) {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
			// Compares fully qualified class names. The intent is then made explicit, and setup
			// drives the activity through create, start and resume with it.
			if (info.activityInfo.name.equals(screen.getName())) {
				main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				return Robolectric.buildActivity(screen, main).setup().get();
			}
		}
		throw new AssertionError(screen.getName() + " is no launcher entry");
	}
}
