/*
 * Lets the user write a comment for one order and send it, then waits for reply 183 in its own
 * handleMessage, since the activity is its own Handler.Callback. Success toasts and closes the
 * screen. Failure shows the server's msg and keeps the typed text for another try.
 */
package com.bellaria.hotel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.user.LoginManager;
import com.util.framework.ToastUtil;

/**
 * 酒店点评: the user's comment on a hotel order (extra "orderId"), sent as method 194 (reply 183).
 */
public class HotelCommentSubmitActivity extends BaseActivity {

	private EditText mContent;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		orderId = getIntent().getStringExtra("orderId");
		// Handler(Callback) passes each message to handleMessage below, on the thread this handler
		// was created on.
		mHandler = new Handler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.hotel_comment_submit);
		super.findViewById();
		setCommonTitle("酒店点评");
		mContent = (EditText) findViewById(R.id.hotel_comment_submit_content);
		findViewById(R.id.hotel_comment_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hotel_comment_submit_btn) {
			String content = mContent.getText().toString().trim();
			// Blank or whitespace-only input stops here with a toast; nothing is sent.
			if (isEmpty(content)) {
				ToastUtil.showToast("请输入点评内容");
				return;
			}
			showLoadingDialog();
			ApiClient.getInstance().replyToOrder(LoginManager.getInstance().getUserName(), orderId, content,
					(App) getApplication());
		}
		super.onClick(v);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 183) {
			cancelLoadingDialog();
			if (isRetOK(msg.obj)) {
				ToastUtil.showToast("点评成功");
				finish();
			} else {
				showErrorMsg(msg.obj, "msg");
			}
			// Returning true marks 183 as handled; any other code returns false so Handler's own
			// handleMessage may take it.
			return true;
		}
		return false;
	}
}
