/*
 * Fills list rows for won prize records, one CloudMallHistoryBean per row, from the
 * cloudmall_member_win layout. getView inflates a row only when no recycled view is offered, and
 * caches the row's child views in an AwardViewHolder stored as the row's tag. It then writes the
 * bean's image, order number, issue-prefixed title, price, join count and lucky code. The bean's
 * status flag chooses between showing delivery details with the order state and hiding them behind
 * a prompt to choose an address.
 */
package com.bellaria.cloudmall.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.cloudmall.bean.CloudMallHistoryBean;

import java.util.List;

public class CloudMallAwardAdapter extends BaseAdapterExt<CloudMallHistoryBean> {

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    private class AwardViewHolder {
        TextView          state;
        ImageView         image;
        TextView          title;
        TextView          price;
        View              addressLayout;
        View              topLayout;
        TextView          winTime;
        TextView          orderNumber;
        TextView          orderTime;
        TextView          myJoinCount;
        TextView          luckyCode;
        TextView          address;
        TextView          consignee;
        TextView          phoneNumber;
    }

    public CloudMallAwardAdapter(List<CloudMallHistoryBean> items, Activity context, ViewGroup listView) {
        super(items, context, listView);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AwardViewHolder holder;
        // A null convertView means there is no row to reuse; otherwise the holder saved by setTag
        // is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cloudmall_member_win, parent, false);
            holder = new AwardViewHolder();
            holder.state = (TextView) convertView.findViewById(R.id.cloud_member_win_state);
            holder.image = (ImageView) convertView.findViewById(R.id.cloud_member_win_img);
            holder.title = (TextView) convertView.findViewById(R.id.cloud_member_win_title);
            holder.price = (TextView) convertView.findViewById(R.id.cloud_member_win_price);
            holder.addressLayout = convertView.findViewById(R.id.cloud_member_win_addresslayout);
            holder.winTime = (TextView) convertView.findViewById(R.id.cloud_member_item_winorTime);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.cloud_member_win_ordernumber);
            holder.orderTime = (TextView) convertView.findViewById(R.id.cloud_member_win_ordertime);
            holder.myJoinCount = (TextView) convertView.findViewById(R.id.cloud_member_win_me);
            holder.luckyCode = (TextView) convertView.findViewById(R.id.cloud_member_win_luckycode);
            holder.address = (TextView) convertView.findViewById(R.id.cloud_member_win_address);
            holder.consignee = (TextView) convertView.findViewById(R.id.cloud_member_win_consignee);
            holder.phoneNumber = (TextView) convertView.findViewById(R.id.cloud_member_win_phonenumber);
            holder.topLayout = convertView.findViewById(R.id.cloud_member_win_top);
            convertView.setTag(holder);
        } else {
            holder = (AwardViewHolder) convertView.getTag();
        }
        CloudMallHistoryBean bean = getItem(position);

        showImage(bean.getPicPath(), holder.image, getListView(), null);
        holder.orderNumber.setText("订单号：" + bean.getAliascode());
        // Issue 3 with title "X" displays as (第3期)X.
        holder.title.setText("(第" + bean.getIssue() + "期)" + bean.getTitle());
        holder.price.setText("价值：¥" + bean.getPrice());
        holder.myJoinCount.setText("本期您参与" + bean.getBuyNum() + "人次");
        holder.luckyCode.setText("幸运云购码：" + bean.getLuckCode());

        // Both branches set the visibility of the address and top layouts, since a recycled row
        // keeps whatever the previous bean left. When status is false, the consignee, phone and
        // address texts are not rewritten, only hidden.
        if (bean.isStatus()) {
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.consignee.setText("收货人：" + bean.getOrderUser());
            holder.phoneNumber.setText(bean.getOrderMobiel() + "");
            holder.address.setText("收货地址：" + bean.getOrderAddress());
            holder.state.setText(bean.getOrderState());
            holder.topLayout.setVisibility(View.VISIBLE);
        } else {
            holder.addressLayout.setVisibility(View.GONE);
            holder.state.setText("恭喜您获得本期商品，点击选择收货地址");
            holder.topLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

}
