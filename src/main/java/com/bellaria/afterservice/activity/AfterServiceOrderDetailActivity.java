/*
 * Shows one after-sales request in detail and lets the customer act on it: enter return shipping
 * details with a waybill photo, pay the return shipping fee, cancel or finish the request, or open
 * its progress screen. The "typeId" extra decides which request processBiz starts and which
 * sections fillData shows. Responses reach ActivityMessageHandler; codes 710 and 711 parse the
 * reply into bean and call fillData, which also attaches the click listeners whose handlers read
 * bean. A photo goes from the picker through onActivityResult and UploadTask to handler case 705,
 * and is kept under key "0" of uploadImgPaths until saveExp posts it.
 */
package com.bellaria.afterservice.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.address.activity.AddressActivityUtil;
import com.bellaria.afterservice.bean.AfterServiceDetailBean;
import com.bellaria.afterservice.bean.AfterServiceDetailBean.OrderItem;
import com.bellaria.api.ApiClient;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.user.LoginManager;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.util.PriceUtil;
import com.bellaria.util.RequestCallback;
import com.bellaria.util.UploadTask;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AfterServiceOrderDetailActivity extends BaseActivity {

    /**
     * Set by the callback of requestEmoneyOpen to whether the check response was OK; it is true
     * until that response arrives.
     */
    private boolean open = true;

	LinearLayout layoutCell;
	private TextView orderId;
	private TextView applyTime;
	private TextView afterserviceId;
	private TextView afterserviceType;
	private TextView afterserviceStates;
	private TextView description;
	private LinearLayout expressWrite;
	private TextView address;
	private TextView recipients;
	private TextView tel;
	private LinearLayout carriagePay;
	private TextView carriageInformation;
	private TextView carriage;
	private Button commitEpay;
	private RelativeLayout notPay;
	private LinearLayout addressPostBack;
	private EditText expressCompany;
	private EditText expressId;
    ImageView       uploadImgOne;
	private EditText expressFee;
	private LinearLayout expressFeell;
	private RadioGroup mCarrigeRadioGroup;
	RadioButton     mEmoneyRadioButton;
    LinearLayout deleteImgLl;
	private TextView serviceType;
	private TextView proDesc;
	private TextView contact;
	LinearLayout uploadImgll;
	LinearLayout includeImgs;
	private TextView checkProgress;
	private TextView cancleAfterservice;
	private LinearLayout cancleAfterserviceLl;
	private TextView finishAfterservice;
    private LinearLayout finishAfterserviceLl;
	LinearLayout moneyPaysll;
	private LinearLayout waybillNote;
    private TextView awb;
    private TextView afterserviceNumber;

    private TextView expressfeeInfomationTip;
	private Button saveExp;
	/**
	 * False while a waybill photo upload is running. onActivityResult clears it and handler case
	 * 705 sets it back whether the upload worked or not. onClick refuses to open the picker while
	 * it is false.
	 */
	private boolean uploadstate = true;
	/**
	 * Only key "0" is used here, for the single waybill image. It holds either the relative path
	 * returned by an upload or the delivery image already saved in the bean. checkData requires at
	 * least one entry.
	 */
	HashMap<String, String> uploadImgPaths = new HashMap<String, String>();
	/**
	 * Path of the waybill image that the server already has on record. Comparing it with key "0"
	 * tells a saved image from a fresh upload that has not been saved yet.
	 */
	private String uploadDeliverImg = "";
	/**
	 * Request code for AfterServiceSelectPicActivity, matched in onActivityResult.
	 */
	private int TO_SELECT_PHOTO =3;
	private String picPath = null;

	AfterServiceDetailBean bean;
	private String type;
    private String cusledgerdocid;

	/**
	 * Becomes 1 once the return fee counts as settled: it was paid through the third-party screen,
	 * the 709 reply was OK, it is deducted for type "4", or it is empty or zero. saveExp accepts
	 * this flag as one way to pass its fee check.
	 */
	private int isPayCarriage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept as a String. The check_progress click later calls Integer.parseInt on it, which
		// throws if the extra is missing or not numeric.
		type = getIntent().getStringExtra("typeId");
        cusledgerdocid=getIntent().getStringExtra("");
        // The handler is assigned before super.onCreate, so it already exists for any work that
        // the base onCreate starts.
        mHandler=new ActivityMessageHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout is set before super.findViewById, so any lookups there run against this
		// layout.
		setContentView(R.layout.afterservice_state_ditail);
		super.findViewById();

		orderId = (TextView) findViewById(R.id.order_id);
		applyTime = (TextView) findViewById(R.id.apply_time);

		afterserviceId = (TextView) findViewById(R.id.afterserviceId);
		afterserviceType = (TextView) findViewById(R.id.afterservice_type);
		afterserviceStates = (TextView) findViewById(R.id.afterservice_state);
		description = (TextView) findViewById(R.id.description);
		// 邮寄单
		expressWrite = (LinearLayout) findViewById(R.id.express_write);
		address = (TextView) findViewById(R.id.address);
		recipients = (TextView) findViewById(R.id.recipients);
		tel = (TextView) findViewById(R.id.tel);
		// 邮寄单支付运费
		carriagePay = (LinearLayout) findViewById(R.id.carriage_pay);
		carriage = (TextView) findViewById(R.id.carriage);
		carriageInformation = (TextView) findViewById(R.id.carriage_information);
		commitEpay = (Button) findViewById(R.id.commitEpay);
		notPay = (RelativeLayout) findViewById(R.id.not_pay);

		addressPostBack = (LinearLayout) findViewById(R.id.address_post_back);
        expressFeell = (LinearLayout) findViewById(R.id.expressfee_ll);
		uploadImgOne = (ImageView) findViewById(R.id.upload_img);
        deleteImgLl = (LinearLayout) findViewById(R.id.delete_upload_ll);
		expressCompany = (EditText) findViewById(R.id.express_company);
		expressId = (EditText) findViewById(R.id.express_id);
		expressFee = (EditText) findViewById(R.id.expressfee);
        expressfeeInfomationTip = (TextView) findViewById(R.id.expressfee_infomation_tip);
		saveExp = (Button) findViewById(R.id.saveExp);


		layoutCell = (LinearLayout) findViewById(R.id.layout_cell);
		moneyPaysll = (LinearLayout) findViewById(R.id.money_pays);

		serviceType = (TextView) findViewById(R.id.service_type);
		proDesc = (TextView) findViewById(R.id.problem_description);
		contact = (TextView) findViewById(R.id.contact);
		uploadImgll = (LinearLayout) findViewById(R.id.upload_img_ll);
		includeImgs = (LinearLayout) findViewById(R.id.include_imgs);
		checkProgress = (TextView) findViewById(R.id.check_progress);

		cancleAfterservice = (TextView) findViewById(R.id.cancel_afterservice);
		cancleAfterserviceLl = (LinearLayout) findViewById(R.id.cancel_afterservice_ll);
        finishAfterservice=(TextView) findViewById(R.id.finish_afterservice);
        finishAfterserviceLl= (LinearLayout) findViewById(R.id.finish_afterservice_ll);
	  	
        waybillNote = (LinearLayout) findViewById(R.id.waybillNote);
        awb = (TextView) findViewById(R.id.AWB);
        afterserviceNumber = (TextView) findViewById(R.id.afterserviceNumber);
        mCarrigeRadioGroup = (RadioGroup) findViewById(R.id.carriage_radiogroup);
		mEmoneyRadioButton = (RadioButton) findViewById(R.id.carriage_emoney);
		//E钱包选择项先行隐藏。
		mEmoneyRadioButton.setVisibility(View.GONE);
		//先检测是否是打开e钱包
		requestEmoneyOpen();
	}

	@Override
	protected void processBiz() {
		setCommonTitle("");
		App app = (App) getApplication();
		// Type "2" takes the updateType request and every other type, including null, takes
		// deleteType. Both use the same document id and type.
		if ("2".equals(type)) {
			// 只调售后列表

			ApiClient.getInstance().updateType(cusledgerdocid, type, app);
		} else {
			// 既调售后列表又要调订单列表
			ApiClient.getInstance().deleteType(cusledgerdocid, type, app);
		}
	}



	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
        // A fresh builder is made on every click, but only the three dialog cases use it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		switch (v.getId()) {

            case R.id.upload_img:
                //检测是否是wifi环境
                ConnectivityManager connectivityManager = (ConnectivityManager) getContext().
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                // The Wi-Fi check only warns that mobile data will be used. The picker still opens
                // either way.
                NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (!wifiInfo.isConnected()){//如果没有连接wifi
                    Toast.makeText(getContext(),"当前是没有wifi的环境下，将会使用您的流量",0).show();
                }
                // While an upload is running, a second pick is refused, so two uploads never race
                // to fill key "0".
                if (uploadstate) {
                    Intent goToSelect = new Intent(AfterServiceOrderDetailActivity.this, AfterServiceSelectPicActivity.class);
                    startActivityForResult(goToSelect, TO_SELECT_PHOTO);
                } else {
                    Toast.makeText(getContext(),
                            "等待图片上传", Toast.LENGTH_SHORT).show();
                }
                break;
            // If the image under key "0" is the one already saved on the server, only the view is
            // reset and the server copy is kept. It is removed in case 707, and only after a
            // replacement has been saved. An unsaved upload is deleted on the server instead, and
            // deleteImg resets the view once the delete succeeds.
            case R.id.delete_upload_ll: {
                String key = "0";
                String info = uploadImgPaths.get(key);
                if (uploadDeliverImg.equals(info)) {
                    uploadImgOne.setClickable(true);
                    deleteImgLl.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
                    uploadImgOne.setImageResource(R.drawable.btn_pic_add);
                    uploadImgPaths.remove(key);
                    return;
                }
                App app = (App) getApplication();
                deleteImg(info, key, true, app);
                break;
            }

		case R.id.commitEpay:
			// With the e-wallet option checked, a dialog titled with the fee appears. Its negative
			// button opens third-party payment with the same extras as the other branch, and its
			// positive button does nothing.
			if (mCarrigeRadioGroup.getCheckedRadioButtonId() == R.id.carriage_emoney) {
				//用E钱包支付运费
				//将E钱包的价格添加
				StringBuffer stringBuffer = new StringBuffer("" + bean.getApplyDocumentInfo().getDeliveryFee());
				builder.setTitle(stringBuffer.toString());
				builder.setNegativeButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						//不用e钱包支付，跳转到第三方支付
						Intent intentPayFee = new Intent(AfterServiceOrderDetailActivity.this,
								ThirdPartyPaymentActivity.class);
						Order_Info orderInfo = new Order_Info();
						orderInfo.setAliasCode(bean.getCustomerAliascode());
						intentPayFee.putExtra("orderInfo", orderInfo);
						// The fee string from the bean is passed as the price. The result comes
						// back in onActivityResult under TO_PAY_FEE.
						intentPayFee.putExtra("orderPrice", bean.getApplyDocumentInfo().getDeliveryFee());
						intentPayFee.putExtra("business", "SALEAFTERFEE");
						startActivityForResult(intentPayFee, TO_PAY_FEE);
					}
				});
				builder.setPositiveButton("", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
					}
				});
				builder.show();
			} else {
				//直接支付运费
				Intent intentPayFee = new Intent(AfterServiceOrderDetailActivity.this,
						ThirdPartyPaymentActivity.class);
				// 支付设置支付参数，前面为验证的key，后面为验证目的
				Order_Info orderInfo = new Order_Info();
				orderInfo.setAliasCode(bean.getCustomerAliascode());
				intentPayFee.putExtra("orderInfo", orderInfo);
				intentPayFee.putExtra("orderPrice", bean.getApplyDocumentInfo().getDeliveryFee());
				intentPayFee.putExtra("business", "SALEAFTERFEE");
				AfterServiceOrderDetailActivity.this.startActivityForResult(
						intentPayFee, TO_PAY_FEE);
			}

			break;

		case R.id.saveExp:
			/** 先判断运费是自己还是客户出 */
			if ("1".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType()) || isPayCarriage == 1 ||
					("1".equals(bean.getApplyDocumentInfo().getIsUserPayDeliveryFee()))||("0".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType()))) {
				/** 判断是否需要填写运费 */
				JSONObject object = new JSONObject();
				try {

					object.put("", expressCompany.getText().toString());
					object.put("", expressId.getText().toString());
					object.put("docId", bean.getDocId());
					// A fee is required only when the fee field is visible. fillData shows it for
					// bear type "1" with an empty or zero fee, and case 707 hides it again after a
					// save.
					if (expressFeell.getVisibility() == View.VISIBLE) {
						String fee = expressFee.getText().toString();
						if(isEmpty(fee)){
							Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
							return;
						}
						object.put("deliveryAmount", expressFee.getText().toString());
					}else{
                        object.put("deliveryAmount", "");
                    }
					object.put("canUpdate", "1");
					// With only key "0" in use, this is the waybill path. The image server prefix
					// is stripped so that a full display URL goes back as a relative path. For
					// example, a path made of the prefix followed by "/a.jpg" becomes "/a.jpg".
					String string = imgsToString(uploadImgPaths);
					App app = (App) getApplication();
					if (string.contains(Config.getInstance(app).getImgSrever())) {
						String imgSrever = Config.getInstance(app).getImgSrever();
						string = string.replaceAll(imgSrever, "");
					}
					object.put("path", string);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The empty-fee check above returns before this point. checkData then guards the
				// post, and the reply is handled as 707.
				if (checkData()) {
					App app2 = (App) getApplication();
					ApiClient.getInstance().postJsonData(object, app2);
				}

			} else {
                //运费是客户承担且尚未支付
				Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.cancel_afterservice:
            builder.setTitle("");
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    App app = (App) getApplication();
                    ApiClient.getInstance().submitRefund(bean.getDocId(), "", app);
                }

            });
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }

            });
            builder.show();
			break;

		case R.id.finish_afterservice:
            builder.setTitle("");
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    App app = (App) getApplication();
                    ApiClient.getInstance().cancelRefund(bean.getDocId(), app);
                }
            });
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
			break;
		case R.id.check_progress:
			intent.setClass(AfterServiceOrderDetailActivity.this,
					AfterServiceProgressActivity.class);
			// The document id is parsed as an int, so a non-numeric id throws here. The extra
			// "type" is "1" for typeId "2" and "2" for every other type.
			intent.putExtra("", Integer.parseInt(bean.getDocId()));
			intent.putExtra("typeId", Integer.parseInt(type));
			if ("2".equals(type)) {
				intent.putExtra("type", "1");
			} else {
				intent.putExtra("type", "2");
			}
			AfterServiceOrderDetailActivity.this.startActivity(intent);

			break;

		default:
			super.onClick(v);
			break;
		}

	}
    /**
     * The checks run in order: company, then waybill number, then image. The first one that fails
     * shows its toast and returns false, so only one message appears at a time.
     */
    private boolean checkData() {
        if (isEmpty(expressCompany.getText().toString())) {
            Toast.makeText(AfterServiceOrderDetailActivity.this, "请输入快递公司", Toast.LENGTH_LONG).show();
            return false;
        }else if (isEmpty(expressId.getText().toString())) {
            Toast.makeText(AfterServiceOrderDetailActivity.this,"", Toast.LENGTH_LONG).show();
            return false;
        }
        else if (uploadImgPaths.size() == 0) {
            Toast.makeText(AfterServiceOrderDetailActivity.this,
                    "请上传运单图片", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    // 处理网络请求结果
    private static class ActivityMessageHandler extends Handler{
        /**
         * Holding the activity weakly keeps queued replies from pinning a finished activity in
         * memory. A message that arrives after the activity is collected is dropped.
         */
        private WeakReference<AfterServiceOrderDetailActivity> activityRef;

        ActivityMessageHandler(AfterServiceOrderDetailActivity activity){
            activityRef=new WeakReference<AfterServiceOrderDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AfterServiceOrderDetailActivity activity=activityRef.get();
            if (activity!=null){
        switch (msg.what) {
            // 705 is the code given to UploadTask in onActivityResult. The relative path is stored
            // as it is, while the image server prefix is added only to build the URL that is
            // displayed.
            case 705:// 上传图片

                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity.getContext(),
                            "", Toast.LENGTH_SHORT).show();
                    String RelativePath = "" + JsonParser2.getValue(msg.obj
                            .toString(), "relativePath");

                    App app2 = (App) activity.getContext().getApplication();
                    String img=Config.getInstance(app2).getImgSrever() + RelativePath;
                    ImageLoader.display(activity.getContext(),img,
                            activity.uploadImgOne, R.drawable.pic_error_loading_150);
                    activity.uploadImgPaths.put("0", RelativePath);
                    // Turning off clicks on the image stops another pick until the delete button
                    // clears it.
                    activity.uploadImgOne.setClickable(false);
                    activity.deleteImgLl.setVisibility(View.VISIBLE);

                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                // This is reset on failure too, so a failed upload does not block further picks.
                activity.uploadstate = true;

                break;
            // The reply is parsed into bean and the whole screen is redrawn.
            case 710:// 获取售后详情
                if (activity.isRetOK(msg.obj)) {
                    activity.bean = JsonParser2.parseObject("" + msg.obj,
                            AfterServiceDetailBean.class);
                    activity.fillData();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            // Handled the same way as 710: the reply replaces bean and fillData runs again.
            case 711:// 修改售后后数据请求
                if (activity.isRetOK(msg.obj)) {
                    activity.bean = JsonParser2.parseObject("" + msg.obj,
                            AfterServiceDetailBean.class);
                    activity.fillData();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;

            case 707:// 保存发货信息
                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
                    //保存成功后隐藏运费输入框
                    activity.expressFeell.setVisibility(View.GONE);
                    activity.expressfeeInfomationTip.setVisibility(View.GONE);
                    // For merchant-borne fees, the text about the refund is rewritten with the
                    // amount the user just typed. If the field is empty, the text set by fillData
                    // is kept.
                    if(("1".equals(activity.bean.getApplyDocumentInfo().getDeliveryFeeBearType()))||("0".equals(activity.bean.getApplyDocumentInfo().getDeliveryFeeBearType()))){
                        //如果运费不为空,动态改变自己的售后运费
                        if(!activity.isEmpty(activity.expressFee.getText().toString())){
                            String orderBackFee = activity.expressFee.getText().toString();
                            activity.carriageInformation.setText("　　售后完成后会返还您" + orderBackFee + "");

                        }
                    }


                    // The saved record now points at the new image, so the old server copy is
                    // deleted without resetting the view (deleteMode false), and the new path
                    // becomes the saved one. Example: saved "a", uploaded "b" → "a" is deleted and
                    // uploadDeliverImg becomes "b". If the image is unchanged, nothing is deleted.
                    if (!activity.uploadDeliverImg.equals(activity.uploadImgPaths.get("0"))) {
                        App app = (App) activity.getApplication();
                        activity.deleteImg(activity.uploadDeliverImg, "0", false, app);
                        activity.uploadDeliverImg = activity.uploadImgPaths.get("0");
                    }
                    activity.saveExp.setText("修改发货信息");
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            // On success the screen closes. On failure the server message is shown.
            case 713:// 撤销售后
                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity.getContext(), "售后取消成功", Toast.LENGTH_SHORT)
                            .show();
                    activity.finish();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            case 714:// 完结售后
                if (activity.isRetOK(msg.obj)) {
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT)
                            .show();
                    activity.finish();
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            // Has the same effect as a successful third-party payment result in onActivityResult:
            // the fee is marked settled and the pay prompt is replaced with the paid text.
            case 709://E钱包支付运费
                if (activity.isRetOK(msg.obj)) {
                    activity.isPayCarriage = 1;
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
                    activity.carriageInformation.setVisibility(LinearLayout.VISIBLE);
                    activity.carriageInformation.setText("　　您已支付运费" + activity.bean.getApplyDocumentInfo().getDeliveryFee() + "");
                    activity.notPay.setVisibility(LinearLayout.GONE);
                } else {
                    activity.showErrorMsg(msg.obj, "msg");
                }
                break;
            default:
                break;
        }
    }
        }
    }

	/**
	 * Each loop pass overwrites the result, so it ends up as the value of the last entry in
	 * HashMap iteration order, or "" when the map is empty. With only key "0" in use, it is that
	 * one path.
	 */
	private String imgsToString(HashMap<String, String> uploadImgPaths2) {

		String string = "";
		for (Map.Entry<String, String> entry : uploadImgPaths2.entrySet()) {

			string = entry.getValue();
		}
		return string;
	}

	/*
	 * 售后详情数据填充
	 */
	private void fillData() {
		String state = bean.getState();
		if ("7".equals(bean.getApplyCustomerDocument().getStateValue())) {
			state = "";
		}
		// 订单号
        orderId.setText(bean.getAliasCode());
		// 售后Id
		afterserviceId.setText(bean.getDocId());
		// 申请时间
		applyTime.setText(bean.getCreateDate());
		// 售后类型
		if (!"2".equals(type)) {
			afterserviceType.setText(bean.getType());

		} else {
			// 只调售后列表

			afterserviceType.setText("");
		}
		
		// 售后状态
		if ("1".equals(type) && state.equals("4")) {
			
			afterserviceStates.setText(AddressActivityUtil.AddressStateFormatter
					.format(""));
		}else{
			afterserviceStates.setText(AddressActivityUtil.AddressStateFormatter
					.format(state));
		}
		// 原因描述
		description.setText(bean.getContent());
		// The mailing section appears only for types other than "2". It needs either state "10",
		// or type "1" together with state "4".
		if (!"2".equals(type)&&(("1".equals(type )&& state.equals("4")) || state
				.equals("10"))) {
			// 状态等于4，或者状态等于10的时候显示邮寄单信息
			addressPostBack.setVisibility(View.VISIBLE);
			// 退货地址
			address.setText(bean.getApplyDocumentInfo().getDeliveryAddress());
			// 收件人
			recipients.setText(bean.getApplyDocumentInfo().getDeliveryUser());
			// 电话
			tel.setText(bean.getApplyDocumentInfo().getDeliveryPhone());

            //邮寄单中添加运单号和售后单号
            awb.setText(""+bean.getAliasCode());
            afterserviceNumber.setText(""+bean.getDocId());
			carriagePay.setVisibility(View.VISIBLE);

			// 运费负担方
			if ("2".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType())) {
				//判断运费为2的时候，是否已经打款了,==0的时候，未打款
				if(!"0".equals(bean.getApplyDocumentInfo().getIsUserPayDeliveryFee())){
					notPay.setVisibility(View.GONE);
					carriageInformation.setVisibility(View.VISIBLE);
					carriageInformation.setText("　　您已支付运费" + bean.getApplyDocumentInfo().getDeliveryFee() + "");
				}else {
					/** 售后类型为4时运费从退款金额中扣除，否则显示支付方式 */
					if ("4".equals(type)) {
						notPay.setVisibility(View.GONE);
						carriageInformation.setVisibility(View.VISIBLE);
						carriageInformation.setText("　　售后完成后会从返还的金额里扣除" + bean.getApplyDocumentInfo().getDeliveryFee() + "");
						isPayCarriage = 1;
					}else {
						//判断用户余额是否大于运费，显示不同的支付方式
						StringBuffer price = new StringBuffer(bean.getEmoney() + "");
						// An empty or zero fee is treated as "0" so that BigDecimal can parse it.
						// Example: fee "12.50" and balance "20" compare ≤ 0, so the e-wallet
						// option is selected if it is visible. Otherwise online payment is
						// selected, the e-wallet option is disabled, and its label gets a red
						// insufficient-balance note.
						BigDecimal freight = new BigDecimal(PriceUtil.isEmptyOrZero(bean.getApplyDocumentInfo().getDeliveryFee()) ? "0"
								: bean.getApplyDocumentInfo().getDeliveryFee());
						BigDecimal emoney = new BigDecimal(bean.getEmoney());
                        if (freight.compareTo(emoney) <= 0 && mEmoneyRadioButton.getVisibility() == View.VISIBLE) {
                            mCarrigeRadioGroup.check(R.id.carriage_emoney);
                        } else {
                            //余额不足或E钱包不可用
                            //添加色值
                            price.append("/<font color=\"#FF0000\">（余额不足）");
                            mCarrigeRadioGroup.check(R.id.carriage_online);
                            //设置不能选择
                            mEmoneyRadioButton.setEnabled(false);
                        }
						//设置用户余额情况
						mEmoneyRadioButton.setText(Html.fromHtml(price.toString()));

						carriage.setText(bean.getApplyDocumentInfo().getDeliveryFee());
					}
					// A zero or empty fee hides the whole payment panel and counts as settled, so
					// saveExp lets the shipping details through.
					if(PriceUtil.isEmptyOrZero(bean.getApplyDocumentInfo().getDeliveryFee())){
						carriagePay.setVisibility(View.GONE);
						isPayCarriage = 1;
					}


				}
			} else {
				// Merchant-borne fee: no payment prompt is shown. With no fee amount yet, the user
				// is told to enter and photograph the real cost. Otherwise the amount to be
				// returned is shown.
				notPay.setVisibility(View.GONE);
				carriageInformation.setVisibility(View.VISIBLE);
				if(PriceUtil.isEmptyOrZero(bean.getApplyDocumentInfo().getDeliveryFee())){
					carriageInformation
							.setText("　　商家将补偿你的寄回运费,"
									+ "请您务必在运费金额一栏填写实际金额费用。并拍照上传,商家确认后将赔偿到你的E钱包。");
				}else {
					carriageInformation.setText("　　售后完成后会返还您"
							+ bean.getApplyDocumentInfo().getDeliveryFee() + "");
				}

			}
			// Bear type "0" with no fee hides the payment panel, even though the merchant text was
			// set above.
			if("0".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType())&&PriceUtil.isEmptyOrZero(bean.getApplyDocumentInfo().getDeliveryFee())){
                carriagePay.setVisibility(View.GONE);
            }
			expressWrite.setVisibility(View.VISIBLE);
            // The photo and delete listeners are attached only when the mailing section is shown,
            // so these clicks cannot happen before bean is loaded.
            deleteImgLl.setOnClickListener(this);
			uploadImgOne.setOnClickListener(this);

			//运费为空时，显示运费输入框和提示
			if (("1".equals(bean.getApplyDocumentInfo().getDeliveryFeeBearType()))&&PriceUtil.isEmptyOrZero(bean.getApplyDocumentInfo().getDeliveryFee())) {
				expressFeell.setVisibility(View.VISIBLE);
                expressfeeInfomationTip.setVisibility(View.VISIBLE);
			}

			// A waybill number in the bean means shipping details were saved before. The form is
			// filled in, the image is marked as the saved one, and the button changes to the
			// modify label.
			if (!isEmpty(bean.getApplyDocumentInfo().getDeliveryNo())) {
				/** 展示已经填写的所有信息 */
				expressCompany
						.setText(bean.getApplyDocumentInfo().getDeliveryName());
				expressId.setText(bean.getApplyDocumentInfo().getDeliveryNo());
				uploadDeliverImg = bean.getApplyDocumentInfo().getDeliveryImag();
				uploadImgPaths.put("0", uploadDeliverImg);
                deleteImgLl.setVisibility(View.VISIBLE);
                uploadImgOne.setClickable(false);
                ImageLoader.display(getContext(), uploadDeliverImg,
						uploadImgOne, R.drawable.pic_error_loading_150);
				saveExp.setText("修改发货信息");
			}

		}

		// 客户填写的信息
		// 服务类型
		if (!"2".equals(type)) {

			serviceType.setText(bean.getType());
		} else {
			// 只调售后列表

			serviceType.setText("");
		}
		// 问题描述
		proDesc.setText(bean.getApplyDocumentInfo().getReason());
		// 联系方式
		if (isEmpty(bean.getAddress())) {
			contact.setText(bean.getApplyDocumentInfo().getApplyName() + "\t"
					+ bean.getApplyDocumentInfo().getTelePhone());
		} else {

			contact.setText(bean.getApplyDocumentInfo().getApplyName() + "\t"
					+ bean.getApplyDocumentInfo().getTelePhone() + "\n"
					+ bean.getAddress());
		}
		// 商品信息
		ArrayList<OrderItem> orderItems = bean.getOrderItems();
		// fillData runs again on every 710 and 711 reply, so the product rows are cleared before
		// they are rebuilt. Items with amount "0" are skipped.
		layoutCell.removeAllViews();
		LinearLayout item;
		for (int i = 0; i < orderItems.size(); i++) {
			if (!"0".equals(orderItems.get(i).getAmount())) {
				item = (LinearLayout) LayoutInflater.from(getContext())
						.inflate(
								R.layout.item_order_product_afterservice_information,
								null);
				((TextView) item.findViewById(R.id.textProductName))
						.setText(orderItems.get(i).getName());
				((TextView) item.findViewById(R.id.textCount)).setText(""
						+ orderItems.get(i).getAmount());
				((TextView) item.findViewById(R.id.money)).setText(""
						+ orderItems.get(i).getPrice());

				ImageView imgProduct = ((ImageView) item
						.findViewById(R.id.imgProduct));

				String imgPath = orderItems.get(i).getImgPath();
				ImageLoader.display(
						getContext(), imgPath, imgProduct, R.drawable.pic_error_loading_150);
				layoutCell.addView(item);
			}
		}
		if ("2".equals(type)) {
			moneyPaysll.setVisibility(View.VISIBLE);

			// Records with pay mode "2", or an amount of zero or less, are left out. The amount is
			// in hundredths and is divided by 100, rounding half-up to two places, so "1999" shows
			// as "19.99". The second setText on the mode label, the one with the colon, is the one
			// that stays.
			if (bean.getPayRec().size() > 0) {
				/**显示支付信息*/
				for (int i = 0; i < bean.getPayRec().size(); i++) {
					if (!"2".equals(bean.getPayRec().get(i).getPayModeId())
							&& Double.parseDouble(bean.getPayRec().get(i)
							.getAmount()) > 0) {

						LinearLayout afterserviceDetailPayRec = (LinearLayout) LayoutInflater.from(getContext()).
								inflate(R.layout.afterservice_detail_payrec_item, null);
						TextView payRecMode = (TextView) afterserviceDetailPayRec.findViewById(R.id.payRec_mode);
						TextView payRecMoney = (TextView) afterserviceDetailPayRec.findViewById(R.id.payRec_money);
						payRecMode.setText(bean.getPayRec().get(i).
								getPayModeName());
						payRecMoney.setText(
								new BigDecimal(bean.getPayRec().get(i).
										getAmount()).
										divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP)
										.toString()
						);
						payRecMode.setText(bean.getPayRec().get(i).
								getPayModeName() + ":");
						moneyPaysll.addView(afterserviceDetailPayRec);

					}
				}
			}

			// A final row shows the document price exactly as the server gives it, without
			// dividing by 100.
			LinearLayout afterserviceDetailPayRec = (LinearLayout) LayoutInflater.from(getContext()).
					inflate(R.layout.afterservice_detail_payrec_item, null);
			TextView payRecMode = (TextView) afterserviceDetailPayRec.findViewById(R.id.payRec_mode);
			TextView payRecMoney = (TextView) afterserviceDetailPayRec.findViewById(R.id.payRec_money);
			payRecMode.setText("");
			payRecMoney.setText(bean.getApplyDocumentInfo().getPrice());
			moneyPaysll.addView(afterserviceDetailPayRec);
		}

		// 售后图片
		if (!"2".equals(type) && !"8".equals(state)) {
			uploadImgll.setVisibility(View.VISIBLE);
			includeImgs.removeAllViews();
			LinearLayout imgCell;
			String[] applyDocumentImages = bean.getApplyDocumentImages();
			for (int i = 0; i < applyDocumentImages.length; i++) {
				imgCell = (LinearLayout) LayoutInflater.from(getContext())
						.inflate(R.layout.afterservice_item_uplaod_img, null);
				ImageView imageView = (ImageView) imgCell
						.findViewById(R.id.upload_img);
				String imgPath = applyDocumentImages[i];
				ImageLoader.display(getContext(), imgPath, imageView,
						R.drawable.pic_error_loading_150);
				includeImgs.addView(imgCell);
			}

		}
		// 根据状态显示撤销/完结按钮
		switch (Integer.parseInt(state)) {

		case 3:
			// 只要不等于返回类型，就显示完结售后按钮
			if (!"4".equals(type)) {
                finishAfterserviceLl.setVisibility(View.VISIBLE);
			}
            cancleAfterserviceLl.setVisibility(View.GONE);
			break;
		case 1:
		case 10:
            cancleAfterserviceLl.setVisibility(View.VISIBLE);
			break;
		case 5:
            finishAfterserviceLl.setVisibility(View.VISIBLE);
            cancleAfterserviceLl.setVisibility(View.GONE);
			break;
		case 7:
		case 8:
		case 9:
			//售后完成／撤销时候，隐藏按钮
            cancleAfterserviceLl.setVisibility(View.GONE);
			break;
		case 6:
            cancleAfterserviceLl.setVisibility(View.GONE);
            finishAfterserviceLl.setVisibility(View.VISIBLE);
			break;
		case 4:
			if ("1".equals(type)) {
                cancleAfterserviceLl.setVisibility(View.VISIBLE);
			}else {
                cancleAfterserviceLl.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		// These handlers read bean, which is why they are attached only here, after the details
		// have loaded.
		commitEpay.setOnClickListener(this);
		saveExp.setOnClickListener(this);
		checkProgress.setOnClickListener(this);
		cancleAfterservice.setOnClickListener(this);
		finishAfterservice.setOnClickListener(this);
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if ((resultCode == RESULT_OK)
				&& (requestCode == TO_SELECT_PHOTO)) {// 调用相册
			picPath = data.getStringExtra("photo_path");
			// Cleared before the upload starts so that onClick blocks another pick. It is set back
			// in handler case 705.
			uploadstate = false;
			try {
				App app = (App) getApplication();
				// The login token is URL-encoded as UTF-8 and appended to the upload URL. The
				// upload result is posted to mHandler with code 705.
				String url = Config.getInstance(app).getUploadImgUrl()
						+ URLEncoder.encode(LoginManager.getInstance().getToken(), "UTF-8");
				UploadTask.create(url, picPath,
						picPath, mHandler, 705, app)
						.start((BaseActivity) getContext());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		} else if ((resultCode == RESULT_OK)
				&& (requestCode == TO_PAY_FEE)) {//支付运费
			// Same settlement steps as handler case 709: the flag lets saveExp through, the paid
			// text is shown, and the pay prompt is hidden.
			isPayCarriage = 1;
			Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
			carriageInformation.setVisibility(LinearLayout.VISIBLE);
			carriageInformation
					.setText("　　您已支付运费" + bean.getApplyDocumentInfo().getDeliveryFee() + "");
			notPay.setVisibility(LinearLayout.GONE);
		}
	}

	/**
	 * Declared after its first use, but like every field initializer it runs before onCreate, so
	 * it is 1000 by the time onClick or onActivityResult reads it.
	 */
	private int TO_PAY_FEE = 1000;//支付运费

	/**从服务器删除图片*/
	private void deleteImg(String value, final String key, final boolean deleteMode,
						   App app) {
		// If getTagData returns null, no request is sent. Otherwise method "708" is called with
		// the encoded parameters. On an OK reply with deleteMode true, the entry is removed and
		// the add button comes back. With deleteMode false, as used by case 707, only the server
		// copy goes. Failures are ignored.
		Map<String, String> tagData = ApiClient.getInstance().getTagData(value,
				key, app);
		if (tagData!=null){
			String server=Config.getInstance(((App)getApplication())).getDOMAIN();
			ApiFactory.createApi(server)
					.getPhoneMethod("708", ParamEncoder.encode(tagData))
					.enqueue(new RequestCallback() {

						@Override
						public void onSuccess(Object response, String tag) {
							if (isRetOK(response)) {

								if (deleteMode) {
									uploadImgPaths.remove(key);
                                    deleteImgLl.setVisibility(View.GONE);
									uploadImgOne.setImageResource(R.drawable.btn_pic_add);
                                    uploadImgOne.setClickable(true);
								}
							}
						}

						@Override
						public void onFailure(String tag, Throwable err) {

						}


					});
		}
	}

	//检查是否开通e钱包
	private void requestEmoneyOpen() {
		App app = (App) getContext().getApplication();
		// Parameters are built for "709" and sent as method "1039". Only the OK result is kept, in
		// open, and a failure leaves open unchanged.
		Map<String, String> params = ApiClient.getInstance().getInterfaceInfo("709", app);
		ApiFactory.createApi(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.getPhoneMethod("1039", ParamEncoder.encode(params))
				.enqueue(new RequestCallback() {
					@Override
					public void onSuccess(Object response, String tag) {
						open = isRetOK(response);
					}

					@Override
					public void onFailure(String tag, Throwable err) {

					}
				});
	}
}
