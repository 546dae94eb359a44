/*
 * Drives phone sign-in with an SMS code. checkForm validates the number and stores it in username.
 * The send-code button confirms through a dialog, requests a code and starts a countdown. The
 * login button sends the number and code and routes the user by role. A broadcast receiver,
 * registered in onStart and removed in onDestroy, updates the send-code button from timer ticks
 * and finishes this screen on a page-close broadcast, while the account saved after a successful
 * login is restored into the number field by init on the next launch.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ralviren.app.R;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_CheckRegistUsername;
import com.ralviren.app.net.request.API_GetAllGroupsOfMe;
import com.ralviren.app.net.request.API_GetAuthCode;
import com.ralviren.app.net.request.API_Login;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetAllGroupOfMe_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.service.TimerService;
import com.ralviren.app.ui.dialog.AlertCustomDialog;
import com.ralviren.app.ui.dialog.OffLineDialog;
import com.ralviren.app.utils.AccountSaveUtils;
import com.ralviren.app.utils.DataUtil;
import com.ralviren.app.utils.R_CommonUtils;

/**
 * 登录页面
 *
 */
public class Login extends ZDMBaseActivity implements View.OnClickListener,View.OnFocusChangeListener {

	private ImageButton backButton;
	// 用户名与密码的内容
	public static String passwordString="",usernameString="";
	// 掉线
	public static boolean OFF_LINE = false;
	// 上下文
	private Context context;
	/**
	 * Assigned in getLoginCache during init; doLogin and loadAllGroups use it to save the
	 * "account" preference, so they rely on init having run first.
	 */
	private AccountSaveUtils accountSaveUtils;

	 /**
	  * Trimmed phone number set by checkForm; the confirmation text, the auth-code request and the
	  * login all read it, so each runs only after checkForm returned true.
	  */
	 String username;
	// 控件
	private EditText edtUsername, edtPsw;

	/**
	 * clearStr is visible only while the number field holds text, and the two icons mark which
	 * field has focus.
	 */
	private ImageView clearStr, userNameIcon, userPasswordIcon;
	private ImageView showPsw;

