/*
 * Binds a new bank card or replaces an existing one for the user named in the registration info
 * passed in the intent. The holder name is filled in and locked. In exchange mode the stored
 * card's number, bank, phone and image are prefilled, with the number shown in groups of four.
 * When the number field loses focus, its digits are sent to a bank-info lookup whose reply goes to
 * BindingBankCardCallback. The confirm button validates every field locally, then submits through
 * ApiClient, and the nested handler closes the screen on success or shows the server message.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.VeldebexApp;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.bean.WalletBean;
import com.bellaria.util.ApiFactory;
import com.bellaria.util.ParamEncoder;
import com.util.image.ImageLoader;
import com.util.json.JsonParser2;
import com.util.common.Patterns;
import com.ta.utdid2.android.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 绑定银行卡
 */
public class BindingBankCardActivity extends BaseActivity implements View.OnClickListener {

    private TextView mConfirmBtn;
    private EditText mHolderName, mHolderPhone;
    EditText mBankNo;
    EditText mBankName;
    private String mCardHolderTex, mCardNOTex, mBankNameTex, mPhoneNoTex;
    ImageView mBankImg;
    String mBankHeadString, mErrorString;

    /**
     * initView reads its real name unconditionally, so the starting intent must carry this extra.
     */
    private AntuonymRegistrationInfoBean antuonymRegistrationInfoBean;

    /**
     * Set only in exchange mode; it supplies the prefilled values and the id sent when the card is
     * replaced.
     */
    private WalletBean.BankCard bankCard;

    private Boolean isExchange = false;// 是否是更换 银行卡

    String beforeStr = "";
    String afterStr = "";
    String changeStr = "";
    int index = 0;
    boolean changeIndex = true;

    @Override
    protected void onCreate(Bundle paramBundle) {
        mHandler = new BindingBankCardHandler(this);
        Intent intent = getIntent();
        if (intent != null) {
            antuonymRegistrationInfoBean = (AntuonymRegistrationInfoBean) intent
                    .getSerializableExtra("antuonymRegistrationInfoBean");
            // Exchange mode needs a bankCard extra; without one, isExchange stays false even if
            // the flag was passed.
            if (intent.hasExtra("bankCard")) {
                isExchange = intent.getBooleanExtra("isExchange", false);
                bankCard = (WalletBean.BankCard) intent.getSerializableExtra("bankCard");
            }
            super.onCreate(paramBundle);
        }

    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_binding_bankcard);
        super.findViewById();
        mConfirmBtn = (TextView) findViewById(R.id.add_bankcard_activity_btn);

        mHolderName = (EditText) findViewById(R.id.add_bankcard_activity_nameEdit);
        mBankNo = (EditText) findViewById(R.id.add_bankcard_activity_cardNOEdit);
        mBankName = (EditText) findViewById(R.id.add_bankcard_activity_bankEdit);
        mHolderPhone = (EditText) findViewById(R.id.activity_binding_bankcard_contactPhoneEdit);
        mBankImg = (ImageView) findViewById(R.id.add_bankcard_activity_bankImg);

        mConfirmBtn.setOnClickListener(this);
        // The holder name comes only from the registration info and cannot be edited.
        mHolderName.setEnabled(false);

