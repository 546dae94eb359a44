/*
 * AsyncTask base that creates and shows a progress dialog on the UI thread before the work runs
 * and closes it afterwards. Subclasses supply doInBackground and a string resource id for the
 * dialog text.
 */
package com.ralviren.app.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ralviren.app.ui.dialog.ZDMProgressDialog;

/**
 * 带加载框的AsyncTask：执行前显示loadingMsgResId的文字，onPostExecute里关闭。
 * 子类重写onPostExecute时要调用super。
 */
public abstract class AsyncLoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private Context context;
	private int loadingMsgResId;
	private ZDMProgressDialog dialog;

	public AsyncLoadingTask(Context context, int loadingMsgResId) {
		this.context = context;
		this.loadingMsgResId = loadingMsgResId;
	}

	@Override
	protected void onPreExecute() {
		dialog = ZDMProgressDialog.createDialog(context);
		dialog.setMessage(context.getString(loadingMsgResId));
		dialog.show();
	}

	@Override
	protected void onPostExecute(Result result) {
		// Dismisses only while the dialog is still showing, so a dialog that is already closed is
		// left alone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
