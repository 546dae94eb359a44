/*
 * Lets the user edit their title, which is held in UserCache.USER_DATA: the field is prefilled
 * from that cache, confirm sends the text through NetworkAsyncTask, and success writes the new
 * title into the cached object, shows the server's status text and closes. Unlike the job screen,
 * nothing here calls saveUserInfoToCache after the edit. A separate refresh routine can refetch
 * the whole user record and swap it into USER_DATA while keeping the old authCode.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralviren.app.R;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_EditUserTitle;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.utils.R_CommonUtils;

public class EditUserTitleActivity extends ZDMBaseActivity implements
		View.OnClickListener {
	private Context context;
	private EditText mEditTitleText;
	private ImageButton mBackButton;
	private Button mSureButton;

	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.settings_edit_title_layout);
		init();
	}

	private void init() {
		mEditTitleText = (EditText) findViewById(R.id.settings_edit_title_view);
		mBackButton = (ImageButton) findViewById(R.id.settings_edit_title_back_button);
		mSureButton = (Button) findViewById(R.id.settings_edit_title_sure_button);
		// The starting text comes from the in-memory cache, so it reflects any title set earlier
		// in this session.
		mEditTitleText.setText(UserCache.USER_DATA.userTitle);
		mBackButton.setOnClickListener(this);
		mSureButton.setOnClickListener(this);
		// The confirm button's red selector and light text colour are set in code, so they apply
		// whatever the layout declares.
		mSureButton.setBackgroundResource(R.drawable.red_button_selector);
		mSureButton.setTextColor(R_CommonUtils.getColor(context,
				R.color.light_white));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_edit_title_back_button:
			finish();
			break;

		case R.id.settings_edit_title_sure_button:
			content = mEditTitleText.getText().toString();
			sendEditMsgToServer();
			break;
		}
	}

	private void sendEditMsgToServer() {
		API_EditUserTitle api_editTitle = new API_EditUserTitle();
		api_editTitle.title = mEditTitleText.getText().toString();

		NetworkAsyncTask editTask = new NetworkAsyncTask(context,
				499, api_editTitle,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object result) {
						// Only the in-memory cache entry is updated, and only after the server
						// accepts the change.
						UserCache.USER_DATA.userTitle = mEditTitleText
								.getText().toString();
						API_Result api_Result = (API_Result) result;
						showShortToast(api_Result.statusDesc);
						finish();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, R_CommonUtils.getString(context, R.string.loading_doing),
				true);
		editTask.execute();
	}

	/**
	 * Requests the full profile for the cached uid, with fetch_all set to "1". On success the
	 * response object replaces USER_DATA as a whole.
	 */
	private void FreshUserDetails() {
		API_GetUserInfoByUid api_GetUserInfoByUid = new API_GetUserInfoByUid();
		api_GetUserInfoByUid.uid = UserCache.USER_DATA.uid;
		api_GetUserInfoByUid.fetch_all = "1";

		NetworkAsyncTask getUserInfoTask = new NetworkAsyncTask(context,
				103, api_GetUserInfoByUid,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object result) {
						Login_Result login_Result = (Login_Result) result;
						// The old authCode is copied into the new object before the swap; without
						// this, USER_DATA would carry whatever authCode the response held.
						login_Result.authCode = UserCache.USER_DATA.authCode;
						UserCache.USER_DATA = login_Result;
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loading_doing), true);
		getUserInfoTask.execute();
	}
}
