/*
 * Lists member messages with time, title and content, and gives actionable messages a button whose
 * label and target depend on the message type. Type -1 hides the button. Types 1 and 3 open the
 * order list and the pay-on-behalf order list. Type 2 copies every key of the message's JSON
 * parameters into string extras for the after-sales order detail. Type 4 opens the parameters'
 * "url" value through UrlHelper. Parameters are parsed only when the button is clicked.
 */
package com.bellaria.microshop.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.adapter.BaseAdapterExt;

import com.veldebex.activity.R;
import com.bellaria.activity.OrderGoodsActivity;
import com.bellaria.afterservice.activity.AfterServiceOrderDetailActivity;
import com.bellaria.anotherpay.activity.OrderAnotherPayActivity;
import com.bellaria.microshop.bean.MemberMessageListBean;
import com.bellaria.util.UrlHelper;
import com.util.date.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员消息列表
 */
public class MemberMessageAdapter extends BaseAdapterExt<MemberMessageListBean.MemberMessageBean> {
	
	public MemberMessageAdapter(Activity c, ArrayList<MemberMessageListBean.MemberMessageBean> list, AbsListView lv) {
		super(list, c, lv);
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final MemberMessageViewHolder holder;
		if (convertView == null) {
			holder = new MemberMessageViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_member_message, parent, false);
			holder.time = (TextView) convertView.findViewById(R.id.item_activity_member_message_time);
			holder.title = (TextView) convertView.findViewById(R.id.item_activity_member_message_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_activity_member_message_content);
			holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.item_activity_member_message_click_layout);
			holder.clickText = (TextView) convertView.findViewById(R.id.item_activity_member_message_click_text);
			convertView.setTag(holder);
		} else {
			holder = (MemberMessageViewHolder) convertView.getTag();
		}
		final MemberMessageListBean.MemberMessageBean item = getItem(position);
		
		holder.time.setText(TimeFormatUtil.formatTime(item.getTime()));
		holder.title.setText(item.getTitle());
		// Content marks line breaks with "<br/>", which become newlines, so "a<br/>b" shows on two
		// lines. Null content clears the view so a recycled row drops its old text.
		if (item.getContent() != null) {
			holder.content.setText(item.getContent().replace("<br/>", "\n"));
		} else {
			holder.content.setText("");
		}
		// A GONE layout takes no clicks, so any listener left from an earlier bind of this
		// recycled view cannot fire.
		if (item.getType() == -1) {// 无点击事件
			holder.clickLayout.setVisibility(View.GONE);
		} else {
			holder.clickLayout.setVisibility(View.VISIBLE);
			if (item.getType() == 1) {
				holder.clickText.setText("查看订单");
			} else if (item.getType() == 2) {
				holder.clickText.setText("查看售后订单");
			} else if (item.getType() == 3) {
				holder.clickText.setText("查看代付订单");
			} else if (item.getType() == 4) {
				holder.clickText.setText("点击领奖");
			}
			
			holder.clickLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JSONObject jsonObject = null;
					try {
						// Null or empty parameters give null, and so does malformed JSON once the
						// exception is caught. Types 2 and 4 then do nothing, while types 1 and 3
						// never read the parameters.
						jsonObject = TextUtils.isEmpty(item.getParameters()) ? null : new JSONObject(item.getParameters());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (item.getType() == 1) {// 查看订单
						context.startActivity(new Intent(context, OrderGoodsActivity.class));
					} else if (item.getType() == 2) {// 查看售后订单
						if (jsonObject != null) {// 跳转到售后详情
							Intent intent = new Intent();
							Iterator<String> it = jsonObject.keys();
							while (it.hasNext()) {
								String key = it.next();
								try {
									// Every value is converted with toString, so numbers arrive as
									// strings: {"id":12} becomes the extra "id" with the value
									// "12".
									intent.putExtra(key, jsonObject.get(key).toString());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							intent.setClass(context, AfterServiceOrderDetailActivity.class);
							context.startActivity(intent);
						}
					} else if (item.getType() == 3) {// 查看代付订单
						context.startActivity(new Intent(context, OrderAnotherPayActivity.class));
						
					} else if (item.getType() == 4) {// 跳转到活动页面进行领奖
						// Only the "url" key leads to navigation; other keys are passed over. The
						// URL opens with the "topic" tag, the clicked layout, and the application
						// cast to App.
						if (jsonObject != null) {
							Iterator<String> it = jsonObject.keys();
							while (it.hasNext()) {
								String key = it.next();
								if ("url".equals(key)) {
									try {
										UrlHelper.openUrl(holder.clickLayout, jsonObject.get(key).toString(), "topic", (App) context.getApplication());
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								
							}
						}
					}
					
				}
			});
		}
		
		return convertView;
	}
	
	class MemberMessageViewHolder {
		TextView time;
		TextView title;
		TextView content;
		TextView clickText;
		LinearLayout clickLayout;
	}
}
