/*
 * Shows the product's title, price and picture, checks the typed text and posts it. PostHandler
 * takes answer 131 and either closes the screen or shows the error. The submit button is disabled
 * from the tap until a 131 answer arrives, so only one post is pending at a time.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.CommentProductListBean;
import com.bellaria.user.LoginManager;

/**
 * 晒单: writes the member's experience of one bought product (extra "productBean") and posts it
 * (ApiClient.postArticleComment, answered as 131); on success the screen closes with RESULT_OK so
 * the list reloads.
 */
public class CommentPostActivity extends BaseActivity {

	private CommentProductListBean.ProductBean productBean;

	private EditText mContent;

	private Button mSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mHandler is the base activity's field; PostHandler is put there before super.onCreate
		// runs.
		mHandler = new PostHandler();
		// productBean must be present, because findViewById reads it without a null check.
		productBean = (CommentProductListBean.ProductBean) getIntent().getSerializableExtra("productBean");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.comment_post);
		super.findViewById();
		setCommonTitle("晒单");
		ImageView image = (ImageView) findViewById(R.id.comment_post_image);
		TextView title = (TextView) findViewById(R.id.comment_post_title);
		TextView price = (TextView) findViewById(R.id.comment_post_price);
		mContent = (EditText) findViewById(R.id.comment_post_content);
		mSubmit = (Button) findViewById(R.id.comment_post_submit);
		mSubmit.setOnClickListener(this);

		title.setText(productBean.getArticleTitle());
		price.setText("" + productBean.price);
		// The thumbnail is used before the full picture; with neither, the image view keeps its
		// layout default.
		if (productBean.picPathThumb != null) {
			loadImage(productBean.picPathThumb, image);
		} else if (productBean.picPath != null) {
			loadImage(productBean.picPath, image);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.comment_post_submit) {
			String content = mContent.getText().toString().trim();
			// Because of trim(), text made only of spaces counts as empty and is not posted.
			if (content.length() == 0) {
				Toast.makeText(getContext(), "请输入晒单内容", Toast.LENGTH_SHORT).show();
				return;
			}
			mSubmit.setClickable(false);
			showLoadingBar();
			ApiClient.getInstance().postArticleComment(LoginManager.getInstance().getUserName(),
					productBean.getArticleId(), content, (App) getApplication());
		}
	}

	private class PostHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 131) {
				return;
			}
			cancelLoadingBar();
			mSubmit.setClickable(true);
			// An empty answer is treated as a network failure; an answer that is not OK shows its
			// "msg".
			if (isEmpty(msg.obj)) {
				Toast.makeText(getContext(), "网络异常", Toast.LENGTH_SHORT).show();
			} else if (isRetOK(msg.obj)) {
				Toast.makeText(getContext(), "晒单成功", Toast.LENGTH_SHORT).show();
				// RESULT_OK is set before finish, so the caller receives it when this screen
				// closes.
				setResult(RESULT_OK);
				finish();
			} else {
				showErrorMsg(msg.obj, "msg");
			}
		}
	}
}
