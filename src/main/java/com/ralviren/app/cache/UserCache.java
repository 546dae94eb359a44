/*
 * Keeps the current user's server profile, avatar bitmap, friends and group chats in static
 * fields. The profile and groups are mirrored as Gson JSON in the user_cache preferences.
 * loadUserCache fills memory at process start, and saveUser and saveGroups write back. Logout
 * clears memory and the file through separate calls.
 */
package com.ralviren.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralviren.app.ZDM_Application;
import com.ralviren.app.beans.ChatGroup;
import com.ralviren.app.beans.Friend;
import com.ralviren.app.net.respons.Login_Result;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的服务器资料（USER_DATA）和群聊列表，以JSON存在SharedPreferences（user_cache）里。
 */
public class UserCache {

	public static final String PREFS = "user_cache";
	private static final String KEY_USER = "user_data";
	private static final String KEY_GROUPS = "groups";

	/**
	 * Null when logged out; UserInfo reads its auth code from here first, and
	 * loadUserInfoFromLoginResult replaces it.
	 */
	public static Login_Result USER_DATA = null;
	public static Bitmap USER_ICON = null;
	public static List<Friend> CURFRIENDS = new ArrayList<Friend>();

	private static ArrayList<ChatGroup> groups = new ArrayList<ChatGroup>();
	private static UserCache instance;

	/**
	 * The context argument is not used; the instance exists only to call removeAllKeys.
	 */
	public static UserCache getInstance(Context context) {
		if (instance == null) {
			instance = new UserCache();
		}
		return instance;
	}

	/** ModuleGroup启动时调用：头像重新加载 */
	public void removeAllKeys() {
		USER_ICON = null;
	}

	/**
	 * 内存里没有用户时从缓存读取。内存里的USER_DATA比缓存新（刷新时只改内存），所以不覆盖。
	 */
	public static void loadUserCache(Context context) {
		if (USER_DATA != null) {
			return;
		}
		SharedPreferences sp = prefs(context);
		String user = sp.getString(KEY_USER, null);
		if (user != null) {
			USER_DATA = new Gson().fromJson(user, Login_Result.class);
		}
		String list = sp.getString(KEY_GROUPS, null);
		if (list != null) {
			// TypeToken keeps the element type, so Gson builds ChatGroup objects rather than
			// generic maps.
			ArrayList<ChatGroup> saved = new Gson().fromJson(list, new TypeToken<ArrayList<ChatGroup>>() {
			}.getType());
			// Gson returns null for the JSON text null, so an empty list is substituted; without a
			// groups key, the current list is kept.
			groups = saved == null ? new ArrayList<ChatGroup>() : saved;
		}
	}

	public static void saveUser(Context context) {
		// When USER_DATA is null this writes the JSON text "null", which loadUserCache later reads
		// back as null.
		prefs(context).edit().putString(KEY_USER, new Gson().toJson(USER_DATA)).commit();
	}

	public static String getUid() {
		return USER_DATA == null ? null : USER_DATA.uid;
	}

	public static String getAuthCode() {
		return USER_DATA == null ? "" : USER_DATA.authCode;
	}

	public static void saveGroups(ArrayList<ChatGroup> list) {
		// Null becomes an empty list, so getCacheGroups never returns null.
		groups = list == null ? new ArrayList<ChatGroup>() : list;
		prefs(ZDM_Application.context).edit().putString(KEY_GROUPS, new Gson().toJson(groups)).commit();
	}

	public static ArrayList<ChatGroup> getCacheGroups() {
		// Returns the live list: changes made by a caller alter the cache in memory but are not
		// saved.
		return groups;
	}

	/** 退出登录：清空内存里的用户 */
	public static void removeUserAccountCache() {
		// Preferences are left untouched; clearCache is the call that removes the stored copy.
		USER_DATA = null;
		USER_ICON = null;
		CURFRIENDS.clear();
		groups = new ArrayList<ChatGroup>();
	}

	/** 退出登录：清空缓存文件（包括UserInfo） */
	public static void clearCache(Context context) {
		// Also erases UserInfo's entry, because it lives in the same preferences file.
		prefs(context).edit().clear().commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