        initView();
    }

    private void initView() {
        if (isExchange) {
            setCommonTitle("更换银行卡");
            mConfirmBtn.setText("绑   定");
            // Spaces are removed, then one is added after every fourth digit. For example, "1234
            // 5678 12345678" becomes "1234 5678 1234 5678 ", with a trailing space after the
            // sixteenth digit because (15 + 1) % 4 == 0.
            String replace = bankCard.getBankNo().replace(" ","");
            String bankNO = "";
            if(!("".equals(replace)) ){
                char[] charArray = replace.trim().toCharArray();
                for (int i=0; i<charArray.length; i++) {
                    bankNO = bankNO + charArray[i];
                    if((i + 1) % 4 == 0){
                        bankNO = bankNO +" ";
                    }
                }
            }
            mBankNo.setText(bankNO);
            mBankName.setText(bankCard.getBankName());
            mHolderPhone.setText(bankCard.getPhoneNumber());
            ImageLoader.display(getContext(), bankCard.getBankImg(), mBankImg);
        } else {
            setCommonTitle("绑定银行卡");
            mConfirmBtn.setText("绑   定");

        }

        mHolderName.setText(antuonymRegistrationInfoBean.getRealName());
        mBankNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Selecting the whole number on focus means typing replaces it instead of being
                // inserted into it.
                if (hasFocus && !"".equals(mBankNo.getText().toString())) {
                    mBankNo.selectAll();
                }

                // On leaving a non-empty field, the number is looked up with its spaces removed.
                if (!hasFocus && !"".equals(mBankNo.getText().toString())) {
                    String cardNO = mBankNo.getText().toString().trim();
                    bankCardMatching(cardNO.replaceAll(" ", ""));
                }

            }
        });

        mBankNo.addTextChangedListener(new BankCardNumberWatcher(this));

    }

    /**
     * Builds the request parameters through ApiClient.getBankInfo. If that returns null, no
     * request is sent; otherwise the encoded map goes to the domain's "987" method asynchronously,
     * and BindingBankCardCallback receives the result.
     */
    final void bankCardMatching(String backNO) {
        VeldebexApp veldebexApp = (VeldebexApp) this.getApplication();
        Map<String, String> map = ApiClient.getInstance().getBankInfo(backNO, veldebexApp);
        if (map != null) {
            String url = Config.getInstance((App) this.getApplication()).getDOMAIN();
            ApiFactory.createApi(url).getPhoneMethod("987", ParamEncoder.encode(map))
                    .enqueue(new BindingBankCardCallback(this));
        }
    }

    @Override
    public void onClick(View view) {
        VeldebexApp veldebexApp = (VeldebexApp) this.getApplication();
        switch (view.getId()) {
            case R.id.add_bankcard_activity_btn:
                mCardHolderTex = mHolderName.getText().toString();
                // The number is kept as typed, spaces included. Only the validation strips them;
                // the submission does not.
                mCardNOTex = mBankNo.getText().toString();
                mBankNameTex = mBankName.getText().toString();
                mPhoneNoTex = mHolderPhone.getText().toString();

                if (judgeEditTextCanClick()) {
                    // Replacing sends the existing card's id with 1, and adding sends an empty id
                    // with 0.
                    if (isExchange) { // 更换银行卡
                        ApiClient.getInstance().submitBankInfo(veldebexApp, mCardHolderTex.trim(), mCardNOTex,
                                mBankNameTex, mPhoneNoTex, bankCard.getId(), 1);
                    } else {

                        if (!isExchange) { // 添加银行卡
                            ApiClient.getInstance().submitBankInfo(veldebexApp, mCardHolderTex.trim(), mCardNOTex,
                                    mBankNameTex, mPhoneNoTex,  "", 0);
                        }
                    }
                }
                break;

            default:
                break;
        }
        super.onClick(view);
    }

    Toast toast = null;
    boolean isShowToast;

    @Override
    protected void onPause() {
        super.onPause();

        if (isShowToast) {
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    /**
     * 验证各个编辑框是否符合规范
     */
    private boolean judgeEditTextCanClick() {
        if (StringUtils.isEmpty(mCardHolderTex)) { // isEmpty
            Toast.makeText(this, "持卡人姓名不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mCardHolderTex.trim().matches("[\u4e00-\u9fa5]+")
                && (mCardHolderTex.trim().length() >= 2) && (mCardHolderTex.trim().length() <= 10)) {
            // 客观 可以 匹配 汉字
        } else {
            Toast.makeText(this, "姓名请输入2-10个中文汉字！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // With spaces removed the number must be 9–19 characters long, and a '*' anywhere in the
        // raw text rejects it. For example, "1234 5678" strips to 8 characters and is rejected.
        String checkCardNo = mCardNOTex.replace(" ", "");
        if (StringUtils.isEmpty(mCardNOTex)) { // isEmpty
            Toast.makeText(this, "银行卡号输入9-19位数字！", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((checkCardNo.trim().length() > 19) || mCardNOTex.contains("*")
                || checkCardNo.trim().length() < 9) {
            // 银行卡号匹配
            Toast.makeText(this, "银行卡号输入9-19位数字！", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (StringUtils.isEmpty(mBankNameTex)) { // isEmpty
            Toast.makeText(this, "发卡行不能为空！", Toast.LENGTH_SHORT).show();
            return false;
        } else if ((mBankNameTex.trim().length() < 4) || (mBankNameTex.trim().length() > 26)) {
            Toast.makeText(this, "发卡行请输入4-26个字符", Toast.LENGTH_SHORT).show();

            return false;
        } else if (!mBankNameTex.trim().matches("[\u4e00-\u9fa5]+")) {
            Toast.makeText(this, "银行卡名称必须全部为中文汉字！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Anything shorter than 11 characters after trimming gets the length message; longer input
        // must still match Patterns.PHONE.
        if (mPhoneNoTex.trim().length() < 11) {
            Toast.makeText(this, "请输入11位手机号码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mPhoneNoTex.trim().matches(Patterns.PHONE)) {
            Toast.makeText(this, "请输入正确手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Holds the activity only weakly and ignores messages that arrive after it has been collected.
     */
    private static class BindingBankCardHandler extends Handler {
        private final WeakReference<BindingBankCardActivity> activityRef;

        BindingBankCardHandler(BindingBankCardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message paramMessage) {
            final BindingBankCardActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }

            switch (paramMessage.what) {


                // A successful bind or replace closes the screen. A failure shows the server's
                // "msg", or the generic "unknown error" text when that is missing and
                // String.valueOf yields "null".
                case 967: // 提交绑定银行卡
                    if (activity.isRetOK(paramMessage.obj)) {
                        Toast.makeText(activity, "操作成功！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else {
                        String errMessage = String.valueOf(JsonParser2.getValue(paramMessage.obj.toString(), "msg"));
                        if (activity.isEmpty(errMessage) || "null".equals(errMessage)) {
                            errMessage = "未知错误";
                        }
                        Toast.makeText(activity.getContext(), errMessage,
                                Toast.LENGTH_LONG).show();
                    }

                    break;
                default:
                    break;
            }


        }
    }

}
