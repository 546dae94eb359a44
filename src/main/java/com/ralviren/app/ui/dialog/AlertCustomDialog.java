/*
 * A two-button dialog built from a single layout. The shorter constructors all forward to the full
 * one, passing null for the title and the button texts. A null value keeps the layout's default: a
 * null or empty title leaves the title view as the layout has it, and null texts leave the button
 * labels unchanged. Clicks go through onClick, which dismisses first and then calls the matching
 * listener, so a listener that opens another dialog does so after this one is closed.
 */
package com.ralviren.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralviren.app.R;

/**
 * Confirm dialog: optional title, a message, the negative button on the left and the positive
 * one on the right. Both buttons dismiss, then call their listener if one was given.
 */
public class AlertCustomDialog extends Dialog implements View.OnClickListener {

	public interface PositiveListener {
		void onSureClick();
	}

	public interface NegativeListener {
		void onCancleClick();
	}

	private PositiveListener positiveListener;
	private NegativeListener negativeListener;

	public AlertCustomDialog(Context context, String msg,
			PositiveListener positiveListener) {
		this(context, null, msg, null, null, positiveListener, null);
	}

	public AlertCustomDialog(Context context, String msg,
			PositiveListener positiveListener, NegativeListener negativeListener) {
		this(context, null, msg, null, null, positiveListener, negativeListener);
	}

	public AlertCustomDialog(Context context, String msg, String negText,
			String posText, PositiveListener positiveListener,
			NegativeListener negativeListener) {
		this(context, null, msg, negText, posText, positiveListener,
				negativeListener);
	}

	public AlertCustomDialog(Context context, String title, String msg,
			String negText, String posText, PositiveListener positiveListener,
			NegativeListener negativeListener) {
		super(context);
		// Android requires window features to be requested before content is set, so this must
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_two_btn);
		this.positiveListener = positiveListener;
		this.negativeListener = negativeListener;

		TextView titleView = (TextView) findViewById(R.id.dialog_title);
		TextView msgView = (TextView) findViewById(R.id.dialog_message);
		Button negButton = (Button) findViewById(R.id.dialog_negative);
		Button posButton = (Button) findViewById(R.id.dialog_positive);
		// The title view is only ever made visible here; otherwise its visibility is whatever the
		// layout gives it.
		if (title != null && title.length() > 0) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		msgView.setText(msg);
		// Without texts the layout's 取消 / 确定 stay.
		if (negText != null) {
			negButton.setText(negText);
		}
		if (posText != null) {
			posButton.setText(posText);
		}
		negButton.setOnClickListener(this);
		posButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this handler and are told apart by view id. Any other id does
		// nothing.
		switch (v.getId()) {
		case R.id.dialog_negative:
			dismiss();
			if (negativeListener != null) {
				negativeListener.onCancleClick();
			}
			break;
		case R.id.dialog_positive:
			dismiss();
			if (positiveListener != null) {
				positiveListener.onSureClick();
			}
			break;
		default:
			break;
		}
	}
}
