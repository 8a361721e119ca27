/*
 * These Robolectric tests seed rows through DataManipulatorCategoryGk and open the list with a
 * chosen gk_server_count, online or offline, with the server running or stopped. They check the
 * titles in the adapter, the number of rows left in the table, the toast, the progress bar, the
 * switch to NoInternet, and that load more empties the table.
 */
package com.mineno.feehost1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostListOneCatSaralDbGKTest extends ServerTestCase {
	Context context = RuntimeEnvironment.getApplication();

	private void store(String... titles) {
		DataManipulatorCategoryGk dm = new DataManipulatorCategoryGk(context);
		for (String title : titles) {
			// Only the title matters to the assertions; rating and releaseYear are fixed filler.
			dm.insert("4.0", title, "1");
		}
	}

	private void goOffline() {
		// A null active network makes AppStatus.isOnline return false.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void fetchesOnlyTheRowsPastThoseStoredAndShowsOldAndNew() throws Exception {
		store("Indian Rivers", "World Capitals");
		// Two rows are stored against a server count of 4, which leaves two quizzes to fetch. The
		// list then shows the stored and fetched titles, and the table grows to 4 rows.
		final PostListOneCatSaralDbGK list = openList("4");
		waitUntil(() -> list.getListAdapter() != null);
		assertEquals(Arrays.asList("Indian Rivers", "World Capitals", "Indian Constitution", "Space and Planets"),
				rows(list.getListAdapter()));
		assertEquals(4, new DataManipulatorCategoryGk(context).selectAll().size());
		assertEquals(View.GONE, list.findViewById(R.id.progressBar).getVisibility());
	}

	@Test
	public void nothingNewToastsAndShowsTheStoredList() {
		store("Old One", "Old Two");
		// The count equals the two stored rows, so nothing is fetched and the list is checked at
		// once without waiting.
		PostListOneCatSaralDbGK list = openList("2");
		assertEquals("No More New Quiz", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Old One", "Old Two"), rows(list.getListAdapter()));
	}

	@Test
	public void failedFetchStillShowsTheStoredList() throws Exception {
		store("Old One");
		// With the server down the fetch fails, yet the stored row still reaches the adapter.
		server.stop();
		final PostListOneCatSaralDbGK list = openList("4");
		waitUntil(() -> list.getListAdapter() != null);
		assertEquals(Arrays.asList("Old One"), rows(list.getListAdapter()));
	}

	@Test
	public void offlineShowsTheStoredList() {
		store("Old One");
		goOffline();
		PostListOneCatSaralDbGK list = openList("4");
		assertEquals(Arrays.asList("Old One"), rows(list.getListAdapter()));
	}

	@Test
	public void offlineWithNothingStoredOpensNoInternetAndFinishes() {
		goOffline();
		// With no network and an empty table, the screen starts NoInternet with msg naming the
		// internet_no_quiz string resource, and finishes itself.
		PostListOneCatSaralDbGK list = openList("4");
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(NoInternet.class.getName(), next.getComponent().getClassName());
		assertEquals("internet_no_quiz", next.getStringExtra("msg"));
		assertTrue(list.isFinishing());
		NoInternet screen = Robolectric.buildActivity(NoInternet.class, next).setup().get();
		TextView message = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(context.getString(R.string.internet_no_quiz), message.getText().toString());
	}

	@Test
	public void loadMoreClearsTheTableAndKeepsTheScreen() {
		store("Old One", "Old Two");
		PostListOneCatSaralDbGK list = openList("2");
		list.findViewById(R.id.loadmore).performClick();
		assertEquals(0, new DataManipulatorCategoryGk(context).selectAll().size());
		assertEquals(Arrays.asList("Old One", "Old Two"), rows(list.getListAdapter()));
	}
}
