/*
 * Shows a help image at most once per type and scope string. showHelp checks a flag in the default
 * SharedPreferences, launches the activity if the flag is unset, then sets it. The activity reads
 * the type extra before super.onCreate runs, loads the help layout, and shows drawable
 * "help_<type>"; tapping it finishes.
 */
package coffee.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import coffee.lib.R;

import com.bellaria.activity.base.BaseActivity;

/**
 * 帮助弹窗 
 */
public class HelpActivity extends BaseActivity {

	/**
	 * 帮助弹窗类型 
	 */
	private int type;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// Stays -1 when the extra is absent.
			type = getIntent().getIntExtra("type", -1);
		}
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 显示帮助页面
	 * @param activity 调用activity
	 * @param type 帮助弹窗类型
	 * @param typeStr 帮助弹窗范围
	 */
	public static void showHelp(Activity activity, int type, String typeStr) {
		SharedPreferences defaultSp = PreferenceManager.getDefaultSharedPreferences(activity);
		// Type 1 with scope "home" gives key "HELP_1_home".
		String key = "HELP_" + type + "_" + typeStr;
		if (!defaultSp.getBoolean(key, false)) {
			Intent intent = new Intent();
			// Only type 1 puts an extra, so any other type opens with type -1.
			switch (type) {
			case 1:
				intent.putExtra("type", 1);
				break;
			}
			intent.setClass(activity, HelpActivity.class);
			activity.startActivity(intent);
			// The flag is set only after the launch, so each key shows help once.
			defaultSp.edit().putBoolean(key, true).commit();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help:
			finish();
		}
	}

	private ImageView mHelp;
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.help);
		mHelp = (ImageView) findViewById(R.id.help);
		mHelp.setOnClickListener(this);
	}

	@Override
	protected void processBiz() {
		// Type 1 finds help_1; getIdentifier returns 0 when no drawable has that name.
		int id = getResources().getIdentifier("help_" + type, "drawable", getPackageName());
		mHelp.setBackgroundResource(id);
	}

}
