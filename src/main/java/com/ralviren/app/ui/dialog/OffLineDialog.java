package com.ralviren.app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.ralviren.app.R;

/**
 * Tells the user the account was logged in on another device. An empty msg shows the default
 * text.
 */
public class OffLineDialog extends CommonOneBtnDialog {

	public OffLineDialog(Context context, String msg) {
		super(context, TextUtils.isEmpty(msg) ? context.getString(R.string.ui_offline_msg) : msg, null);
		setCancelable(true);
	}
}
