/*
 * Hosts one ChanelContentFragment under a titled bar. The column id read from the intent in
 * onCreate is handed to the fragment as its "columnId" argument in processBiz.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.fragment.ChanelContentFragment;

/**
 * 频道: the goods of one home column (extra "columnId"), shown by the column page of the home
 * screen (ChanelContentFragment, method 2171).
 */
public class ChannelActivity extends BaseFragmentActivity {

	private int columnId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// Without the extra, columnId stays -1, and the fragment receives -1.
			columnId = getIntent().getIntExtra("columnId", -1);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_channel);
		super.findViewById();
		setCommonTitle("频道");
	}

	@Override
	protected void processBiz() {
		ChanelContentFragment fragment = new ChanelContentFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("columnId", columnId);
		fragment.setArguments(bundle);
		// replace, not add, so this fragment is the only one in the container.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_channel_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
	}
}
