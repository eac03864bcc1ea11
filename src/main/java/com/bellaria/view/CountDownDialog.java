/*
 * Shows a title, a message, a cancel button that works at once and a confirm button whose label
 * counts down in seconds; the confirm button only becomes clickable when the countdown ends.
 * CountTimer posts each tick to TickHandler, which updates the label. Once fewer than two seconds
 * remain, TickHandler drives the last steps itself by calling the timer's onTick and onFinish with
 * fixed values. The two classes share mLeftMillis, which onTick writes and the handler reads. Taps
 * are passed to the listener as MYSURE_CLICK or MYCANCLE_CLICK.
 */
package com.bellaria.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.util.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 倒计时自定义dialog
 */

public class CountDownDialog extends Dialog {

    public static final int MYSURE_CLICK = 1;

    public static final int MYCANCLE_CLICK = 2;

    private Handler mHandler;

    private TextView textViewSure;

    /**
     * Must be set before either button can be tapped, because the click handlers call it without a
     * null check.
     */
    IndexChangeListener onMyDissmissClickListener;

    /**
     * The label starts at 5s, since 5064 / 1000 = 5 under long division.
     */
    private long mStopTimeInFuture = 5064L;

    private long mLeftMillis;

    private String mTitle, mContent;

    CountTimer downTimer;

    public CountDownDialog(Context context, String title, String content) {
        super(context, R.style.dialog);
        mTitle = title;
        mContent = content;

    }

    public void setOnMyDissmissClickListener(IndexChangeListener listener) {
        onMyDissmissClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_countdown_dialog);
        TextView title = (TextView) findViewById(R.id.layout_countdown_dialog_title);
        TextView content = (TextView) findViewById(R.id.layout_countdown_dialog_content);
        TextView textViewCancle = (TextView) findViewById(R.id.layout_countdown_dialog_cancle);
        textViewSure = (TextView) findViewById(R.id.layout_countdown_dialog_sure);
        title.setText(mTitle);
        content.setText(mContent);
        downTimer = new CountTimer();
        mHandler = new TickHandler(this);
        textViewSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyDissmissClickListener.onIndexChanged(MYSURE_CLICK);
            }
        });
        textViewCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMyDissmissClickListener.onIndexChanged(MYCANCLE_CLICK);
            }
        });
        // This must come after setOnClickListener, which makes the view clickable again; onFinish
        // is what later re-enables it.
        textViewSure.setClickable(false);
        downTimer.start();

    }


    @Override
    public void onDetachedFromWindow() {
        // Drops queued and delayed tick messages so that none reach the views after detach, then
        // leaves the button in its finished state.
        downTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        downTimer.onFinish();
        super.onDetachedFromWindow();
    }

    public static class TickHandler extends Handler {
        private final WeakReference<CountDownDialog> dialogRef;

        TickHandler(CountDownDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            CountDownDialog countDownDialog = this.dialogRef.get();

            synchronized (CountDownDialog.class) {

                // Worked trace: a real tick of 1064 ms stores 1064 and shows 1s. This branch then
                // calls onTick(1000). Its message hits the next branch, which calls onTick(0).
                // That message arrives one second later with mLeftMillis at 0 and triggers
                // onFinish.
                if (countDownDialog.mLeftMillis <= 2000&&countDownDialog.mLeftMillis>1000){
                    countDownDialog.downTimer.onTick(1000);
                }else if (countDownDialog.mLeftMillis==1000){
                    countDownDialog.downTimer.onTick(0);
                }else if (countDownDialog.mLeftMillis==0){
                    countDownDialog.downTimer.onFinish();
                }

                // Integer division truncates, so any time below 1000 ms, including the synthetic
                // 0, shows the plain label in the finished color.
                if (msg.getData().getLong("time")/1000==0){
                    countDownDialog.textViewSure.setTextColor(android.support.v4.content.ContextCompat.getColor(countDownDialog.getContext(),R.color.login_button_unpressed));
                    countDownDialog.textViewSure.setText("   确定     ");
                }else {
                    countDownDialog.textViewSure.setText("确定("+msg.getData().getLong("time")/1000+"s)");
                }
            }
            super.handleMessage(msg);
        }
    }

    class CountTimer extends CountDownTimer {

        private CountTimer() {
            super(mStopTimeInFuture, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mLeftMillis = millisUntilFinished;
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putLong("time", millisUntilFinished);
            message.setData(bundle);
            // A zero tick is sent one second late so that the 1s label stays up a full second
            // before the finish step.
            if (millisUntilFinished!=0){
                mHandler.sendMessage(message);
            }else {
                mHandler.sendMessageDelayed(message,1000);
            }
            Logger.log("onTick===========", millisUntilFinished);

        }

        @Override
        public void onFinish() {
            textViewSure.setText("   确定     ");
            textViewSure.setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(),R.color.login_button_unpressed));
            textViewSure.setClickable(true);
        }
    }
}
