/*
 * Shows why an order submission failed, using the "message" extra as the reason text. It offers
 * two ways out: starting a new hotel search, or returning to the main screen with the screens
 * above it cleared.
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

public class HotelOrderSubmittFailActivity extends BaseActivity
{
    /**
     * Failure reason. It stays null when the extra is missing, and a TextView shows null as empty
     * text.
     */
    private String message;

    /**
     * message is set before super.onCreate, so it is ready whenever findViewById copies it into
     * the reason view.
     */
    protected void onCreate(Bundle arg0) {
        Intent intent = getIntent();
        if (intent != null) {
            message = intent.getStringExtra("message");
        }
        super.onCreate(arg0);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.hotel_order_submitt_fail);
        super.findViewById();
        setCommonTitle("订单失败");
        ((TextView) findViewById(R.id.hotel_order_reason)).setText(message);
        ((Button) findViewById(R.id.hotel_order_fail_continue_btn)).setOnClickListener(this);
        ((Button) findViewById(R.id.hotel_order_fail_tohome_btn)).setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_order_fail_continue_btn:
                startActivity(new Intent(this, HotelSearchActivity.class));
                break;
            case R.id.hotel_order_fail_tohome_btn:
                // ACTION_MAIN with the launcher category targets MainActivityGroup as the home
                // entry. setFlags replaces any earlier flags, leaving only
                // FLAG_ACTIVITY_CLEAR_TOP.
                Intent homeintent = new Intent(this, MainActivityGroup.class);
                homeintent.setAction(Intent.ACTION_MAIN);
                homeintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 关闭任务栈中位于主界面之上的Activity
                homeintent.addCategory(Intent.CATEGORY_LAUNCHER);
                startActivity(homeintent);
                break;
        }
        // The base handler sees every click after the local switch.
        super.onClick(v);
    }
}