	private Button btnLogin, forgetPsw, sendSecurityCodeButton;
	private TextView loginTermServiceText,joinCoach;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// Must be set before init, since getLoginCache passes it to AccountSaveUtils.getInstance.
		context = this;
		init();
	}

	private void init() {
		btnLogin = (Button) findViewById(R.id.btn_login);
		edtUsername = (EditText) findViewById(R.id.edt_username);
		edtPsw = (EditText) findViewById(R.id.edt_psw);
		clearStr = (ImageView) findViewById(R.id.clear_text);
		backButton = (ImageButton) findViewById(R.id.back);
		userNameIcon = (ImageView) findViewById(R.id.user_icon);
		userPasswordIcon = (ImageView) findViewById(R.id.password_icon);
		sendSecurityCodeButton = (Button) findViewById(R.id.sendSecurityCodeButton);
		loginTermServiceText = (TextView)findViewById(R.id.loginTermServiceText);
		joinCoach = (TextView)findViewById(R.id.joinCoach);

		btnLogin.setOnClickListener(this);
		clearStr.setOnClickListener(this);
		sendSecurityCodeButton.setOnClickListener(this);
		// Starts hidden; the watcher below shows it as soon as the field gets text, including text
		// restored by getLoginCache.
		clearStr.setVisibility(View.INVISIBLE);
		loginTermServiceText.setOnClickListener(this);
		joinCoach.setOnClickListener(this);
		backButton.setOnClickListener(this);
		edtUsername.setOnFocusChangeListener(this);
		edtPsw.setOnFocusChangeListener(this);

		edtUsername.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field hides the clear icon and any text shows it; tapping the icon sets
				// the text to "" and so hides the icon again.
				if (edtUsername.getText().toString().equals("")) {
					clearStr.setVisibility(View.INVISIBLE);
				} else{
					clearStr.setVisibility(View.VISIBLE);
				}
			}
		});
		// This runs after the watcher is attached, so a prefilled cached account also shows the
		// clear icon. It must also run before a login or loadAllGroups, which use the
		// accountSaveUtils assigned here.
		getLoginCache();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		OFF_LINE = false;
		// Any exception from unregistering, such as when the receiver is not registered, is
		// ignored so the activity still finishes destroying.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The dialog appears only when both flags are true, and again on every resume while they
		// stay true.
		if (OFF_LINE && OFF_LINE_FROM_UID) {
			OffLineDialog dialog = new OffLineDialog(this, "");
			dialog.show();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		// hasFocus is not checked, so the same icons are set whether the field gained or lost
		// focus.
		switch (v.getId()) {
		case R.id.edt_username:
			userNameIcon.setImageResource(R.drawable.user_icon_press);
			userPasswordIcon.setImageResource(R.drawable.unlock);
			break;

		case R.id.edt_psw:
			userPasswordIcon.setImageResource(R.drawable.unlock_red);
			userNameIcon.setImageResource(R.drawable.user);
			break;

		default:
			break;
		}
	}


	/**
	 * Returns true only for a trimmed, non-empty number of eleven digits that starts with 1
	 * followed by 3, 5 or 8; for example "13812345678" passes while "12812345678" and "1381234567"
	 * fail. The trimmed value is stored in username even when the check fails.
	 */
	public boolean checkForm(){
		boolean flag = false;

		username = edtUsername.getText().toString().trim();
		edtPsw.getText().toString().trim();

		// An empty number moves focus to the number field before the toast; a malformed one leaves
		// focus where it is.
		if (R_CommonUtils.isEmpty(username)) {
			edtUsername.requestFocus();
			showShortToast("请输入手机号码");
		} else {
			String telRegex = "[1][358]\\d{9}";
			if (!username.matches(telRegex)) {
				showShortToast("手机号格式有误");
			} else {
				flag = true;
			}
		}

		return flag;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.clear_text:
			edtUsername.setText("");
			break;
		case R.id.sendSecurityCodeButton:
			// The confirmation dialog, and so the code request, opens only for a valid number.
			if(checkForm()){
				showSendMessageDialog();
			}
			break;
		case R.id.loginTermServiceText:
			Intent intent = new Intent();
			intent.putExtra("url", "https://www.service.example/?method=index.getSourceFromKey&key=policies");
			intent.putExtra("title", "隐私政策");
			intent.setClass(Login.this, WebBrowser.class);
			startActivity(intent);
			break;
		case R.id.btn_login:
			doLogin();
			break;
		case R.id.joinCoach:
			Intent intent2 = new Intent();
			intent2.putExtra("url", "https://www.service.example/?method=user.coachRegister");
			intent2.putExtra("title", "教练招募");
			intent2.setClass(Login.this, WebBrowser.class);
			startActivity(intent2);
			break;
		case R.id.show_psw:
			showPsw();
			break;
		default:
			break;
		}
	}

	/**
	 * The dialog shows username formatted into its message, and only the positive button sends the
	 * code request. On success readSecond starts the countdown before the toast, a server error
	 * shows its statusDesc, and a null result does nothing.
	 */
	private void showSendMessageDialog() {
		AlertCustomDialog dialog = new AlertCustomDialog(context, context.getString(R.string.confirm_phone_namber), String.format(context.getString(R.string.send_msg_content), username), context.getString(R.string.cancel_btn),
				context.getString(R.string.share_del_comment_sure), new AlertCustomDialog.PositiveListener(){

			@Override
			public void onSureClick() {
				API_CheckRegistUsername usernameEnable = new API_CheckRegistUsername();
				usernameEnable.registerway = "2";
				usernameEnable.username = username;
				API_GetAuthCode getAuthCodeObj = new API_GetAuthCode(username, 1);
				new NetworkAsyncTask(context
						,104,getAuthCodeObj,new NetworkAsyncTask.OnNetworkResult(){

							@Override
							public void onResultNull() {
							}

							@Override
							public void onResult(Object result) {

								readSecond();
								showShortToast(R.string.authcode_has_send);
							}

							@Override
							public void onException(API_Result obj) {
								showShortToast(obj.statusDesc);
							}
						},getString(R.string.loadings_getting_authcode),true
				).execute();
			}

		}, null);
		dialog.show();
	}

	/**
	 * Needs a valid number and a non-empty trimmed code; the code is sent in the password field of
	 * the login request.
	 */
	private void doLogin() {
		if(checkForm()){
		String securityCode = edtPsw.getText().toString().trim();

		if(R_CommonUtils.isEmpty(securityCode)){
			showShortToast("请输入验证码");
		}else{
			API_Login api_Login = new API_Login();
			api_Login.password = securityCode;
			api_Login.userName = username;

			new NetworkAsyncTask(context,
					100,api_Login,new NetworkAsyncTask.OnNetworkResult(){

						@Override
						public void onResultNull() {
						}

						@Override
						public void onResult(Object result) {
							// The cast result is kept in UserCache.USER_DATA, where loadAllGroups
							// later reads its authCode.
							UserCache.USER_DATA = (Login_Result)result;
							if(UserCache.USER_DATA != null){
								UserInfo userInfo = UserInfo.loadUserInfoFromLoginResult(UserCache.USER_DATA);
								userInfo.saveUserInfoToCache();
								// Saving under "account" lets getLoginCache prefill this number on
								// the next launch.
								accountSaveUtils.writeSharedPreference("account", username);

								Intent intent = new Intent();
								MobclickAgent.onProfileSignIn(String.valueOf(userInfo.getUid()));

								// Coaches open the coach home, everyone else gets the web page
								// with showTitle false and showDialog true; this screen itself is
								// not finished here.
								if(userInfo.isCoach()){
									intent.setClass(context, CoachMainActivity.class);
									context.startActivity(intent);
								}else{
									intent.putExtra("url", "https://www.service.example/?method=user.coachRegister");
									intent.putExtra("showTitle", false);
									intent.putExtra("showDialog", true);
									intent.setClass(context, WebBrowser.class);
									context.startActivity(intent);
								}
							}
						}

						@Override
						public void onException(API_Result obj) {
							showShortToast(obj.statusDesc);
						}

					},getString(R.string.loadings_login),true).execute();
		}

		}
	}

	/**
	 * Reads UserCache.USER_DATA.authCode directly, so it needs a completed login first. On success
	 * it saves the account and the groups, opens ModuleGroup, broadcasts the page-close action
	 * that this screen's receiver also handles, clears the "selectcircle" data and finishes.
	 */
	private void loadAllGroups(){
		API_GetAllGroupsOfMe get_groups = new API_GetAllGroupsOfMe();
		get_groups.authCode = UserCache.USER_DATA.authCode;
		new NetworkAsyncTask(context,
				115,get_groups,new NetworkAsyncTask.OnNetworkResult(){

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object result) {
						accountSaveUtils.writeSharedPreference("account", username);

						GetAllGroupOfMe_Result me_Result = (GetAllGroupOfMe_Result)result;
						UserCache.saveGroups(me_Result.groups);

						Intent intent = new Intent();
						intent.setClass(context, ModuleGroup.class);
						context.startActivity(intent);
						context.sendBroadcast(new Intent("com.ralviren.app.page.close"));
						DataUtil.clearDataFromXml(context, "selectcircle");
						finish();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}

				},getString(R.string.loadings_login),true).execute();
	}

	/**
	 * The view tag holds the state: "1" shows the code as plain text and sets the tag to "0",
	 * while "0" masks it again and sets "1"; any other tag leaves the field unchanged. After each
	 * switch the cursor is put after the last character.
	 */
	private void showPsw() {
		String tag = showPsw.getTag() + "";
		if (tag.equals("1")) {
			edtPsw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			edtPsw.setSelection(edtPsw.getText().toString().length());
			showPsw.setImageResource(R.drawable.view);
			showPsw.setTag("0");
		} else if (tag.equals("0")) {
			edtPsw.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
			edtPsw.setSelection(edtPsw.getText().toString().length());
			showPsw.setImageResource(R.drawable.view_off);
			showPsw.setTag("1");
		}
	}

	/**
	 * Compares the action string three times: SECOND puts the remaining seconds from the
	 * "timer.second" extra (0 if absent) in front of the button label; FINISH restores the label,
	 * clickability and background that readSecond changed; the page-close action finishes this
	 * screen.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(TimerService.SECOND)) {
				sendSecurityCodeButton.setText(intent.getIntExtra("timer.second", 0)
						+ getString(R.string.get_auth_code_1));
			}

			if (intent.getAction().equals(TimerService.FINISH)) {
				sendSecurityCodeButton.setText(getString(R.string.get_auth_code));
				sendSecurityCodeButton.setClickable(true);
				sendSecurityCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_big_button_selector));
			}

			if(intent.getAction().equals("com.ralviren.app.page.close")){
				finish();
			}
		}
	};

	@Override
	public void onStart() {
		super.onStart();
		// Registers for the two timer actions and the page-close action each time the screen
		// starts; the receiver is removed only in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(TimerService.SECOND);
		filter.addAction(TimerService.FINISH);
		filter.addAction("com.ralviren.app.page.close");
		registerReceiver(receiver, filter);
	}

	/**
	 * 忘记密码
	 */
	private void forgetPsw() {
		Intent intent = new Intent();
		intent.setClass(context, ForgetPsw.class);
		startActivity(intent);
	}

	private long exitTime = 0;


	/**
	 * Restores the account that a login saved under "account". An empty value leaves the
	 * field blank.
	 */
	private void getLoginCache() {
		accountSaveUtils = AccountSaveUtils.getInstance(context);
		String acc = accountSaveUtils.getSharedPreference("account");
		if (!acc.equals("")){
			edtUsername.setText(acc);
			// Puts the cursor after the last character, for example at index 11 for an
			// eleven-digit number.
			edtUsername.setSelection(acc.length());
		}
	}

	/**
	 * Does nothing while TimerService.IS_READING is true, so a running countdown is not restarted.
	 * Otherwise it disables and dims the button and broadcasts START, and the receiver then shows
	 * the ticks and re-enables the button on FINISH.
	 */
	private void readSecond() {
		if (!TimerService.IS_READING) {
			sendSecurityCodeButton.setClickable(false);
			sendSecurityCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_botton_2_touch));
			Intent i = new Intent(TimerService.START);
			context.sendBroadcast(i);
		}
	}

	/**
	 * Returning true consumes the hardware back key, so it never closes this screen; the back view
	 * still calls finish, and other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if(KeyEvent.KEYCODE_BACK == keyCode){
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume for the analytics page session.
		MobclickAgent.onPause(this);
	}
}
