/*
 * Handles the Retrofit reply to the user-info request made by the e-money password setup page. On
 * an OK reply it parses the userInfo object and records on the page whether a phone is bound. If
 * no phone is bound, it shows a dialog whose two buttons either open phone binding or close the
 * page. A non-OK reply shows a server toast, closes the page and then toasts the server's msg. A
 * missing body or a failed call only shows a network toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class EmoneyPasswordCheckCallback implements Callback<ResponseBody> {
	
	final MemberAccountSecurityEmoneyPasswordSetUpActivity owner;

	EmoneyPasswordCheckCallback(MemberAccountSecurityEmoneyPasswordSetUpActivity memberaccountsecurityemoneypasswordsetupactivity) {
		super();
		owner = memberaccountsecurityemoneypasswordsetupactivity;
	}

	@Override
	public void onResponse(Call<ResponseBody> httpcall, Response<ResponseBody> httpresponse) {
		// The loading dialog is cancelled first, so it closes on every response path.
		owner.cancelLoadingDialog();
		if (httpresponse.body() != null) {
			String response = ResponseParser.getBodyString(httpresponse);
			owner.isFresh=false;
            if (owner.isRetOK(response)) {
                UserInfoBean userInfo = JsonParser2.parseObject(response.toString(), "userInfo", UserInfoBean.class);
                // Only the exact string "false" counts as unbound; any other value marks the phone
                // as bound.
                if (userInfo.getIsBindingMobile().equals("false")) {
                	owner.isBindingMobile=false;
                	ToastUtil.showDialog(owner.getContext(),"您还未绑定手机，请先绑定手机再进行设置", null, new ToastUtil.DialogButton[]{
                            new ToastUtil.DialogButton("确定", new EmoneyBindPhoneConfirmListener(this)),
                            new ToastUtil.DialogButton("取消", new EmoneyPasswordCancelListener(this))});
                } else {
                	owner.isBindingMobile=true;
                }
            } else {
            	Toast.makeText(owner.getContext(), "服务器异常", 0).show();
            	owner.finish();
            }
			// This re-checks the same reply, so a failed reply shows both the 服务器异常 toast and this
			// message. String.valueOf turns a null msg into "null", which is why that text is
			// treated like empty.
			if(!owner.isRetOK(response)){
				String msg = String.valueOf(JsonParser2.getValue(response, "msg"));
				if (owner.isEmpty(msg) || "null".equals(msg)){
					msg = "未知错误";
				}
				Toast.makeText(owner, msg, 1).show();
			}
		} else {
			Toast.makeText(owner, "网络异常", 0).show();
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> httpcall, Throwable throwable) {
		owner.cancelLoadingDialog();
		Toast.makeText(owner, "网络异常", 0).show();
	}

}
