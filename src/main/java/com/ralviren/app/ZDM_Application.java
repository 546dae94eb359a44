/*
 * Sets up process-wide state when the app process starts. It publishes the application context in
 * a static field and restores the cached user. It also stores the device's Android ID, points the
 * share, avatar, image, audio and log directories under cache storage, and starts the timer
 * service.
 */
package com.ralviren.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.service.TimerService;
import com.ralviren.app.settings.APPSettings;

import java.io.File;

public class ZDM_Application extends Application {

	/**
	 * Assigned at the start of onCreate; UserInfo, UserCache and DBManager read it, so it is null
	 * for any code that runs before then.
	 */
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();

		// 新进程从缓存读取用户
		UserCache.loadUserCache(context);
		UserInfo.loadUserInfoFromCache();

		String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// ANDROID_ID can come back null, so an empty string is stored instead.
		APPSettings.DEVICE_ID = id == null ? "" : id;

		File ext = getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is unavailable, so internal files
		// storage is used as the base then.
		File base = ext != null ? ext : getFilesDir();
		APPSettings.IMG_SHARE_PATH = new File(base, "share").getPath();
		APPSettings.HEAD_PATH = new File(base, "head").getPath();
		APPSettings.IMG_PATH = new File(base, "img").getPath();
		APPSettings.AMR_PATH = new File(base, "amr").getPath();
		APPSettings.LOG_PATH = new File(base, "log").getPath();

		startService(new Intent(this, TimerService.class));
	}
}
