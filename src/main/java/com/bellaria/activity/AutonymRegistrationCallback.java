/*
 * Handles the reply to a request for the member's autonym registration status on
 * MemberSetUpActivity. A reply that isRetOK accepts is parsed into antuonymRegistrationInfoBean
 * and stored on the activity. The bean's type then decides whether mAutonymRegistrationLayout can
 * be clicked and which label mAutonymRegistrationText shows. Error replies, empty bodies and
 * failed calls each end in a short toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class AutonymRegistrationCallback implements retrofit2.Callback<ResponseBody> {

    final MemberSetUpActivity activity;

    AutonymRegistrationCallback(MemberSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> httpCall, retrofit2.Response<ResponseBody> httpResponse) {
        if (httpResponse.body() != null) {
            String result = ResponseParser.getBodyString(httpResponse);
            if (activity.isRetOK(result)) {

                activity.antuonymRegistrationInfoBean = JsonUtils.fromJson2(result,
                        AntuonymRegistrationInfoBean.class);

                // Types 1, 2 and 4 all show the registered label and type 3 shows the unregistered
                // label, and both leave the row clickable. Any other type, such as 0, only
                // disables clicks and leaves the label text as it was.
                if (activity.antuonymRegistrationInfoBean.getType() == 1
                        || activity.antuonymRegistrationInfoBean.getType() == 2
                        || activity.antuonymRegistrationInfoBean.getType() == 4) {
                    activity.mAutonymRegistrationLayout.setClickable(true);
                    activity.mAutonymRegistrationText.setText("已登记");

                } else if (activity.antuonymRegistrationInfoBean.getType() == 3) {
                    activity.mAutonymRegistrationLayout.setClickable(true);
                    activity.mAutonymRegistrationText.setText("未登记");
                } else {
                    activity.mAutonymRegistrationLayout.setClickable(false);
                }

            } else {

                // String.valueOf turns a null result into the text "null", so that text is treated
                // like an empty message and replaced by the fallback.
                Object JsonParser_obj = JsonParser2.getValue(result, "msg");
                String msg = String.valueOf(JsonParser_obj);
                if (activity.isEmpty(msg) || "null".equals(msg)) {
                    msg = "未知错误";
                }
                Toast.makeText(activity.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> httpCall, Throwable throwable) {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
