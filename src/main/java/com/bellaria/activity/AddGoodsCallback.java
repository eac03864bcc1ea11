package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.activity.bean.AddGoodsBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

/**
 * Reply to adding goods. The loading bar is cancelled before any branch, so it never stays up.
 */
class AddGoodsCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final MoreDetailActivity activity;

    AddGoodsCallback(MoreDetailActivity moreDetailActivity)
    {
        activity = moreDetailActivity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp)
    {
        activity.cancelLoadingBar();
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            if (activity.isRetOK(resStr))
            {
                // Parsing happens only after isRetOK passes.
                AddGoodsBean addResult = JsonParser2.parse(resStr, AddGoodsBean.class);

                if (addResult != null)
                {
                    activity.addSuccess();
                }
                else if (addResult.getRet() == 4001)
                {
                    activity.requestBuyOpenShopGoodsUserInfo();
                }
                else if (addResult.getRet() == 4002)
                {
                    activity.requestBuyOpenShopGoodsUserInfo();
                }
                else
                {
                    activity.showErrorMsg(resStr, "msg");
                }
            }
            else
            {
                // A failed ret shows the server's msg field through showErrorMsg.
                activity.showErrorMsg(resStr, "msg");
            }
        }
        else
        {
            // A null resp.body() shows only a network toast.
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t)
    {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

    }
}
