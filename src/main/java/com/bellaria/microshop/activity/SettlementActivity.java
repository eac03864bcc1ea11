/*
 * Shows a checkout screen for goods passed in by intent and submits the order, optionally paying
 * from the E wallet balance. onCreate reads the goods and serialises them into productIds before
 * the base class runs; findViewById builds one row per item. Each onResume locks the controls,
 * then asks for balance info, the address list and the order price. Server replies come back as
 * Message codes on SettlementHandler, which unlocks controls, stores totalPrice and the balance,
 * and drives the order flow. With the wallet on, commit first checks the balance and the pay
 * password (request 101), then calls submitOrder; without it, commit calls submitOrder directly.
 */
package com.bellaria.microshop.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.CommonEmoneyCheckActivity;
import com.bellaria.activity.OrderGoodsActivity;
import com.bellaria.activity.OrderPointSaleGoodsActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.address.activity.AddressEditActivity;
import com.bellaria.address.activity.AddressMangerActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.microshop.bean.ActivationMemberListBean;
import com.bellaria.microshop.bean.SettlementBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.LoginChecker;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单activity
 *
 */
public class SettlementActivity extends BaseActivity {

	RelativeLayout mAddressLayout;
	private TextView mAddressUserName, mAddressUserPhone, mAddressUserAddress, mEmoney, mTotalPrice, mEPayPrice;
	/**
	 * mRecommendIdLayout is shown only when isValidate is true; onResume sets its visibility.
	 */
	private LinearLayout mProductsLayout, mRecommendIdLayout;	// 不需验证线下购买不需要填写推荐人
	private EditText mRecommendId;
	private ImageView mEImageView;
	private Button mCommit;
	private ProgressDialog progressDialog;
	/**
	 * Holds the address list that getAddress checks the chosen address against.
	 */
	ArrayList<AddressListBean.AddressBean> addressList;

	/**
	 * Price string taken from needPayPrice in the 973 reply. It is shown on the wallet toggle, and
	 * case 1103 parses it as a BigDecimal.
	 */
	private String totalPrice;
	/**
	 * Stays empty until request 101 returns a pay_pwd. It is sent with every submitOrder call.
	 */
	private String emoneyPassword = "";
	private AddressListBean.AddressBean address;

	private ArrayList<ActivationMemberListBean.GoodsList> products;
	/**
	 * JSON array text built once from products. Both getProductsByType and buyWithEmoney send it.
	 */
	private String productIds = "";
	/**
	 * Defaults to true when the intent has no isValidate extra. It decides whether a recommender
	 * is required, the goodsType, and which order list opens after payment.
	 */
	private boolean isValidate;
	private int useEmoney;	//0:否，1：是

	/**
	 * 1 when isValidate, 2 otherwise. The same value goes to the price request and to the order
	 * submission.
	 */
	private int goodsType;

