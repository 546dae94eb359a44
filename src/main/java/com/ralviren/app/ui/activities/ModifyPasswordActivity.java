/*
 * Screen for changing the signed-in user's password. A tap on confirm reads the three fields and
 * checks them in a fixed order, showing a toast on the first failure. If every check passes, it
 * sends the old and new password in a network request. On success it refetches the user's details
 * into UserCache and shows a one-button dialog; confirming that dialog broadcasts a login request
 * with the cached username and closes the screen.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralviren.app.R;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.request.API_ModifyPassword;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.dialog.CommonOneBtnDialog;
import com.ralviren.app.utils.R_CommonUtils;

public class ModifyPasswordActivity extends ZDMBaseActivity implements View.OnClickListener {
	
	private Context context;
	private ImageButton mBackButton;
	private EditText mOldPwdEditText;
	private EditText mNewPwdEditText;
	private EditText mNewConfirmPwdEditText;
	private Button mSureButton;
	
	private String mOldPwdString, mNewPwdString, mNewConfirmPwdString; 
	
	/**
	 * False while the three fields mask their text; showPwd flips it each time it runs.
	 */
	private boolean mbDisplayFlg = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored so the anonymous dialog and network callbacks can use the activity as their
		// Context.
		context = this;
		setContentView(R.layout.settings_modify_pwd_layout);
		init();
	}

	private void init() {
		mOldPwdEditText = (EditText) findViewById(R.id.settings_old_pwd_edit);
		mNewPwdEditText = (EditText) findViewById(R.id.settings_new_pwd_edit);
		mNewConfirmPwdEditText = (EditText) findViewById(R.id.settings_new_pwd_confirm_edit);
		
		mBackButton = (ImageButton) findViewById(R.id.settings_modify_pwd_back_button);
		mSureButton = (Button) findViewById(R.id.settings_confirm_modify_button);
		
		mBackButton.setOnClickListener(this);
		mSureButton.setOnClickListener(this);
	}
	
	/**
	 * 显示密码形式
	 */
	private void showPwd(){
		// The flag still holds the old state here, so false means the fields are about to become
		// readable. It is inverted only after all three fields have been switched, so the next
		// call reverses this one.
		if(mbDisplayFlg == false){
			mOldPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			mNewPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			mNewConfirmPwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}else{
			mOldPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mNewPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			mNewConfirmPwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} 
		mbDisplayFlg = !mbDisplayFlg;
		
		// Repaint each field so the new transformation shows at once.
		mOldPwdEditText.postInvalidate();
		mNewPwdEditText.postInvalidate();
		mNewConfirmPwdEditText.postInvalidate();
	}
	
	/**
	 * 显示提示对话框
	 */
	private void showSureDialog(){
		CommonOneBtnDialog sureDialog = new CommonOneBtnDialog(context, getString(R.string.sure_modify_pwd_tip), new CommonOneBtnDialog.PositiveListener() {
			@Override
			public void onSureClick() {
				// The username is read from UserCache when the dialog button is pressed, not when
				// the dialog is built.
				Intent intent = new Intent(ModuleGroup.MODULE_TO_LOGIN);
				intent.putExtra("username", UserCache.USER_DATA.username);
				sendBroadcast(intent);
				finish();
			}
		});
		sureDialog.show();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Leaves without sending anything, and the typed text is discarded.
		case R.id.settings_modify_pwd_back_button:
			finish();
			break;
		case R.id.settings_confirm_modify_button:
			mOldPwdString = mOldPwdEditText.getText().toString();
			mNewPwdString = mNewPwdEditText.getText().toString();
			mNewConfirmPwdString = mNewConfirmPwdEditText.getText().toString();
			
			// Only the first failing check shows a toast. A blank old password is reported even
			// when the new fields are also wrong.
			if(R_CommonUtils.isEmpty(mOldPwdString)){
				showShortToast(R.string.settings_old_pwd_hint);
			}else if(R_CommonUtils.isEmpty(mNewPwdString)){
				showShortToast(R.string.settings_new_pwd_hint);
			}else if(R_CommonUtils.isEmpty(mNewConfirmPwdString)){
				showShortToast(R.string.settings_confirm_pwd_hint);
			}else if(mNewPwdString.length()<6||mNewPwdString.length()>16){
				showShortToast(R.string.psw_wrong);
			}else if(mNewConfirmPwdString.length()<6||mNewConfirmPwdString.length()>16){
				showShortToast(R.string.psw_wrong);
			}else if(!mNewPwdString.equals(mNewConfirmPwdString)){
				showShortToast(R.string.input_psw_twice_not_match);
			}else{
				API_ModifyPassword api_ModifyPassword = new API_ModifyPassword();
				api_ModifyPassword.oldpassword = mOldPwdString;
				api_ModifyPassword.newpassword = mNewPwdString;
				
				new NetworkAsyncTask(context, 510, api_ModifyPassword, new NetworkAsyncTask.OnNetworkResult() {
					
					@Override
					public void onResultNull() {}
					
					@Override
					public void onResult(Object obj) {
						//修改成功后，更新用户信息
						FreshUserDetails();
						// The refresh request is only started here. The dialog appears without
						// waiting for it, so USER_DATA may still hold the old object when the
						// dialog button is pressed.
						showSureDialog();
					}
					
					@Override
					public void onException(API_Result obj) {
						// Shows the server's status text unchanged.
						showShortToast(obj.statusDesc);
					}
				}, R_CommonUtils.getString(context, R.string.loading_doing), true).execute();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更新用户信息，获取最新的用户信息,
	 * authCode 从前一次的用户信息继承
	 */
	private void FreshUserDetails(){
		
		API_GetUserInfoByUid api_GetUserInfo = new API_GetUserInfoByUid();
		api_GetUserInfo.uid = UserCache.USER_DATA.uid;
		api_GetUserInfo.fetch_all = "1";

		new NetworkAsyncTask(context, 103, api_GetUserInfo, new NetworkAsyncTask.OnNetworkResult() {

			@Override
			public void onResultNull() {
			}

			@Override
			public void onResult(Object obj) {
				Login_Result temp = (Login_Result) obj;
				// The old authCode must be read before USER_DATA is reassigned on the next line.
				// Otherwise the fresh object, which replaces the whole cache entry, would carry no
				// auth code.
				temp.authCode = UserCache.USER_DATA.authCode;
				UserCache.USER_DATA = temp;
			}

			@Override
			public void onException(API_Result obj) {
				showShortToast(obj.statusDesc);
			}
		}, getString(R.string.loading_doing), false).execute();
	}
}
