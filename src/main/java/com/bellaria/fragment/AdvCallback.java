package com.bellaria.fragment;

import android.view.View;

import com.bellaria.activity.bean.MemberAdvBean;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

/**
 * Answer of the member tab's ad (method 1016). An ad under "adv" with a picture is kept as the
 * fragment's memberAdvBean (its tap opens the ad page) and its picture shown; with no ad, or no
 * answer, the ad row is hidden and nothing is said.
 */
class AdvCallback extends FragmentCallback<MemberFragment> {

	AdvCallback(MemberFragment fragment) {
		super(fragment);
	}

	@Override
	void onOK(String res) {
		MemberAdvBean adv = JsonParser2.parseObject(res, "adv", MemberAdvBean.class);
		if (adv != null && !fragment.isEmpty(adv.getImage())) {
			fragment.memberAdvBean = adv;
			fragment.mAdvImageLayout.setVisibility(View.VISIBLE);
			ImageLoader.display(fragment.getThisContext(), adv.getImage(), fragment.mAdvImage);
		} else {
			onNoAnswer();
		}
	}

	@Override
	void onError(String res) {
		onNoAnswer();
	}

	@Override
	void onNoAnswer() {
		fragment.mAdvImageLayout.setVisibility(View.GONE);
	}
}
