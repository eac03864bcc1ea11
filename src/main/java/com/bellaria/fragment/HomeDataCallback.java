package com.bellaria.fragment;

import android.widget.Toast;

/**
 * Answer of the home column request (method 2170). A good answer becomes the "Home" cache; every
 * answer goes to canInitView, which builds the pages or shows the server's msg.
 */
class HomeDataCallback extends FragmentCallback<NewHomeFragment> {

	HomeDataCallback(NewHomeFragment fragment) {
		super(fragment);
	}

	@Override
	void onOK(String res) {
		fragment.setHomeCache(res);
		fragment.canInitView(res);
	}

	@Override
	void onError(String res) {
		fragment.canInitView(res);
	}

	@Override
	void onNoAnswer() {
		Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_LONG).show();
	}
}
