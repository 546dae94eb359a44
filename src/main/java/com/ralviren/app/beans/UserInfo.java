/*
 * Holds the signed-in user as a lazily created singleton, stored as Gson JSON in the same
 * user_cache preferences that UserCache uses. The instance is replaced from that cache at process
 * start or from a login result. Saving writes both this object and UserCache.USER_DATA, and auth
 * code reads prefer USER_DATA, so the two stores have to stay in step.
 */
package com.ralviren.app.beans;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralviren.app.ZDM_Application;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.respons.Login_Result;

/**
 * 当前用户，以JSON存在SharedPreferences（user_cache）里。
 */
public class UserInfo {

	private static final String KEY = "user_info";

	/**
	 * Replaced by both load methods and by saveUserInfoToCache, so a reference taken earlier keeps
	 * the old values.
	 */
	private static UserInfo instance;

	private long uid;
	private String authCode = "";
	private String username = "";
	private String nickname = "";
	private String userPhoto = "";
	private String job = "";
	private String resideprovince = "";
	private String residecity = "";
	private String balance = "";
	private boolean isCoach = false;

	public static UserInfo getInstance() {
		if (instance == null) {
			// Without an application context the preferences cannot be opened, so an empty,
			// logged-out user is used.
			instance = ZDM_Application.context == null ? new UserInfo() : loadUserInfoFromCache();
		}
		return instance;
	}

	public static UserInfo loadUserInfoFromCache() {
		String json = prefs().getString(KEY, null);
		// A missing key, or JSON that Gson turns into null, yields a fresh empty user instead of
		// null.
		UserInfo info = json == null ? null : new Gson().fromJson(json, UserInfo.class);
		instance = info == null ? new UserInfo() : info;
		return instance;
	}

	/**
	 * 从登录/用户信息的返回生成当前用户；返回里没有authCode时沿用当前的。
	 * UserCache.USER_DATA也换成这个返回，两边保持一致。
	 */
	public static UserInfo loadUserInfoFromLoginResult(Login_Result r) {
		if (TextUtils.isEmpty(r.authCode)) {
			// Read before USER_DATA is replaced below, so the previous session's auth code carries
			// over when the result has none.
			r.authCode = getInstance().getAuthCode();
		}
		UserCache.USER_DATA = r;
		UserInfo info = new UserInfo();
		try {
			// Long.parseLong throws NumberFormatException for null or non-numeric text, e.g.
			// "abc"; uid then becomes 0, which isLogin treats as logged out.
			info.uid = Long.parseLong(r.uid);
		} catch (NumberFormatException e) {
			info.uid = 0;
		}
		info.authCode = r.authCode;
		info.username = r.username;
		info.nickname = r.nickname;
		// Falls back to the large avatar when userPhoto is null or empty.
		info.userPhoto = TextUtils.isEmpty(r.userPhoto) ? r.avatar_big : r.userPhoto;
		info.job = r.job;
		info.resideprovince = r.resideprovince;
		info.residecity = r.residecity;
		info.balance = r.balance;
		info.isCoach = r.isCoach;
		// Only kept in memory here; saveUserInfoToCache must be called for it to survive a new
		// process.
		instance = info;
		return info;
	}

	/** 保存当前用户，同时保存UserCache.USER_DATA */
	public void saveUserInfoToCache() {
		// commit writes synchronously, so this JSON is on disk before USER_DATA is saved to the
		// same file.
		prefs().edit().putString(KEY, new Gson().toJson(this)).commit();
		instance = this;
		if (UserCache.USER_DATA != null) {
			UserCache.saveUser(ZDM_Application.context);
		}
	}

	public void cleanCache() {
		// Removes only this object's key; USER_DATA stored in the same file stays.
		prefs().edit().remove(KEY).commit();
	}

	private static SharedPreferences prefs() {
		return ZDM_Application.context.getSharedPreferences(UserCache.PREFS, Context.MODE_PRIVATE);
	}

	public boolean isLogin() {
		// Requires both a nonzero uid and a non-empty auth code, taken from USER_DATA first.
		return uid != 0 && !TextUtils.isEmpty(getAuthCode());
	}

	public boolean isCoach() {
		return isCoach;
	}

	public long getUid() {
		return uid;
	}

	public int getBalance() {
		try {
			// Parsed as a double and then truncated, e.g. "12.9" gives 12; null or non-numeric
			// text gives 0.
			return (int) Double.parseDouble(balance);
		} catch (Exception e) {
			return 0;
		}
	}

	/** 注册和刷新只更新UserCache.USER_DATA，所以优先用它的authCode */
	public String getAuthCode() {
		if (UserCache.USER_DATA != null && !TextUtils.isEmpty(UserCache.USER_DATA.authCode)) {
			return UserCache.USER_DATA.authCode;
		}
		return authCode;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUsername() {
		return username;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public void setResideprovince(String resideprovince) {
		this.resideprovince = resideprovince;
	}

	public void setResidecity(String residecity) {
		this.residecity = residecity;
	}
}
