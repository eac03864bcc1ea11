/*
 * Runs PayTask.pay on a worker thread and sends its result string to the payment activity's
 * mHandler in a Message with what 999.
 */
package com.bellaria.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable{
    final AlipaySignCallback outer;
    final String sign;

    AlipayRunnable(AlipaySignCallback outer, String sign){
        this.outer = outer;
        this.sign = sign;
    }

    @Override
    public void run(){
        PayTask alipay = new PayTask(outer.activity);
        // pay returns only when the payment flow ends, so this call runs on its own thread rather
        // than the UI thread.
        String result = alipay.pay(sign, true);
        Message msg = new Message();
        msg.what = 999;
        msg.obj = result;
        ((ThirdPartyPaymentActivity) outer.activity).mHandler.sendMessage(msg);
    }
}
