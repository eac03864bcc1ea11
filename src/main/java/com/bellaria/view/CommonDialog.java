/*
 * Builds a two-button message dialog from a shared layout. The Builder collects the message,
 * button labels, listeners and a cancelable flag, and create or createWithGravity inflates the
 * layout, fills it in and returns a new dialog on each call. A button whose label was never set is
 * hidden. A button whose label is set but whose listener is null is shown and does nothing when
 * tapped. Button taps do not dismiss the dialog; the listeners receive the dialog so they can do
 * that themselves.
 */
package com.bellaria.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldebex.activity.R;

public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private String leftButtonText;
        private String rightButtonText;
        private String message;
        /**
         * Defaults to false, so unless setCancelable(true) is called, touching outside does not
         * dismiss the dialog.
         */
        private boolean cancelable;
        private View contentView;

        DialogInterface.OnClickListener leftClickListener;
        DialogInterface.OnClickListener rightClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message){
            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * This must be called before create or createWithGravity, because they read the flag once.
         */
        public void setCancelable(boolean cancelable){
            this.cancelable = cancelable;
        }

        /**
         * The text is resolved right away with the builder's Context. The cast to String holds
         * only for resource strings that have no styling spans.
         */
        public Builder setRightButton(int rightButtonText, DialogInterface.OnClickListener listener) {
            this.rightButtonText = (String)context.getText(rightButtonText);
            this.rightClickListener = listener;
            return this;
        }

        public Builder setRightButton(String rightButtonText, DialogInterface.OnClickListener listener) {
            this.rightButtonText = rightButtonText;
            this.rightClickListener = listener;
            return this;
        }

        /**
         * The parameter named rightButtonText carries the left button's label, which is stored in
         * leftButtonText.
         */
        public Builder setLeftButton(int rightButtonText, DialogInterface.OnClickListener listener) {
            this.leftButtonText = (String)context.getText(rightButtonText);
            this.leftClickListener = listener;
            return this;
        }

        public Builder setLeftButton(String rightButtonText, DialogInterface.OnClickListener listener) {
            this.leftButtonText = rightButtonText;
            this.leftClickListener = listener;
            return this;
        }


        /**
         * Each call inflates a fresh layout and wraps fresh click listeners, so one Builder can
         * produce several independent dialogs with the same settings.
         */
        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.common_dialog_layout, null);
            if (cancelable){
                dialog.setCanceledOnTouchOutside(true);
            }else {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(null);
            }

            // This replaces whatever key listener the branch above set. Returning true marks every
            // key event, including back, as handled, so the cancelable flag only affects outside
            // touches.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView)layout.findViewById(R.id.common_dialog_content)).setText(message);

            if (rightButtonText != null) {
                ((TextView)layout.findViewById(R.id.common_dialog_right_btn)).setText(rightButtonText);
                if (rightClickListener != null) {
                    ((TextView)layout.findViewById(R.id.common_dialog_right_btn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons report which = 0, so a listener shared by both buttons
                            // cannot tell them apart from that argument.
                            rightClickListener.onClick(dialog,0);
                        }
                    });
                }
            } else {
                // With no label, the button is removed from the layout with GONE rather than left
                // blank.
                layout.findViewById(R.id.common_dialog_right_btn).setVisibility(View.GONE);
            }


            if (leftButtonText != null) {
                ((TextView)layout.findViewById(R.id.common_dialog_left_btn)).setText(leftButtonText);
                if (leftClickListener != null) {
                    ((TextView)layout.findViewById(R.id.common_dialog_left_btn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            leftClickListener.onClick(dialog,0);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.common_dialog_left_btn).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }


        /**
         * This builds the same dialog as create but also applies the given Gravity value to the
         * message text; for example, Gravity.CENTER centers it.
         */
        public CommonDialog createWithGravity(int gravity) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.common_dialog_layout, null);
            if (cancelable){
                dialog.setCanceledOnTouchOutside(true);
            }else {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnKeyListener(null);
            }
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView)layout.findViewById(R.id.common_dialog_content)).setText(message);
            ((TextView)layout.findViewById(R.id.common_dialog_content)).setGravity(gravity);

            if (rightButtonText != null) {
                ((TextView)layout.findViewById(R.id.common_dialog_right_btn)).setText(rightButtonText);
                if (rightClickListener != null) {
                    ((TextView)layout.findViewById(R.id.common_dialog_right_btn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rightClickListener.onClick(dialog,0);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.common_dialog_right_btn).setVisibility(View.GONE);
            }


            if (leftButtonText != null) {
                ((TextView)layout.findViewById(R.id.common_dialog_left_btn)).setText(leftButtonText);
                if (leftClickListener != null) {
                    ((TextView)layout.findViewById(R.id.common_dialog_left_btn)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            leftClickListener.onClick(dialog,0);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.common_dialog_left_btn).setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }


    }

}
