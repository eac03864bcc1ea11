/*
 * Finishes an order delete started from BaseOrderGoodsActivity and keeps the order it targets. On
 * success the order leaves userOrders, the adapter refreshes and the list footer is hidden. A
 * rejected reply goes to showErrorMsg, and the loading dialog closes on every reply and on
 * failure.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ResponseParser;

class DeleteOrderCallback implements retrofit2.Callback<okhttp3.ResponseBody>
{
    final BaseOrderGoodsActivity activity;
    final MemberOrderListBean.OrderBean order;

    DeleteOrderCallback(BaseOrderGoodsActivity baseOrderGoodsActivity, MemberOrderListBean.OrderBean orderBean)
    {
        activity = baseOrderGoodsActivity;
        order = orderBean;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> resp)
    {
        activity.cancelLoadingDialog();
        if (resp.body() != null)
        {
            String resStr = ResponseParser.parse(resp);
            if (activity.isRetOK(resStr))
            {
                // remove matches the order captured at construction by equals, so the entry must
                // still be in userOrders for it to disappear.
                activity.userOrders.remove(order);
                Toast.makeText(activity.getApplicationContext(), "删除订单成功", Toast.LENGTH_SHORT).show();
                // notifyDataSetChanged has to follow the removal so the adapter redraws from the
                // shorter list.
                activity.mAdapter.notifyDataSetChanged();
                activity.mListView.mFooterLayout.setVisibility(View.GONE);
            }
            else
            {
                activity.showErrorMsg(resStr, "msg");
            }
        }
        else
        {
            // A null resp.body() shows only a toast; the list is left unchanged.
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t)
    {
        activity.cancelLoadingDialog();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
