/*
 * Fetches the server's current time and uses it to start the group-buy countdown on the goods
 * detail fragment. The remaining time is measured against the server's currentTime value rather
 * than the device clock. Any earlier ticker on the fragment is cancelled before a new one replaces
 * it. If endTime is not after the server time, the countdown layout is hidden but keeps its space.
 * Rejected replies toast the server msg, and a missing body or failed call toasts a network error.
 */
package com.bellaria.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bellaria.util.JsonUtils;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class CountDownCallback implements Callback<ResponseBody> {
        CountDownCallback(GoodsDetailFragment fragment,
                          long endTime, View groupBuyLayout,
                          TextView tvTimeDD, TextView tvTimeHH,
                          TextView tvTimeMM, TextView tvTimeSs,
                          View countDownLayout) {
            this.fragment = fragment;
            this.endTime = endTime;
            this.groupBuyLayout = groupBuyLayout;
            this.tvTimeDD = tvTimeDD;
            this.tvTimeHH = tvTimeHH;
            this.tvTimeMM = tvTimeMM;
            this.tvTimeSs = tvTimeSs;
            this.countDownLayout = countDownLayout;
        }

        final GoodsDetailFragment fragment;
        final long endTime;
        final View groupBuyLayout;
        final TextView tvTimeDD;
        final TextView tvTimeHH;
        final TextView tvTimeMM;
        final TextView tvTimeSs;
        final View countDownLayout;

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.body() != null) {
                String res = ResponseParser.getResponseString(response);
                if (fragment.isRetOK(res)) {
                    String currentTimeStr = JsonUtils.getJsonField(res, "currentTime");
                    // Long.parseLong throws NumberFormatException for a value that is not a
                    // number, and this method does not catch it.
                    long currentTime = Long.parseLong(currentTimeStr);
                    if (currentTime < endTime) {
                        // Cancelling first stops an older ticker from still writing into the same
                        // time views.
                        if (fragment.countDown != null) {
                            fragment.countDown.cancel();
                        }
                        // The duration is endTime minus currentTime, ticked every 1000. For
                        // example, endTime 90000 and currentTime 30000 give 60000.
                        fragment.countDown = fragment.new CountDownTicker(endTime - currentTime, 1000L, groupBuyLayout, tvTimeDD,
                                tvTimeHH, tvTimeMM, tvTimeSs);
                        fragment.countDown.start();
                        countDownLayout.setVisibility(View.VISIBLE);
                    } else {
                        countDownLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    String msg = String.valueOf(JsonParser2.getValue(res, "msg"));
                    if (fragment.isEmpty(msg) || "null".equals(msg)) {
                        msg = "未知错误";
                    }
                    Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(fragment.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Toast.makeText(fragment.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
}
