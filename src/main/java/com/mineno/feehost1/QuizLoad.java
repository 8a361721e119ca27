/*
 * Downloads a quiz's questions, stores them in a static array that Quiz reads through getQuesList,
 * then hands over to Quiz. onCreate shows a non-cancelable progress dialog and starts a background
 * thread. That thread waits three seconds, calls loadQuestions, starts Quiz with the sheetnum and
 * offset values, and finishes. If any step throws, the dialog is dismissed and this activity
 * finishes without starting Quiz.
 */
package com.mineno.feehost1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizLoad extends Activity {
	Intent menu = null;
	BufferedReader bReader = null;
	String sheetnum;
	String offset;
	/**
	 * Shared with Quiz, which reads it for every question; it keeps its last value between loads.
	 */
	static JSONArray quesList = null;

	public static JSONArray getQuesList() {
		return quesList;
	}
	
	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainq);
		
		Intent i = getIntent();
		sheetnum = i.getStringExtra("cat_id");
		offset = i.getStringExtra("offset");
        pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading...");
		pDialog.setIndeterminate(false);
		pDialog.setCancelable(false);
		pDialog.show();


		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					loadQuestions();
					Intent intent = new Intent(QuizLoad.this, Quiz.class);
					intent.putExtra("sheetnum", sheetnum);
					intent.putExtra("offset", offset);
					startActivity(intent);
					pDialog.dismiss();
					finish();
				}

				catch (Exception e) {
					pDialog.dismiss();
					finish();
				}
			}

		};

		thread.start();
	}
	private void loadQuestions() throws Exception {
		// Any failure is thrown on, so Quiz is not started with a missing or earlier list.
		try {

			// The cat_id and offset extras are appended to the query as received.
			URL url = new URL(getString(R.string.quiz_server) + "/mapi/QuizShowAllfour.php?key=YOUR_API_KEY&cat_id="+sheetnum+"&offset="+offset);
			bReader = new BufferedReader(new InputStreamReader(url.openStream()));
			StringBuilder quesString = new StringBuilder();

			// Lines are joined without separators, which leaves the JSON text valid.
			while (true) {
				String aJsonLine = bReader.readLine();

				if (aJsonLine != null) {
					quesString.append(aJsonLine);
				}
				else {
					break;
				}
			}

			Log.d(getClass().toString(), quesString.toString());
			JSONObject json = new JSONObject(quesString.toString());
			// The response must be an object with a Questions array; otherwise getJSONArray throws
			// and Quiz is not started.
			quesList = json.getJSONArray("Questions");
			Log.d(getClass().getName(), "Num Questions " + quesList.length());

		}
		catch (Exception e) {
			throw e;
		}
		finally {
			// A close failure is logged, so it does not replace an exception thrown from the try
			// block.
			try {
				bReader.close();
			}
			catch (Exception e) {
				Log.e("", e.getMessage().toString(), e.getCause());
			}
		}
	}
}
