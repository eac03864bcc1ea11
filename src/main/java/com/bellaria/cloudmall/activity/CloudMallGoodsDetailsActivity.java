/*
 * Shows one cloud-purchase goods issue and lets the user buy shares of it. onCreate stores the id
 * and its type from the intent, and processBiz requests the detail by movement id or by obj id.
 * setGoodsData fills the header, the progress bar and the previous-winner block. setThisTimeDate
 * switches between the winner view and the buying view. setCountTimeView shows the countdown and
 * schedules the runnable one second later. Submitting checks the quantity, then starts the
 * settle-up screen with request code 100. A matching OK result supplies a new id and type, and
 * processBiz reloads with them.
 */
package com.bellaria.cloudmall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.cloudmall.bean.CloudGoodsDtailsBean;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageRequest;
import com.util.date.TimeFormatUtil;
import com.util.framework.ToastUtil;

/**
 * 云购商城云购商品详情界面
 * 
 * @ClassName: CloudMallGoodsDetailsActivity
 * 
 */
public class CloudMallGoodsDetailsActivity extends BaseActivity implements
		View.OnClickListener
{
	private TextView mGoodsTitle;
	private TextView mGoodsPrice;

	private RelativeLayout mWinnerLayout;
	private LinearLayout mCloudTimeLayout;
	TextView mCountTimeMinute;
	TextView mCountTimeSecond;

	private LinearLayout mLastLayout;
	private RelativeLayout mBuyLayout;
	private TableLayout mTable;
	private ProgressBar mRrogressbar;
	private TextView mJoinamount;
	private TextView mRemainingamount;
	private TextView mTotal;

	private Button mBtn;
	private TextView mTitleRight;

	private TextView mLastCount;
	private TextView mLastTime;
	private TextView mLastUserName;
	ImageView mLastHead;
	private TextView mLastNum;
	private ImageView mGoodsLine;

	private TextView mThisUserName;
	private TextView mThisEndTime;
	private TextView mthisBuyTime;
	private TextView mThisCount;
	ImageView mThisHead;
	EditText mBuyNum;
	private String goodsId;
	private String goodsIdType;
	long numTemp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is created before super.onCreate. The two intent extras may be null, and
		// processBiz then shows a toast and finishes.
		mHandler = new GoodsDetailsHandler(this, CloudMallGoodsDetailsActivity.this);
		if(getIntent()!= null) {
			goodsIdType = getIntent().getStringExtra("goodsIdType");
			goodsId = getIntent().getStringExtra("goodsId");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById()
	{
		setContentView(R.layout.cloudmall_goods_details);
		super.findViewById();

		// The right title slot starts empty. setGoodsData later writes the issue number into
		// mTitleRight.
		setTitle(new TitleButton(R.drawable.title_back, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		}), new TitleButton("商品详情"), new TitleButton(""));

		// 顶部
		mGoodsTitle = (TextView) findViewById(R.id.cloudmall_goods_title);
		mGoodsPrice = (TextView) findViewById(R.id.cloudmall_goods_price);
		mRrogressbar = (ProgressBar) findViewById(R.id.cloud_goods_progressbar);
		mJoinamount = (TextView) findViewById(R.id.cloud_goods_joinamount);
		mRemainingamount = (TextView) findViewById(R.id.cloud_goods_remainder);
		mTotal = (TextView) findViewById(R.id.cloud_goods_total);

		// 上期中奖信息
		mLastHead = (ImageView) findViewById(R.id.cloud_goods_last_head);
		mLastUserName = (TextView) findViewById(R.id.cloud_goods_last_username);
		mLastTime = (TextView) findViewById(R.id.cloud_goods_time);
		mLastCount = (TextView) findViewById(R.id.cloud_goods_last_count);
		mLastNum = (TextView) findViewById(R.id.cloud_goods_last_num1);

		findViewById(R.id.cloud_goods_plus).setOnClickListener(this);
		findViewById(R.id.cloud_goods_minus).setOnClickListener(this);

		mBuyNum = (EditText) findViewById(R.id.cloud_goods_buy_num);

		mTitleRight = (TextView) findViewById(R.id.title_right_text);
		// 本期中奖者信息
		mThisHead = (ImageView)findViewById(R.id.cloud_goods_this_head);
		mThisUserName = (TextView) findViewById(R.id.cloud_goods_this_username);
		mThisCount  =(TextView) findViewById(R.id.cloud_goods_this_count);
		mThisEndTime = (TextView) findViewById(R.id.cloud_goods_this_end_time);
		mthisBuyTime = (TextView) findViewById(R.id.cloud_goods_this_buy_time);

		// 开奖倒计时
		mWinnerLayout = (RelativeLayout) findViewById(R.id.cloud_winners_layout);
		mCloudTimeLayout = (LinearLayout) findViewById(R.id.cloud_time_layout);
		mCountTimeMinute = (TextView) findViewById(R.id.cloud_goods_current_minute);
		mCountTimeSecond = (TextView) findViewById(R.id.cloud_goods_current_second);

		// 商品信息区域——未开奖
		mTable = (TableLayout) findViewById(R.id.cloud_goods_numbertable);
		mBtn = (Button) findViewById(R.id.cloud_goods_submit);
		mBtn.setOnClickListener(this);

		mLastLayout = (LinearLayout) findViewById(R.id.cloud_goods_last);
		mBuyLayout = (RelativeLayout) findViewById(R.id.cloud_bottom_layout);
		mGoodsLine = (ImageView) findViewById(R.id.cloud_goods_line);


		mBuyNum.addTextChangedListener(new BuyNumWatcher(this));
	}

	/**
	 * The progress maximum is remaining plus joined. For example, remaining 30 and joined 70 give
	 * max 100, progress 70 and a total text of "100".
	 */
	protected void setGoodsData(CloudGoodsDtailsBean bean) {

		mGoodsTitle.setText(bean.getTitle());
		mGoodsPrice.setText("价值：￥"+bean.getPrice());//原价
		
		mRrogressbar.setMax(bean.getRemainingamount() + bean.getJoinamount());
		mRrogressbar.setProgress(bean.getJoinamount());
		mJoinamount.setText(bean.getJoinamount() + "");
		mRemainingamount.setText(bean.getRemainingamount() + "");
		mTotal.setText((bean.getRemainingamount() + bean.getJoinamount()) + "");
		
		mTitleRight.setText("第" + bean.getIssue() + "期");
		// A null last-draw record, or a luck code of 0, is treated as having no previous draw, and
		// the whole previous-winner block and divider are hidden.
		if(bean.getLastInfo() != null && bean.getLastInfo().getLuckCode()!=0 )
		{
			// The cached bitmap is used directly when present. Otherwise an asynchronous load is
			// started with a listener bound to this activity.
			Bitmap bt = BitmapCache.getInstance().getBitmap(bean.getLastInfo().getUserImg());
			if (bt != null)
				mLastHead.setImageBitmap(bt);
			else
				ImageLoader.getInstance().load(new ImageRequest(bean.getLastInfo().getUserImg(),
						new HeadImageListener(CloudMallGoodsDetailsActivity.this)), new int[0]);
			mLastUserName.setText(bean.getLastInfo().getMovementUserName());
			mLastNum.setText("中奖云购码:" + bean.getLastInfo().getLuckCode());
			mLastTime.setText("揭晓时间："+bean.getLastInfo().getLastEndTime());
			mLastCount.setText("本期云购次数：" + bean.getLastInfo().getBuyCount() + "人次");

			mGoodsLine.setVisibility(View.VISIBLE);
			mLastLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			mGoodsLine.setVisibility(View.GONE);
			mLastLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * When an award record is present, the winner block is shown and the table, buy bar, progress
	 * bar and countdown are hidden. Otherwise the buying views are shown. Both branches hide the
	 * countdown, which only setCountTimeView makes visible.
	 */
	protected void setThisTimeDate(CloudGoodsDtailsBean bean)
	{
		CloudGoodsDtailsBean.AwardInfo winner = bean.getAwardInfo();
		if (winner != null)
		{
			mThisUserName.setText(winner.getUserName());
			mThisCount.setText("本期云购次数：" + winner.getBuyCount() + "人次");
			mThisEndTime.setText("揭晓时间："+winner.getEnddatetime());
			// Keeps the first 16 characters. A shorter string throws
			// StringIndexOutOfBoundsException, and null throws NullPointerException.
			mthisBuyTime.setText("云购时间："+winner.getCreateDatetime().substring(0, 16));
			Bitmap bt = BitmapCache.getInstance().getBitmap(winner.getUserImg());
			if (bt != null)
				mThisHead.setImageBitmap(bt);
			else 
				ImageLoader.getInstance().load(new ImageRequest(winner.getUserImg(),
						new WinnerHeadImageListener(CloudMallGoodsDetailsActivity.this)), new int[0]);
			
			mWinnerLayout.setVisibility(View.VISIBLE);//显示中奖区域
			mTable.setVisibility(View.GONE);			//隐藏数字表格
			mBuyLayout.setVisibility(View.GONE);		//隐藏购买模块
			mRrogressbar.setVisibility(View.GONE);		//隐藏进度条
			mCloudTimeLayout.setVisibility(View.GONE);
		}
		else
		{
			mWinnerLayout.setVisibility(View.GONE);	
			mTable.setVisibility(View.VISIBLE);
			mBuyLayout.setVisibility(View.VISIBLE);
			mRrogressbar.setVisibility(View.VISIBLE);	
			mCloudTimeLayout.setVisibility(View.GONE);  
		}
		
	}

	CloudGoodsDtailsBean bean;
	long countTime;
	private final long intervalTime = 1000;
	/**
	 * Renders countTime as minute and second text and hides the buying views.
	 */
	protected void setCountTimeView()
	{
		mCountTimeMinute.setText(TimeFormatUtil.formatMinutes(countTime));
		mCountTimeSecond.setText(TimeFormatUtil.formatSeconds(countTime));

		mCloudTimeLayout.setVisibility(View.VISIBLE);
		// Removing before posting keeps at most one pending tick queued, so repeated calls do not
		// speed up the countdown.
		mHandler.removeCallbacks(runnable);
		mHandler.postDelayed(runnable, intervalTime);
		
		mCloudTimeLayout.setVisibility(View.VISIBLE);//显示倒计时区域
		mTable.setVisibility(View.GONE);			//隐藏数字表格
		mBuyLayout.setVisibility(View.GONE);		//隐藏购买模块
		mRrogressbar.setVisibility(View.GONE);		//隐藏进度条
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.cloud_goods_plus:
			// An empty field counts as 0. parseInt throws NumberFormatException if the field is
			// not numeric. The result is widened to long before it is incremented.
			long totalPlus = mBuyNum.getText().length() == 0 ? 0 : Integer.parseInt(mBuyNum.getText().toString());
			// For example, "3" becomes "4" and an empty field becomes "1".
			if (totalPlus >= 0) {
				mBuyNum.setText((totalPlus + 1) + "");
			}
			break;
		case R.id.cloud_goods_minus:
			long totalMinus = mBuyNum.getText().length() == 0 ? 0 : Integer.parseInt(mBuyNum.getText().toString());
			// The count stops at 0. For example, "1" becomes "0", while "0" and an empty field are
			// left unchanged.
			if (totalMinus >= 1) {
				mBuyNum.setText((totalMinus - 1) + "");
			}
			break;
		case R.id.cloud_goods_submit:
			// Until bean is set, pressing submit does nothing.
			if (bean != null)
			{
				Intent intent = new Intent(this, CloudMallSettelUpActivity.class);
				String buynum = mBuyNum.getText().toString();
				int buyInt = 0;
				// An empty field shows a toast, and break leaves the switch without launching
				// anything.
				if (buynum.equals("")) {
					Toast.makeText(getContext(), "请输入需要购买的数量", Toast.LENGTH_SHORT)
							.show();
					break;
				} else {
					// Integer.parseInt throws NumberFormatException for non-numeric text or values
					// outside the int range.
					buyInt = Integer.parseInt(buynum);
				}
				// The buyInt check also catches forms such as "00" that parse to 0.
				if (buynum.equals("0") || buyInt == 0) {
					Toast.makeText(getContext(), "请输入需要购买的数量", Toast.LENGTH_SHORT)
							.show();
					break;
				}
				// 购买数量不能大于剩余数量
				if (buynum.equals("0") || buyInt <= bean.getRemainingamount()) {
					intent.putExtra("buyNumber", buynum);
					intent.putExtra("goodsbean", bean);
					// Request code 100 must match the check in onActivityResult for a reload to
					// happen.
					startActivityForResult(intent, 100);
				} else {
					Toast.makeText(getContext(), "超过商品剩余数量", Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created at construction with a reference to this activity. setCountTimeView posts it, and
	 * onDestroy removes it.
	 */
	Runnable runnable = new CountdownRunnable(this);
	
	@Override
	protected void onDestroy()
	{
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for request 100 with data present triggers a reload. The extras are
		// read as Serializable and cast to String.
		if(requestCode == 100 && resultCode==RESULT_OK && data != null)
		{
			goodsId = (String) data.getSerializableExtra("goodsId");
			goodsIdType = (String) data.getSerializableExtra("goodsIdType");
			processBiz();
		}
	}
	@Override
	protected void processBiz() {
		// If either the id or its type is missing, a toast is shown and the screen closes without
		// any request.
		if(isEmpty(goodsIdType) || isEmpty(goodsId) )
		{
			ToastUtil.show("获取数据失败,请查看网络后再试");
			finish();
		}
		else
		{
			// "movementId" puts the id in the second argument. Any other type, such as "objId"
			// from the category list, puts it in the first.
			if(goodsIdType.equals("movementId"))
				ApiClient.getInstance().getMovementDetail(null, goodsId, (App) getApplication());
			else
				ApiClient.getInstance().getMovementDetail(goodsId, null, (App) getApplication());
			
			showLoadingDialog();
		}
	}
}
