/*
 * Runs checkout in three stages. onResume loads the address list, and getAddress picks an address
 * and asks for prices. showPrices then fills the rows and totals and unlocks the controls. Coupon,
 * voucher and address choices come back through onActivityResult, and the coupon and voucher
 * choices ask for the prices again. Commit either submits at once or, with the E-wallet on, first
 * checks the balance (1103) and the password state (205) in DialogHolder. The password screen then
 * leads to submit. clickAble(false) keeps the choices locked while a request runs, and every
 * failure path unlocks them again.
 */
package com.bellaria.order.activity;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.BalanceDiscountCouponActivity;
import com.bellaria.activity.BalanceFameVoucherActivity;
import com.bellaria.activity.CommonEmoneyCheckActivity;
import com.bellaria.activity.OrderGroupBuyActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.address.activity.AddressEditActivity;
import com.bellaria.address.activity.AddressMangerActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AddressListBean;
import com.bellaria.bean.BalancerFameVoucherListBean;
import com.bellaria.bean.MemberDiscountCouponListBean;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.bill.activity.BillInfoActivity;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.seckill.bean.SeckillSubmitResultBean;
import com.bellaria.user.UserPrefs;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 结算清单 (checkout). Three ways in: the cart ("productList", "ids", "fromShopCart"), a flash
 * sale ("fromSeckill", "activityId", "ids", "totalPrice") and a group buy ("fromGroupBuy",
 * "activityId", "ids", "counts"); all may carry "isGlobal" and "goldCount".
 * <p>
 * The screen loads the receiving addresses (126) and the order's prices (cart 809, flash sale
 * 306, group buy 335: goods, freight, and the discount coupons and fame vouchers that fit); the
 * buyer picks the address, coupons, a fame voucher, the invoice (BillInfoActivity) and whether
 * to pay with the E-wallet (balance 218, pay password 205 + CommonEmoneyCheckActivity). The
 * order goes in with 2231 (cart, OrderSubmitCallback), 304 (flash sale, SeckillSubmitCallback)
 * or 333 (group buy).
 */
public class BalanceActivity extends BaseActivity {

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. They must stay
	 * distinct.
	 */
	static final int REQUEST_ADDRESS = 100;
	static final int REQUEST_PAY_PASSWORD = 101;
	static final int REQUEST_DISCOUNT = 102;
	static final int REQUEST_FAME = 103;
	static final int REQUEST_BILL = 104;

	// what came in
	private ArrayList<?> productList;
	/**
	 * The goods ids as passed in. They are sent unchanged with the cart's price request and with
	 * the cart order.
	 */
	private String ids;
	/**
	 * fromSeckill is tested first in processBiz, requestPrices and submit, then fromGroupBuy. Any
	 * other case, including fromShopCart being false, takes the cart path. fromShopCart itself
	 * only decides whether the coupon and voucher rows show.
	 */
	private boolean fromShopCart, fromSeckill, fromGroupBuy;
	private int activityId;
	/**
	 * The group-buy quantity, 1 when the extra is missing.
	 */
	private int counts;
	/**
	 * The gold coins shown after the amount due unless the value is null or "0".
	 */
	private String goldCount;

	// views the helpers reach
	View addressLayout;
	/**
	 * Starts hidden in findViewById. Nothing in this class shows it again.
	 */
	View mEmoneyLayout;
	Button btnCommit;

	private TextView mAddressName, mAddressPhone, mAddressDetail;
	private LinearLayout mProductsLayout;
	private View mDiscountLayout, mFameLayout, mBillLayout;
	private TextView mDiscountText, mFameText, mBillText;
	private ImageView mEmoneySwitch;
	private TextView mEmoneyText;
	private EditText mRemark;
	private TextView mProductPrice, mFare, mDiscountPrice, mNeedPay;

