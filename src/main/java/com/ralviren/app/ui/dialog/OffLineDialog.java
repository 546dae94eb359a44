package com.ralviren.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralviren.app.R;

/**
 * Tells the user the account was logged in on another device. An empty msg shows the default
 * text.
 */
public class OffLineDialog extends Dialog {

	public OffLineDialog(Context context, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_one_btn);
		TextView msgView = (TextView) findViewById(R.id.dialog_message);
		if (msg == null || msg.length() == 0) {
			msgView.setText(R.string.ui_offline_msg);
		} else {
			msgView.setText(msg);
		}
		findViewById(R.id.dialog_positive).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
	}
}
