/*
 * Handles the reply to deleting the single uploaded image on the order detail screen. With
 * deleteMode set, success restores the add-picture placeholder, hides the delete control, makes
 * the slot clickable again and drops the returned tag from uploadImgPaths, while failure shows the
 * server message. Without deleteMode, replies with a body are ignored, and transport failures
 * always toast.
 */
package com.bellaria.afterservice.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.view.View;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class ImageDeleteCallback implements Callback<ResponseBody> {

    final AfterServiceOrderDetailActivity activity;

    /**
     * Set by the caller. Only true lets the reply change the screen.
     */
    final boolean deleteMode;

    ImageDeleteCallback(AfterServiceOrderDetailActivity activity, boolean deleteMode) {
        this.activity = activity;
        this.deleteMode = deleteMode;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String strJson = ResponseParser.parse(response);
            if (activity.isRetOK(strJson)) {
                if (deleteMode) {
                    Toast.makeText(activity.getContext(), "删除完毕", Toast.LENGTH_SHORT).show();
                    // The server echoes the image's tag, and the "" + prefix turns a missing value
                    // into the text "null" rather than a null reference.
                    String tag = "" + JsonParser2.getValue(strJson, "tag");
                    activity.uploadImgOne.setClickable(true);
                    activity.deleteImgLl.setVisibility(View.GONE);
                    activity.uploadImgOne.setImageResource(R.drawable.btn_pic_add);
                    activity.uploadImgPaths.remove(tag);
                }
            } else {
                if (deleteMode) {
                    activity.showErrorMsg(strJson, "msg");
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
