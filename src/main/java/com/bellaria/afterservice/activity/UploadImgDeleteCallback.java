/*
 * Handles the reply to deleting an uploaded image on the apply screen. On success the returned tag
 * identifies the image, whose row is removed from layoutUplaodImgLl and uploadImgs and whose entry
 * is removed from uploadImgPaths. When flag is set, an add-image slot is restored first.
 */
package com.bellaria.afterservice.activity;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

import android.widget.LinearLayout;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.util.ArrayList;

import okhttp3.ResponseBody;

class UploadImgDeleteCallback implements Callback<ResponseBody> {

    final ApplyAfterServiceActivity activity;

    UploadImgDeleteCallback(ApplyAfterServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String result = ResponseParser.parse(response);
            if (activity.isRetOK(result)) {
                String tag = "" + JsonParser2.getValue(result, "tag");
                // flag is cleared right after one addUplaodImg call, so a set flag restores at
                // most one add slot.
                if (activity.flag) {
                    activity.addUplaodImg();
                    activity.flag = false;
                }
                ArrayList<LinearLayout> mList = activity.uploadImgs;
                // Rows are matched by the tag stored under the item layout id. The loop breaks at
                // the first match, so removing index i does not disturb the iteration.
                for (int i = 0; i < mList.size(); i++) {
                    LinearLayout mll = mList.get(i);
                    if (mll.getTag(R.layout.afterservice_item_uplaod_img).equals(tag)) {
                        activity.layoutUplaodImgLl.removeView(mll);
                        activity.uploadImgs.remove(i);
                        break;
                    }
                }
                Toast.makeText(activity, "删除完毕", Toast.LENGTH_SHORT).show();
                // Runs even when no row matched the tag, so the path entry is dropped in either
                // case.
                activity.uploadImgPaths.remove(tag);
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
