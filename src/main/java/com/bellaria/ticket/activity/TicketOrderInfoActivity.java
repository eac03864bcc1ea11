/*
 * Shows the full details of one flight ticket order and lets the user start payment for it.
 * onCreate keeps the summary bean passed by the list screen, and processBiz requests the order
 * detail by its alias code. A successful reply (message 511) is parsed into infoBean, and setData
 * fills the views. Route, times, airline and image come from the summary bean, while state,
 * amounts, contacts, passengers and after-sale applies come from the detail. setData therefore
 * needs both beans and the views bound in findViewById. The pay button opens
 * ThirdPartyPaymentActivity, and message 507 handles a cancellation reply.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.ticket.bean.TicketOrderInfoBean;
import com.util.image.BitmapCache;
import com.util.image.ImageLoader;
import com.util.image.ImageRequest;
import com.util.json.JsonParser2;
import com.util.framework.ToastUtil;

/**
 * 机票订单信息
 */
public class TicketOrderInfoActivity extends BasePayActivity {
	/**
	 * Summary bean from the list screen; it supplies route codes, times, ports, airline, plane
	 * model, image URL and the alias code used for the request and for payment.
	 */
	private TicketOrderInfoBean orderBeanfromList;
	/**
	 * Detail bean parsed from the 511 reply; it stays null until that reply succeeds, so setData
	 * and onClick depend on it.
	 */
	private TicketOrderInfoBean infoBean;
	private TextView mOderState;
	private TextView mNeedPay;
	private TextView mPassengerNum;
	private TextView mLinkMan;
	private TextView mLinkPhone;
	private TextView mDepature;
	private TextView mDestination;
	private TextView mflight;
	private TextView mTotalcount;
	private Button mPayButton;
	private TextView mflightInfo;
	private LinearLayout mPassengerLayout;
	private LinearLayout mFlightApplyLayout;
	private LinearLayout mFlightTicketLayout;
	private LinearLayout mFlightApplyFeeLayout;
	private TextView mFlightTicketTip;
	private TableRow mNeedPayRow;
	private TextView mApplyType;
	private TextView mApplyTime;
	private TextView mApplyState;
	private TextView mApplyMan;
	private TextView mRealMoney;//实际金额.
	private TextView mFactorage;//手续费.
	private TextView mInsurance;//保险费.
	private TextView mTotalfee;//退款总额.

