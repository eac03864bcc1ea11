/*
 * Confirms a submitted order by showing its alias code and offers three next steps: viewing the
 * order, searching again or returning to the main screen. The "aliascode" and "orderId" extras are
 * read before super.onCreate, and the alias code is displayed after it. The order id is forwarded
 * to HotelOrderInfoActivity under the key "id", which is the key that screen reads.
 */
package com.bellaria.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.base.BaseActivity;

public class HotelOrderSubmittSuccessActivity extends BaseActivity
{
    String aliascode;
    TextView mOrderNumber;
    /**
     * Order id from the "orderId" extra; only the check button uses it.
     */
    String id;

    @Override
    protected void onCreate(Bundle arg0) {
        Intent intent = getIntent();
        if (intent != null) {
            aliascode = intent.getStringExtra("aliascode");
            id = intent.getStringExtra("orderId");
        }
        super.onCreate(arg0);
        // mOrderNumber is set by findViewById, so this line relies on that method having run
        // during super.onCreate. It would throw if the view were not yet bound.
        mOrderNumber.setText(aliascode);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.hotel_order_submitt_success);
        super.findViewById();
        setCommonTitle("下单成功");
        ((Button) findViewById(R.id.hotel_order_success_check_btn)).setOnClickListener(this);
        ((Button) findViewById(R.id.hotel_order_success_continue_btn)).setOnClickListener(this);
        ((Button) findViewById(R.id.hotel_order_success_tohome_btn)).setOnClickListener(this);

        mOrderNumber = (TextView) findViewById(R.id.hotel_order_number);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the id on as "id", which HotelOrderInfoActivity reads in its own onCreate.
            case R.id.hotel_order_success_check_btn:
                Intent intent = new Intent(this, HotelOrderInfoActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;

            case R.id.hotel_order_success_continue_btn:
                startActivity(new Intent(this, HotelSearchActivity.class));
                break;

            case R.id.hotel_order_success_tohome_btn:
                // Same home navigation as the failure screen: MainActivityGroup with ACTION_MAIN,
                // the launcher category, and only FLAG_ACTIVITY_CLEAR_TOP set.
                Intent homeintent = new Intent(this, MainActivityGroup.class);
                homeintent.setAction(Intent.ACTION_MAIN);
                homeintent.addCategory(Intent.CATEGORY_LAUNCHER);
                homeintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关闭任务栈中位于主界面之上的Activity
                startActivity(homeintent);
                break;
        }
        super.onClick(v);
    }
}
