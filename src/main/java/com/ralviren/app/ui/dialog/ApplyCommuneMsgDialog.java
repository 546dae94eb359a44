package com.ralviren.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviren.app.R;

/**
 * Asks for a reason before applying to a commune. OK sends a message with the given what, arg1 =
 * the row position and the reason under "content"; cancel only closes.
 */
public class ApplyCommuneMsgDialog extends Dialog implements View.OnClickListener {

	private Handler handler;
	private int what;
	private int position;
	private EditText editText;

	public ApplyCommuneMsgDialog(Context context, Handler handler, int what,
			int position) {
		super(context);
		this.handler = handler;
		this.what = what;
		this.position = position;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_edit_text);
		((TextView) findViewById(R.id.dialog_title))
				.setText(R.string.ui_apply_commune_title);
		editText = (EditText) findViewById(R.id.dialog_edit);
		editText.setHint(R.string.ui_apply_commune_hint);
		findViewById(R.id.dialog_negative).setOnClickListener(this);
		findViewById(R.id.dialog_positive).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() == R.id.dialog_positive) {
			Message msg = handler.obtainMessage(what);
			msg.arg1 = position;
			Bundle b = new Bundle();
			b.putString("content", editText.getText().toString());
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}
}
