/*
 * Lists a community post's comments in an XListView and posts new ones, calling the phone API
 * directly through ApiFactory with Retrofit callbacks. requestComments fetches a page and passes
 * the parsed text to showComments, which replaces or extends mAdapter and remembers currentPage.
 * Pull-down asks for page 1 and pull-up for currentPage + 1. sendComment keeps the send button
 * disabled until its answer and, on success, clears the field and reloads page 1.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.adapter.BaseAdapterExt;
import coffee.frame.pull2refresh.PullToRefreshView;
import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.ResponseParser;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 评论: the comments of a community post (extra "zoneId"), page by page (method 1030, answer
 * "comments", "currentPage", "totalPages"), and a new comment on it (method 1032).
 */
public class CommunityCommentActivity extends BaseActivity {

	private String zoneId;
	XListView mListView;
	private EditText mContentEdit;
	private Button mSendButton;
	CommentAdapter mAdapter;
	/**
	 * Page number of the last answer shown. It is 0 until the first page arrives, so an early
	 * pull-up asks for page 1.
	 */
	int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null && getIntent().getExtras() != null) {
			// String.valueOf turns a null extra into the text "null" and a numeric id into its
			// digits, so zoneId is a String whatever type the caller used; with no extras at all
			// it stays null.
			zoneId = String.valueOf(getIntent().getExtras().get("zoneId"));
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_community_comment);
		super.findViewById();
		setCommonTitle("评论");
		mListView = (XListView) findViewById(R.id.activity_community_comment_list);
		mContentEdit = (EditText) findViewById(R.id.activity_community_comment_content);
		mSendButton = (Button) findViewById(R.id.activity_community_comment_send);
		mSendButton.setOnClickListener(this);
		mListView.setHeaderListener(new PullToRefreshView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestComments(1);
			}
		});
		mListView.setFooterListener(new PullToRefreshView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				requestComments(currentPage + 1);
			}
		});
	}

	@Override
	protected void processBiz() {
		showLoadingBar();
		requestComments(1);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.activity_community_comment_send) {
			String content = mContentEdit.getText().toString().trim();
			if (content.length() == 0) {
				Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
				return;
			}
			mSendButton.setClickable(false);
			// sendComment receives the trimmed text; the field is cleared only after the server
			// accepts the comment.
			sendComment(content);
		}
	}

	final void requestComments(int page) {
		App app = (App) getApplication();
		// getCommentPage returns the parameter map, which is encoded and sent as method 1030 to
		// the configured domain.
		Map<String, String> params = ApiClient.getInstance().getCommentPage(zoneId, page, app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1030", ParamEncoder.encode(params))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// Every response path closes the loading bar that processBiz shows before
						// the first request. A failed load enables the footer again so loading
						// more can be retried.
						cancelLoadingBar();
						if (response.body() != null) {
							showComments(ResponseParser.parse(response));
						} else {
							mListView.setFooterLayoutEnable(true);
							Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						cancelLoadingBar();
						mListView.setFooterLayoutEnable(true);
						Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
	}

	final void showComments(String result) {
		if (!isRetOK(result)) {
			mListView.setFooterLayoutEnable(true);
			showErrorMsg(result, "msg");
			return;
		}
		List<Comment> comments = JsonParser2.parseList(result, "comments", Comment.class);
		// An OK answer must carry numeric currentPage and totalPages; otherwise these casts throw.
		currentPage = ((Number) JsonParser2.getValue(result, "currentPage")).intValue();
		int totalPages = ((Number) JsonParser2.getValue(result, "totalPages")).intValue();
		// A missing "comments" list becomes an empty one, so the adapter is still built and the
		// empty view can show.
		if (comments == null) {
			comments = new ArrayList<Comment>();
		}
		// The mAdapter == null check covers a later page arriving before any page 1, so
		// appendItems is never called on a null adapter.
		if (currentPage == 1 || mAdapter == null) {
			mAdapter = new CommentAdapter(comments, this);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.appendItems(comments, true);
		}
		mListView.setMoreText(currentPage, totalPages);
		setEmptyView(mListView, null);
	}

	final void sendComment(String content) {
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().postComment(
				LoginManager.getInstance().getUserName(), zoneId, null, null, content, app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1032", ParamEncoder.encode(params))
				.enqueue(new Callback<ResponseBody>() {
					@Override
					public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
						// Re-enabled on every outcome, which undoes the disable done in onClick.
						mSendButton.setClickable(true);
						if (response.body() == null) {
							Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
							return;
						}
						String result = ResponseParser.parse(response);
						if (isRetOK(result)) {
							mContentEdit.setText("");
							Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
							// Reloading page 1 rebuilds the adapter from the server's list, so the
							// new comment appears if the server returns it.
							requestComments(1);
						} else {
							showErrorMsg(result, "msg");
						}
					}

					@Override
					public void onFailure(Call<ResponseBody> call, Throwable t) {
						mSendButton.setClickable(true);
						Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/** One comment: who wrote it, what and when. */
	static class Comment {
		String userName;
		String content;
		String createTime;
	}

	static class CommentAdapter extends BaseAdapterExt<Comment> {

		CommentAdapter(List<Comment> items, Activity context) {
			super(items, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a view is inflated only when convertView is null, and all three
			// texts are set every time, so no values from a previous row remain.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_community_comment, parent, false);
			}
			Comment comment = getItem(position);
			((TextView) convertView.findViewById(R.id.item_community_comment_name)).setText(comment.userName);
			((TextView) convertView.findViewById(R.id.item_community_comment_time)).setText(comment.createTime);
			((TextView) convertView.findViewById(R.id.item_community_comment_content)).setText(comment.content);
			return convertView;
		}
	}
}
