/*
 * Lets the user pick one of three invoice options (an ordinary invoice with editable headings, a
 * value-added-tax special invoice, or no invoice) and submit that choice. The `type` field records
 * the selected tab and decides what the submit button does. Each tab handler first calls
 * `layoutRecovery` to grey out every tab and hide every panel, then highlights its own tab.
 * Ordinary-invoice headings are rows in `mCellLayout`, each backed by an ImageView in `ImgList`
 * and an EditText in `mEditList` at the same index; `initLayoutCell` and `addViewBill` build them
 * and `billsToJsonArray` reads them back. The tax tab does nothing while `mBillInfoBean` is null.
 */
package com.bellaria.bill.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bill.bean.BillInfoBean;
import com.bellaria.api.ApiClient;
import com.util.common.Patterns;
import com.util.framework.CharTypeFilter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 发票信息
 */
public class BillInfoActivity extends BaseActivity implements View.OnClickListener {
    /* 按钮 */
    TextView mNormalBill;              //普通发票 按钮
    TextView mIntegrationBill;         //增值税专用发票 按钮
    TextView mNoBill;                  //不开发票 按钮
    /* 列表 */
    private LinearLayout mNormalBillLayout;        //普通发票 列表
    private LinearLayout mIntegrationLayout;       //增值专用发票 列表
    TextView mNoBillLayout;                        //不开发票 列表
    TextView mNormalBillAdd;                       //普通发票 增加按钮
    ImageView mNormalBillPerson;                   //普通发票 个人 选择
    private TextView mNormalBillPersonText;        //个人
    /* 列表 EditText */
    private EditText mReceiveName;                //收件人
    private EditText mReceivePhone;               //收件人 电话
    private EditText mReceiveArea;                //区域选择
    private EditText mReceiveAddress;             //收件人 地址
    /* 增值税专用发票  Data */
    private TextView mValueAddedTaxInvoiceName;    //单位名称
    /**
     * Tax-invoice fields are filled from the qualification only when the tax tab is opened with a
     * non-null qualification.
     */
    private TextView mValueAddedTaxInvoiceId;      //纳税人识别号
    private TextView mValueAddedTaxInvoiceAddress; //注册地址
    private TextView mValueAddedTaxInvoicePhone;   //注册电话
    private TextView mValueAddedTaxInvoiceBank;    //开户银行
    private TextView mValueAddedTaxInvoiceBankNum; //银行账户

    /**
     * Holds one inflated row per heading; row i sits at child index i because `addViewBill`
     * inserts at its own `viewId`.
     */
    private LinearLayout mCellLayout;              //普通发票的 抬头列表
    Button mSubmit;                                //提交按钮

    BillInfoBean mBillInfoBean;
    /**
     * Changes only in `onClick`. Tapping the tax tab while `mBillInfoBean` is null leaves it at
     * its previous value.
     */
    int type = 0;               //发票类型 （0为普通发票，1为增值税专用发票，2为不开发票）
    /**
     * Set to the text of a heading row at the moment its image is tapped, or to the personal
     * label. For type 0 the submit branch only checks it is non-blank and never sends it.
     */
    String companyName;
    /**
     * Saved headings. `billsToJsonArray` takes the fid for row i from entry i of this list.
     */
    ArrayList<BillInfoBean.BillCommons> mBillCommonList;
    /*发票抬头 */
    private ArrayList<ImageView> ImgList = new ArrayList<>();
    /**
     * Runs parallel to `ImgList`: entry i is the text field of the same row as image i, and both
     * views carry the tag i.
     */
    private ArrayList<EditText> mEditList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is assigned before `super.onCreate`, so it is already set for anything the
        // base class runs from there.
        mHandler = new BillInfoHandler(BillInfoActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // The layout must be inflated before `super.findViewById` and the lookups below, or every
        // lookup here would return null.
        setContentView(R.layout.activity_bill_info);
        super.findViewById();
        setCommonTitle("发票信息");

        mNormalBill = (TextView) this.findViewById(R.id.activity_bill_info_normalBill);
        mIntegrationBill = (TextView) this.findViewById(R.id.activity_bill_info_integrationBill);
        mNoBill = (TextView) this.findViewById(R.id.activity_bill_info_noBill);

        mNormalBillLayout = (LinearLayout) this.findViewById(R.id.activity_bill_info_plainInvoiceLayout);
        mIntegrationLayout = (LinearLayout) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoiceLayout);

