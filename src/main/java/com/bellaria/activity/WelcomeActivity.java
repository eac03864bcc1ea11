package com.bellaria.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.veldebex.activity.R;

/**
 * First-run welcome page, opened by MainActivityGroup over the home tab while pref "isFirstIn" is
 * missing or true. Entering clears "isFirstIn", so later starts show SplashActivity instead, and
 * closes this page onto the home tab.
 */
public class WelcomeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		findViewById(R.id.welcome_enter).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		enter();
	}

	private void enter() {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
		finish();
	}
}