	// the choices
	ArrayList<AddressListBean.AddressBean> addressList;
	private AddressListBean.AddressBean address;
	private MemberDiscountCouponListBean discountCoupons;
	private BalancerFameVoucherListBean fameVouchers;
	/**
	 * The coupon choice text from the coupon screen. It is sent with the cart's price request and
	 * the cart order, and "" means no coupons.
	 */
	private String discountCouponMsg = "";
	/**
	 * The serials last returned by the coupon screen. They are sent back to it on the next open.
	 */
	private ArrayList<String> discountSerials = new ArrayList<String>();
	/**
	 * Used only to build the coupon label.
	 */
	private double discountValue;
	/**
	 * An index into the current fameVouchers' usable list; -1 means no voucher.
	 */
	private int famePosition = -1;
	/**
	 * The invoice type: "none" or "common", and any other value is labelled as a VAT invoice. The
	 * two ids stay "" when the bill screen sends none.
	 */
	private String fapiaoType = "none";
	private String fapiaoCommonId = "";
	private String fapiaoQualificationId = "";
	/**
	 * 1 when the E-wallet is switched on. Only the switch and the short-balance path change it.
	 */
	private int useEmoney;
	/**
	 * Set by the password screen. Only the cart order sends it.
	 */
	private String emoneyPassword = "";

	/** Amount due as the server priced it; null until the prices arrive. */
	private String needPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so they are set before the base class runs
		// its own setup.
		Intent intent = getIntent();
		productList = (ArrayList<?>) intent.getSerializableExtra("productList");
		ids = intent.getStringExtra("ids");
		fromShopCart = intent.getBooleanExtra("fromShopCart", false);
		fromSeckill = intent.getBooleanExtra("fromSeckill", false);
		fromGroupBuy = intent.getBooleanExtra("fromGroupBuy", false);
		activityId = intent.getIntExtra("activityId", 0);
		counts = intent.getIntExtra("counts", 1);
		goldCount = intent.getStringExtra("goldCount");
		// The handler is created before super.onCreate, so it is in place before the base class
		// runs.
		mHandler = new DialogHolder(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout must be set before super.findViewById and the lookups below.
		setContentView(R.layout.balance);
		super.findViewById();
		setCommonTitle("结算清单");
		addressLayout = findViewById(R.id.balance_address_layout);
		mAddressName = (TextView) findViewById(R.id.balance_address_name);
		mAddressPhone = (TextView) findViewById(R.id.balance_address_phone);
		mAddressDetail = (TextView) findViewById(R.id.balance_address_detail);
		mProductsLayout = (LinearLayout) findViewById(R.id.balance_products);
		mDiscountLayout = findViewById(R.id.balance_discount_layout);
		mDiscountText = (TextView) findViewById(R.id.balance_discount_text);
		mFameLayout = findViewById(R.id.balance_fame_layout);
		mFameText = (TextView) findViewById(R.id.balance_fame_text);
		mBillLayout = findViewById(R.id.balance_bill_layout);
		mBillText = (TextView) findViewById(R.id.balance_bill_text);
		mEmoneyLayout = findViewById(R.id.balance_emoney_layout);
		mEmoneySwitch = (ImageView) findViewById(R.id.balance_emoney_switch);
		mEmoneyText = (TextView) findViewById(R.id.balance_emoney_text);
		mRemark = (EditText) findViewById(R.id.balance_remark);
		mProductPrice = (TextView) findViewById(R.id.balance_product_price);
		mFare = (TextView) findViewById(R.id.balance_fare);
		mDiscountPrice = (TextView) findViewById(R.id.balance_discount_price);
		mNeedPay = (TextView) findViewById(R.id.balance_need_pay);
		btnCommit = (Button) findViewById(R.id.balance_commit);

		// Each of these views sends its clicks to onClick.
		addressLayout.setOnClickListener(this);
		mDiscountLayout.setOnClickListener(this);
		mFameLayout.setOnClickListener(this);
		mBillLayout.setOnClickListener(this);
		mEmoneySwitch.setOnClickListener(this);
		btnCommit.setOnClickListener(this);
		// Coupons and vouchers are for cart orders only.
		if (!fromShopCart) {
			mDiscountLayout.setVisibility(View.GONE);
			mFameLayout.setVisibility(View.GONE);
		}
		// The E-wallet row starts hidden, and the invoice label starts at "no invoice" to match
		// fapiaoType "none".
		mEmoneyLayout.setVisibility(View.GONE);
		mBillText.setText("不开发票");
		// The controls stay locked until prices arrive in showPrices or a price reply fails.
		clickAble(false);
	}

