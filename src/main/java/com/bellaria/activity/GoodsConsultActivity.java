/*
 * Form for posting a question about the article whose id arrives as "articleId". The title bar's
 * submit button checks that there is an id and a non-empty question, hides the keyboard and posts
 * the text with the logged-in user's id through postArticleComment. Replies go to
 * GoodsConsultHandler, which is installed as mHandler before super.onCreate, and text edits go to
 * GoodsConsultTextWatcher.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.util.framework.KeyboardUtil;
import com.util.framework.ToastUtil;

public class GoodsConsultActivity extends BaseActivity {

	TextView mCount;
	EditText mConsult;
	int MAX_LENGTH = 140;
	String articleId;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (this.getIntent() != null) {
			articleId = getIntent().getStringExtra("articleId");
		}
		this.mHandler = new GoodsConsultHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.goods_consult);
		super.findViewById();
		this.setTitle(mBackTitle, new TitleButton("发表咨询"), new TitleButton(
				"提交", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With a null or empty article id the tap does nothing and shows no
						// message.
						if (articleId != null
								&& !articleId.equals("")) {
							String text = mConsult.getText().toString();
							// Only an exactly empty text is rejected, so whitespace alone is
							// posted.
							if (text.equals("")) {
								ToastUtil.showToast("请输入要咨询的问题");
							} else {
								KeyboardUtil.hideKeyboard(getContext());
								String topUserId = LoginManager.getInstance().getUserId();
								App app = (App) getContext().getApplication();
								ApiClient
										.getInstance()
										.postArticleComment(topUserId,
												articleId,
												text, app);
							}
						}
					}
				}));
		// Looked up after the title is set up; the submit listener reads mConsult only when
		// tapped, so it is assigned by then.
		mCount = (TextView) this.findViewById(R.id.goods_consult_count);
		mConsult = (EditText) this.findViewById(R.id.goods_consult_text);
		mConsult.addTextChangedListener(new GoodsConsultTextWatcher(this));
	}
}
