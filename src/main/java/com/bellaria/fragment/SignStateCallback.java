package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.bean.CheckInBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

/**
 * Answer of today's check-in state (method 154): the answer itself is the CheckInBean. It becomes
 * the fragment's sign, which the sign-in tap reads (isCheckIn "1": signed today, open the
 * details; else sign in), and the sign-in entry shows the state.
 */
class SignStateCallback implements Callback<ResponseBody> {

	final MemberFragment fragment;

	SignStateCallback(MemberFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Keeps the state as the fragment's sign and shows it on the sign-in entry.
	 */
	static void showSign(MemberFragment fragment, CheckInBean sign) {
		fragment.sign = sign;
		if ("1".equals(sign.getIsCheckIn())) {
			fragment.mSignText.setText("已签到");
		} else {
			fragment.mSignText.setText("签到\n送名望");
		}
	}

	@Override
	public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (response.body() != null) {
			String res = ResponseParser.getResponseString(response);
			if (fragment.isRetOK(res)) {
				CheckInBean sign = JsonParser2.parseObject(res, CheckInBean.class);
				if (sign != null) {
					showSign(fragment, sign);
				}
			} else {
				// A failed answer leaves sign as it was (null before the first good one: the
				// sign-in tap then does nothing).
				String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
				if (fragment.isEmpty(msg) || "null".equals(msg)) {
					msg = "未知错误";
				}
				Toast.makeText(fragment.getThisContext(), msg, Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call, Throwable t) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}
}
