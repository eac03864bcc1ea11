/*
 * Builds a pay-success dialog from a fixed layout and style. A caller creates a Builder, may set
 * cancelOnTouchOutside, and then calls create, which inflates the content and keeps the dialog so
 * that Builder.dismiss can close it.
 */
package com.bellaria.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldebex.activity.R;

public class PaySuccessDialog extends Dialog {

    public PaySuccessDialog(Context context, int theme) {
        super(context, theme);
    }

    public PaySuccessDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private PaySuccessDialog dialog;
        private boolean cancelOnTouchOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
        }

        public PaySuccessDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each create call makes a new dialog and replaces the stored one, so dismiss closes
            // only the latest.
            dialog = new PaySuccessDialog(context, R.style.dialog);// 匹配style;
            View contentView = inflater.inflate(R.layout.pay_success_dialog_layout, null);// 对话框布局文件;
            // 设置点击对话框外面，是否关闭对话框，可外部设置
            if (cancelOnTouchOutside)
                dialog.setCanceledOnTouchOutside(true);
            else {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(null);
            }
            // This listener receives the Builder and replaces any key listener set in the branch
            // above.
            PaySuccessBackKeyListener listener = new PaySuccessBackKeyListener(this);
            dialog.setOnKeyListener(listener);
            // Content fills the dialog's width and wraps its height.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        public void dismiss() {
            // create must have run first; until then dialog is null.
            dialog.dismiss();
        }
    }
}
