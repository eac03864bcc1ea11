/*
 * Lists products that can be reviewed for cash back and chooses each row's button action from its
 * review state. A remark id of "-1" marks a product with no review yet. Its button either opens
 * CommentPostActivity for a result or, while a need value remains, shows a dialog with that
 * amount. Otherwise the fame value is shown. For state "1" the button expands or collapses the
 * written review, and for other states it shows the bean's message. Titles get a coloured prefix
 * and suffix, and images load through the base adapter.
 */
package com.bellaria.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.CommentPostActivity;
import com.bellaria.bean.CommentProductListBean;
import com.bellaria.util.ColorSpanBuilder;
import com.bellaria.util.UrlHelper;
import com.util.framework.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 晒单返现列表
 */
public class MemberCommentListAdapter extends BaseAdapterExt<CommentProductListBean.ProductBean> {

    /**
     * Kept as an Activity so the row button can call startActivityForResult and read colour
     * resources.
     */
    private Activity activity;

    public MemberCommentListAdapter(List<CommentProductListBean.ProductBean> items, Activity context,
                                    AbsListView listView) {
        super(items, context);
        this.activity = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            // Inflates with no parent, so the layout root's own layout parameters from the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_comment_product, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imgProduct);
            holder.productName = (TextView) convertView.findViewById(R.id.textProductName);
            holder.price = (TextView) convertView.findViewById(R.id.textPrice);
            holder.fame = (TextView) convertView.findViewById(R.id.textFame);
            holder.content = (TextView) convertView.findViewById(R.id.textContent);
            holder.line = (TextView) convertView.findViewById(R.id.textLine);
            holder.commentButton = (Button) convertView.findViewById(R.id.btnComment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final CommentProductListBean.ProductBean bean = items.get(position);

        // The coloured branches use the untrimmed title in both the text and the length passed to
        // ColorSpanBuilder, so segment lengths still match the text. The title must be non-null on
        // every path, since each branch calls a method on it.
        if (!UrlHelper.isNullOrEmpty(bean.getRulePrefix()) && UrlHelper.isNullOrEmpty(bean.getRuleSuffix())) {

            ColorSpanBuilder sp = new ColorSpanBuilder(bean.getRulePrefix() + bean.getArticleTitle());
            sp.setPrefixColor(activity,bean.getRulePrefix().length(),bean.getArticleTitle().length(),R.color.f43e66);
            holder.productName.setText(sp.build());
        }else if ( !UrlHelper.isNullOrEmpty(bean.getRulePrefix()) && !UrlHelper.isNullOrEmpty(bean.getRuleSuffix())){

            ColorSpanBuilder sp = new ColorSpanBuilder(bean.getRulePrefix() + bean.getArticleTitle() + bean.getRuleSuffix());
            sp.setSegmentColor(activity,bean.getRulePrefix().length(),bean.getArticleTitle().length(),bean.getRuleSuffix().length(),R.color.f43e66);
            holder.productName.setText(sp.build());
        }else if (UrlHelper.isNullOrEmpty(bean.getRulePrefix()) && !UrlHelper.isNullOrEmpty(bean.getRuleSuffix())){

            ColorSpanBuilder sp = new ColorSpanBuilder(bean.getArticleTitle() + bean.getRuleSuffix());
            sp.setSuffixColor(activity,bean.getRuleSuffix().length(),bean.getArticleTitle().length(),R.color.f43e66);
            holder.productName.setText(sp.build());
        }else {
            holder.productName.setText(bean.articleTitle.trim());
        }

        holder.price.setText("" + bean.price);
        // getRemarkId() and, further down, getState() are compared with equals, so both must be
        // non-null for every bean.
        if (bean.getRemarkId().equals("-1")) {
            holder.content.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.fame.setVisibility(View.GONE);
            holder.commentButton.setText("");
            // The listener is replaced on every bind, so a recycled row never acts on an earlier
            // row's bean; the anonymous class captures this row's final bean.
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A need value of 0 means the product can be reviewed now. Request code 1 lets
                    // the activity match the result in onActivityResult, and the bean travels as a
                    // Serializable extra under "productBean".
                    if (bean.getNeedValue() == 0) {
                        Intent intent = new Intent(activity, CommentPostActivity.class);
                        intent.putExtra("productBean", (Serializable) bean);
                        activity.startActivityForResult(intent, 1);
                    } else {
                        // The colour span starts at index 1 to skip the currency sign. For a need
                        // value of 5 the text is "￥5" and the span covers only "5".
                        String str = "￥" + bean.getNeedValue();
                        SpannableStringBuilder builder = new SpannableStringBuilder(str);
                        builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.f43e66)), 1, str.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ToastUtil.showDialog(activity, "还需要" + builder + "点才能操作该商品", null, new ToastUtil.DialogButton[]{});
                    }
                }
            });
        } else {
            holder.fame.setVisibility(View.VISIBLE);
            holder.fame.setText("" + bean.getFameValue() + "");
            if (bean.getState().equals("1")) {
                // Final locals let the click listener reach this row's own content and line views,
                // which are always shown or hidden together.
                final TextView contentView = holder.content;
                final TextView lineView = holder.line;
                // Two tab characters indent the review text.
                holder.content.setText("\t\t" + bean.getExperience());
                holder.commentButton.setText("");
                holder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (contentView.getVisibility() == View.GONE) {
                            contentView.setVisibility(View.VISIBLE);
                            lineView.setVisibility(View.VISIBLE);
                        } else {
                            contentView.setVisibility(View.GONE);
                            lineView.setVisibility(View.GONE);
                        }
                    }
                });

            } else {
                holder.content.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.commentButton.setText("");
                holder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For any state other than "1", tapping shows the bean's message in a
                        // dialog with no buttons.
                        ToastUtil.showDialog(context, bean.getMsg(), null, new ToastUtil.DialogButton[]{});
                    }
                });
            }
        }
        // The placeholder covers the row until loading finishes. The thumbnail path is preferred,
        // and the full picture path is used only when the thumbnail is null.
        holder.image.setImageResource(coffee.lib.R.drawable.pic_loading_150);
        if (bean.picPathThumb != null) {
            showImage(bean.picPathThumb, holder.image, getListView(), null);
        } else {
            showImage(bean.picPath, holder.image, getListView(), null);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView productName;
        TextView price;
        TextView fame;
        TextView content;
        TextView line;
        Button commentButton;
    }
}
