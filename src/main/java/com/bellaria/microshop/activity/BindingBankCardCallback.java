/*
 * Handles the bank card lookup reply. A success shows the bank name and logo; a failure resets
 * them to the default icon and shows the server message in a toast. The toast, its shown flag and
 * the last error text live on BindingBankCardActivity and are shared with BankCardNumberWatcher.
 */
package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.util.ResponseParser;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class BindingBankCardCallback implements
		Callback<ResponseBody> {

	final BindingBankCardActivity activity;
	BindingBankCardCallback(BindingBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<ResponseBody> call,
			Response<ResponseBody> response) {

		if(response.body() != null){
			String jsonStr = ResponseParser.readString(response);
			if(activity.isRetOK(jsonStr)){
				// String.valueOf turns a missing value into the text "null", which is why the
				// checks below compare against "null" as well as the empty string.
				String bankName = String.valueOf(JsonParser2.getValue(jsonStr,"bankName"));
				String bankImg = String.valueOf(JsonParser2.getValue(jsonStr,"bankImg"));
				// An empty image URL leaves the current logo in place, but an empty name below
				// resets both the name and the logo.
				if(bankImg == null || "".equals(bankImg) || "null".equals(bankImg)) {
				}else{
					ImageLoader.display(activity.getContext(), bankImg ,activity.mBankImg);
				}
				if(bankName == null || "".equals(bankName) || "null".equals(bankName)){
					activity.mBankName.setText("");
					ImageLoader.display(activity.getContext(), R.drawable.icon_bank, activity.mBankImg);
				}else{
					activity.mBankName.setText(bankName);
				}
			}else{
				activity.mBankName.setText("");
				ImageLoader.display(activity.getContext(), R.drawable.icon_bank, activity.mBankImg);
				String msg = String.valueOf(JsonParser2.getValue(jsonStr, "msg"));
				if(activity.isEmpty(msg)||"null".equals(msg)){
					msg = "未知错误";

				}
				// A new toast is built when the message differs from the last error or when there
				// was no last error; the same message reuses the existing toast unless none exists
				// yet.
				if(activity.mErrorString != null && !msg.equals(activity.mErrorString)){
					activity.toast = Toast.makeText(activity.getContext(),msg, Toast.LENGTH_SHORT);
					activity.isShowToast = true;
				}else if(activity.mErrorString != null && msg.equals(activity.mErrorString)){
					if(activity.toast == null){
						activity.toast = Toast.makeText(activity.getContext(),msg, Toast.LENGTH_SHORT);
						activity.isShowToast = true;
					}
				}else if(activity.mErrorString == null) {
					activity.toast = Toast.makeText(activity.getContext(),msg, Toast.LENGTH_SHORT);
					activity.isShowToast = true;
				}
				activity.mErrorString = msg;
				activity.toast.show();
			}
		}
	}

	@Override
	public void onFailure(Call<ResponseBody> call,
			Throwable t) {
		Toast.makeText(activity.getContext(),"请求失败",Toast.LENGTH_SHORT).show();
	}
}
