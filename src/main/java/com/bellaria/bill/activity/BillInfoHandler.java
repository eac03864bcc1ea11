package com.bellaria.bill.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.bellaria.bill.bean.BillInfoBean;
import com.util.json.JsonParser2;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers of BillInfoActivity: 821 the user's invoice data (qualification for the value-added
 * invoice, saved titles of the normal invoice under "fapiaoCommons"), 822 the titles saved,
 * 823 the value-added invoice chosen. A choice saved returns result 105 with the invoice type,
 * as the "no invoice" choice does.
 */
class BillInfoHandler extends Handler {
	final BillInfoActivity activity;

	BillInfoHandler(BillInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 821:
			if (activity.isRetOK(msg.obj)) {
				activity.mBillInfoBean = JsonParser2.parseObject(msg.obj.toString(), BillInfoBean.class);
				List<BillInfoBean.BillCommons> commons = JsonParser2.parseList(msg.obj.toString(), "fapiaoCommons",
						BillInfoBean.BillCommons.class);
				activity.mBillCommonList = commons == null ? new ArrayList<BillInfoBean.BillCommons>()
						: new ArrayList<BillInfoBean.BillCommons>(commons);
				activity.initLayoutCell(activity.mBillCommonList);
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 822:
			if (activity.isRetOK(msg.obj)) {
				Intent intent = new Intent();
				intent.putExtra("fapiaoType", "common");
				intent.putExtra("companyName", activity.companyName);
				activity.setResult(105, intent);
				activity.finish();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		case 823:
			if (activity.isRetOK(msg.obj)) {
				Intent intent = new Intent();
				intent.putExtra("fapiaoType", "qualification");
				intent.putExtra("fapiaoQualificationId",
						activity.mBillInfoBean.getFapiaoQualification().getFapiaoQualificationId() + "");
				activity.setResult(105, intent);
				activity.finish();
			} else {
				activity.showErrorMsg(msg.obj, "msg");
			}
			break;
		default:
			break;
		}
	}
}
