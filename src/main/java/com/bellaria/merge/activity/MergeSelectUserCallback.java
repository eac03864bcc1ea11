/*
 * Handles the reply to the account lookup sent from MergeSelectUserActivity. A reply that passes
 * isRetOK is parsed into a MergeUserInfoBean and sent on, with both account names and the two
 * typed passwords, to a follow-up screen started for a result. A rejected reply shows its error
 * message, and an empty body or a failed call shows a network-error toast.
 */
package com.bellaria.merge.activity;

import android.content.Intent;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.merge.bean.MergeUserInfoBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import okhttp3.ResponseBody;

class MergeSelectUserCallback implements Callback<ResponseBody> {
    final MergeSelectUserActivity act;

    MergeSelectUserCallback(MergeSelectUserActivity m) {
        act = m;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> res) {

        // Made clickable again before any other step, so every outcome of the reply lets the user
        // submit again.
        act.mSumbit.setClickable(true);

        if (res.body() != null) {
            String json = ResponseParser.getString(res);

            if (act.isRetOK(json)) {

                MergeUserInfoBean mergeinfo = JsonParser2.parseObject(json, MergeUserInfoBean.class);
                if (!mergeinfo.getMergerTypeTwoPlus()){//单双plus联合处理，为true时，调用MergerTwoPlusAccountActivity
                    Intent intent = new Intent();
                    intent.putExtra("mergeInfo", mergeinfo);
                    intent.setClass(act, MergeSubmitActivity.class);
                    intent.putExtra("mergeUserName", act.mergeUserName);
                    intent.putExtra("mergePassword", act.mMergePassword.getText().toString());
                    intent.putExtra("targetUserName", act.targetUserName);
                    intent.putExtra("targetPassword", act.mTargetPassword.getText().toString());
                    // Request code 103 marks a return from the ordinary submit screen.
                    act.startActivityForResult(intent, 103);
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("mergeInfo", mergeinfo);
                    intent.setClass(act, MergerTwoPlusAccountActivity.class);
                    intent.putExtra("mergeUserName", act.mergeUserName);
                    intent.putExtra("mergePassword", act.mMergePassword.getText().toString());
                    intent.putExtra("targetUserName", act.targetUserName);
                    intent.putExtra("targetPassword", act.mTargetPassword.getText().toString());
                    // Request code 104 marks a return from the shop-choice screen, which sends
                    // back the bean with the chosen shop id as retentionAccount.
                    act.startActivityForResult(intent, 104);
                }
            } else {
                act.showErrorMsg(json, "msg");
            }
        } else {
            // A reply with no body is reported the same way as a failed call.
            Toast.makeText(act.getContext(), "网络异常", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable err) {
        act.mSumbit.setClickable(true);
        Toast.makeText(act.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