	@Override
	protected void processBiz() {
		App app = (App) getApplication();
		// Is the E-wallet open for this kind of order: the interface is the submit method.
		String method = fromSeckill ? "304" : fromGroupBuy ? "333" : "2231";
		// Builds the interface parameters for the chosen submit method and sends them as method
		// 1039. The reply goes to EmoneyStatusCallback.
		Map<String, String> params = ApiClient.getInstance().getInterfaceInfo(method, app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("1039", ParamEncoder.encode(params))
				.enqueue(new EmoneyStatusCallback(this));
		// Asked here with 1. Commit asks with 2 and waits for the 1103 reply.
		ApiClient.getInstance().getAwardStatus(getContext(), 1, app);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Again on every return: an address added or changed elsewhere shows here.
		addressLayout.setClickable(false);
		App app = (App) getApplication();
		// Asks for the user's addresses with method 126, and the reply goes to
		// AddressListCallback.
		Map<String, String> params = ApiClient.getInstance().getUserMessages(
				UserPrefs.getUserInfo(app).getUserName(), app);
		ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
				.getPhoneMethod("126", ParamEncoder.encode(params))
				.enqueue(new AddressListCallback(this));
	}

	/** Locks or unlocks what changes the order while a request about it runs. */
	void clickAble(boolean able) {
		// The address row is not included here; onResume locks it on its own. The commit button is
		// also disabled separately while an order is going in.
		mDiscountLayout.setClickable(able);
		mFameLayout.setClickable(able);
		mBillLayout.setClickable(able);
		mEmoneySwitch.setClickable(able);
		btnCommit.setClickable(able);
	}

	/**
	 * Keeps the chosen address while it is still in the fresh list, else takes the default
	 * (isTradeAddress 1); no address at all shows none. The prices follow the address (freight).
	 */
	void getAddress() {
		// Chooses in a fixed order. For example, if the address with id 7 was chosen and is still
		// in the list, it is kept. If it was removed, the first address with isTradeAddress 1 is
		// taken, and failing that the first in the list. An empty or null list leaves no address.
		AddressListBean.AddressBean chosen = null;
		if (addressList != null) {
			for (AddressListBean.AddressBean one : addressList) {
				if (address != null && one.getId() == address.getId()) {
					chosen = one;
					break;
				}
			}
			if (chosen == null) {
				for (AddressListBean.AddressBean one : addressList) {
					if (one.getIsTradeAddress() == 1) {
						chosen = one;
						break;
					}
				}
			}
			if (chosen == null && addressList.size() > 0) {
				chosen = addressList.get(0);
			}
		}
		address = chosen;
		if (address != null) {
			mAddressName.setText("收货人:" + address.getAcceptName());
			mAddressPhone.setText(address.getMobilePhone());
			mAddressDetail.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
		} else {
			mAddressName.setText("收货人:暂无");
			mAddressPhone.setText("");
			mAddressDetail.setText("请添加收货地址");
		}
		// Prices are requested even with no address; regionId is then "".
		requestPrices();
	}

	/** Asks the server to price the order as it now stands. */
	private void requestPrices() {
		// Locks the choices until the 809, 306 or 335 reply comes back.
		clickAble(false);
		App app = (App) getApplication();
		// The region is the address's area id. Only the cart request sends it.
		String regionId = address == null ? "" : "" + address.getArea_id();
		if (fromSeckill) {
			// A flash sale is priced for one item, and a group buy for counts.
			ApiClient.getInstance().submitActivityCard("" + activityId, 1, "", app);
		} else if (fromGroupBuy) {
			ApiClient.getInstance().submitActivityCount("" + activityId, counts, "", app);
		} else {
			// The cart request sends the current coupon text and voucher, so the reply prices the
			// chosen discounts.
			ApiClient.getInstance().submitPresentOrder(UserPrefs.getUserInfo(app).getUserId(), ids, "",
					discountCouponMsg, fameSerial(), regionId, "", app);
		}
	}

	/** The chosen fame voucher's serial, or "". */
	private String fameSerial() {
		// Returns "" when no voucher is chosen or none have loaded. Otherwise the chosen voucher's
		// title is what gets sent.
		if (famePosition < 0 || fameVouchers == null) {
			return "";
		}
		return fameVouchers.getCan_use_fameList().get(famePosition).getTitle();
	}

	/** The prices arrived: goods rows and the totals. */
	void showPrices(String json) {
		// Once this is set, needPay is no longer null and the commit button can go ahead.
		needPay = String.valueOf(JsonParser2.getValue(json, "needPay"));
		// Both beans are parsed from the same reply text and replace the earlier ones. The coupon
		// and voucher screens get these new copies.
		discountCoupons = JsonParser2.parseObject(json, MemberDiscountCouponListBean.class);
		fameVouchers = JsonParser2.parseObject(json, BalancerFameVoucherListBean.class);
		List<MemberOrderListBean.OrderProduct> products = JsonParser2.parseList(json, "products",
				MemberOrderListBean.OrderProduct.class);
		// The rows are cleared first, so repeated price replies do not add duplicate rows.
		mProductsLayout.removeAllViews();
		if (products != null) {
			for (MemberOrderListBean.OrderProduct product : products) {
				View row = LayoutInflater.from(getContext()).inflate(R.layout.item_order_product, mProductsLayout, false);
				((TextView) row.findViewById(R.id.textProductName)).setText(product.articleTitle);
				((TextView) row.findViewById(R.id.textPrice)).setText("¥" + product.articlePrice);
				((TextView) row.findViewById(R.id.textCount)).setText("x" + product.orderAmount);
				ImageLoader.display(getContext(), product.articlePicPath,
						(ImageView) row.findViewById(R.id.imgProduct), R.drawable.pic_loading_120);
				mProductsLayout.addView(row);
			}
		}
		mProductPrice.setText("¥" + JsonParser2.getValue(json, "productPrice"));
		mFare.setText("¥" + JsonParser2.getValue(json, "fare"));
		mDiscountPrice.setText("-¥" + JsonParser2.getValue(json, "discountPrice"));
		mNeedPay.setText("¥" + needPay);
		// For example, goldCount "30" with needPay "59.00" shows "¥59.00 + 30金币".
		if (goldCount != null && !"0".equals(goldCount)) {
			mNeedPay.append(" + " + goldCount + "金币");
		}
		showEmoney();
		// Unlocks the choices once the new prices are on screen.
		clickAble(true);
	}

	private void showEmoney() {
		UserInfoBean user = UserPrefs.getUserInfo(getContext());
		// The balance comes from the stored user info and is "0" when there is none. saveUserMoney
		// updates it after the 1102 and 1103 replies.
		String balance = user == null ? "0" : user.getUserMoney();
		mEmoneySwitch.setBackgroundResource(useEmoney == 1 ? R.drawable.e_balance_open : R.drawable.e_balance_close);
		mEmoneyText.setText("E钱包 可使用余额：¥" + balance);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// With no address, the buyer goes to the edit screen to add one. Otherwise the buyer goes
		// to the address manager, which is passed the current address.
		case R.id.balance_address_layout:
			if (address == null) {
				intent = new Intent(getContext(), AddressEditActivity.class);
			} else {
				intent = new Intent(getContext(), AddressMangerActivity.class);
				intent.putExtra("address", address);
			}
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.balance_discount_layout:
			intent = new Intent(getContext(), BalanceDiscountCouponActivity.class);
			// Passes the current coupon bean, the last choice and the goods to the coupon screen.
			intent.putExtra("MemberDiscountCouponListBean", discountCoupons);
			intent.putExtra("discountSerials", discountSerials);
			intent.putExtra("productList", (Serializable) productList);
			startActivityForResult(intent, REQUEST_DISCOUNT);
			break;
		case R.id.balance_fame_layout:
			// With no usable vouchers loaded, a toast is shown instead of opening the screen.
			if (fameVouchers == null || fameVouchers.getCan_use_fameList() == null) {
				Toast.makeText(getContext(), "暂无可用名望券", Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(getContext(), BalanceFameVoucherActivity.class);
			intent.putExtra("BalancerFameVoucherListBean", fameVouchers);
			startActivityForResult(intent, REQUEST_FAME);
			break;
		case R.id.balance_bill_layout:
			startActivityForResult(new Intent(getContext(), BillInfoActivity.class), REQUEST_BILL);
			break;
		case R.id.balance_emoney_switch:
			// The switch changes only local state. The choice is sent with the order at submit.
			useEmoney = useEmoney == 1 ? 0 : 1;
			showEmoney();
			break;
		case R.id.balance_commit:
			// Commit needs an address. It also needs priced totals and silently does nothing until
			// they arrive.
			if (address == null) {
				Toast.makeText(getContext(), "请输入地址信息!", Toast.LENGTH_SHORT).show();
				return;
			}
			if (needPay == null) {
				return;
			}
			// Both the button and the choices are locked. Every failure path below and in
			// DialogHolder enables both again.
			btnCommit.setEnabled(false);
			clickAble(false);
			if (useEmoney == 1) {
				// Balance first (1103), then the pay password (205, 101), then the order.
				ApiClient.getInstance().getAwardStatus(getContext(), 2, (App) getApplication());
			} else {
				submit();
			}
			break;
		}
	}

	/** Sends the order. */
	void submit() {
		// The group-buy path closes this dialog in the 333 case.
		showLoadingDialog();
		App app = (App) getApplication();
		String remark = mRemark.getText().toString();
		if (fromSeckill) {
			// The flash-sale order is posted as method 304 and answered to SeckillSubmitCallback.
			Map<String, String> params = ApiClient.getInstance().submitActivityOrder(activityId, address.getId(),
					useEmoney, "", remark, fapiaoType, fapiaoCommonId, fapiaoQualificationId, "", false, app);
			ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
					.postPhoneMethod("304", ParamEncoder.encode(params))
					.enqueue(new SeckillSubmitCallback(this));
		} else if (fromGroupBuy) {
			// The group-buy order goes through ApiClient, and its 333 reply is handled in
			// DialogHolder.
			ApiClient.getInstance().submitActivityOrderWithCoupon("" + activityId, address.getId(), useEmoney,
					counts, remark, fapiaoType, fapiaoCommonId, fapiaoQualificationId, "", false, app);
		} else {
			UserInfoBean user = UserPrefs.getUserInfo(app);
			// The cart order is posted as method 2231. It carries the address fields, invoice,
			// E-wallet flag and password, voucher, coupon text and remark.
			Map<String, String> params = ApiClient.getInstance().submitFullOrder(user.getUserId(),
					user.getUserName(), address.getAcceptName(), ids, fapiaoType, fapiaoCommonId,
					fapiaoQualificationId, "", 0, address.getArea_id(), address.getId(), address.getPost(),
					address.getMobilePhone(), address.getAddress(), "", useEmoney, emoneyPassword, false,
					fameSerial(), discountCouponMsg, remark, "", app);
			ApiFactory.createApi(Config.getInstance(app).getDOMAIN())
					.postPhoneMethod("2231", ParamEncoder.encode(params))
					.enqueue(new OrderSubmitCallback(this));
		}
	}

	/** A flash-sale answer as the pay screen takes an order. */
	Order_Info seckillBeanToOrderInfo(SeckillSubmitResultBean bean) {
		// The alias code is used both as the alias and as the pay serial number.
		Order_Info order = new Order_Info();
		order.setAliasCode(bean.getAliasCode());
		order.setPaySerialNumber(bean.getAliasCode());
		order.setNeedPay(bean.getNeedPay());
		order.payState = bean.getPayState();
		return order;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ADDRESS:
			// Only the address is set here; onResume then reloads the list. Because
			// onActivityResult runs before onResume, getAddress keeps this address as long as its
			// id is in the fresh list.
			if (data != null && data.getSerializableExtra("address") != null) {
				address = (AddressListBean.AddressBean) data.getSerializableExtra("address");
			}
			break;
		case REQUEST_PAY_PASSWORD:
			// With a result, the password is stored and the order is sent. If the screen is
			// cancelled, everything is unlocked again.
			if (resultCode == Activity.RESULT_OK && data != null) {
				emoneyPassword = data.getStringExtra("pay_pwd");
				submit();
			} else {
				btnCommit.setEnabled(true);
				clickAble(true);
			}
			break;
		case REQUEST_DISCOUNT:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// Takes the coupon choice and asks for prices again. For example, two names and a
				// discountValue of 15.5 show "已选2张,省¥15.50". No names gives an empty label.
				discountCouponMsg = data.getStringExtra("discountCouponMsg");
				discountSerials = data.getStringArrayListExtra("discountSerials");
				discountValue = data.getDoubleExtra("discountValue", 0);
				ArrayList<String> names = data.getStringArrayListExtra("discountNames");
				mDiscountText.setText(names == null || names.isEmpty() ? "" : "已选" + names.size() + "张,省¥"
						+ new BigDecimal(discountValue).setScale(2, BigDecimal.ROUND_HALF_UP));
				requestPrices();
			}
			break;
		case REQUEST_FAME:
			if (resultCode == Activity.RESULT_OK && data != null) {
				// A position of -1 leaves the label as it was, but the price request then goes out
				// with no voucher.
				famePosition = data.getIntExtra("position", -1);
				if (famePosition >= 0) {
					mFameText.setText(fameVouchers.getCan_use_fameList().get(famePosition).getTitle());
				}
				requestPrices();
			}
			break;
		case REQUEST_BILL:
			// Changes the invoice only when the bill screen sends a type. Missing ids become "".
			if (data != null && data.getStringExtra("fapiaoType") != null) {
				fapiaoType = data.getStringExtra("fapiaoType");
				fapiaoCommonId = data.getStringExtra("fapiaoCommonId") == null ? "" : data.getStringExtra("fapiaoCommonId");
				fapiaoQualificationId = data.getStringExtra("fapiaoQualificationId") == null ? ""
						: data.getStringExtra("fapiaoQualificationId");
				mBillText.setText("none".equals(fapiaoType) ? "不开发票" : "common".equals(fapiaoType) ? "普通发票" : "增值税发票");
			}
			break;
		}
	}

