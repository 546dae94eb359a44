package com.ralviren.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers the last account name (key "account") in SharedPreferences.
 */
public class AccountSaveUtils {

	private static final String FILE_NAME = "account_save";
	private SharedPreferences sp;

	private AccountSaveUtils(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
	}

	public static AccountSaveUtils getInstance(Context context) {
		return new AccountSaveUtils(context);
	}

	/** Returns "" when nothing is saved under the key. */
	public String getSharedPreference(String key) {
		return sp.getString(key, "");
	}

	public void writeSharedPreference(String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}
