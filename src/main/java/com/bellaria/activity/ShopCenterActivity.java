/*
 * Runs the shop-owner centre. processBiz reads the logged-in user and either offers a dialog to
 * open a shop or requests shop info through ApiClient. It then fills the welcome and point/fame
 * labels and installs a fixed six-row menu. The static shop field is nulled in onDestroy and read
 * by updateShopState on every resume to show or hide the shop-state label. Menu rows 2, 3 and 4
 * only open their screens when check() passes.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.bean.ShopInfoBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.api.ApiClient;
import com.util.framework.ToastUtil;

@SuppressLint("HandlerLeak")
public class ShopCenterActivity extends BaseActivity {

	/**
	 * Set in processBiz; the row-3 click reads it to choose between editing and adding a shop.
	 */
	UserInfoBean userInfoBean;

	private ListView listView;

	private TextView textTotalFames;

	private TextView textWeekFames;

	private TextView textTotalPoints;

	private TextView textWeekPoints;

	private TextView textWelcome;

	private TextView shopState;

	/**
	 * Static, so its value is shared across instances; it is cleared in onDestroy and read by
	 * updateShopState.
	 */
	public static ShopInfoBean shop;
	boolean showShop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is assigned before super.onCreate so it exists during the base setup.
		mHandler = new ShopCenterHandler(this, this);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		shop = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateShopState();
	}

	final void updateShopState() {
		// The label shows only when shop is set and has a non-empty name; INVISIBLE keeps the
		// label's space in the layout.
		if (shop != null && !isEmpty(shop.getShopName())) {
			shopState.setVisibility(View.VISIBLE);
			shopState.setText(shop.getStateDesc());
		} else {
			shopState.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void findViewById() {
		// The layout is set before super.findViewById so the base lookups and setCommonTitle act
		// on this layout.
		setContentView(R.layout.shop_center);
		super.findViewById();

		setCommonTitle("我的店铺");
		textWelcome = (TextView) findViewById(R.id.text_welcome);
		shopState = (TextView) findViewById(R.id.shop_state);

		textWeekPoints = (TextView) findViewById(R.id.text_weekpoints);

		textTotalPoints = (TextView) findViewById(R.id.text_totalpoints);

		textWeekFames = (TextView) findViewById(R.id.text_weekfame);

		textTotalFames = (TextView) findViewById(R.id.text_totalfame);

		listView = (ListView) findViewById(R.id.proxy_display);
		shopState.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				// Positions match the row titles in ListAdapter.getView, so the two switches must
				// be changed together.
				switch (position) {
				case 0:
					intent = new Intent(getContext(), MemberAgentShopActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(getContext(), ShopSellInfoActivity.class);
					startActivity(intent);
					break;
				case 2:
					if (check()) {
						intent = new Intent(getContext(), ShopSelfOrderActivity.class);
						startActivity(intent);
					}
					break;
				case 3:
					if (check()) {
						// Reads the userInfoBean field loaded in processBiz, not the one check()
						// fetched. A non-empty shop name opens the edit screen; otherwise the add
						// screen opens.
						if (!isEmpty(userInfoBean.shopName)) {
							intent = new Intent(getContext(), ShopEditActivity.class);
							startActivity(intent);
						} else {
							startActivity(new Intent(getContext(), ShopToAddActivity.class));
						}
					}
					break;
				case 4:
					if (check()) {
						intent = new Intent(getContext(), ShopAccountActivity.class);
						startActivity(intent);
					}
					break;
				case 5:
					intent = new Intent(getContext(), ShopGoodsManagerActivity.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			};

		});
	}

	final boolean check() {
		boolean pass = false;
		UserInfoBean userInfoBean = LoginManager.getInstance().getUserInfo();
		// A null or empty level is written back into the user object as "1", so the parse below
		// always has digits for that case.
		if (userInfoBean != null && (userInfoBean.userLevelId == null || userInfoBean.userLevelId.length() == 0)) {
			userInfoBean.userLevelId = "1";
		}

		// Levels above 2 pass; for example, "3" passes, while "2" shows the toast and returns
		// false. A non-numeric level makes Integer.valueOf throw NumberFormatException.
		if (userInfoBean != null && Integer.valueOf(userInfoBean.userLevelId) > 2) {
			pass = true;
		} else {
			ToastUtil.show("您当前是银卡会员,您还没有自营商品权益，当您到达金卡以上会员并激活后，即可拥有自营商品权益，请努力升级吧。");
		}

		return pass;
	}

	@Override
	protected void processBiz() {

		userInfoBean = LoginManager.getInstance().getUserInfo();
		// Calling equals on the literal tolerates a null isAttorney. The dialog appears only when
		// it is "1" and shopId is 0, and in that case no shop-info request is sent.
		if ("1".equals(userInfoBean.isAttorney) && userInfoBean.shopId == 0) {
			ToastUtil.showDialog(getContext(), null, "恭喜你,你已经拥有开店权益,是否立即开通", true,
					new ToastUtil.DialogButton[] { new ToastUtil.DialogButton("暂不开通", new NotOpenShopListener(this)),
							new ToastUtil.DialogButton("马上开通", new OpenShopListener(this)) });
		} else {
			ApiClient.getInstance().saveShopInfo(null, (App) getApplication());
		}

		textWelcome.setText(userInfoBean.userName + ",欢迎您");

		textWeekPoints.setText(userInfoBean.weekPoint);

		textTotalPoints.setText(userInfoBean.totalPoint);

		textWeekFames.setText(userInfoBean.weekFame);

		textTotalFames.setText(userInfoBean.totalFame);

		// The menu adapter is installed last, after the labels are filled.
		listView.setAdapter(new ListAdapter(this));
	}

	private class ListAdapter extends BaseAdapter {

		private Context context;

		public ListAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// The fixed count of 6 must match the cases in both getView and the click listener.
			return 6;
		}

		@Override
		public Object getItem(int position) {
			// The click listener relies only on position, so no item object or id is supplied.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_member_agent_center, null);
				viewHolder = new ViewHolder();
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.textTitle);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Row 0 gets the head background, the last row (5) gets the tail background, and rows
			// 1 to 4 get the middle background.
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.lbs_photo_head_bg);
			} else if (position == getCount() - 1) {
				convertView.setBackgroundResource(R.drawable.lbs_photo_more_bg);
			} else {
				convertView.setBackgroundResource(R.drawable.lbs_photo_middle_bg);
			}

			switch (position) {
			case 0:
				viewHolder.titleView.setText("进入我的店铺");
				break;
			case 1:
				viewHolder.titleView.setText("查看销售情况");
				break;
			case 2:
				viewHolder.titleView.setText("自营商品订单管理");
				break;
			case 3:
				viewHolder.titleView.setText("店铺信息管理");
				break;
			case 4:
				viewHolder.titleView.setText("账户信息");
				break;
			case 5:
				viewHolder.titleView.setText("商品管理");
				break;
			default:
				break;
			}
			return convertView;
		}

		class ViewHolder {
			TextView titleView;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Tapping the shop-state label opens the shop edit screen without going through check().
		case R.id.shop_state:
			intent = new Intent();
			intent.setClass(getContext(), ShopEditActivity.class);
			startActivity(intent);
			break;
		}
	}

}
