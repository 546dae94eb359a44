/*
 * A text-input dialog that reports through a Handler. Both buttons dismiss, and only the positive
 * one posts a message obtained for the given what, carrying the edited text. The handler has to be
 * non-null for OK to deliver anything.
 */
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
 * Nickname input. OK sends a message with the given what and the typed text in the data bundle
 * under "content" (never null); cancel only closes.
 */
public class EditNickNameDialog extends Dialog implements View.OnClickListener {

	private Handler handler;
	private int what;
	private EditText editText;

	public EditNickNameDialog(Context context, Handler handler, int what,
			String currentText) {
		super(context);
		this.handler = handler;
		this.what = what;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_edit_text);
		((TextView) findViewById(R.id.dialog_title))
				.setText(R.string.ui_edit_nickname_title);
		editText = (EditText) findViewById(R.id.dialog_edit);
		if (currentText != null) {
			editText.setText(currentText);
			// This puts the cursor after the prefilled text, so typing appends. For example, "Tom"
			// gives a selection of 3.
			editText.setSelection(currentText.length());
		}
		findViewById(R.id.dialog_negative).setOnClickListener(this);
		findViewById(R.id.dialog_positive).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed before any message is sent, for either button.
		dismiss();
		if (v.getId() == R.id.dialog_positive) {
			Message msg = handler.obtainMessage(what);
			Bundle b = new Bundle();
			b.putString("content", editText.getText().toString());
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}
}
