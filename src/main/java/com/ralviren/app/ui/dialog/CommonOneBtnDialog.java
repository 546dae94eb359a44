/*
 * A message dialog with one button, which dismisses and then calls the optional listener.
 * setCancelable(false) blocks dismissal by the back key or by an outside touch, so the button is
 * the way out unless a subclass turns cancelling back on.
 */
package com.ralviren.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralviren.app.R;

/**
 * Notice with a single OK button. It cannot be cancelled, so the listener always runs.
 */
public class CommonOneBtnDialog extends Dialog {

	public interface PositiveListener {
		void onSureClick();
	}

	public CommonOneBtnDialog(Context context, String msg,
			final PositiveListener positiveListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_one_btn);
		setCancelable(false);
		((TextView) findViewById(R.id.dialog_message)).setText(msg);
		findViewById(R.id.dialog_positive).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						// A null listener is allowed; the button then only closes the dialog.
						if (positiveListener != null) {
							positiveListener.onSureClick();
						}
					}
				});
	}
}
