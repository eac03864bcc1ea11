/*
 * Form for creating or editing a passenger (name, adult or child type, ID type and number), which
 * is submitted through ApiClient.addPassenger. A null "activity" extra means a new passenger with
 * pid -1 and default type and ID values. Otherwise the "bean" extra fills the fields and both
 * spinners. The spinner listeners write ptype and cardType into bean, and checkData reads them.
 * For ID cards, checkData also derives an age from the birth-date digits and compares it with the
 * chosen passenger type.
 */
package com.bellaria.ticket.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import coffee.frame.App;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.ticket.bean.TicketPassengerBean;
import com.util.common.Patterns;

import java.util.Calendar;
import java.util.Date;

/**
 * 机票项目 新增 或 修改乘机人
 */
public class TicketPassengerAddAndChangeActivity extends BaseActivity {

    private EditText mPassengerName, mCredentialNum;
    private Spinner mSpinner1, mSpingner2;
    private String source;
    /**
     * Spinner position equals the card type value, because position 0..3 maps through
     * CREDENTIALS_MODE_VALUE, and edit mode calls setSelection with cardType directly.
     */
    private String[] CREDENTIALS_MODE = { "身份证", "护照", "军人证", "台胞证" };
    int[] CREDENTIALS_MODE_VALUE = { 0, 1, 2, 3 };
    String[] USERTYPE_MODE = { "成人票(12岁以上)", "儿童票"};

    /**
     * The listeners read this field each time they fire, so after edit mode replaces it with the
     * passed bean, spinner changes update the loaded passenger.
     */
    TicketPassengerBean bean = new TicketPassengerBean();

    protected void onCreate(android.os.Bundle savedInstanceState) {
        mHandler = new TicketPassengerAddHandler(this, this);
        source = this.getIntent().getStringExtra("activity");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.ticket_passenger_add);
        super.findViewById();
        findViewById(R.id.ticket_passenger_submit).setOnClickListener(this);
        mPassengerName = (EditText) findViewById(R.id.ticket_passenger_name);
        mPassengerName.addTextChangedListener(new PassengerNameTextWatcher(this));

        mCredentialNum = (EditText) findViewById(R.id.ticket_passenger_cretentialnum);

