/*
 * Decides from a server reply whether mEmoneyRadioButton on the order detail screen is shown or
 * hidden.
 */
package com.bellaria.afterservice.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.view.View;

import com.bellaria.util.ResponseParser;

import okhttp3.ResponseBody;

class EmoneyVisibilityCallback implements Callback<ResponseBody> {

    final AfterServiceOrderDetailActivity activity;

    EmoneyVisibilityCallback(AfterServiceOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String result = ResponseParser.parse(response);
            if (activity.isRetOK(result)) {
                activity.mEmoneyRadioButton.setVisibility(View.VISIBLE);
            } else {
                // Only a reply that arrives with a body and fails isRetOK hides the option.
                activity.mEmoneyRadioButton.setVisibility(View.GONE);
            }
        } else {
            // A missing body and a transport failure both leave the option visible, so it is
            // hidden only on an explicit negative reply.
            activity.mEmoneyRadioButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.mEmoneyRadioButton.setVisibility(View.VISIBLE);
    }
}
