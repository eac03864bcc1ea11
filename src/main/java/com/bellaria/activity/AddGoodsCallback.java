/*
 * Handles the server reply to an add-goods request made from MoreDetailActivity, then passes the
 * outcome back into the activity. A reply that isRetOK accepts calls addSuccess. A reply with ret
 * 4001 or 4002 asks the activity for the buyer's user info, and any other reply goes to
 * showErrorMsg. A missing body or a transport failure only shows a toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.activity.bean.AddGoodsBean;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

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
        // Runs before the body check, so the loading bar closes on every reply, including one that
        // has no body.
        activity.cancelLoadingBar();
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            // Parsed before the ret check: the failure answers 4001 and 4002 are read from it.
            AddGoodsBean addResult = JsonParser2.parseObject(resStr, AddGoodsBean.class);
            if (activity.isRetOK(resStr))
            {
                activity.addSuccess();
            }
            else if (addResult != null && addResult.getRet() == 4001)
            {
                activity.requestBuyOpenShopGoodsUserInfo();
            }
            else if (addResult != null && addResult.getRet() == 4002)
            {
                activity.requestBuyOpenShopGoodsUserInfo();
            }
            else
            {
                // showErrorMsg gets the raw reply text and the name of the field that holds the
                // message.
                activity.showErrorMsg(resStr, "msg");
            }
        }
        else
        {
            // A null resp.body() shows only a network toast.
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Transport failures also close the loading bar before the toast, so it does not stay on
     * screen.
     */
    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t)
    {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

    }
}
