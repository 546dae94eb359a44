/*
 * A loading dialog that can only be made through createDialog. createDialog sets the no-title
 * feature before the content view and blocks dismissal by an outside touch. setMessage returns the
 * dialog for chaining, as in createDialog(ctx).setMessage(text).show().
 */
package com.ralviren.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.ralviren.app.R;

/**
 * Loading dialog: a spinner and a message.
 */
public class ZDMProgressDialog extends Dialog {

	private ZDMProgressDialog(Context context) {
		super(context);
	}

	public static ZDMProgressDialog createDialog(Context context) {
		ZDMProgressDialog dialog = new ZDMProgressDialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_progress);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * This works only after createDialog has set the content view, because it looks the message
	 * view up inside it.
	 */
	public ZDMProgressDialog setMessage(String message) {
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		return this;
	}
}
