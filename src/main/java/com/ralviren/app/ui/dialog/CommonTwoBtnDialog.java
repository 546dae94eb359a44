package com.ralviren.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralviren.app.R;

/**
 * OK / cancel question. OK sends an empty message with the given what; cancel only closes.
 */
public class CommonTwoBtnDialog extends Dialog implements View.OnClickListener {

	private Handler handler;
	private int what;

	public CommonTwoBtnDialog(Context context, Handler handler, int what, String msg) {
		super(context);
		this.handler = handler;
		this.what = what;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_two_btn);
		((TextView) findViewById(R.id.dialog_message)).setText(msg);
		findViewById(R.id.dialog_negative).setOnClickListener(this);
		findViewById(R.id.dialog_positive).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.dialog_positive) {
			handler.sendEmptyMessage(what);
		}
	}
}
