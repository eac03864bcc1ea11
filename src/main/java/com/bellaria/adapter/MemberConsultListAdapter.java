/*
 * Binds member product consultations to rows. Each row shows the product picture and title, the
 * question with its time, and, once answered, the reply with its time. A ViewHolder kept in the
 * view's tag avoids repeated view lookups on recycled rows, and images load through the base
 * adapter using its list view.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.bean.ConsultListBean;

import java.util.List;

/**
 * 会员中心，商品咨询
 */
public class MemberConsultListAdapter extends BaseAdapterExt<ConsultListBean.ConsultBean> {

    public MemberConsultListAdapter(List<ConsultListBean.ConsultBean> items, Activity context,
                                    AbsListView listView) {
        super(items, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the layout root's own layout parameters from the XML
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_consult_product, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.consult_imgProduct);
            holder.productName = (TextView) convertView.findViewById(R.id.consult_textProductName);
            holder.askContent = (TextView) convertView.findViewById(R.id.consult_ask_content);
            holder.askTime = (TextView) convertView.findViewById(R.id.consult_ask_time);
            holder.answerContent = (TextView) convertView.findViewById(R.id.consult_answer_content);
            holder.answerTime = (TextView) convertView.findViewById(R.id.consult_answer_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ConsultListBean.ConsultBean bean = items.get(position);

        // The placeholder is set first so a recycled row does not briefly show another product's
        // picture.
        holder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
        showImage(bean.getPic(), holder.image, getListView(), null);
        // The title is trimmed, so getTitle() must not return null.
        holder.productName.setText(bean.getTitle().trim());
        holder.askContent.setText(bean.getContent());
        holder.askTime.setText(bean.getCreateDate());

        // State 1 marks an answered question. The else branch clears the reply text and hides its
        // time, because a recycled row may still hold an earlier answer.
        if (bean.getState() == 1) {
            holder.answerContent.setText(bean.getReply());
            holder.answerTime.setVisibility(View.VISIBLE);
            holder.answerTime.setText(bean.getReplyDate());
        } else {
            holder.answerContent.setText("");
            holder.answerTime.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView productName;
        TextView askContent;
        TextView askTime;
        TextView answerContent;
        TextView answerTime;
    }
}
