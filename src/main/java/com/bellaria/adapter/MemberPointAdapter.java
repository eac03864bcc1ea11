/*
 * Binds member point log entries to list rows. Each row inflates one layout that holds several
 * title/subtitle groups. getView creates a view holder, or reuses the one stored in the view's
 * tag, then sets which groups show, writes the fixed labels and fills the subtitles from the
 * PointLogInfo at the position. The first four groups and the last one are shown, while the fifth
 * group and the emoney group are hidden on every call.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.bean.MemberPointsInfoBean;

import java.util.List;

public class MemberPointAdapter extends BaseAdapterExt<MemberPointsInfoBean.PointLogInfo> {

    /**
     * The items and the activity go to BaseAdapterExt, which provides the items list and the
     * context that getView uses.
     */
    public MemberPointAdapter(List<MemberPointsInfoBean.PointLogInfo> items, Activity activity) {
        super(items, activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberPointViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_history, null);
            viewHolder = new MemberPointViewHolder();
            // Every group is the same title/subtitle layout under a different id. Title and
            // subtitle are therefore looked up inside each group, because a lookup on convertView
            // would return only the first match for those shared ids.
            viewHolder.firstRow = (RelativeLayout) convertView.findViewById(R.id.layout1);
            viewHolder.firstTitle = (TextView) viewHolder.firstRow.findViewById(R.id.title);
            viewHolder.firstSubtitle = (TextView) viewHolder.firstRow.findViewById(R.id.subtitle);

            viewHolder.secondRow = (RelativeLayout) convertView.findViewById(R.id.layout2);
            viewHolder.secondTitle = (TextView) viewHolder.secondRow.findViewById(R.id.title);
            viewHolder.secondSubtitle = (TextView) viewHolder.secondRow.findViewById(R.id.subtitle);

            viewHolder.thirdRow = (RelativeLayout) convertView.findViewById(R.id.layout3);
            viewHolder.thirdTitle = (TextView) viewHolder.thirdRow.findViewById(R.id.title);
            viewHolder.thirdSubtitle = (TextView) viewHolder.thirdRow.findViewById(R.id.subtitle);

            viewHolder.fourthRow = (RelativeLayout) convertView.findViewById(R.id.layout4);
            viewHolder.fourthTitle = (TextView) viewHolder.fourthRow.findViewById(R.id.title);
            viewHolder.fourthSubtitle = (TextView) viewHolder.fourthRow.findViewById(R.id.subtitle);

            viewHolder.fifthRow = (RelativeLayout) convertView.findViewById(R.id.layout5);
            viewHolder.fifthTitle = (TextView) viewHolder.fifthRow.findViewById(R.id.title);
            viewHolder.fifthSubtitle = (TextView) viewHolder.fifthRow.findViewById(R.id.subtitle);

            viewHolder.lastRow = (RelativeLayout) convertView.findViewById(R.id.layoutLast);
            viewHolder.lastTitle = (TextView) viewHolder.lastRow.findViewById(R.id.title);
            viewHolder.lastSubtitle = (TextView) viewHolder.lastRow.findViewById(R.id.subtitle);

            viewHolder.emoneyRow = (RelativeLayout) convertView.findViewById(R.id.emoney_history_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberPointViewHolder) convertView.getTag();
        }

        // Visibility and labels are set on every call, for new and recycled views alike, so every
        // row shows the same set of groups whatever state the reused view had.
        viewHolder.firstRow.setVisibility(View.VISIBLE);
        viewHolder.secondRow.setVisibility(View.VISIBLE);
        viewHolder.thirdRow.setVisibility(View.VISIBLE);
        viewHolder.fourthRow.setVisibility(View.VISIBLE);
        viewHolder.fifthRow.setVisibility(View.GONE);
        viewHolder.lastRow.setVisibility(View.VISIBLE);
        viewHolder.emoneyRow.setVisibility(View.GONE);
        viewHolder.firstTitle.setText("交易号:");
        viewHolder.secondTitle.setText("交易时间:");
        viewHolder.thirdTitle.setText("积分:");
        viewHolder.fourthTitle.setText("方向:");
        viewHolder.lastTitle.setText("状态:");

        // Read straight from items; the position comes from the list and must be within its size.
        MemberPointsInfoBean.PointLogInfo item = items.get(position);

        viewHolder.firstSubtitle.setText(item.transactionId);
        viewHolder.secondSubtitle.setText(item.applyTime);
        viewHolder.thirdSubtitle.setText(item.changeAmount);
        viewHolder.thirdSubtitle.setTextColor(ContextCompat.getColor(context,R.color.f43e66));
        viewHolder.fourthSubtitle.setText(item.direction);
        // State "1" shows the success label, "2" the failure label and any other value the pending
        // label. For example, "3" shows "兑换中". transactionState must not be null, because equals
        // is called on it.
        viewHolder.lastSubtitle.setText(item.transactionState.equals("1") ? "成功" : item.transactionState.equals("2") ? "失败" : "兑换中");
        viewHolder.lastSubtitle.setTextColor(ContextCompat.getColor(context,R.color.f43e66));
        return convertView;
    }

    /**
     * Holds the views found once at inflation, cached with setTag so that recycled rows skip the
     * findViewById calls. Each group is kept as its layout plus a title and subtitle pair.
     */
    public class MemberPointViewHolder {
        public RelativeLayout firstRow;
        public RelativeLayout secondRow;
        public RelativeLayout thirdRow;
        public RelativeLayout fourthRow;
        public RelativeLayout fifthRow;
        public RelativeLayout lastRow;
        public RelativeLayout emoneyRow;
        public TextView firstTitle;
        public TextView secondTitle;
        public TextView thirdTitle;
        public TextView fourthTitle;
        public TextView fifthTitle;
        public TextView lastTitle;
        public TextView firstSubtitle;
        public TextView secondSubtitle;
        public TextView thirdSubtitle;
        public TextView fourthSubtitle;
        public TextView fifthSubtitle;
        public TextView lastSubtitle;
    }
}
