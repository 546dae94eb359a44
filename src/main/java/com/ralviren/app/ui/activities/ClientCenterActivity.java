/*
 * Customer service screen. Tapping the phone row dials the number in its TextView, and tapping the
 * mail row or the address text opens a mail composer addressed to that text. Both values are read
 * from the TextViews at click time, so whatever they hold then is used.
 */
package com.ralviren.app.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ralviren.app.R;

/**
 * @Description:客服中心
 */
public class ClientCenterActivity extends ZDMBaseActivity implements
		View.OnClickListener {

	private Context context;
	private ImageButton mBackButton;
	private RelativeLayout mLayout;
	private TextView mPhoneNum;
	private TextView mWebSite;
	private RelativeLayout mMailLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.settings_client_center_layout);
		init();
	}

	/**
	 * @Description:初始化
	 */
	private void init() {
		mLayout = (RelativeLayout) findViewById(R.id.settings_client_center_layout);
		mMailLayout = (RelativeLayout) findViewById(R.id.settings_client_mail_layout);
		mBackButton = (ImageButton) findViewById(R.id.settings_client_center_back_button);
		mPhoneNum = (TextView) findViewById(R.id.settings_client_center_phone_text);
		mWebSite = (TextView) findViewById(R.id.settings_client_center_web_text);
		mLayout.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		mWebSite.setOnClickListener(this);
		mMailLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_client_center_layout:
			// 打电话
			String phone_number = mPhoneNum.getText().toString();
			// An empty or whitespace-only number skips the call.
			phone_number = phone_number.trim();
			if (phone_number != null && !phone_number.equals("")) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ phone_number));
				// ACTION_CALL dials directly and needs CALL_PHONE. If that permission is not
				// granted, the tap does nothing and no permission prompt is shown.
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)==PackageManager.PERMISSION_GRANTED){
					startActivity(intent);
				}
			}
			break;
		case R.id.settings_client_center_back_button:
			finish();
			break;
		// Both the mail row and the address text send mail to the same address.
		case R.id.settings_client_mail_layout:
		case R.id.settings_client_center_web_text:
			// startActivity throws when no app handles mailto. The exception is caught to show a
			// toast asking the user to set up a mail account.
			try {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse("mailto:"
						+ mWebSite.getText().toString()));
				// Subject and body are prefilled as empty strings.
				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				intent.putExtra(Intent.EXTRA_TEXT, "");
				startActivity(intent);
			} catch (Exception e) {
				showShortToast("请手动设置邮箱账户");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking; each onResume call is paired with the onPause call
		// below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
