/*
 * Polls the coach status for as long as the service lives. onCreate posts the poll runnable, which
 * sends one API_GetMessageStatus through NetworkAsyncTask and reschedules itself five seconds
 * later. onDestroy removes the pending run. Replies of the expected type are broadcast under
 * CoachMainActivity.STATUS_UPDATING_SERVICE_ACTION; failures and null results are ignored.
 */
package com.ralviren.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetMessageStatus;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetMessageStatus_Result;
import com.ralviren.app.ui.activities.CoachMainActivity;

/**
 * 教练状态轮询: asks the server for the coach status every few seconds and broadcasts each
 * answer as "messageStatus" (a GetMessageStatus_Result).
 */
public class StatusMonitorService extends Service {
	/**
	 * Delay in milliseconds between starting one poll and the next (5000 ms = 5 s). The next poll
	 * does not wait for the previous reply.
	 */
	private static final long INTERVAL = 5000;
	/**
	 * Created when the service object is built on the main thread, so the polls are scheduled
	 * there.
	 */
	private Handler handler = new Handler();

	public static void actionStart(Context ctx) {
		ctx.startService(new Intent(ctx, StatusMonitorService.class));
	}

	private Runnable poll = new Runnable() {
		@Override
		public void run() {
			new NetworkAsyncTask(StatusMonitorService.this, 127,
					new API_GetMessageStatus(),
					new NetworkAsyncTask.OnNetworkResult() {

						@Override
						public void onResultNull() {
						}

						@Override
						public void onResult(Object result) {
							// Only a real answer goes out: the receiver reads it without a check.
							if (result instanceof GetMessageStatus_Result) {
								Intent intent = new Intent(
										CoachMainActivity.STATUS_UPDATING_SERVICE_ACTION);
								intent.putExtra("messageStatus", (GetMessageStatus_Result) result);
								sendBroadcast(intent);
							}
						}

						@Override
						public void onException(API_Result obj) {
						}
					}).execute();
			// Rescheduled even after a failure, so a slow server can have several requests in
			// flight at once.
			handler.postDelayed(this, INTERVAL);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		handler.post(poll);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system recreate the service after killing it, and onCreate then
		// restarts polling.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending poll so that no new request is sent after destroy.
		handler.removeCallbacks(poll);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
