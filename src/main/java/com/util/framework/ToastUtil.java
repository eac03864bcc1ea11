package com.util.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import coffee.frame.App;

/**
 * Short messages and simple dialogs. The toast methods take no Context and show through the
 * application, so they can be called from callbacks and handlers.
 */
public class ToastUtil {

	public static void show(String msg) {
		Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void show(int resId) {
		Toast.makeText(App.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String msg) {
		show(msg);
	}

	public static void showDialog(Context context, String title, String msg, DialogButton... buttons) {
		showDialog(context, title, msg, true, buttons);
	}

	/**
	 * The first button is the positive one, the second the negative, the third the neutral. Any
	 * button closes the dialog after its listener (which may be null) has run.
	 */
	public static void showDialog(Context context, String title, String msg, boolean cancelable,
			DialogButton... buttons) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setCancelable(cancelable);
		for (int i = 0; i < buttons.length && i < 3; i++) {
			DialogButton button = buttons[i];
			if (i == 0) {
				builder.setPositiveButton(button.text, button.listener);
			} else if (i == 1) {
				builder.setNegativeButton(button.text, button.listener);
			} else {
				builder.setNeutralButton(button.text, button.listener);
			}
		}
		builder.show();
	}

	public static class DialogButton {
		final String text;
		final DialogInterface.OnClickListener listener;

		public DialogButton(String text, DialogInterface.OnClickListener listener) {
			this.text = text;
			this.listener = listener;
		}
	}
}