        mSpinner1 = (Spinner) findViewById(R.id.ticket_passenger_spingner1);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                USERTYPE_MODE);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner1.setAdapter(adapter1);
        mSpinner1.setPrompt("请选乘机人类型");
        mSpinner1.findFocus();
        mSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The choice goes by label text: position 0 contains the adult label and gives
                // ptype 1, and any other position gives ptype 2.
                if (USERTYPE_MODE[position].contains("成人票")) {
                    bean.setPtype(1);
                } else {
                    bean.setPtype(2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        mSpingner2 = (Spinner) findViewById(R.id.ticket_passenger_spingner2);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
                CREDENTIALS_MODE);

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpingner2.setAdapter(adapter2);
        mSpingner2.setPrompt("请选择证件类型");
        mSpingner2.findFocus();
        mSpingner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                bean.setCardType(CREDENTIALS_MODE_VALUE[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // 如果是空为新增
        if (source == null) {
            // These defaults match each spinner's first entry, so a new passenger submitted
            // without touching the spinners still has a type and card type.
            bean.setPtype(1);
            bean.setCardType(0);
            setCommonTitle("新增乘机人");
        } else {
            bean = (TicketPassengerBean) this.getIntent().getSerializableExtra("bean");
            setCommonTitle("修改乘机人");
            mCredentialNum.setText(bean.getCardNo());
            mPassengerName.setText(bean.getPname());

            // A ptype other than 1 or 2 leaves the spinner at its default position.
            if (bean.getPtype() == 1) {
                mSpinner1.setSelection(0);
            } else if (bean.getPtype() == 2) {
                mSpinner1.setSelection(1);
            }

            // This depends on cardType being 0 to 3. Any other value is not a valid position.
            mSpingner2.setSelection(bean.getCardType());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ticket_passenger_submit:
            if (checkData()) {
                // Newlines are stripped from both values before they are sent.
                String pname = mPassengerName.getText().toString().replaceAll("\n", "");
                String cardNo = mCredentialNum.getText().toString().replaceAll("\n", "");

                if (source == null) {

                    // pid -1 marks a new passenger, while editing sends the existing pid.
                    ApiClient.getInstance().addPassenger(-1, bean.getPtype(), bean.getCardType(), pname, cardNo, (App) getApplication());
                } else {

                    ApiClient.getInstance().addPassenger(bean.getPid(), bean.getPtype(), bean.getCardType(), pname,
                            cardNo, (App) getApplication());
                }
            }
            break;
        }
    }

    /**
     * 验证数据
     */
    private boolean checkData() {
        // Each failed check shows a toast and returns false. Only reaching the end returns true.
        boolean msg = false;
        // An empty name or card number is stopped here.
        if (mPassengerName.getText().length() == 0) {
            Toast.makeText(getContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
            return msg;
        }

        if (mCredentialNum.getText().length() == 0) {
            Toast.makeText(getContext(), "证件号码不能为空！", Toast.LENGTH_SHORT).show();
            return msg;
        }

        String cardno = mCredentialNum.getText().toString();
        // Card type 2 has no format check, so any non-empty number passes.
        switch (bean.getCardType()) {
        case 0:

            if (cardno.matches(Patterns.ID_CARD_PATTERN)) {
                // This first call only detects bad input. A birth date later than now throws
                // IllegalArgumentException, and so do non-digit date digits, because
                // NumberFormatException is a subclass of it.
                try {
                    getAgeByBirthday(cardno);
                } catch (IllegalArgumentException e) {
                    Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_LONG).show();
                    return msg;
                }

                // Age 12 or more with child type, or age 2 to 11 with adult type, is refused as a
                // mismatch, and age under 2 is refused as an infant. For example, age 5 with ptype
                // 2 passes. A length other than 15 or 18 yields -9999, which falls into the
                // under-2 branch.
                if (getAgeByBirthday(cardno) >= 12 && bean.getPtype() == 2
                		|| (getAgeByBirthday(cardno) >= 2 &&getAgeByBirthday(cardno) < 12 && bean.getPtype() == 1)) {
                    Toast.makeText(this, "身份证号与所选乘客类型不一致", Toast.LENGTH_LONG).show();
                    return msg;
                }else if(getAgeByBirthday(cardno) < 2){
                	Toast.makeText(this, "暂不支持购买婴儿票，请重新填写乘机人信息。", Toast.LENGTH_LONG).show();
                	return msg;
				}

            } else {
                Toast.makeText(this, "身份证号格式不正确", Toast.LENGTH_LONG).show();
                return msg;
            }

            break;
        case 1:
            if (cardno.matches(Patterns.PASSPORT_PATTERN)) {
            } else {
                Toast.makeText(this, "护照号格式不正确", Toast.LENGTH_LONG).show();
                return msg;
            }
            break;

        case 2:
            break;
        case 3:
            if (cardno.matches(Patterns.TAIWAN_PATTERN)) {

            } else {
                Toast.makeText(this, "台胞证号格式不正确", Toast.LENGTH_LONG).show();
                return msg;
            }
            break;

        }

        msg = true;

        return msg;
    }

    /**
     * Pads one-digit values to two characters, so 7 becomes "07" and 12 stays "12".
     */
    private String makeUpDateString(int date) {
        if (date < 10) {
            return "0" + date;
        }

        return String.valueOf(date);
    }

    /**
     * True for chars from 0x0391 to 0xFFE5 or from 0x00 to 0xFF. Chars from 0x0100 to 0x0390, and
     * above 0xFFE5, give false.
     */
    boolean isCnorEn(char c) {

        if (c >= 0x0391 && c <= 0xFFE5) // 中文字符
            return true;

        if (c >= 0x00 && c <= 0xff) // 英文字符
            return true;
        return false;
    }

    /**
     * For 18 characters, the year is read from index 6 to 9, the month from 10 to 11 and the day
     * from 12 to 13. For 15 characters, a two-digit year at 6 to 7 is used as years since 1900, so
     * "85" means 1985. The deprecated Date constructor takes year minus 1900 and a zero-based
     * month, hence the subtractions.
     */
    private int getAgeByBirthday(String myIdcard) {
        int age = 0;
        int spiltAuthorId = 0;
        Date temp = null;

        if (myIdcard.length() == 18) {
            spiltAuthorId = Integer.parseInt(myIdcard.substring(6, 10)) - 1900;
            int month = Integer.parseInt(myIdcard.substring(10, 12)) - 1;
            int date = Integer.parseInt(myIdcard.substring(12, 14));
            temp = new Date(spiltAuthorId, month, date);
        } else if (myIdcard.length() == 15) {
            spiltAuthorId = Integer.parseInt(myIdcard.substring(6, 8));
            int month = Integer.parseInt(myIdcard.substring(8, 10)) - 1;
            int date = Integer.parseInt(myIdcard.substring(10, 12));
            temp = new Date(spiltAuthorId, month, date);
        } else {
            return -9999;
        }
        Date birthDay = temp;
        Calendar now = Calendar.getInstance();
        // A future birth date is rejected by exception, which checkData catches on its first call.
        if (now.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        } else {
            int yearNow2 = now.get(Calendar.YEAR);
            int monthNow2 = now.get(Calendar.MONTH) + 1;
            int dayOfMonthNow2 = now.get(Calendar.DAY_OF_MONTH);
            now.setTime(birthDay);
            int yearBirth = now.get(Calendar.YEAR);
            int monthBirth = now.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = now.get(Calendar.DAY_OF_MONTH);
            // Whole years are counted, dropping one if this year's birthday has not come yet. For
            // example, a year difference of 12, with today in month 3 on day 10 and birth in month
            // 3 on day 15, gives 11.
            age = yearNow2 - yearBirth;
            if (monthNow2 <= monthBirth) {
                if (monthNow2 == monthBirth) {
                    if (dayOfMonthNow2 < dayOfMonthBirth)
                        age--;
                } else {
                    age--;
                }
            }
            return age;
        }

    }

   
}
