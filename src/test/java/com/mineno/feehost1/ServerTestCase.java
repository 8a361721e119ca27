/*
 * A base class for the Robolectric tests. Each test gets a fresh QuizServer, started before it and
 * stopped after it. Helpers open the quiz list with a given gk_server_count, pump the main looper
 * until a condition holds, and read an adapter's rows as strings.
 */
package com.mineno.feehost1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import quizserver.QuizServer;

/** Runs the quiz server stand-in on 127.0.0.1 around each test. */
public abstract class ServerTestCase {
	QuizServer server;

	@Before
	public void startServer() throws Exception {
		server = new QuizServer();
	}

	@After
	public void stopServer() {
		// Tests that stop the server early reach this stop a second time.
		server.stop();
	}

	static PostListOneCatSaralDbGK openList(String gkServerCount) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PostListOneCatSaralDbGK.class)
				.putExtra("gk_server_count", gkServerCount);
		return Robolectric.buildActivity(PostListOneCatSaralDbGK.class, i).setup().get();
	}

	/** Runs the main looper until the condition holds, for 10 seconds at most. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Sleeping gives background network threads time to deliver responses between looper
			// runs.
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static List<String> rows(ListAdapter adapter) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add((String) adapter.getItem(i));
		}
		return rows;
	}
}
