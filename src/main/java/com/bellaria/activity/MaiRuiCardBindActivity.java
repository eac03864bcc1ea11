/*
 * Lets the user enter an 8-digit card number and a card password, then either query the card or
 * bind it to the account. Each request is gated by human verification through GeetestHelper.
 * getPrecorrection reports which method applies: an image code loaded from the server, or a
 * Geetest challenge whose result returns through hanlerVerifyResult. Verification is requested
 * again on every onResume, on each tap of the code image and whenever CardBindHandler gets message
 * 102. Both requests disable the controls and post encoded parameters asynchronously, and a
 * separate callback handles each result.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.JiyanVerfiyResultBean;
import com.bellaria.activity.bean.VerifyGetBean;
import com.bellaria.api.ApiClient;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.GeetestHelper;
import com.bellaria.util.GeetestVerifyCallback;
import com.bellaria.util.HttpClientProvider;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.StringUtil;
import com.util.image.ImageLoader;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;

public class MaiRuiCardBindActivity extends BaseActivity implements GeetestVerifyCallback{

	private EditText mCode;
	private ImageView mCodeImg;
	private TextView mQuery;
	private TextView mBind;
	private EditText mNum;
	EditText mPassword;
	private RelativeLayout mCodeLayout;
	/**
	 * 0 selects the image code and any other value selects Geetest. It stays at the int default 0
	 * until getPrecorrection sets it, so early clicks require a typed code.
	 */
	private int verifytype;
	TextView mMsg;
	/**
	 * The views handed to GeetestHelper on every verification request. The array is built in
	 * findViewById, so it is null if requestVerify runs before the layout exists.
	 */
	View[] clcikViews;
	GeetestHelper verifyUtil;
	boolean changeIndex=true;
	String beforeStr;
	String afterStr;
	String changeStr;
	int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mHandler = new CardBindHandler(this);
		super.onCreate(savedInstanceState);
		// verifyUtil is created after super.onCreate. Its first request comes from onResume.
		verifyUtil=new GeetestHelper();
		verifyUtil.init(this);
		
	}
	
	/*验证*/
	@Override
	protected void onResume() {
		super.onResume();
		verifyUtil.requestVerify(MaiRuiCardBindActivity.this,MaiRuiCardBindActivity.this,clcikViews);
	}
	@Override
	public void hanlerVerifyResult(JiyanVerfiyResultBean obj,int type) {
		// type echoes the number passed to startVerify: 1 from the query button leads to the
		// query, and any other value (2 from the bind button) leads to the bind.
		if (type==1) {
			mairuicardQuery(obj.getGeetest_seccode(),obj.getGeetest_challenge(),obj.getGeetest_validate());
		}else{
			mairuicardBind(obj.getGeetest_seccode(),obj.getGeetest_challenge(),obj.getGeetest_validate());
		}
	}
	@Override
	public void getPrecorrection(VerifyGetBean obj) {
			verifytype=obj.getVerifyWay();//0:验证码   1:极验
			if(verifytype==0){
				// Drops the last character of the configured domain before appending getData(); a
				// 20-character domain keeps its first 19. An empty domain leaves the URL as
				// getData() alone.
				String url="";
				if (!StringUtil.isEmpty(Config.getInstance((App)getApplication()).getDOMAIN()))
					url=Config.getInstance((App)getApplication()).getDOMAIN().substring(0,Config.getInstance((App)getApplication()).getDOMAIN().length()-1);
				url+=obj.getData();
				// 验证码图片通过应用的 OkHttp 客户端加载
				Glide.get(this).register(GlideUrl.class, InputStream.class,
						new OkHttpUrlLoader.Factory(HttpClientProvider.getClient()));
				mCodeLayout.setVisibility(View.VISIBLE);
				ImageLoader.display(getContext(), url, mCodeImg, R.drawable.pic_loading_294x143);
			}else{//极验
				mCodeLayout.setVisibility(View.GONE);
			}
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_mairuicard_bind);
		super.findViewById();
		setCommonTitle("绑定麦瑞卡");
		mNum=(EditText)findViewById(R.id.activity_mairuicard_bind_num);
		mPassword=(EditText)findViewById(R.id.activity_mairuicard_bind_password);
		mCodeLayout=(RelativeLayout)findViewById(R.id.activity_mairuicard_bind_code_layout);
		mCode=(EditText)findViewById(R.id.activity_mairuicard_bind_code);
		mCodeImg=(ImageView)findViewById(R.id.activity_mairuicard_bind_code_img);
		mMsg=(TextView)findViewById(R.id.activity_mairuicard_bind_request_msg);
		mQuery=(TextView)findViewById(R.id.activity_mairuicard_bind_query);
		mBind=(TextView)findViewById(R.id.activity_mairuicard_bind_binding);
		clcikViews=new View[]{mQuery,mBind,mCodeImg};
		mQuery.setOnClickListener(this);
		mBind.setOnClickListener(this);
		mCodeImg.setOnClickListener(this);
		// The password field accepts up to 19 characters, while the checks in onClick count only
		// non-space characters and require at least 16. The number field is capped at 8 characters
		// and must have exactly 8.
		mPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
		mNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		// The text watcher is attached to the password field, not to the number field.
		mPassword.addTextChangedListener(new MaiRuiCardNumberTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_mairuicard_bind_code_img:
			verifyUtil.requestVerify(MaiRuiCardBindActivity.this,MaiRuiCardBindActivity.this,clcikViews);
			break;
		case R.id.activity_mairuicard_bind_query:
			// Both buttons run the same checks in order: an 8-character number, at least 16
			// password characters once spaces are removed, then either a non-blank typed code or a
			// Geetest run. Any failure shows a toast and breaks out without sending anything.
			if(mNum.getText().toString().length()!=8){
				Toast.makeText(this, "请输入8位卡号", Toast.LENGTH_SHORT).show();
				break;
			}
			if(mPassword.getText().toString().replace(" ", "").length()<16){
				Toast.makeText(this, "请输入16位卡密", Toast.LENGTH_SHORT).show();
				break;
			}
			if(verifytype==0){
				if(mCode.getText().toString().trim().length()==0){
					Toast.makeText(this,"请输入校验码",Toast.LENGTH_SHORT).show();
					break;
				}
				// With the image code, the typed text goes in as seccode and the other two
				// arguments are null. With Geetest, hanlerVerifyResult supplies seccode, challenge
				// and validate instead.
				mairuicardQuery(mCode.getText().toString(),null,null);
			}else{
				verifyUtil.startVerify(MaiRuiCardBindActivity.this, mHandler,1);
			}
			break;
		case R.id.activity_mairuicard_bind_binding:
			if(mNum.getText().toString().length()!=8){
				Toast.makeText(this, "请输入8位卡号", Toast.LENGTH_SHORT).show();
				break;
			}
			if(mPassword.getText().toString().replace(" ", "").length()<16){
				Toast.makeText(this, "请输入16位卡密", Toast.LENGTH_SHORT).show();
				break;
			}
			if(verifytype==0){
				if(mCode.getText().toString().trim().length()==0){
					Toast.makeText(this,"请输入校验码",Toast.LENGTH_SHORT).show();
					break;
				}
				mairuicardBind(mCode.getText().toString(),null,null);
			}else{
				verifyUtil.startVerify(MaiRuiCardBindActivity.this, mHandler,2);
			}	
			break;
		default:
			break;
		}
	}
	static private class CardBindHandler extends Handler {
		private final WeakReference<MaiRuiCardBindActivity> activityRef;
		CardBindHandler(MaiRuiCardBindActivity activity) {
			this.activityRef = new WeakReference<MaiRuiCardBindActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			MaiRuiCardBindActivity theActivity = this.activityRef.get();
			if(theActivity != null){
				switch (msg.what) {
					case 102:
						// Message 102 triggers a fresh verification request with the same click
						// views that onResume uses.
						theActivity.verifyUtil.requestVerify(theActivity, theActivity,theActivity.clcikViews);
						break;

					default:
						break;
				}	
			}
		}
	}
	/**
	 * Called with false before each request. It covers both buttons and the code field; the code
	 * image stays clickable.
	 */
	final void clickAble(boolean type){
		mBind.setClickable(type);
		mQuery.setClickable(type);
		mCode.setClickable(type);
	}
	/**
	 * Builds parameters from the number, the raw password text with any spaces kept, and the three
	 * verification values. It encodes them with ParamEncoder and posts them as method "929" to the
	 * configured domain, and MaiRuiCardBalanceCallback receives the response.
	 */
	private void mairuicardQuery(String seccode,String import3,String imagecode) {
		clickAble(false);
		Map<String, String> params = ApiClient.getInstance().getMairuicardBind(mNum.getText().toString(),mPassword.getText().toString(),seccode,
				import3,imagecode,(App)getApplication());
		ApiFactory.createApi(Config.getInstance((App)getApplication()).getDOMAIN())
				.postPhoneMethod("929", ParamEncoder.encode(params)).enqueue(new MaiRuiCardBalanceCallback(this));
	}
	/**
	 * Follows the same path as mairuicardQuery, except the parameters come from
	 * getMairuicardUnbind, the method is "930" and MaiRuiCardBindCallback receives the response.
	 */
	private void mairuicardBind(String seccode,String import3,String imagecode) {
		clickAble(false);
		Map<String, String> params = ApiClient.getInstance().getMairuicardUnbind(mNum.getText().toString(),mPassword.getText().toString(),seccode,
				import3,imagecode,(App)getApplication());
		ApiFactory.createApi(Config.getInstance((App)getApplication()).getDOMAIN())
				.postPhoneMethod("930", ParamEncoder.encode(params)).enqueue(new MaiRuiCardBindCallback(this));
	}
}
