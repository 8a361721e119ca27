package com.mineno.feehost1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.mineno.feehost1.app.AppController;

import org.json.JSONArray;

/**
 * The launcher. Asks the quiz server for its GK quizzes from offset 0 and opens the list with
 * their number as gk_server_count. When the request fails the list opens with 0, so it fetches
 * nothing and shows what is stored.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getString(R.string.list_server) + "/mapi/PostlistOneCatSqlite.php?key=YOUR_API_KEY&cat_id=742&offset=0";
		JsonArrayRequest quizListReq = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray response) {
						openList(response.length());
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						openList(0);
					}
				});
		AppController.getInstance().addToRequestQueue(quizListReq);
	}

	private void openList(int gk_server_count) {
		Intent i = new Intent(this, PostListOneCatSaralDbGK.class);
		i.putExtra("gk_server_count", String.valueOf(gk_server_count));
		startActivity(i);
		finish();
	}
}
