/*
 * Loads page 1 of the commentable goods when the screen starts, and again when request 1 comes
 * back with RESULT_OK, showing the loading bar each time. Every answer arrives in CommentHandler
 * as message 130. The pull header and footer listeners are attached only once, when the first
 * usable page builds the adapter. An answer the server refuses shows its message in a dialog whose
 * button runs CommentFinishClickListener.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.adapter.MemberCommentListAdapter;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.CommentProductListBean;
import com.util.framework.ToastUtil;
import com.util.json.JsonParser2;

/**
 * 晒单返现: the bought goods the member may comment on (method 130, paged), with the comments
 * already written; commenting opens CommentPostActivity, after which the list reloads.
 */
public class MemberCommentProductActivity extends BaseActivity {

	XListView mListView;

	MemberCommentListAdapter mAdapter;

	/**
	 * Holds the last page parsed, replaced by each accepted answer. Its currentPage decides
	 * whether rows are replaced or appended.
	 */
	CommentProductListBean commentBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new CommentHandler();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_comment_product);
		super.findViewById();
		setCommonTitle("晒单返现");
		mListView = (XListView) findViewById(R.id.member_comment_product_list);
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		ApiClient.getInstance().getProductPage(1, (App) getApplication());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 评论成功后刷新列表
		if (requestCode == 1 && resultCode == RESULT_OK) {
			showLoadingBar();
			ApiClient.getInstance().getProductPage(1, (App) getApplication());
		}
	}

	/**
	 * Pages of method 130: page 1 replaces the rows, later pages are appended.
	 */
	class CommentHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 130) {
				return;
			}
			cancelLoadingBar();
			mListView.onRefreshComplete();
			if (isEmpty(msg.obj)) {
				// After an empty or unusable answer the footer is switched back on, and the rows
				// already shown stay as they are.
				mListView.setFooterLayoutEnable(true);
				Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			} else if (isRetOK(msg.obj)) {
				commentBean = JsonParser2.parseObject("" + msg.obj, CommentProductListBean.class);
				// A body that doesn't parse, or has no productList, counts as a failure even
				// though the server accepted it.
				if (commentBean == null || commentBean.getProductList() == null) {
					mListView.setFooterLayoutEnable(true);
					ToastUtil.show("操作失败，请稍后重试");
					return;
				}
				// The first usable answer builds the adapter, whatever page it is. After that, an
				// answer with currentPage 1 replaces the rows, and one with currentPage 3 is added
				// after the rows already shown.
				if (mAdapter == null) {
					mAdapter = new MemberCommentListAdapter(commentBean.getProductList(), getContext(),
							mListView.getListView());
					mListView.setAdapter(mAdapter);
					// The refresh and load-more listeners get both this handler and the activity.
					// They are attached only here, together with the adapter.
					mListView.setHeaderListener(new CommentRefreshListener(this, MemberCommentProductActivity.this));
					mListView.setFooterListener(new CommentLoadMoreListener(this, MemberCommentProductActivity.this));
				} else if (commentBean.getCurrentPage() == 1) {
					mAdapter.setItems(commentBean.getProductList(), true);
				} else {
					mAdapter.appendItems(commentBean.getProductList(), true);
				}
				// This is given the page numbers of the answer just shown, for example 2 of 5.
				mListView.setMoreText(commentBean.getCurrentPage(), commentBean.getTotalPages());
				setEmptyView(mListView, null);
			} else {
				// 没有可晒单的商品等: the server's message, and the screen closes
				ToastUtil.showDialog(getContext(), "提示", "" + JsonParser2.getValue("" + msg.obj, "msg"), false,
						new ToastUtil.DialogButton("确定",
								new CommentFinishClickListener(this, MemberCommentProductActivity.this)));
			}
		}
	}
}
