/*
 * Starts BabyPK once through create, start and resume, printing every log line, and asserts
 * nothing; the activity is never destroyed.
 */
package com.jaltalio.babypk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches BabyPK as the launcher would, with the log on standard output.
 * Run with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() {
		// Set before the build so that lines logged in onCreate print too.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(BabyPK.class).create().start().resume();
	}
}
