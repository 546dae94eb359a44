/*
 * Shows the forgotten-password layout with only its back button wired to close the page; nothing
 * here sends a request.
 */
package com.ralviren.app.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralviren.app.R;

/**
 * 忘记密码
 */
public class ForgetPsw extends ZDMBaseActivity implements View.OnClickListener {
	private ImageButton mBackButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_psw);
		mBackButton = (ImageButton) findViewById(R.id.forget_psw_back_button);
		mBackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_psw_back_button:
			finish();
			break;
		}
	}
}
