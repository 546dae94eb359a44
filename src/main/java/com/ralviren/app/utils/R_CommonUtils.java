/*
 * Static helpers around a Context and the file system: reading strings and colours from resources,
 * turning dp into pixels, deleting a file tree, checking whether a service runs, and putting text
 * on the clipboard. None of them keeps state, so calls can be made in any order.
 */
package com.ralviren.app.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Small shared helpers: strings and colours from resources, dp, files, services, clipboard.
 */
public class R_CommonUtils {

	/** True for null, "" and blank text. */
	public static boolean isEmpty(String str) {
		// Trimming means text of only spaces or other characters up to U+0020, such as "  \t",
		// also counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String getString(Context context, int resId, Object... formatArgs) {
		return context.getResources().getString(resId, formatArgs);
	}

	public static int getColor(Context context, int resId) {
		return context.getResources().getColor(resId);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel for positive values; 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/** Deletes the folder and everything in it. */
	public static void deleteFoder(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Children are deleted first, since File.delete does not remove a directory that still has
		// entries.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles returns null on an I/O error, which is why the loop is guarded.
			if (files != null) {
				for (File f : files) {
					deleteFoder(f);
				}
			}
		}
		// The boolean result of delete is not checked, so a failed delete returns quietly.
		file.delete();
	}

	/** className is the full class name, e.g. "com.ralviren.app.service.PushService". */
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> list = am
				.getRunningServices(Integer.MAX_VALUE);
		if (list == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo info : list) {
			// The match is on the exact fully qualified class name, so a simple name such as
			// "PushService" never matches.
			if (info.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** Puts the text on the clipboard. */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is labelled "text" and replaces whatever primary clip was there before.
		cm.setPrimaryClip(ClipData.newPlainText("text", content));
	}
}
