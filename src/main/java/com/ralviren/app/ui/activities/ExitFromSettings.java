/*
 * Confirmation screen for leaving from settings. The first button broadcasts
 * ModuleGroup.MODULE_CLOSE and then closes this screen, while the second button just closes it.
 * Any touch that no view consumes also closes it.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ralviren.app.R;

public class ExitFromSettings extends ZDMBaseActivity implements
		View.OnClickListener {
	private Button mExit, mCancle;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		this.setContentView(R.layout.exit_dialog_from_settings);

		mExit = (Button) findViewById(R.id.exitBtn0);
		mCancle = (Button) findViewById(R.id.exitBtn1);

		mExit.setOnClickListener(this);
		mCancle.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onTouchEvent only receives touches no child view handled, such as taps outside the
		// buttons; returning true consumes them.
		finish();
		return true;
	}	

	public void exitbutton1() {
		finish();
	}

	/**
	 * 关闭模式选择
	 */
	public void exitbutton0() {
		
		// Receivers registered for MODULE_CLOSE do the actual closing; this screen finishes itself
		// either way.
		sendBroadcast(new Intent(ModuleGroup.MODULE_CLOSE));
		
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exitBtn0:
			exitbutton0();
			break;

		case R.id.exitBtn1:
			exitbutton1();
			break;
		}

	}
}
