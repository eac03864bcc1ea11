/*
 * Shows two message-center entries, article notifications and member reminders, each with a title,
 * a formatted time and a new-item dot, all read from AppPreferences. All screen setup happens in
 * findViewById. A dot shows when the stored latest time is greater than the locally recorded seen
 * time. A tap first requires login. It then copies the latest time into the seen time, hides the
 * dot and opens OfficialAndSystemMessageActivity with the shop id, or MemberMessageActivity.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.AppPreferences;
import com.util.date.TimeFormatUtil;

/**
 * 消息管理界面
 *
 */
public class MessageManageActivity extends BaseActivity {

    private RelativeLayout mArticleLayout;
    private TextView mArticleContent;
    private TextView mArticleNewTip;
    private TextView mArticleTime;
    private View mArticleLine;
    private RelativeLayout mMemberLayout;
    private TextView mMemberContent;
    private TextView mMemberNewTip;
    private TextView mMemberTime;

    @Override
    protected void findViewById() {
        // setContentView has to run before the lookups below, because they search this layout.
        setContentView(R.layout.activity_message_manage);
        super.findViewById();
        mArticleLayout = (RelativeLayout) findViewById(R.id.activity_message_manage_article_layout);
        mArticleContent = (TextView) findViewById(R.id.activity_message_manage_article_content);
        mArticleNewTip = (TextView) findViewById(R.id.activity_message_manage_article_new_tip);
        mArticleTime = (TextView) findViewById(R.id.activity_message_manage_article_time);
        mArticleLine = (View) findViewById(R.id.activity_message_manage_article_line);
        mMemberLayout = (RelativeLayout) findViewById(R.id.activity_message_manage_member_layout);
        mMemberContent = (TextView) findViewById(R.id.activity_message_manage_member_content);
        mMemberNewTip = (TextView) findViewById(R.id.activity_message_manage_member_new_tip);
        mMemberTime = (TextView) findViewById(R.id.activity_message_manage_member_time);
        // Both rows send their taps to onClick below, with the activity itself as the listener.
        mArticleLayout.setOnClickListener(this);
        mMemberLayout.setOnClickListener(this);
        // 判断文章订阅通知是否显示
        if (UserPrefs.getUserInfo(this.getContext()).getIsDDMShop() == 2) {
            // Only a user-info flag of exactly 2 shows the article row and its divider line; any
            // other value hides both.
            mArticleLayout.setVisibility(View.VISIBLE);
            mArticleLine.setVisibility(View.VISIBLE);
        } else {
            mArticleLayout.setVisibility(View.GONE);
            mArticleLine.setVisibility(View.GONE);
        }
        // 判断小点显示隐藏
        if (AppPreferences.getArticleTime(getContext()) > AppPreferences
                .getArticleNativeTime(getContext())) {
            // Example: a stored article time of 5000 against a seen time of 4000 shows the dot.
            // Equal values hide it, and onClick leaves the two values equal.
            mArticleNewTip.setVisibility(View.VISIBLE);
        } else {
            mArticleNewTip.setVisibility(View.GONE);
        }
        if (AppPreferences.getMemberTime(getContext()) > AppPreferences
                .getMemberNativeTime(getContext())) {
            mMemberNewTip.setVisibility(View.VISIBLE);
        } else {
            mMemberNewTip.setVisibility(View.GONE);
        }
        // 设置数据
        mArticleContent.setText(AppPreferences.getArticleTitle(getContext()));
        mMemberContent.setText(AppPreferences.getMemberTitle(getContext()));
        // Times are stored as numbers and turned into display text by TimeFormatUtil.formatTime.
        mArticleTime.setText(TimeFormatUtil.formatTime(AppPreferences
                .getArticleTime(getContext())));
        mMemberTime.setText(TimeFormatUtil.formatTime(AppPreferences
                .getMemberTime(getContext())));
        setCommonTitle("消息中心");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_message_manage_article_layout: // 文章订阅通知
                // Without login the user is sent to MemberLoginActivity, and neither the dot nor
                // the seen time changes, so the dot stays until a logged-in tap.
                if (!LoginManager.getInstance().isLogin(getContext())) {
                    Intent intent = new Intent(getContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                } else {
                    mArticleNewTip.setVisibility(View.GONE);
                    // 设置本地时间为最新时间
                    AppPreferences.setArticleNativeTime(getContext(),
                            AppPreferences.getArticleTime(getContext()));
                    UserInfoBean userinfo = UserPrefs
                            .getUserInfo(MessageManageActivity.this.getContext());
                    Intent intent = new Intent(getContext(),
                            OfficialAndSystemMessageActivity.class);
                    // OfficialAndSystemMessageActivity reads the "shop" extra into its mShopId.
                    intent.putExtra("shop", userinfo.getShopId());
                    startActivity(intent);
                }
                break;
            case R.id.activity_message_manage_member_layout: // 会员提醒
                if (!LoginManager.getInstance().isLogin(getContext())) {
                    Intent intent = new Intent(getContext(),
                            MemberLoginActivity.class);
                    startActivity(intent);
                } else {
                    mMemberNewTip.setVisibility(View.GONE);
                    // 设置本地时间为最新时间
                    AppPreferences.setMemberNativeTime(getContext(),
                            AppPreferences.getMemberTime(getContext()));
                    // Works like the article branch, except that no shop id is passed.
                    Intent intent = new Intent(getContext(),
                            MemberMessageActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
