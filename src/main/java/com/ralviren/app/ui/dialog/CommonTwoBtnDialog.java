package com.ralviren.app.ui.dialog;

import android.content.Context;
import android.os.Handler;

/**
 * OK / cancel question. OK sends an empty message with the given what; cancel only closes.
 */
public class CommonTwoBtnDialog extends AlertCustomDialog {

	public CommonTwoBtnDialog(Context context, final Handler handler, final int what, String msg) {
		super(context, msg, new PositiveListener() {
			@Override
			public void onSureClick() {
				handler.sendEmptyMessage(what);
			}
		});
	}
}
