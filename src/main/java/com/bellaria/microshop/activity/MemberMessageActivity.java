/*
 * Shows the signed-in user's member messages as a paged, pull-to-refresh list.
 * requestMemberMessageList builds the page parameters with ApiClient.getMessagePage and encodes
 * them with ParamEncoder. It sends them as method "1038" to the domain from Config, and the reply
 * goes to MemberMessageCallback, which is given this activity. initViewData merges one page into
 * memberMessageBeans, creates the adapter on the first page it receives, and reinstalls the
 * refresh and load-more listeners every time.
 */
package com.bellaria.microshop.activity;

import android.os.Bundle;
import android.view.View;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.adapter.MemberMessageAdapter;
import com.bellaria.microshop.bean.MemberMessageListBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;

import java.util.ArrayList;
import java.util.Map;

/**
 * 功能描述：会员消息
 */
public class MemberMessageActivity extends BaseActivity {

    private XListView mListview;

    private MemberMessageAdapter mAdapter;

    private ArrayList<MemberMessageListBean.MemberMessageBean> memberMessageBeans = new ArrayList<>();

    private View mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestMemberMessageList(1);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_member_message);
        // The list and the empty view are looked up before super.findViewById, right after the
        // layout is set.
        mListview = (XListView) findViewById(R.id.activity_member_message_list);
        mEmpty = findViewById(R.id.activity_member_message_list_empty);
        super.findViewById();
        setCommonTitle("系統消息");
    }

    /**
     * A null bean or a null message list only enables the footer layout and keeps the current
     * rows. Otherwise page 1 replaces the rows and any other page appends to them.
     */
    final void initViewData(MemberMessageListBean memberMessageListBean) {
        if ((memberMessageListBean == null) || (memberMessageListBean.getMessages() == null)) {
            mListview.setFooterLayoutEnable(true);
        } else {
            if (memberMessageListBean.getCurrentPage() == 1) {
                memberMessageBeans.clear();
            }
            memberMessageBeans.addAll(memberMessageListBean.getMessages());

            if (mAdapter == null) {
                mAdapter = new MemberMessageAdapter(this, memberMessageBeans, mListview.getListView());
                mListview.setAdapter(mAdapter);
            } else {
                if (memberMessageListBean.getCurrentPage() == 1) {
                    mAdapter.setItems(memberMessageBeans, true);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Both listeners are replaced on every page, and the load-more listener gets the bean
            // of the page just merged.
            mListview.setHeaderListener(new MemberMessageRefreshListener(this));
            mListview.setFooterListener(new MemberMessageLoadMoreListener(this, memberMessageListBean));
            mListview.setMoreText(memberMessageListBean.getCurrentPage(), memberMessageListBean.getTotalPages());

            // The empty view depends on the merged total, not on this page alone, so an empty
            // later page still shows the earlier rows.
            if (memberMessageBeans.size() > 0) {
                mEmpty.setVisibility(View.GONE);
            } else {
                mEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    final void requestMemberMessageList(int currentPage) {
        App veldebexApp = (App) getApplication();
        // getMessagePage is used here only to build the parameter map; the request itself is sent
        // on the next line. The user name is read from UserPrefs, so stored user info is required.
        Map<String, String> pmap = ApiClient.getInstance().getMessagePage(UserPrefs.getUserInfo(getContext()).getUserName(), currentPage, veldebexApp);
        // The domain is read from Config on every call, and the callback holds this activity so
        // that it can act on the result.
        ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN()).getPhoneMethod("1038",
                ParamEncoder.encode(pmap)).enqueue(new MemberMessageCallback(this));
    }
}
