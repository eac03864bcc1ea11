/*
 * Shows a member's fame vouchers in a list, one row for each entry of the array given at
 * construction. getView builds or reuses a FameVoucherHolder kept in the row's tag. It then fills
 * name, expiry, multiplier, a fixed content label and remark from the entry at that position.
 */
package com.bellaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.bean.MemberFameVoucherListBean;

import java.util.ArrayList;

public class MemberFameVoucherAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MemberFameVoucherListBean.UserFameTicket> array;

    public MemberFameVoucherAdapter(Context context, ArrayList<MemberFameVoucherListBean.UserFameTicket> array) {
        this.context = context;
        this.array = array;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called for it.
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FameVoucherHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_fame_voucher, null);
            holder = new FameVoucherHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.member_fame_voucher_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.member_fame_voucher_time);
            holder.multipleText = (TextView) convertView.findViewById(R.id.member_fame_voucher_multiple);
            holder.contentText = (TextView) convertView.findViewById(R.id.member_fame_voucher_content);
            holder.remarkText = (TextView) convertView.findViewById(R.id.member_fame_voucher_remark);
            holder.voucherLayout = (LinearLayout) convertView.findViewById(R.id.member_fame_voucher_layout);

            convertView.setTag(holder);
        } else {
            holder = (FameVoucherHolder) convertView.getTag();
        }

        final MemberFameVoucherListBean.UserFameTicket data = array.get(position);

        // A ticket state of exactly "0" hides the voucher layout and any other value shows it.
        // Both branches set visibility, so a recycled row is always reset.
        if (data.getTicketState().equals("0")) {
            holder.voucherLayout.setVisibility(View.GONE);
        } else {
            holder.voucherLayout.setVisibility(View.VISIBLE);
        }

        // A null remark is cleared to an empty string rather than leaving a recycled row's
        // previous remark.
        if (data.getRemark() != null) {
            holder.remarkText.setText(data.getRemark());
        } else {
            holder.remarkText.setText("");
        }

        holder.nameText.setText(data.getTITLE());
        holder.timeText.setText("截止:" + data.getEXPIRETIME());
        // The multiplier follows an x and a tab; for example, a multiple of 2 reads "x", a tab,
        // then "2".
        holder.multipleText.setText("x\t" + data.getMULTIPLE());
        holder.contentText.setText("单笔订单名望值");

        return convertView;
    }

    /**
     * Views of one inflated voucher row, found once and reused through the view tag.
     */
    public class FameVoucherHolder {
        public TextView nameText, timeText, multipleText, contentText, remarkText;
        public LinearLayout voucherLayout;
    }
}
