/*
 * First step of e-mail sign-up. It validates the address and password, then hands them to
 * MailRegistStep2 through that class's static fields before opening it. This page stays in the
 * back stack and closes itself when a PAGE_CLOSE broadcast arrives. The receiver is registered in
 * onCreate and removed in onDestroy.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.utils.R_CommonUtils;

/**
 * 邮箱注册第一步：邮箱和密码
 */
public class Regist extends ZDMBaseActivity implements View.OnClickListener {

	/** 注册时选择的公会，CommuneList 写入 */
	public static Commune COMMUNE_OBJ = null;

	private static final String PAGE_CLOSE = "com.ralviren.app.page.close";

	private Context context;
	private ImageButton back;
	private Button next;
	private EditText editMail, editPsw;

	// 注册成功后关闭
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			if (PAGE_CLOSE.equals(intent.getAction())) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		context = this;
		registerReceiver(receiver, new IntentFilter(PAGE_CLOSE));
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void init() {
		back = (ImageButton) findViewById(R.id.back);
		next = (Button) findViewById(R.id.next);
		editMail = (EditText) findViewById(R.id.edt_mail);
		editPsw = (EditText) findViewById(R.id.edt_psw);
		back.setOnClickListener(this);
		next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.next:
			checkNext();
			break;
		default:
			break;
		}
	}

	private void checkNext() {
		String mail = editMail.getText().toString().trim();
		// The password is not trimmed, so leading or trailing spaces count toward its length.
		String psw = editPsw.getText().toString();
		// Checks run in this order, and only the first one that fails shows a toast.
		if (R_CommonUtils.isEmpty(mail)) {
			showShortToast(R.string.regist_mail_empty);
		} else if (!Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
			showShortToast(R.string.regist_mail_wrong);
		} else if (R_CommonUtils.isEmpty(psw)) {
			showShortToast(R.string.regist_psw_empty);
		} else if (psw.length() < 6 || psw.length() > 16) {
			showShortToast(R.string.psw_wrong);
		} else {
			// The static fields are set before the next page is started, so they already hold the
			// values when it opens.
			MailRegistStep2.email = mail;
			MailRegistStep2.password = psw;
			Intent intent = new Intent();
			intent.setClass(context, MailRegistStep2.class);
			startActivity(intent);
		}
	}

}