	/**
	 * The screen's message handler: prices (809/306/335), the group-buy order (333), the
	 * E-wallet balance (1102/1103) and pay password state (205). Holds the dialogs these raise.
	 */
	static class DialogHolder extends Handler {
		/**
		 * Uses a weak reference, so queued replies do not keep a closed screen in memory.
		 */
		private final WeakReference<BalanceActivity> activityRef;

		DialogHolder(BalanceActivity activity) {
			activityRef = new WeakReference<BalanceActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			BalanceActivity activity = activityRef.get();
			// Replies are ignored once the screen is gone or finishing.
			if (activity == null || activity.isFinishing()) {
				return;
			}
			// json is null when the message has no payload.
			String json = msg.obj == null ? null : msg.obj.toString();
			switch (msg.what) {
			case 809:
			case 306:
			case 335:
				// On error the choices unlock, but needPay and the rows stay as they were before.
				if (activity.isRetOK(json)) {
					activity.showPrices(json);
				} else {
					activity.clickAble(true);
					activity.showErrorMsg(json, "msg");
				}
				break;
			case 333:
				// Closes the loading dialog from submit, whatever the result.
				activity.cancelLoadingDialog();
				Order_Info order = JsonParser2.parseObject(json, Order_Info.class);
				if (order != null && activity.isRetOK(json)) {
					// A paid group-buy order opens OrderGroupBuyActivity. Otherwise the order goes
					// to third-party payment with its amount, the business type and the group
					// flag. Either way the screen closes.
					if ("true".equals(order.getOrderIsPaid())) {
						activity.startActivity(new Intent(activity, OrderGroupBuyActivity.class), true);
					} else {
						Intent intent = new Intent(activity, ThirdPartyPaymentActivity.class);
						intent.putExtra("orderInfo", order);
						intent.putExtra("orderPrice", order.getNeedPay());
						intent.putExtra("business", "GOODS");
						intent.putExtra("groupOrder", true);
						activity.startActivity(intent);
					}
					activity.finish();
				} else {
					activity.btnCommit.setEnabled(true);
					activity.clickAble(true);
					activity.showErrorMsg(json, "msg");
				}
				break;
			case 1102:
				// A good reply stores the new balance and refreshes the E-wallet label.
				if (activity.isRetOK(json)) {
					saveUserMoney(activity, json);
					activity.showEmoney();
				}
				break;
			case 1103:
				if (!activity.isRetOK(json)) {
					activity.btnCommit.setEnabled(true);
					activity.clickAble(true);
					activity.showErrorMsg(json, "msg");
					return;
				}
				saveUserMoney(activity, json);
				String money = String.valueOf(JsonParser2.getValue(json, "userMoney"));
				// For example, a balance of "20.00" against a needPay of "59.00" compares below
				// zero, so the E-wallet is switched off. Equal amounts go on.
				if (new BigDecimal(money).compareTo(new BigDecimal(activity.needPay)) < 0) {
					// Not enough: the E-wallet goes off and the buyer may pay otherwise.
					activity.useEmoney = 0;
					activity.showEmoney();
					activity.btnCommit.setEnabled(true);
					activity.clickAble(true);
					new AlertDialog.Builder(activity).setMessage("E钱包金额不足以支付该订单")
							.setPositiveButton("确定", new BalanceDismissListener(activity)).show();
					return;
				}
				// With enough money, the pay password state is asked next, and the reply is
				// handled as 205.
				ApiClient.getInstance().getAccountStatus((App) activity.getApplication());
				break;
			case 205:
				if (!activity.isRetOK(json)) {
					activity.btnCommit.setEnabled(true);
					activity.clickAble(true);
					activity.showErrorMsg(json, "msg");
					return;
				}
				Object setPwd = JsonParser2.getValue(json, "set_pay_pwd");
				Object remind = JsonParser2.getValue(json, "remind");
				// The controls are unlocked before any branch below, so cancelling a dialog leaves
				// the screen usable.
				activity.btnCommit.setEnabled(true);
				activity.clickAble(true);
				// A set_pay_pwd that is present and not "0", together with a remind of "0", opens
				// the password screen. A missing set_pay_pwd or "0" leads to the first dialog, and
				// any other combination to the second. Both dialogs show the same text but use
				// different button listeners.
				if (!"0".equals(String.valueOf(setPwd)) && setPwd != null && "0".equals(String.valueOf(remind))) {
					activity.startActivityForResult(new Intent(activity, CommonEmoneyCheckActivity.class),
							REQUEST_PAY_PASSWORD);
				} else if (setPwd == null || "0".equals(String.valueOf(setPwd))) {
					new AlertDialog.Builder(activity).setMessage("请您先设置E钱包密码").setCancelable(false)
							.setPositiveButton("确认", new EmoneyPasswordSetupListener(this, activity))
							.setNegativeButton("取消", new BalanceDismissListenerB(activity)).show();
				} else {
					new AlertDialog.Builder(activity).setMessage("请您先设置E钱包密码").setCancelable(false)
							.setPositiveButton("确认", new EmoneyPasswordSetupListenerB(this, activity))
							.setNegativeButton("取消", new BalanceDismissListenerC(activity)).show();
				}
				break;
			}
		}

		/**
		 * Stores the balance only when user info exists and userMoney is neither empty nor "null".
		 * A missing key becomes "null" through String.valueOf.
		 */
		private static void saveUserMoney(BalanceActivity activity, String json) {
			String money = String.valueOf(JsonParser2.getValue(json, "userMoney"));
			UserInfoBean user = UserPrefs.getUserInfo(activity);
			if (user != null && !activity.isEmpty(money) && !"null".equals(money)) {
				user.setUserMoney(money);
				UserPrefs.saveUserInfo(activity, user);
			}
		}
	}
}
