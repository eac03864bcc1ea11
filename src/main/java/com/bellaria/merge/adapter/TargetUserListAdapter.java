/*
 * Fills each item_selectuser row with a TargetUserBean, giving it a head image through
 * ImageLoader, a name label and a creation-time line. The label is the target user name, followed
 * by the nickname in brackets when it is non-blank. The first place the search text occurs in that
 * label is painted in the R.color.f43e66 colour. Rows are recycled through a
 * TargetUserListViewHolder kept in each row's tag.
 */
package com.bellaria.merge.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.merge.bean.TargetUserListBean;
import com.util.image.ImageLoader;

import java.util.List;

public  class TargetUserListAdapter extends BaseAdapterExt<TargetUserListBean.TargetUserBean> {

    /**
     * The search field, whose text is read afresh on every getView, so the highlight follows what
     * is typed whenever the list redraws.
     */
    private EditText keyword;

    public TargetUserListAdapter(List<TargetUserListBean.TargetUserBean> items, Activity activity, EditText keyword) {
        super(items, activity);
        this.keyword = keyword;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TargetUserListViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selectuser,null);
            viewHolder = new TargetUserListViewHolder();
            viewHolder.headImage = (ImageView)convertView.findViewById(R.id.item_selectuser_img);
            viewHolder.usernameText = (TextView)convertView.findViewById(R.id.item_selectuser_username);
            viewHolder.createTimeText = (TextView)convertView.findViewById(R.id.item_selectuser_createtime);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (TargetUserListViewHolder) convertView.getTag();
        }

        TargetUserListBean.TargetUserBean bean = items.get(position);
        ImageLoader.display( context, bean.getTargetUserHeadImg(),viewHolder.headImage,coffee.lib.R.drawable.pic_loading_150);

        String text = bean.getTargetUserName();
        if(bean.getTargetUserNickName()!=null && bean.getTargetUserNickName().trim().length()>0){
            text = bean.getTargetUserName()+"(微信昵称："+ bean.getTargetUserNickName()+")";
        }
        // The local name hides the field, so the field is reached through this.keyword.
        String keyword = this.keyword.getText().toString();
        if(text.contains(keyword)) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Both ends come from the first indexOf, so label "bob" with keyword "b" gives a span
            // from 0 to 1 and the last b stays plain.
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.f43e66)), text.indexOf(keyword), text.indexOf(keyword) + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.usernameText.setText(style);
        }else{
            viewHolder.usernameText.setText(text);
        }
        // The creation time is appended as given, so a null value shows as the text null after the
        // prefix.
        viewHolder.createTimeText.setText("创建时间: "+bean.getTargetUserCreatTime());
        return convertView;
    }

    class TargetUserListViewHolder{
        ImageView headImage;
        TextView usernameText;
        TextView createTimeText;
    }
}
