/*
 * Second step of e-mail sign-up. It shows the address from the static email field and asks for a
 * nickname. After a length check, the nickname and address are checked on the server. On success
 * an API_Regist request is built from email, password and the nickname and handed to
 * SelectInterest through its static REGIST_DATA before that screen opens.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.ralviren.app.R;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_CheckUsername;
import com.ralviren.app.net.request.API_Regist;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.utils.R_CommonUtils;

/**
 * 邮件注册完善信息页面
 */
public class MailRegistStep2 extends ZDMBaseActivity implements
		View.OnClickListener {

	private ImageButton back;
	private Button next;
	private EditText editMail, editNickname;
	private Context context;
	/**
	 * Read only in init and chechNext, so both must hold their values before this screen is
	 * created.
	 */
	public static String email="",password="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_by_mail_step2);

		context = this;
		init();
	}

	private void init(){
		back = (ImageButton)findViewById(R.id.back);
		next = (Button)findViewById(R.id.next);
		editMail = (EditText)findViewById(R.id.edt_mail);
		editMail.setText(email);
		editNickname = (EditText)findViewById(R.id.edit_nickname);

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
				chechNext();
				break;
		}
	}

	/**
	 * Rejects an empty nickname, then one longer than 15 bytes in the default encoding: under
	 * UTF-8 five Chinese characters make 15 bytes and pass, while a sixth makes 18 and fails. The
	 * registration itself is not sent here; the built request is stored for the next screen.
	 */
	private void chechNext(){
		final String nn = editNickname.getText().toString();
		if(R_CommonUtils.isEmpty(nn)){
			showShortToast("请填写昵称!");
		}else if(nn.getBytes().length>15){
			showShortToast("用户昵称最多为5个汉字或10个字符！");
		}else{

			// 查重
			API_CheckUsername checkUsername = new API_CheckUsername(nn, email,"1","");
			new NetworkAsyncTask(context,
					105, checkUsername, new NetworkAsyncTask.OnNetworkResult() {

				@Override
				public void onResultNull() {
				}

				@Override
				public void onResult(Object result) {

					// 跳到下一页
					API_Regist api_regist = new API_Regist();
					api_regist.userName = email;
					api_regist.password = password;
					api_regist.nickname = nn;
					api_regist.code_enable = "0";
					api_regist.registerway = "1";
					SelectInterest.REGIST_DATA = api_regist;
					Intent intent = new Intent();
					intent.setClass(context, SelectInterest.class);
					startActivity(intent);
				}

				@Override
				public void onException(API_Result obj) {
					Toast.makeText(context, obj.statusDesc, Toast.LENGTH_SHORT).show();
				}
			}, context.getString(R.string.loadings_check_regist_informations), true)
					.execute();

		}

	}

}
