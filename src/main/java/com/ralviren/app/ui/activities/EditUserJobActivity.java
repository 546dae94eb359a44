/*
 * Lets the user edit their job: the text field starts with the inherited currentUser's job, back
 * closes the screen, and confirm sends the field's text to the server through NetworkAsyncTask.
 * Only after the server reports success is the new job copied into currentUser and saved to the
 * user cache. The screen then shows the server's status text and closes.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ralviren.app.R;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_EditJob;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.utils.R_CommonUtils;

public class EditUserJobActivity extends ZDMBaseActivity implements
		View.OnClickListener {
	private Context context;
	private EditText mEditJobText;
	private ImageButton mBackButton;
	private TextView mSureButton;

	private String content = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.settings_edit_job_layout);
		init();
	}

	private void init() {
		mEditJobText = (EditText) findViewById(R.id.settings_edit_job_view);
		mBackButton = (ImageButton) findViewById(R.id.settings_edit_job_back_button);
		mSureButton = (TextView) findViewById(R.id.settings_edit_job_sure_button);
		// Prefilling means confirming without any edit resends the current job unchanged.
		mEditJobText.setText(currentUser.getJob());
		mBackButton.setOnClickListener(this);
		mSureButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_edit_job_back_button:
			finish();
			break;
			
		case R.id.settings_edit_job_sure_button:
			content = mEditJobText.getText().toString();
			sendEditMsgToServer();
			break;
		}
	}

	private void sendEditMsgToServer() {
		API_EditJob api_editJob = new API_EditJob();
		// The request takes the field's text at the moment of sending, not the content field.
		api_editJob.job = mEditJobText.getText().toString();

		NetworkAsyncTask editTask = new NetworkAsyncTask(context,
				500, api_editJob,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object result) {
						// The local user changes only on success, and the job is read from the
						// field again here rather than from the request.
						currentUser.setJob(mEditJobText.getText().toString());
						currentUser.saveUserInfoToCache();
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
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this); // 统计时长
	}
}