	@Override protected void onCreate(Bundle savedInstanceState) {
		// The handler and products are set before super.onCreate, so they are ready for whatever
		// the base class runs, including findViewById's initProducts.
		mHandler = new SettlementHandler(this);
		if(getIntent() != null) {
			products = (ArrayList<ActivationMemberListBean.GoodsList>) getIntent().getSerializableExtra("products");
			isValidate = getIntent().getBooleanExtra("isValidate", true);
			//商品ids
			initSelectProductIds();
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Every product is sent with quantity 1. For two goods with ids 7 and 9 the result is
	 * [{"productId":7,"num":1},{"productId":9,"num":1}], matching the "x1" shown on each row.
	 */
	private void initSelectProductIds() {
		JSONArray jsonArray = new JSONArray();
		for(ActivationMemberListBean.GoodsList goodsList : products) {
			JSONObject obj = new JSONObject();
			try {
				obj.put("productId", goodsList.getId());
				obj.put("num", 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsonArray.put(obj);
		}
		productIds = jsonArray.toString();
	}

	@Override protected void onResume() {
		// Locks the address row, wallet toggle and commit button on every resume. Case 973 unlocks
		// the toggle and commit only after a usable price arrives.
		viewClick(false);
		App myApp = (App) getApplication();
		//获取emoney信息
		ApiClient.getInstance().getAwardStatus(getContext(), 1, myApp);

		//获取地址列表
		addressList();

		//获取动态商品详情
		if (isValidate) {
			mRecommendIdLayout.setVisibility(View.VISIBLE);
			goodsType = 1;
		} else {
			mRecommendIdLayout.setVisibility(View.GONE);
			goodsType = 2;
		}
		ApiClient.getInstance().getProductsByType(goodsType, productIds, myApp);
		super.onResume();
	}

	private void viewClick(boolean clickable) {
		mAddressLayout.setClickable(clickable);
		mEImageView.setClickable(clickable);
		mCommit.setClickable(clickable);
	}

	/**
	 * Sets the layout before super.findViewById, then wires the three clickable views to this
	 * activity's onClick.
	 */
	@Override protected void findViewById() {
		setContentView(R.layout.activity_settlement);
		super.findViewById();
		this.initTitle(this.mBackTitle, new TitleButton("结算清单"), null);

		mAddressLayout = (RelativeLayout) findViewById(R.id.activity_settlement_user_info_layout);
		mAddressUserName = (TextView) findViewById(R.id.activity_settlement_addr_username);
		mAddressUserPhone = (TextView) findViewById(R.id.activity_settlement_addr_phone);
		mAddressUserAddress = (TextView) findViewById(R.id.activity_settlement_addr_address);
		mEImageView = (ImageView) findViewById(R.id.activity_settlement_e_imageView);
		mEmoney = (TextView) findViewById(R.id.activity_settlement_emoney);
		mProductsLayout = (LinearLayout) findViewById(R.id.activity_settlement_products_layout);
		mRecommendIdLayout = (LinearLayout) findViewById(R.id.activity_settlement_recommend_id_layout);
		mRecommendId = (EditText) findViewById(R.id.activity_settlement_recommend_id);
		mEPayPrice = (TextView) findViewById(R.id.activity_settlement_e_pay_price);
		mTotalPrice = (TextView) findViewById(R.id.activity_settlement_totalprice);
		mCommit = (Button) findViewById(R.id.activity_settlement_btn_commit);

		mAddressLayout.setOnClickListener(this);
		mEImageView.setOnClickListener(this);
		mCommit.setOnClickListener(this);

		initProducts();
	}

	/**
	 * Adds one inflated row per product. The divider is shown on every row except the last, so
	 * three products get dividers under rows 0 and 1 only.
	 */
	private void  initProducts() {
		if (products != null) {
			for(int index = 0; index < products.size(); index++) {
				View  view = LayoutInflater.from(getContext()).inflate(R.layout.item_settlement_product, null);
				TextView describe =	(TextView) view.findViewById(R.id.item_settlement_product_title);
				ImageView imageUrl = (ImageView) view.findViewById(R.id.item_settlement_product_image);
				TextView price = (TextView) view.findViewById(R.id.item_settlement_product_price);
				TextView num = (TextView) view.findViewById(R.id.item_settlement_product_count);
				View viewLine = view.findViewById(R.id.item_settlement_product_line);
				describe.setText(products.get(index).getDescribe());
				ImageLoader
						.display(getContext(), products.get(index).getImageUrl(), imageUrl,
								 R.drawable.pic_loading_120);
				price.setText("¥" + products.get(index).getPrice());
				num.setText("x1");
				if (index < products.size()-1) {
					viewLine.setVisibility(View.VISIBLE);
				} else {
					viewLine.setVisibility(View.GONE);
				}
				mProductsLayout.addView(view);
			}
		}
	}

	/**
	 * The null check is on the field while the text comes from the parameter. Every caller passes
	 * this.address, so the two match.
	 */
	private void initAddr(AddressListBean.AddressBean address) {
		if (this.address != null) {
			mAddressUserName.setText(address.acceptName);
			mAddressUserPhone.setText(address.mobilePhone);
			mAddressUserAddress.setText(address.province + address.city + address.area + address.address);
		} else {
			mAddressUserName.setText("收货人:暂无");
			mAddressUserPhone.setText("手机号:暂无");
			mAddressUserAddress.setText("收货地址:暂无");
		}
	}

	/**
	 * Keeps the user's current choice if its id is still in the freshly loaded list, falls back to
	 * the default address otherwise, and clears the address when the list is empty or null.
	 */
	final void getAddress() {
		if(this.addressList != null && addressList.size() > 0) {
			if(this.address == null) {
				defaultAddress();
			} else {
				//判断用户选择的地址是否在列表中
				int flag = 0;
				// flag ends equal to addressList.size() only when no id matched. For example, 3
				// entries and no match give flag 3, which triggers the default lookup.
				for(; flag < addressList.size(); flag++) {
					if (this.address.getId() == addressList.get(flag).getId()) {
						break;
					}
				}
				//如果用户选择的地址已不在列表中，改用默认收货地址
				if (flag == addressList.size()){
					defaultAddress();
				} else {
					initAddr(this.address);
				}
			}
		} else {
			this.address = null;
			initAddr(this.address);

		}
	}

	/**
	 * Takes the first entry with isTradeAddress == 1. If none has it, neither the field nor the
	 * views change.
	 */
	private void defaultAddress() {
		for(AddressListBean.AddressBean addr : addressList) {
			if (addr.isTradeAddress == 1) {
				this.address = addr;
				initAddr(this.address);
				break;
			}
		}
	}

	/**
	 * address must be non-null; checkSubmit guards the commit path. The button is locked so the
	 * order cannot be sent twice, and any earlier dialog is dismissed so only one is ever held.
	 */
	private void submitOrder() {
		mCommit.setClickable(false);
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this.getContext());
		progressDialog.setMessage("正在提交订单,请稍候");
		// Not cancelable, so the user cannot leave the dialog while the order request is pending;
		// key presses go to SettlementKeyListener.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new SettlementKeyListener(this));
		progressDialog.show();
		App myApp = (App) getApplication();
		ApiClient.getInstance().buyWithEmoney(
				address.getId(), productIds, mRecommendId.getText().toString(),
				useEmoney, emoneyPassword, goodsType, myApp);
	}

	/**
	 * Checks run in order, and only the first failure shows a toast: address, then postal code,
	 * then recommender (only when isValidate).
	 */
	private boolean checkSubmit() {
		if(address == null) {
			Toast.makeText(this.getContext(), "请输入地址信息!", Toast.LENGTH_SHORT).show();
		} else if (address.getPost() == null || address.getPost().isEmpty()) {
			Toast.makeText(getContext(),"请填写地址邮编",Toast.LENGTH_SHORT).show();
		} else if (isValidate && isEmpty(mRecommendId.getText().toString())) {
			Toast.makeText(this.getContext(), "请输入推荐人!", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			// With no address the user creates one; otherwise the manager opens with the current
			// one. Both use request 100, which onActivityResult reads back.
			case R.id.activity_settlement_user_info_layout:
				if (address == null) {
					Intent intent = new Intent(getContext(), AddressEditActivity.class);
					intent.putExtra("from", "activity_order");
					startActivityForResult(intent, 100);
				} else {
					Intent intent = new Intent(getContext(), AddressMangerActivity.class);
					intent.putExtra("address", address);
					intent.putExtra("from", "activity_order");
					startActivityForResult(intent, 100);
				}
				break;
			case R.id.activity_settlement_e_imageView:
				// Toggles useEmoney between 0 and 1. When on, the full totalPrice is shown as the
				// wallet amount; when off, 0 is shown.
				if (useEmoney == 0) {
					useEmoney = 1;
					mEImageView.setBackgroundResource(R.drawable.e_balance_open);
					mEPayPrice.setText("E钱包支付:¥" + totalPrice);
				} else {
					useEmoney = 0;
					mEImageView.setBackgroundResource(R.drawable.e_balance_close);
					mEPayPrice.setText( "E钱包支付:¥" + "0");
				}
				break;
			case R.id.activity_settlement_btn_commit:
				if (checkSubmit()) {
					mCommit.setClickable(false);
					// With the wallet on, submission waits for the balance and password checks in
					// the handler instead of calling submitOrder here.
					if (useEmoney == 1) {
						//获取emoney信息
						App myApp = (App) getContext().getApplication();
						ApiClient.getInstance().getAwardStatus(getContext(), 2, myApp);
					} else {
						submitOrder();
					}
				}
				break;
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A password result submits right away. A cancel or missing data leaves the commit button
		// locked.
		if(requestCode == 101) {	//支付密码
			if(resultCode == Activity.RESULT_OK && data != null) {
				//emoney支付密码
				emoneyPassword = data.getStringExtra("pay_pwd");
				submitOrder();
			}
		} else if (requestCode == 100){ //地址
			// A result with no data keeps the old address. The views are not redrawn here;
			// onResume, which runs after this callback, reloads the list.
			if (data != null) {
				address = (AddressListBean.AddressBean) data.getSerializableExtra("address");
			}
		}
	}

	/**
	 * Sends the user's name as encoded parameters to method "126" on the configured domain.
	 * SettlementAddressCallback handles the reply asynchronously.
	 */
	private void addressList() {
		App myApp = (App) getContext().getApplication();
		Map<String, String> params = ApiClient.getInstance().getUserMessages(
				UserPrefs.getUserInfo(myApp).getUserName(), myApp);
		ApiFactory
				.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.getPhoneMethod("126", ParamEncoder.encode(params))
				.enqueue(new SettlementAddressCallback(this));
	}

	/**
	 * Holds the activity only weakly, so a queued reply does not keep a closed screen alive.
	 * Replies that arrive after it is collected are dropped.
	 */
	static class SettlementHandler extends Handler {
		private final WeakReference<SettlementActivity> activityRef;

		SettlementHandler(SettlementActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override public void handleMessage(Message msg) {
			SettlementActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				//获取支付密码是否设置
				case 205:
					// On failure the commit button is re-enabled so the user can try again. The
					// server's msg is used unless it is empty or the text "null".
					if(!activity.isRetOK(msg.obj)) {
						String errMsg = String.valueOf(JsonParser2.getValue("" + msg.obj,"msg"));
						errMsg = activity.isEmpty(errMsg) || "null".equals(errMsg) ?
								"用户信息获取失败，支付失败" : errMsg;
						activity.mCommit.setClickable(true);
						Toast.makeText(activity,errMsg,Toast.LENGTH_SHORT).show();
						return;
					}
					Integer remind = (Integer)(JsonParser2.getValue(msg.obj.toString(),"remind"));
					// The password screen (request 101) opens only when set_pay_pwd is non-zero
					// and remind is 0. Any other combination asks the user to set a wallet
					// password first.
					if((Integer)(JsonParser2.getValue(msg.obj.toString(),"set_pay_pwd")) != 0 && remind == 0) {
						activity.startActivityForResult(new Intent(activity, CommonEmoneyCheckActivity.class),101);
					}else {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setMessage("请您先设置E钱包密码");
						builder.setCancelable(false);
						builder.setPositiveButton("确认", new SettlementPasswordSetupListener(this, activity));
						builder.show();
					}
					break;
				case 973:	//获取订单金额
					// An empty price reply and a server error both close the screen, because no
					// order can be placed without a price.
					if(activity.isEmpty(msg.obj)){	//返回为空时提示网络异常
						Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
						activity.finish();
						break;
					}
					if(!activity.isRetOK(msg.obj)) {
						String errMsg = String.valueOf(JsonParser2.getValue(msg.obj.toString(), "msg"));
						errMsg = activity.isEmpty(errMsg) || "null".equals(errMsg) ?
								 "未知错误" : errMsg;
						Toast.makeText(activity.getContext(), errMsg, Toast.LENGTH_LONG)
								.show();
						activity.finish();
						return;
					}
					String needPayPrice = String.valueOf(JsonParser2.getValue(msg.obj.toString(), "needPayPrice"));
					// A missing price returns without unlocking, so the wallet toggle and commit
					// stay disabled.
					if(activity.isEmpty(needPayPrice) || "null".equals(needPayPrice)) {
						return;
					}
					activity.totalPrice = needPayPrice;
					activity.mTotalPrice.setText("订单总额:¥" + needPayPrice);
					//解锁E钱包开关
					activity.mEImageView.setClickable(true);
					//解锁支付按钮
					activity.mCommit.setClickable(true);
					break;
				case 974:	//生成订单
					// The dialog is dismissed before the result is checked, so it closes on both
					// success and failure.
					if(activity.progressDialog != null) {
						activity.progressDialog.dismiss();
					}

					if(!activity.isRetOK(msg.obj)) {
						activity.mCommit.setClickable(true);
						String errMsg = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
						Toast.makeText(activity,
									   activity.isEmpty(errMsg) || "null".equals(errMsg) ?
									   "订单生成失败,请稍后重试" : errMsg,
									   Toast.LENGTH_SHORT).show();
						return;
					}
					SettlementBean settlementBean = JsonParser2.parseObject("" + msg.obj, SettlementBean.class);
					// Pay state "300" hands the alias codes and amount to third-party payment.
					// "330" opens an order list, the point-sale list when isValidate is true. Any
					// other state just closes.
					if ("300".equals(settlementBean.getPayState())) {
						Order_Info orderInfo = new Order_Info();
						orderInfo.aliasCode = settlementBean.getAliasCodes();
						Intent intent = new Intent(activity, ThirdPartyPaymentActivity.class);
						intent.putExtra("orderInfo", orderInfo);
						intent.putExtra("orderPrice", settlementBean.getNeedPayPrice());
						intent.putExtra("isCanAnotherPay", true);
						intent.putExtra("business", "GOODS");
						activity.startActivity(intent);
					} else if ("330".equals(settlementBean.getPayState())) {
						if (activity.isValidate) {
							Intent intent = new Intent(activity, OrderPointSaleGoodsActivity.class);
							activity.startActivity(intent, true);
						} else {
							Intent intent = new Intent(activity, OrderGoodsActivity.class);
							activity.startActivity(intent, true);
						}
					}
					activity.finish();
					break;
				case 1102:    //获取账户余额
					// A balance failure closes the screen, but a missing userMoney only shows a
					// toast. The new balance is saved to UserPrefs before it is shown.
					if(!activity.isRetOK(msg.obj)) {
						String errMsg = String.valueOf(JsonParser2.getValue("" + msg.obj,"msg"));
						errMsg = activity.isEmpty(errMsg) || "null".equals(errMsg) ?
								 "获取emoney信息失败，请检查网络您的网络" : errMsg;
						Toast.makeText(activity.getContext(),errMsg,Toast.LENGTH_LONG).show();
						activity.finish();
						return;
					}
					String userMoney = String.valueOf(JsonParser2.getValue(msg.obj.toString(),"userMoney"));
					if(activity.isEmpty(userMoney) || "null".equals(userMoney)) {
						Toast.makeText(activity, "用户信息获取失败，支付失败", Toast.LENGTH_SHORT).show();
						return;
					}

					UserInfoBean userInfoBean = UserPrefs.getUserInfo(activity);
					if (userInfoBean != null) {
						userInfoBean.setUserMoney(userMoney);
						UserPrefs.saveUserInfo(activity, userInfoBean);
						activity.mEmoney.setText("E钱包 可使用余额：¥" + UserPrefs.getUserInfo(activity).getUserMoney());
					}
					break;
				case 1103://账户余额是否充足鉴定
					if(!activity.isRetOK(msg.obj)) {
						String errMsg = String.valueOf(JsonParser2.getValue("" + msg.obj, "msg"));
						errMsg = activity.isEmpty(errMsg) || "null".equals(errMsg) ?
								 "获取emoney信息失败，请检查网络您的网络" : errMsg;
						Toast.makeText(activity.getContext(), errMsg, Toast.LENGTH_LONG).show();
						activity.finish();
						return;
					}
					// Reuses the userMoney and userInfoBean locals declared in case 1102.
					userMoney = String.valueOf(JsonParser2.getValue(msg.obj.toString(),"userMoney"));
					if(activity.isEmpty(userMoney) || "null".equals(userMoney)) {
						Toast.makeText(activity, "用户信息获取失败，支付失败", Toast.LENGTH_SHORT).show();
						activity.mCommit.setClickable(true);
						return;
					}

					userInfoBean = UserPrefs.getUserInfo(activity);
					if (userInfoBean != null) {
						userInfoBean.setUserMoney(userMoney);
						UserPrefs.saveUserInfo(activity, userInfoBean);
						activity.mEmoney.setText("E钱包 可使用余额：¥" + UserPrefs.getUserInfo(activity).getUserMoney());
						if(LoginChecker.checkLogin(activity,UserPrefs.getUserInfo(activity))) {
							BigDecimal e = new BigDecimal(UserPrefs.getUserInfo(activity).getUserMoney());
							BigDecimal t = new BigDecimal(activity.totalPrice);
							// A balance that equals the total counts as enough. For example,
							// balance "50.00" against total "80.00" gives -1, so the wallet is
							// switched off, the amount reset to 0, and commit re-enabled.
							if(e.compareTo(t) == -1) {
								activity.mEImageView.setBackgroundResource(R.drawable.e_balance_close);
								activity.useEmoney = 0;
								activity.mEPayPrice.setText( "E钱包支付:¥" + "0");
								ToastUtil.showDialog(
										activity,
										"",
										"E钱包金额不足以支付该订单",
										new ToastUtil.DialogButton[]{
												new ToastUtil.DialogButton(
														"确定",new SettlementDialogDismissListener(this)
												),
												new ToastUtil.DialogButton("取消", null)});
								activity.mCommit.setClickable(true);
								return;
							}

							//重新再取一次
							App myApp = (App) activity.getApplication();
							ApiClient.getInstance().getAccountStatus(myApp);
						}
					}
					break;
				default:
					break;
			}
		}
	}
}