	ImageView mImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extra is read before super.onCreate so orderBeanfromList is already set when the
		// base class's creation steps run; processBiz dereferences it.
		if (getIntent() != null) {
			orderBeanfromList = (TicketOrderInfoBean) getIntent()
					.getSerializableExtra("orderBean");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// On a successful cancellation the state text is cleared and the pay button hidden, so the
		// order can no longer be paid from this screen.
		case 507:// 取消订单
			if (isRetOK(msg.obj)) {
				Toast.makeText(this, "取消订单成功", Toast.LENGTH_LONG).show();
				mOderState.setText("");
				mPayButton.setVisibility(View.INVISIBLE);
			} else {
				Toast.makeText(this, "", Toast.LENGTH_LONG).show();
			}
			break;
		case 511:
			if (isRetOK(msg.obj)) {
				// Unlike the list screen, the whole message text is parsed as the bean rather than
				// an inner "json" field.
				infoBean = JsonParser2.parseObject(msg.obj.toString(),
						TicketOrderInfoBean.class);

				setData();
			} else {
				// Prefixing "" turns a null obj into the text "null" before the "msg" field is
				// looked up; that field is shown as a toast.
				Object obj = JsonParser2.getValue("" + msg.obj,
						"msg");
				ToastUtil.show((String) obj);
			}
			break;
		default:
			super.handleMessage(msg);
		}
		// Returns false for every message, including handled ones.
		return false;
	}

	/**
	 * 填数据
	 */
	private void setData() {
		mOderState.setText(infoBean.getOrderState());
		// The amount-due row shows only when the retain amount is neither null nor empty.
		if (infoBean.getRetainAmt() != null
				&& !"".equals(infoBean.getRetainAmt())) {
			mNeedPayRow.setVisibility(View.VISIBLE);
			mNeedPay.setText("" + infoBean.getRetainAmt());
		} else {
			mNeedPayRow.setVisibility(View.GONE);
		}
		mTotalcount.setText("" + infoBean.getOrderAmt());
		mPassengerNum.setText("" + infoBean.getPassengerCount());
		mflight.setText(orderBeanfromList.getDepcode() + "——"
				+ orderBeanfromList.getArrcode());
		mDepature.setText("" + orderBeanfromList.getPDepDate() + "  "
				+ orderBeanfromList.getDepPort());
		mDestination.setText("" + orderBeanfromList.getPArrDate() + "  "
				+ orderBeanfromList.getArrPort());
		mflightInfo.setText(orderBeanfromList.getAirCompany()
				+ orderBeanfromList.getFlightno() + ""
				+ orderBeanfromList.getPlaneModel());
		String imgUrl = orderBeanfromList.getAirImgUrl();
		// The bitmap cache is checked first; on a miss, an asynchronous load is started with an
		// ImageLoadCallback bound to this activity.
		Bitmap bmp = BitmapCache.getInstance().getBitmap(imgUrl);
		if (bmp != null) {
			mImg.setImageBitmap(bmp);
		} else {
			ImageLoader.getInstance().load(
					new ImageRequest(imgUrl, new ImageLoadCallback(this)),
					new int[0]);
		}

		mLinkMan.setText(infoBean.getLinkMan());
		mLinkPhone.setText(infoBean.getLinkPhone());
		// The pay button is visible only when the order state equals the empty string; the click
		// listener is attached in every case.
		if ("".equals(infoBean.getOrderState())) {
			mPayButton.setVisibility(View.VISIBLE);
		} else {
			mPayButton.setVisibility(View.GONE);
		}
		mPayButton.setOnClickListener(this);
		showPassenger();
		showApply();
	}

	/**
	 * 用户售后改签服务
	 */
	protected void showApply() {
		// Every apply writes into the same single set of views, so after the loop the last apply's
		// values remain shown. The fee block opens only for an empty apply type with a non-empty
		// real amount. An empty type with an empty real amount leaves the fee block's visibility
		// unchanged.
		if (infoBean.getApplies() != null && infoBean.getApplies().size() > 0) {
			for (int index = 0; index < infoBean.getApplies().size(); index++) {
				TicketOrderInfoBean.ApplyBean applyBen = (TicketOrderInfoBean.ApplyBean) infoBean
						.getApplies().get(index);
				mFlightApplyLayout.setVisibility(View.VISIBLE);
				mFlightTicketLayout.setVisibility(View.VISIBLE);
				if ("".equals(applyBen.getApplyType())) {
					mFlightTicketTip.setText("");
					if (applyBen.getRealAmt() != null
							&& !"".equals(applyBen.getRealAmt())) {
						mFlightApplyFeeLayout.setVisibility(View.VISIBLE);
						mRealMoney.setText(applyBen.getRealAmt());
						mFactorage.setText(applyBen.getPoundage());
						mInsurance.setText(applyBen.getInsuranceFee());
						mTotalfee.setText(applyBen.getTotalRefund());
					}

				} else {
					mFlightTicketTip.setText("");
					mFlightApplyFeeLayout.setVisibility(View.GONE);
				}
				mApplyType.setText(applyBen.getApplyType());
				mApplyTime.setText(applyBen.getApplyTime());
				mApplyState.setText(applyBen.getApplyState());
				mApplyMan.setText(applyBen.getPassengerNames());
			}
		}
	}

	@Override
	protected void processBiz() {
		// The detail request is keyed by the alias code of the order tapped in the list.
		ApiClient.getInstance().getFlightDetail(orderBeanfromList.getAliasCode(), (App) getApplication());
	}

	@Override
	protected void findViewById() {
		this.setContentView(R.layout.ticket_order_info);
		super.findViewById();
		this.setCommonTitle("");

		mOderState = (TextView) this.findViewById(R.id.ticket_orderinfo_state);
		mNeedPayRow = (TableRow) this.findViewById(R.id.ticket_orderinfo_needpay_row);
		mNeedPay = (TextView) this.findViewById(R.id.ticket_orderinfo_needpay);
		mTotalcount = (TextView) this
				.findViewById(R.id.ticket_orderinfo_totalcount);
		mPassengerNum = (TextView) this
				.findViewById(R.id.ticket_orderinfo_passengerNum);
		mflight = (TextView) this.findViewById(R.id.ticket_orderinfo_fight);
		mDepature = (TextView) this.findViewById(R.id.ticket_orderinfo_depature);
		mDestination = (TextView) this
				.findViewById(R.id.ticket_orderinfo_destination);
		mflightInfo = (TextView) this
				.findViewById(R.id.ticket_orderinfo_flightInfo);

		mPayButton = (Button) this.findViewById(R.id.ticket_orderinfo_btn);
		mPassengerLayout = (LinearLayout) this
				.findViewById(R.id.ticket_orderinfo_passenger);
		mLinkMan = (TextView) this.findViewById(R.id.ticket_orderinfo_linkman);
		mLinkPhone = (TextView) this
				.findViewById(R.id.ticket_orderinfo_linkphone);
		mImg = (ImageView) this.findViewById(R.id.imageView1);

		mFlightApplyLayout = (LinearLayout) this.findViewById(R.id.ticket_orderinfo_flight_change_infomation);
		mFlightApplyFeeLayout = (LinearLayout) this.findViewById(R.id.ticket_orderinfo_flight_change_infomation_fee);
		mFlightTicketLayout = (LinearLayout) this
				.findViewById(R.id.ticket_info_change_tip);
		mFlightTicketTip = (TextView) this
				.findViewById(R.id.ticket_info_change_tip_text);
		mApplyType = (TextView) this
				.findViewById(R.id.ticket_orderinfo_apply_type);
		mApplyTime = (TextView) this
				.findViewById(R.id.ticket_orderinfo_apply_time);
		mApplyState = (TextView) this
				.findViewById(R.id.ticket_orderinfo_check_state);
		mApplyMan = (TextView) this
				.findViewById(R.id.ticket_orderinfo_apply_people);
		mRealMoney = (TextView) this
				.findViewById(R.id.ticket_orderinfo_real_money);
		mFactorage = (TextView) this
				.findViewById(R.id.ticket_orderinfo_factorage);
		mInsurance = (TextView) this
				.findViewById(R.id.ticket_orderinfo_insurance);
		mTotalfee = (TextView) this
				.findViewById(R.id.ticket_orderinfo_totalfee);
	}

	/**
	 * 乘机人信息
	 */
	protected void showPassenger() {
		// Inflates one order_info_item row per passenger and appends it to mPassengerLayout
		// without clearing it first, so each extra call to setData adds another full set of rows.
		if (infoBean.getPassengerList() != null
				&& infoBean.getPassengerList().size() > 0) {
			for (int index = 0; index < infoBean.getPassengerList().size(); index++) {
				TicketOrderInfoBean.PassengerBean pInfoBean = (TicketOrderInfoBean.PassengerBean) infoBean
						.getPassengerList().get(index);
				View view = LayoutInflater.from(getContext()).inflate(
						R.layout.order_info_item, null);
				TextView nameText = (TextView) view
						.findViewById(R.id.order_info_item_name);// 姓名
				TextView comboText = (TextView) view
						.findViewById(R.id.order_info_item_combo);// 保险套餐
				TextView papersText = (TextView) view
						.findViewById(R.id.order_info_item_papers);// 证件名称
				TextView papersNumText = (TextView) view
						.findViewById(R.id.order_info_item_papers_nums);// 证件号
				TextView insuranceStateTex = (TextView) view
						.findViewById(R.id.order_info_item_insurance_state);
				TextView insuranceCountText = (TextView) view
						.findViewById(R.id.order_info_item_insurance_count);// 保单份数
				TextView stateText = (TextView) view
						.findViewById(R.id.order_info_item_state);
				TextView ticketNumText = (TextView) view
						.findViewById(R.id.order_info_item_ticket_num);// 机票号
				TextView insuranceStateText = (TextView) view
						.findViewById(R.id.order_info_item_insurance_state);
				ImageView lineImage = (ImageView) view
						.findViewById(R.id.order_infor_item_line);
				TableRow ticketStateRow = (TableRow) view
						.findViewById(R.id.order_info_item_ticket_state_row);
				TableRow ticketNumRow = (TableRow) view
						.findViewById(R.id.order_info_item_ticket_num_row);
				nameText.setText(pInfoBean.getPname());
				insuranceCountText.setText(pInfoBean.getInsuranceCount() + "");

				if (pInfoBean.getPType() == 2) {
					comboText.setText("");
				} else {
					comboText.setText("");
				}
				// The state row is hidden only when the state is non-null and empty; a null state
				// falls through to setText with null.
				if (pInfoBean.getPgState() != null
						&& "".equals(pInfoBean.getPgState())) {
					ticketStateRow.setVisibility(View.GONE);
				} else {
					stateText.setText(pInfoBean.getPgState());
				}

				// The same rule holds for the ticket number: hidden only when it is non-null and
				// empty.
				if (pInfoBean.getTicketNo() != null
						&& "".equals(pInfoBean.getTicketNo())) {
					ticketNumRow.setVisibility(View.GONE);
				} else {
					ticketNumText.setText(pInfoBean.getTicketNo());
				}

				insuranceStateText.setText(pInfoBean.getPInState());

				papersText.setText(pInfoBean.getCardType() + "");
				String cardNo = "";
				// Masking applies only when the card type equals the empty string; any other type
				// shows the number unchanged.
				if("".equals(pInfoBean.getCardType())){
					cardNo = pInfoBean.getCardNo();
					// An 18-character number keeps its first 4 and last 4 characters around ten
					// asterisks (4+10+4=18). A 15-character number keeps its first 4 and last 4
					// around seven asterisks (4+7+4=15). Other lengths are shown unmasked.
					if (cardNo.length() == 18) {
						cardNo = cardNo.substring(0, 4)
								+ "**********"
								+ cardNo.substring(14);
					}
					if (cardNo.length() == 15) {
						cardNo = cardNo.substring(0, 4)
								+ "*******"
								+ cardNo.substring(11);
					}
				}else{
					cardNo = pInfoBean.getCardNo();
				}
				// The divider line is hidden under the last passenger row only.
				if (index == infoBean.getPassengerList().size() - 1) {
					lineImage.setVisibility(View.GONE);
				}
				papersNumText.setText(cardNo);
				mPassengerLayout.addView(view);
				// Each row carries its passenger bean as the view tag.
				view.setTag(pInfoBean);
			}
		}
	}

	@Override
	public void onClick(View vw) {
		if (vw.getId() == R.id.ticket_orderinfo_btn) {
			Order_Info info = new Order_Info();
			Intent intent = new Intent(getContext(),
					ThirdPartyPaymentActivity.class);
			// The alias code serves as both the order alias and the pay serial number, and the
			// amount to pay is the detail's retain amount.
			info.setAliasCode(orderBeanfromList.getAliasCode());
			info.setNeedPay(infoBean.getRetainAmt());
			info.setPaySerialNumber(orderBeanfromList.getAliasCode());
			intent.putExtra("orderInfo", info);
			// The price is also sent separately from the Order_Info, together with the fixed
			// business type "AIR_TICKET".
			intent.putExtra("orderPrice", info.getNeedPay());
			intent.putExtra("business", "AIR_TICKET");
			startActivity(intent);
		}
	}

	@Override
	protected void onPaySuccess() {
		// Only the amount text is hidden; mNeedPayRow itself keeps its visibility.
		mNeedPay.setVisibility(View.GONE);
		mOderState.setText("订单已支付成功");
	}

	@Override
	protected void onPayFailed() {
		
	}

}
