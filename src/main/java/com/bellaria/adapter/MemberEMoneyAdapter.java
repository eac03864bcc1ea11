/*
 * Binds electronic-money log entries to list rows that show transaction id, time, amount,
 * direction, state and a type line. getView inflates the row layout once and caches its views in
 * an EMoneyHolder stored as the view tag. On every call it resets row visibility and titles before
 * filling in the entry's values, so a recycled row never keeps another entry's data. The entry
 * list goes to BaseAdapterExt, which supplies getItem.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.EMoneyLogInfo;

import java.util.ArrayList;
import java.util.List;

public class MemberEMoneyAdapter extends BaseAdapterExt<EMoneyLogInfo> {

    private Context context;
    private ArrayList<EMoneyLogInfo> array;

    public MemberEMoneyAdapter(List<EMoneyLogInfo> dataList, Activity ctx, ViewGroup lv) {
        super(dataList, ctx, lv);
        this.context = ctx;
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException when the adapter is built.
        this.array = (ArrayList<EMoneyLogInfo>) dataList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        EMoneyHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row is not attached here; the list view adds the
            // returned view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_history, null);
            holder = new EMoneyHolder();
            holder.rowOne = (RelativeLayout) convertView.findViewById(R.id.layout1);
            // Each row is a RelativeLayout holding a title view and a value view, and these ids
            // repeat in every row. The lookup therefore runs inside that row's layout rather than
            // the whole item view, so it finds that row's own pair.
            holder.orderIdTitle = (TextView) holder.rowOne.findViewById(com.secure.pay.R.id.title);
            holder.orderIdValue = (TextView) holder.rowOne.findViewById(R.id.subtitle);

            holder.rowTwo = (RelativeLayout) convertView.findViewById(R.id.layout2);
            holder.timeTitle = (TextView) holder.rowTwo.findViewById(com.secure.pay.R.id.title);
            holder.timeValue = (TextView) holder.rowTwo.findViewById(R.id.subtitle);

            holder.rowThree = (RelativeLayout) convertView.findViewById(R.id.layout3);
            holder.amountTitle = (TextView) holder.rowThree.findViewById(com.secure.pay.R.id.title);
            holder.amountValue = (TextView) holder.rowThree.findViewById(R.id.subtitle);

            holder.rowFour = (RelativeLayout) convertView.findViewById(R.id.layout4);
            holder.directionTitle = (TextView) holder.rowFour.findViewById(com.secure.pay.R.id.title);
            holder.directionValue = (TextView) holder.rowFour.findViewById(R.id.subtitle);

            holder.rowFive = (RelativeLayout) convertView.findViewById(R.id.layout5);
            holder.rowFiveTitle = (TextView) holder.rowFive.findViewById(com.secure.pay.R.id.title);
            holder.rowFiveValue = (TextView) holder.rowFive.findViewById(R.id.subtitle);

            holder.rowLast = (RelativeLayout) convertView.findViewById(R.id.layoutLast);
            holder.stateTitle = (TextView) holder.rowLast.findViewById(com.secure.pay.R.id.title);
            holder.stateValue = (TextView) holder.rowLast.findViewById(R.id.subtitle);

            holder.typeText = (TextView) convertView.findViewById(R.id.emoney_history_typetext);

            convertView.setTag(holder);
        } else {
            holder = (EMoneyHolder) convertView.getTag();
        }

        // Visibility is set on every bind because the view may be recycled. Row five is always
        // hidden, so its title and value views are looked up but never filled.
        holder.rowOne.setVisibility(View.VISIBLE);
        holder.rowTwo.setVisibility(View.VISIBLE);
        holder.rowThree.setVisibility(View.VISIBLE);
        holder.rowFour.setVisibility(View.VISIBLE);
        holder.rowFive.setVisibility(View.GONE);
        holder.rowLast.setVisibility(View.VISIBLE);

        holder.orderIdTitle.setText("交易号:");
        holder.timeTitle.setText("交易时间:");
        holder.amountTitle.setText("金额:");
        holder.directionTitle.setText("方向:");

        holder.stateTitle.setText("状态:");

        final EMoneyLogInfo data = getItem(position);
        holder.orderIdValue.setText(data.transactionId);
        holder.timeValue.setText(data.applyTime);
        // The amount is a currency sign followed by the raw changeAmount text; for example, a
        // change of 50 shows as ¥50.
        holder.amountValue.setText("¥" + data.changeAmount);
        holder.amountValue.setTextColor(ContextCompat.getColor(context, R.color.f43e66));
        holder.directionValue.setText(data.direction);
        holder.stateValue.setText(data.transactionState);
        holder.stateValue.setTextColor(ContextCompat.getColor(context, R.color.f43e66));
        holder.typeText.setText(data.typestring);

        return convertView;
    }

    /**
     * Caches the looked-up views of one inflated row: a title and value pair for each row layout,
     * plus the type text.
     */
    public class EMoneyHolder {
        public RelativeLayout rowOne, rowTwo, rowThree, rowFour, rowFive;
        public RelativeLayout rowLast;
        public TextView orderIdTitle, timeTitle, amountTitle, directionTitle, rowFiveTitle, stateTitle;
        public TextView orderIdValue, timeValue, amountValue, directionValue, rowFiveValue, stateValue;
        public TextView typeText;
    }
}
