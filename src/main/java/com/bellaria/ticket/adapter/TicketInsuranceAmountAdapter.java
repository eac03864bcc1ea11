/*
 * Shows insurance amount options as a single-choice list whose selected index lives in the host
 * activity's mPosition. Tapping an option's icon stores its position there and redraws the list,
 * so only that row shows the selected icon.
 */
package com.bellaria.ticket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.ticket.activity.TicketInsuranceDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TicketInsuranceAmountAdapter extends BaseAdapter {
    private List<String> list;
    TicketInsuranceDetailActivity context;
    /**
     * Starts with an empty list, so getCount returns 0 until setList supplies options; the cast
     * requires TicketInsuranceDetailActivity as host.
     */
    public TicketInsuranceAmountAdapter(Context con) {
        context = (TicketInsuranceDetailActivity) con;
        list = new ArrayList<String>();
    }

    /**
     * Replaces the list without redrawing; the caller must call notifyDataSetChanged for the
     * change to show.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final String item = list.get(position);
        InsuranceViewHolder holder = null;
        if (convertView == null) {
            holder = this.new InsuranceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ticket_insurance_amount_listitem, null, false);
            holder.copiesView = (TextView) convertView.findViewById(R.id.ticket_insurance_list_copies);
            holder.chooseIcon = (ImageView) convertView.findViewById(R.id.ticket_insurance_list_choose);
            convertView.setTag(holder);
        } else {
            holder = (InsuranceViewHolder) convertView.getTag();
        }

        holder.copiesView.setText(item);
        // Resets to unselected first, because a recycled row may still show the selected icon from
        // another position.
        holder.chooseIcon.setBackgroundResource(R.drawable.discount_coupon_unselected);
        if (context.mPosition == position) {
            holder.chooseIcon.setBackgroundResource(R.drawable.discount_coupon_selected);
        }
        holder.chooseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared index is what every row compares against, so a full
                // notifyDataSetChanged is needed to clear the previous selection.
                context.mPosition = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class InsuranceViewHolder {
        TextView copiesView;    //保险份数
        ImageView chooseIcon;
    }
}
