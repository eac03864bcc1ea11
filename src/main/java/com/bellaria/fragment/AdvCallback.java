package com.bellaria.fragment;

import android.view.View;

import com.bellaria.activity.bean.MemberAdvBean;
import com.bellaria.util.ResponseParser;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Answer of the member tab's ad (method 1016). An ad under "adv" with a picture is kept as the
 * fragment's memberAdvBean (its tap opens the ad page) and its picture shown; with no ad, or no
 * answer, the ad row is hidden and nothing is said.
 */
class AdvCallback implements Callback<ResponseBody> {

	final MemberFragment fragment;

	AdvCallback(MemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (response.body() != null) {
			String res = ResponseParser.getResponseString(response);
			if (fragment.isRetOK(res)) {
				MemberAdvBean adv = JsonParser2.parseObject(res, "adv", MemberAdvBean.class);
				if (adv != null && !fragment.isEmpty(adv.getImage())) {
					fragment.memberAdvBean = adv;
					fragment.mAdvImageLayout.setVisibility(View.VISIBLE);
					ImageLoader.display(fragment.getThisContext(), adv.getImage(), fragment.mAdvImage);
					return;
				}
			}
		}
		fragment.mAdvImageLayout.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		if (fragment.getActivity() != null) {
			fragment.mAdvImageLayout.setVisibility(View.GONE);
		}
	}
}
