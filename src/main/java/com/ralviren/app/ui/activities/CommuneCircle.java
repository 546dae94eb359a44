/*
 * Shows a guild page for the commune stored in CURRENT_COMMUNE_CIRCLE, which must be set before
 * the page opens because init reads its name. When IS_SIMPLE_SHOW is set, an apply button appears.
 * It opens ApplyCommuneMsgDialog, which hands the entered text back through the handler under
 * ON_APPLY_MSG_BACK. joinCommune then sends request 556 with that text as the reason. On success
 * both the static isapplyed flag and the commune's own flag are set, and the button is disabled.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_JoinCommune;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.ui.dialog.ApplyCommuneMsgDialog;

/**
 * 公会页面。IS_SIMPLE_SHOW 时为非成员预览，可申请加入。
 */
public class CommuneCircle extends ZDMBaseActivity implements
		View.OnClickListener {

	/** 打开前设置 */
	public static Commune CURRENT_COMMUNE_CIRCLE = null;
	public static boolean IS_SIMPLE_SHOW = false;
	/** 已发送申请 */
	public static boolean isapplyed = false;

	private Context context;
	private ImageButton back;
	private TextView communeName;
	private Button apply;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only the apply dialog's message is handled; its bundle carries the reason text under
			// "content".
			if (msg.what == FindCommune.ON_APPLY_MSG_BACK) {
				joinCommune(msg.getData().getString("content"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commune_circle);
		context = this;
		init();
	}

	private void init() {
		back = (ImageButton) findViewById(R.id.back);
		communeName = (TextView) findViewById(R.id.commune_title);
		apply = (Button) findViewById(R.id.apply_commune);
		communeName.setText(CURRENT_COMMUNE_CIRCLE.commune);
		if (IS_SIMPLE_SHOW) {
			apply.setVisibility(View.VISIBLE);
			showApplyState();
		}
		back.setOnClickListener(this);
		apply.setOnClickListener(this);
	}

	private void showApplyState() {
		// Once applied, the button is disabled and relabelled, so the request cannot be resent
		// from this page.
		apply.setEnabled(!isapplyed);
		apply.setText(isapplyed ? R.string.commune_applyed
				: R.string.commune_apply);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.apply_commune:
			new ApplyCommuneMsgDialog(context, handler,
					FindCommune.ON_APPLY_MSG_BACK, 0).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 申请加入公会
	 */
	private void joinCommune(String content) {
		API_JoinCommune joinCommune = new API_JoinCommune();
		joinCommune.comid = CURRENT_COMMUNE_CIRCLE.comid;
		joinCommune.reason = content;
		new NetworkAsyncTask(context, 556, joinCommune,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						// Both flags are set, so the static one drives this button while the
						// commune object keeps its own applied state.
						isapplyed = true;
						CURRENT_COMMUNE_CIRCLE.isapplyed = true;
						showApplyState();
						showShortToast(R.string.commune_apply_msg_has_send);
					}

					@Override
					public void onException(API_Result obj) {
						// On failure the flags stay false and the server's status text is shown.
						showShortToast(obj.statusDesc);
					}
				}).execute();
	}

}
