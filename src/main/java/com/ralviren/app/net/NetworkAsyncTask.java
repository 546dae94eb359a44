/*
 * Runs one APIManager request on a background thread and reports the outcome to a listener on the
 * UI thread, optionally behind a progress dialog. The request and its id come from the
 * constructor. The constructor taking a loading message shows the dialog; the shortest constructor
 * does not.
 */
package com.ralviren.app.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.RequestAPI;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.ui.dialog.ZDMProgressDialog;

import java.io.IOException;

import org.json.JSONException;

/**
 * 后台发送一个请求，在UI线程回调结果：
 * 没有返回或网络出错 -> onResultNull；statusCode非0 -> onException；成功 -> onResult。
 */
public class NetworkAsyncTask extends AsyncTask<String, Void, Object> {

	public interface OnNetworkResult {
		void onResultNull();

		void onResult(Object result);

		void onException(API_Result obj);
	}

	private Context context;
	/**
	 * Passed to APIManager, where it selects the class the reply is parsed into.
	 */
	private int requestId;
	private RequestAPI request;
	private OnNetworkResult listener;
	private String loadingMsg;
	private boolean showDialog;
	private ZDMProgressDialog dialog;

	public NetworkAsyncTask(Context context, int requestId, RequestAPI request,
			OnNetworkResult listener, String loadingMsg, boolean showDialog) {
		this.context = context;
		this.requestId = requestId;
		this.request = request;
		this.listener = listener;
		this.loadingMsg = loadingMsg;
		this.showDialog = showDialog;
	}

	public NetworkAsyncTask(Context context, int requestId, RequestAPI request,
			OnNetworkResult listener, String loadingMsg) {
		this(context, requestId, request, listener, loadingMsg, true);
	}

	public NetworkAsyncTask(Context context, int requestId, RequestAPI request,
			OnNetworkResult listener) {
		this(context, requestId, request, listener, null, false);
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			dialog = ZDMProgressDialog.createDialog(context);
			dialog.setMessage(loadingMsg);
			dialog.show();
		}
	}

	@Override
	protected Object doInBackground(String... params) {
		try {
			// sendCommand blocks on the network, which is why it runs here and not on the UI
			// thread.
			return APIManager.sendCommand(request, requestId);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Network and parse errors end up here as null, which onPostExecute reports as
		// onResultNull, just like an empty reply.
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Closed before the listener check, so the dialog goes away even when no listener is set.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (listener == null) {
			return;
		}
		// Null goes to onResultNull. An API_Result whose isSuccess is false goes to onException.
		// Every other result, including a successful API_Result, goes to onResult.
		if (result == null) {
			listener.onResultNull();
		} else if (result instanceof API_Result && !((API_Result) result).isSuccess()) {
			listener.onException((API_Result) result);
		} else {
			listener.onResult(result);
		}
	}
}