        mValueAddedTaxInvoiceName = (TextView) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_name);
        mValueAddedTaxInvoiceId = (TextView) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_id);
        mValueAddedTaxInvoiceAddress = (TextView) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_address);
        mValueAddedTaxInvoicePhone = (TextView) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_phone);
        mValueAddedTaxInvoiceBank = (TextView) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_bank);
        mValueAddedTaxInvoiceBankNum = (TextView) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_bank_num);

        mReceiveName = (EditText) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_receive_name);
        mReceivePhone = (EditText) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_receive_phone);
        mReceiveArea = (EditText) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_receive_area);
        mReceiveAddress = (EditText) this.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_receive_address);
        // Receiver name and address get the same `CharTypeFilter(3)` as the heading rows. Phone
        // has no filter and is checked against `Patterns.PHONE` on submit instead.
        mReceiveName.setFilters(new InputFilter[]{new CharTypeFilter(3)});
        mReceiveAddress.setFilters(new InputFilter[]{new CharTypeFilter(3)});

        mNoBillLayout = (TextView) this.findViewById(R.id.activity_bill_info_blankView);
        mCellLayout = (LinearLayout) this.findViewById(R.id.activity_bill_info_plainInvoiceTitleCell);

        mSubmit = (Button) this.findViewById(R.id.activity_bill_info_btn_commit);
        mNormalBillAdd = (TextView) this.findViewById(R.id.activity_bill_info_plainInvoiceAdd);

        mNormalBillPerson = (ImageView) this.findViewById(R.id.activity_bill_info_common_private_select);
        mNormalBillPersonText = (TextView) this.findViewById(R.id.activity_bill_info_common_private_text);

    }

    @Override
    protected void processBiz() {
        super.processBiz();
        // Shows the ordinary-invoice tab as selected on start, which matches the initial `type` of
        // 0 without going through `layoutRecovery`.
        mNormalBill.setBackgroundResource(R.drawable.common_btn_reg_board);
        mNormalBill.setTextColor(Color.parseColor("#EF363E"));
        // Only sends the request; nothing in this method reads the response.
        ApiClient.getInstance().getBillList((App) getApplication());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_bill_info_normalBill:           // 普通发票
                type = 0;
                layoutRecovery();
                mNormalBill.setBackgroundResource(R.drawable.common_btn_reg_board);
                mNormalBill.setTextColor(Color.parseColor("#EF363E"));
                mNormalBillLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_bill_info_integrationBill:      // 增值专用发票
                // With no bean loaded, the tap is ignored: the tab highlight, panel and `type` all
                // stay as they were.
                if (mBillInfoBean == null) {
                    break;
                }
                type = 1;
                layoutRecovery();
                mIntegrationBill.setBackgroundResource(R.drawable.common_btn_reg_board);
                mIntegrationBill.setTextColor(Color.parseColor("#EF363E"));
                mIntegrationLayout.setVisibility(View.VISIBLE);
                // A missing qualification shows the blocking dialog and hides the panel again.
                // `type` stays 1 and the tab stays highlighted.
                if (mBillInfoBean.getFapiaoQualification() == null) {
                    notCertifiedBill();
                    mIntegrationLayout.setVisibility(View.GONE);
                } else {
                    mIntegrationLayout.setVisibility(View.VISIBLE);

                    mValueAddedTaxInvoiceName.setText(mBillInfoBean.getFapiaoQualification().getFapiaoCompanyName());
                    mValueAddedTaxInvoiceId.setText(mBillInfoBean.getFapiaoQualification().getFapiaoTaxpayerNumber());
                    mValueAddedTaxInvoiceAddress.setText(mBillInfoBean.getFapiaoQualification().getFapiaoAddress());
                    mValueAddedTaxInvoicePhone.setText(mBillInfoBean.getFapiaoQualification().getFapiaoTelephone());
                    mValueAddedTaxInvoiceBank.setText(mBillInfoBean.getFapiaoQualification().getFapiaoBank());
                    mValueAddedTaxInvoiceBankNum.setText(mBillInfoBean.getFapiaoQualification().getFapiaoBankAccount());
                    mReceiveName.setText(mBillInfoBean.getFapiaoQualification().getFapiaoConsigneeName());
                    mReceivePhone.setText(mBillInfoBean.getFapiaoQualification().getFapiaoConsigneePhone());
                    mReceiveAddress.setText(mBillInfoBean.getFapiaoQualification().getFapiaoConsigneeAddress());
                }
                break;
            case R.id.activity_bill_info_noBill:               // 不开发票
                type = 2;
                layoutRecovery();
                mNoBill.setBackgroundResource(R.drawable.common_btn_reg_board);
                mNoBill.setTextColor(Color.parseColor("#EF363E"));
                mNoBillLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_bill_info_common_private_select://个人
                // The personal option and the heading rows form one single-choice group, so
                // everything is cleared before this one is marked.
                commonBillDefault();
                mNormalBillPerson.setBackgroundResource(R.drawable.button_flight_used);
                mNormalBillPersonText.setTextColor(Color.RED);
                companyName = "个人";
                break;
            case R.id.activity_bill_info_plainInvoiceAdd:       // 普通发票 增加
                // The new row is appended with index = current row count, so its tag and its child
                // position in `mCellLayout` both equal that index. Example: with 3 rows, the new
                // one gets tag 3 and the list grows to 4.
                addViewBill(mEditList.size(), "");
                // Going from 4 to 5 rows hides the add button, which caps rows added through the
                // UI at five.
                if (mEditList.size() >= 5) {
                    mNormalBillAdd.setVisibility(View.GONE);
                } else {
                    mNormalBillAdd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_bill_info_btn_commit:           // 提交
                // For type 0 `companyName` only gates the request. The payload is built from every
                // heading row's current text, not from the selected row.
                if (type == 0) {
                    if (companyName == null || companyName.trim().length() == 0) {
                        Toast toast = Toast.makeText(BillInfoActivity.this, "请填写发票抬头或者选择已有的发票抬头", Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        ApiClient.getInstance().getBills(billsToJsonArray(mBillCommonList).toString(), (App) getApplication());
                    }
                } else if (type == 1) {
                    String expressName = mReceiveName.getText().toString();
                    String expressPhone = mReceivePhone.getText().toString();
                    // Built before any validation, so it reads the qualification even when an
                    // input check below fails.
                    String fapiaoQualificationId = mBillInfoBean.getFapiaoQualification().getFapiaoQualificationId() + "";
                    String expressAddress = mReceiveAddress.getText().toString();
                    // Checks run in the order name, empty phone, phone format, address. The first
                    // failure shows a toast, and `break` leaves the whole switch without sending
                    // anything.
                    if (expressName == null || expressName.trim().length() == 0) {
                        Toast toast = Toast.makeText(BillInfoActivity.this, "请输入收件人", Toast.LENGTH_SHORT);
                        toast.show();
                        break;
                    }
                    if (expressPhone == null || expressPhone.length() == 0) {
                        Toast toast = Toast.makeText(BillInfoActivity.this, "请输入手机号码", Toast.LENGTH_LONG);
                        toast.show();
                        break;
                    }
                    if (!expressPhone.matches(Patterns.PHONE)) {
                        Toast toast = Toast.makeText(BillInfoActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG);
                        toast.show();
                        break;
                    }
                    if (expressAddress == null || expressAddress.trim().length() == 0) {
                        Toast.makeText(BillInfoActivity.this, "请输入收件人地址", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    ApiClient.getInstance().submitFapiao(fapiaoQualificationId, expressName, expressPhone, expressAddress, (App) getApplication());
                } else if (type == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("fapiaoType", "none");
                    // The no-invoice choice returns to the caller with result code 105 and the
                    // extra `fapiaoType` = "none", then closes the screen.
                    setResult(105, intent);
                    finish();
                }
                break;
            case R.id.bill_info_activity_cell_layout_img:   // 普通发票的 抬头
                commonBillDefault();
                // The tag set in `addViewBill` is the row index. Matching it against each image's
                // tag finds the row, which is then marked and read into `companyName`.
                int itemIndex = (int) v.getTag();
                for (int i = 0; i < ImgList.size(); i++) {
                    if (itemIndex == (int) ImgList.get(i).getTag()) {
                        ImgList.get(i).setBackgroundResource(R.drawable.button_flight_used);
                        mEditList.get(i).setTextColor(Color.RED);
                        // Captures the text at tap time. Later edits to that row do not update
                        // `companyName` until it is tapped again.
                        companyName = mEditList.get(i).getText().toString();
                    }
                }
                break;
        }
    }

    /* 重置普通发票抬头的选中状态 */
    private void commonBillDefault() {
        // Clears the personal option and every heading row back to the unselected look. It does
        // not clear `companyName`.
        mNormalBillPerson.setBackgroundResource(R.drawable.button_flight_unused);
        mNormalBillPersonText.setTextColor(Color.BLACK);
        for (int i = 0; i < ImgList.size(); i++) {
            ImgList.get(i).setBackgroundResource(R.drawable.button_flight_unused);
            mEditList.get(i).setTextColor(Color.BLACK);
        }
    }

    /**
     * 储存当前界面的抬头数据并转换为 jsonArray
     * @param mCommonBill 已有的抬头列表
     * @return json 数据
     */
    private JSONArray billsToJsonArray(ArrayList<BillInfoBean.BillCommons> mCommonBill) {
        // Rows beyond the saved list are sent with fid 0. Example: 2 saved headings and 3 rows
        // give fids from entries 0 and 1, then fid 0 for row 2. Each object carries the row's
        // current text, so an edited saved heading keeps its fid.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mEditList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                if (i < mCommonBill.size()) {
                    object.put("fid", mCommonBill.get(i).getFid());
                } else {
                    object.put("fid", 0);
                }
                object.put("companyName", mEditList.get(i).getText().toString());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /* 重置所有状态 */
    final void layoutRecovery() {
        // Callers highlight exactly one tab and panel after this. Calling it after the highlight
        // would grey that tab again.
        mNormalBill.setBackgroundResource(R.drawable.common_button_bg_gray);
        mIntegrationBill.setBackgroundResource(R.drawable.common_button_bg_gray);
        mNoBill.setBackgroundResource(R.drawable.common_button_bg_gray);
        mNormalBill.setTextColor(Color.parseColor("#666666"));
        mIntegrationBill.setTextColor(Color.parseColor("#666666"));
        mNoBill.setTextColor(Color.parseColor("#666666"));
        mNormalBillLayout.setVisibility(View.GONE);
        mIntegrationLayout.setVisibility(View.GONE);
        mNoBillLayout.setVisibility(View.GONE);
    }

    /* 生成普通发票下的 抬头 */
    final void initLayoutCell(ArrayList<BillInfoBean.BillCommons> mCommonBill) {
        // Uses the same limit of five as the add button, so a server list of five or more hides it
        // from the start.
        if (mCommonBill.size() >= 5) {
            mNormalBillAdd.setVisibility(View.GONE);
        } else {
            mNormalBillAdd.setVisibility(View.VISIBLE);
        }

        // Removes the parent view of each image from `mCellLayout` before clearing the lists.
        // Clearing first would lose the references needed to remove the old rows.
        for (int i = 0; i < ImgList.size(); i++) {
            mCellLayout.removeView((View) ImgList.get(i).getParent());
        }
        ImgList.clear();
        mEditList.clear();
        for (int i = 0; i < mCommonBill.size(); i++) {
            // Rebuilding in order gives row i the tag i and child index i, keeping `ImgList`,
            // `mEditList` and the saved list aligned by position.
            addViewBill(i, mCommonBill.get(i).getCompanyName());
        }
    }


    private void addViewBill(int viewId, String title) {
        // Inflated without a parent; the layout params are supplied on insertion below.
        RelativeLayout mViewLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.bill_info_activity_cell_layout, null, false);
        ImageView mImg = (ImageView) mViewLayout.findViewById(R.id.bill_info_activity_cell_layout_img);
        EditText mName = (EditText) mViewLayout.findViewById(R.id.bill_info_activity_cell_layout_Text);
        // Heading text is limited by `CharTypeFilter(3)` and to at most 32 characters.
        mName.setFilters(new InputFilter[]{new CharTypeFilter(3), new InputFilter.LengthFilter(32)});
        mName.setText(title);
        mImg.setOnClickListener(this);
        // Image and text share the tag `viewId`; `onClick` compares image tags to find the
        // selected row.
        mImg.setTag(viewId);
        mName.setTag(viewId);
        ImgList.add(mImg);
        mEditList.add(mName);
        LinearLayout.LayoutParams empty = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        empty.bottomMargin = 10;
        // `viewId` doubles as the child index, so it must not exceed the current child count of
        // `mCellLayout`.
        mCellLayout.addView(mViewLayout, viewId, empty);
    }

    private void notCertifiedBill() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BillInfoActivity.this);
        builder.setTitle("增值税专用发票认证");
        builder.setMessage("您的增值税专用发票资质尚未认证，请您通过电脑登陆品质365官网前往“我的品质—>增票资质”进行认证，否则不能开具增值税专用发票。");
        builder.setPositiveButton("知道了", new NotCertifiedListener(BillInfoActivity.this));
        // Back or an outside tap cannot dismiss the dialog; it closes only through its single
        // button.
        builder.setCancelable(false);
        builder.show();
    }


}
