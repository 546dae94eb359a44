/*
 * Runs a 60-second countdown on the main-thread Handler, driven by broadcasts rather than by
 * binding or start commands. A START broadcast, caught by the receiver registered in onCreate,
 * resets secondsLeft and posts tick. Tick then reposts itself every second, broadcasting the
 * seconds left, until the count reaches zero and FINISH is sent. The static IS_READING flag blocks
 * a second countdown while one runs, and it is cleared on finish or on destroy.
 */
package com.ralviren.app.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

/**
 * 验证码倒计时: on "com.ruift.code.read.second.start" it counts 60 seconds down, sending
 * "com.ruift.code.read.second" (int "timer.second", seconds left) each second and
 * "com.ruift.code.read.second.finish" at the end.
 */
public class TimerService extends Service {
	public static final String START = "com.ruift.code.read.second.start";
	public static final String SECOND = "com.ruift.code.read.second";
	public static final String FINISH = "com.ruift.code.read.second.finish";
	private static final int SECONDS = 60;
	/**
	 * Static so other classes can read it; true from an accepted START until FINISH or onDestroy.
	 */
	public static boolean IS_READING = false;
	private int secondsLeft;
	private Handler handler = new Handler();

	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (secondsLeft > 0) {
				Intent i = new Intent(SECOND);
				i.putExtra("timer.second", secondsLeft);
				sendBroadcast(i);
				// The count is broadcast before it is decremented, so listeners see 60 down to 1.
				// The run that finds 0 sends FINISH instead, about 60 seconds after start.
				secondsLeft--;
				handler.postDelayed(this, 1000);
			} else {
				IS_READING = false;
				sendBroadcast(new Intent(FINISH));
			}
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// START is ignored while a countdown runs, so repeated requests never stack a second
			// tick loop.
			if (START.equals(intent.getAction()) && !IS_READING) {
				IS_READING = true;
				secondsLeft = SECONDS;
				handler.post(tick);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(START));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing pending ticks stops the loop from running after the service is gone.
		handler.removeCallbacks(tick);
		IS_READING = false;
		unregisterReceiver(receiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
