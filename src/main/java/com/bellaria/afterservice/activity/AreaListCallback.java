/*
 * Retrofit callback that loads the region list for the apply-after-service screen. A successful
 * reply is parsed into an AreaListBean stored on the activity as listBean, which
 * ProvincePickListener later reads. A server error shows its msg text, and a missing body or
 * transport failure shows a network error toast.
 */
package com.bellaria.afterservice.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.widget.Toast;

import com.bellaria.bean.AreaListBean;
import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class AreaListCallback implements Callback<ResponseBody> {

    final ApplyAfterServiceActivity activity;

    AreaListCallback(ApplyAfterServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String result = ResponseParser.parse(response);
            if (activity.isRetOK(result)) {
                // Replaces any previously loaded list, so the pickers see only the latest reply.
                activity.listBean = JsonUtils.fromJson2(result, AreaListBean.class);
            } else {
                String str = String.valueOf(JsonParser2.getValue(result, "msg"));
                // Falls back to a generic error text when the msg value comes back empty.
                if (StringUtils.isEmpty(str)) str = "未知错误";
                Toast.makeText(activity.getContext(), str, Toast.LENGTH_LONG).show();
            }
        } else {
            // Retrofit leaves body() null for non-2xx statuses, so those replies are reported the
            // same way as a network failure.
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
