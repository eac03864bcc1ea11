/*
 * Binds each MergeUserBean to an item_selectuser row with a head image, a name label and a
 * creation-time line. The label is the user name, with the nickname in brackets added when it is
 * non-blank. The first place the current keyword occurs in the label is coloured with
 * R.color.f43e66. Since the keyword is read on every getView call, a redraw of the list follows
 * what has been typed.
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
import com.bellaria.merge.bean.MergeUserListBean;
import com.util.image.ImageLoader;

import java.util.List;

public class MergeUserListAdapter extends BaseAdapterExt<MergeUserListBean.MergeUserBean> {

  /**
   * The search box whose text is highlighted in each row; this class only reads it, in getView.
   */
  private EditText ketword;

  public MergeUserListAdapter(List<MergeUserListBean.MergeUserBean> items, Activity activity, EditText keyword) {
    super(items, activity);
    this.ketword = keyword;
  }


  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    MergeUserListViewHolder viewHolder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.item_selectuser, null);
      viewHolder = new MergeUserListViewHolder();
      viewHolder.headImage = (ImageView) convertView.findViewById(R.id.item_selectuser_img);
      viewHolder.usernameText = (TextView) convertView.findViewById(R.id.item_selectuser_username);
      viewHolder.createTimeText = (TextView) convertView.findViewById(R.id.item_selectuser_createtime);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (MergeUserListViewHolder) convertView.getTag();
    }

    MergeUserListBean.MergeUserBean bean = items.get(position);
    ImageLoader.display(context, bean.getMergeUserHeadImg(), viewHolder.headImage, coffee.lib.R.drawable.pic_loading_150);

    String text = bean.getMergeUserName();
    // A nickname of spaces counts as absent, so name "amy" with nickname "  " shows just "amy".
    if(bean.getMergeUserNickName()!=null && bean.getMergeUserNickName().trim().length()>0){
      text = bean.getMergeUserName()+"(微信昵称："+ bean.getMergeUserNickName()+")";
    }
    String keyword = ketword.getText().toString();
    // An empty keyword is contained in every string, so with an empty box indexOf gives 0 and the
    // span runs from 0 to 0, colouring nothing; for label "anna" and keyword "an" the span runs
    // from 0 to 2.
    if(text.contains(keyword)) {
      SpannableStringBuilder style = new SpannableStringBuilder(text);
      style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.f43e66)), text.indexOf(keyword), text.indexOf(keyword) + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
      viewHolder.usernameText.setText(style);
    }else{
      viewHolder.usernameText.setText(text);
    }
    viewHolder.createTimeText.setText("创建时间: "+bean.getMergeUserCreatTime());
    return convertView;
  }

  class MergeUserListViewHolder {
    ImageView headImage;
    TextView usernameText;
    TextView createTimeText;
  }
}
