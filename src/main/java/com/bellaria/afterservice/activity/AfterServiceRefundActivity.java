/*
 * Lets the user apply for a refund on one order. processBiz reads the order from the "orderInfo"
 * extra, prefills name and phone, and adds one row per ordered product. Tapping the reason field
 * opens a single-choice dialog, and tapping apply checks the reason, name and phone. An order with
 * positive give-points shows a CountDownDialog instead of submitting; otherwise applyRefund posts
 * the request and RefundResultCallback handles the reply.
 */
package com.bellaria.afterservice.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.afterservice.bean.AfterServiceRefundBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.bellaria.view.CountDownDialog;
import com.util.image.ImageLoader;
import com.util.common.Patterns;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class AfterServiceRefundActivity extends BaseActivity {

    MemberOrderListBean.OrderBean orderBean = null;// 退款订单

    /**
     * applyRefund sends arrayReason at this index, while the check in onClick looks at the text in
     * refundCause.
     */
    int selectedReasonIndex = 0;// 选择项目默认为0：更换或添加新商品

    AfterServiceRefundBean refundBean = null;

    EditText refundCause, refundName, refundPhone;
    private TextView afterServiceApplication;

    /**
     * These texts must match the literal reason texts compared in onClick, or a reason that is
     * listed here is rejected as incomplete.
     */
    final String[] arrayReason = {"更换或添加新商品", "错误或重复下单", "商品价格原因", "有较长时间未发货",
            "有商品缺货"};

    private LinearLayout refundList;

    private TextView refundNote1, refundNote2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // refundCause and afterServiceApplication are set only in findViewById, so they must
        // already be assigned by the time these listeners are attached.
        super.onCreate(savedInstanceState);
        refundCause.setOnClickListener(this);
        afterServiceApplication.setOnClickListener(this);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_after_service_refund);
        super.findViewById();
        refundList = (LinearLayout) findViewById(R.id.afterservice_refund_list);
        refundNote1 = (TextView) findViewById(R.id.afterservice_refund_note1);
        refundNote2 = (TextView) findViewById(R.id.afterservice_refund_note2);
        refundCause = (EditText) findViewById(R.id.refund_cause);
        refundName = (EditText) findViewById(R.id.afterservice_refund_name);
        refundPhone = (EditText) findViewById(R.id.afterservice_refund_phone);
        // The phone keyboard is a convenience only. The value is still checked against
        // Patterns.PHONE on submit.
        refundPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        afterServiceApplication = (TextView) findViewById(R.id.afterservice_application);
    }

    @Override
    protected void processBiz() {
        setCommonTitle("申请退款");

        if (getIntent() != null) {
            orderBean = (MemberOrderListBean.OrderBean) getIntent().getSerializableExtra("orderInfo");// 退款订单信息
            refundName.setText(orderBean.getAcceptName());
            refundPhone.setText(orderBean.getMobilePhone());
        }

        ArrayList<MemberOrderListBean.OrderProduct> orderProducts = orderBean.orderProducts;
        // Each product gets its own inflated row showing the title, "x " plus the quantity (for
        // example "x 2") and the price. Rows are added at index i, so they keep the order's
        // product order.
        for (int i = 0; i < orderProducts.size(); i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.afterservice_refund_item, null);

            TextView tv = (TextView) layout.findViewById(R.id.afterservice_textProductName);
            tv.setText(orderProducts.get(i).articleTitle);
            tv = (TextView) layout.findViewById(R.id.afterservice_textAmount);
            tv.setText("x " + orderProducts.get(i).orderAmount);
            tv = (TextView) layout.findViewById(R.id.afterservice_textFame);
            tv.setText(orderProducts.get(i).articlePrice);

            // With two or more products, every row except the last gets a visible divider. With
            // three products, rows 0 and 1 get one.
            if (orderProducts.size() > 1) {
                if (i < orderProducts.size() - 1) {
                    ImageView divisionline = (ImageView) layout.findViewById(R.id.afterservice_divisionline);
                    divisionline.setVisibility(View.VISIBLE);
                }

            }

            ImageView iv = (ImageView) layout.findViewById(R.id.afterservice_imgProduct);
            String articlePicPath = orderProducts.get(i).articlePicPath;
            ImageLoader.display(getContext(), articlePicPath, iv, R.drawable.pic_error_loading_150);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            refundList.addView(layout, i, layoutParams);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refund_cause:
                // Each time the dialog opens it preselects the first reason. The listeners built
                // with this activity handle the chosen item and the confirm button.
                Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle("请选择退款原因")
                        .setSingleChoiceItems(arrayReason, 0,
                                new RefundReasonIndexListener(this))
                        .setNegativeButton("取消",
                                new NoOpClickListener(this))
                        .setPositiveButton("确认",
                                new RefundReasonSelectListener(this))
                        .create();
                dialog.show();
                break;
            case R.id.afterservice_application:
                String name = refundName.getText().toString();
                String phone = refundPhone.getText().toString();
                // An order, a name and a phone are all needed before the other checks run. If any
                // is missing, the else branch shows the incomplete-info toast.
                if (orderBean != null && name != null && name.length() > 0 && phone != null && phone.length() > 0) {
                    // The field must hold exactly one of the arrayReason texts, so an empty field
                    // or freely typed text is rejected.
                    if (refundCause.getText() == null || (!(("" + refundCause.getText()).equals("更换或添加新商品")
                            || ("" + refundCause.getText()).equals("错误或重复下单")
                            || ("" + refundCause.getText()).equals("商品价格原因")
                            || ("" + refundCause.getText()).equals("有较长时间未发货")
                            || ("" + refundCause.getText()).equals("有商品缺货")))) {
                        Toast.makeText(getApplicationContext(), "请完成相关信息", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Names of 50 or more characters are rejected, so an accepted name has 1 to 49
                    // characters.
                    if (name.length() <= 0 || name.length() >= 50) {
                        Toast.makeText(getApplicationContext(), "请填写正确姓名", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // String.matches must match the whole input, so a valid number with extra
                    // characters fails.
                    if (!phone.matches(Patterns.PHONE)) {
                        Toast.makeText(getApplicationContext(), "请填写正确位手机号码", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // intValue drops the fraction, so "0.5" gives 0 and submits, while "1.5" gives
                    // 1 and shows the points dialog instead of submitting here.
                    if (orderBean.getGivePoints() != null && new BigDecimal(orderBean.getGivePoints()).intValue() > 0) {
                        String str = getResources().getString(R.string.content_apply_afterservice_point_general);
                        popPointDialog(str);
                        return;
                    }
                    App application = (App) getContext().getApplication();
                    // The request uses the order's aliasCode and the reason at
                    // selectedReasonIndex, not the field's text.
                    applyRefund(orderBean.aliasCode, arrayReason[selectedReasonIndex], refundName.getText() + "",
                            refundPhone.getText() + "", application);
                } else {
                    Toast.makeText(getApplicationContext(), "请完成相关信息", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void popPointDialog(String str) {
        // Touching outside the dialog does not dismiss it, and RefundConfirmCallback gets its
        // dismiss click. The dialog is shown only while the activity is not finishing.
        CountDownDialog dialog = new CountDownDialog(this, getResources().getString(R.string.title_apply_afterservice_point), str);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnMyDissmissClickListener(new RefundConfirmCallback(this, dialog));
        if (!isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Shows the loading bar and builds the parameter map with submitAfterService. Only a non-null
     * map is encoded with ParamEncoder and posted under code "701" to the configured domain.
     */
    final void applyRefund(String orderId, String reason, String name, String phone, App application) {
        showLoadingBar();
        Map<String, String> params = ApiClient.getInstance().submitAfterService(orderId, reason, name, phone,  application);
        if (params != null) {
            ApiFactory.createApi(Config.getInstance((App) getApplication()).getDOMAIN())
                    .postPhoneMethod("701", ParamEncoder.encode(params)).enqueue(new RefundResultCallback(this));
        }
    }

}
