package com.mineno.feehost1;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shown when there is no network and nothing stored to show. The extra msg names the string
 * resource of the message.
 */
public class NoInternet extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String msg = getIntent().getStringExtra("msg");
		TextView message = new TextView(this);
		message.setText(getResources().getIdentifier(msg, "string", getPackageName()));
		setContentView(message);
	}
}
