/*
 * These Robolectric tests start whatever activity the manifest marks as launcher and check the
 * intent it starts next. With the server running, that intent carries the server's quiz count, 4,
 * and the list it opens shows four titles. With the server stopped, it still opens the list, with
 * a count of 0.
 */
package com.mineno.feehost1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a user does: the manifest's launcher activity, against the quiz server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestCase {

	private Intent startFromLauncher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// setup moves the activity through create and resume, so its network request is already
		// queued when this returns.
		final Activity start = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Both network callbacks of the launcher start the next screen, so the test pumps the main
		// looper until one of them has run.
		waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void launcherOpensTheListWithTheServersCountAndItsQuizzes() throws Exception {
		Intent next = startFromLauncher();
		assertEquals("4", next.getStringExtra("gk_server_count"));
		final PostListOneCatSaralDbGK list = Robolectric.buildActivity(PostListOneCatSaralDbGK.class, next).setup().get();
		waitUntil(() -> list.getListAdapter() != null);
		assertEquals(Arrays.asList("Indian Rivers", "World Capitals", "Indian Constitution", "Space and Planets"),
				rows(list.getListAdapter()));
	}

	@Test
	public void serverDownStillOpensTheListWithNothingToFetch() throws Exception {
		server.stop();
		Intent next = startFromLauncher();
		assertEquals(PostListOneCatSaralDbGK.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("gk_server_count"));
	}
}
