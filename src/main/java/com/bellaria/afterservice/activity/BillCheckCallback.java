/*
 * Handles the reply to a bill check made before an after-service submission. On success it reads
 * separateBill: "1" submits params directly unless withPoint calls for the points dialog first,
 * and "2" always shows popPointDialog with the split-bill text. Server errors go to showErrorMsg,
 * and transport failures show a toast.
 */
package com.bellaria.afterservice.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

class BillCheckCallback implements Callback<ResponseBody> {

    final ApplyAfterServiceActivity activity;

    /**
     * When true, the general points notice is shown, either alone or placed before the split-bill
     * notice.
     */
    final boolean withPoint;

    /**
     * The submission payload, handed unchanged to popPointDialog or afterServiceSubmit.
     */
    final JSONObject params;

    BillCheckCallback(ApplyAfterServiceActivity activity, boolean withPoint, JSONObject params) {
        this.activity = activity;
        this.withPoint = withPoint;
        this.params = params;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String result = ResponseParser.parse(response);
            // The loading bar is cleared as soon as a body arrives, before the result is checked.
            activity.cancelLoadingBar();
            if (activity.isRetOK(result)) {
                // A missing or empty separateBill, or any value other than "1" or "2", ends here
                // with nothing further shown or sent.
                if (JsonParser2.getValue(result, "separateBill") != null &&
                        !"".equals(JsonParser2.getValue(result, "separateBill"))) {
                    String separateBill = String.valueOf(JsonParser2.getValue(result, "separateBill"));
                    if ("1".equals(separateBill)) {
                        if (withPoint) {
                            activity.popPointDialog(activity.getResources().
                                    getString(R.string.content_apply_afterservice_point_general), params);
                        } else {
                            // Disables commit before submitting so another tap cannot send params
                            // again. SubmitResultCallback makes it clickable again on failure.
                            activity.commit.setClickable(false);
                            activity.commit.setBackgroundResource(R.drawable.button_isnotenabled);
                            App app = (App) activity.getApplication();
                            activity.afterServiceSubmit(params, app);
                        }
                    } else if ("2".equals(separateBill)) {
                        // With withPoint set, the dialog text is the general notice, a blank line,
                        // then the split notice; otherwise it is the split notice alone.
                        String strMsg = withPoint ?
                                activity.getResources().
                                        getString(R.string.content_apply_afterservice_point_general) + "\n\n" +
                                        activity.getResources().
                                                getString(R.string.content_apply_afterservice_point_split) :
                                activity.getResources().
                                        getString(R.string.content_apply_afterservice_point_split);
                        activity.popPointDialog(strMsg, params);
                    }
                }
            } else {
                activity.showErrorMsg(result, "msg");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
