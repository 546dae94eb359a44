/*
 * Holds static server addresses and the version string. The friend-photo address is built from
 * BASE_URL once, when the class loads, so a later change to BASE_URL does not reach it.
 */
package com.ralviren.app.net;

/**
 * 服务器地址。BASE_URL已带查询串，其他地址在后面拼接"&method=..."。
 */
public class UrlPool {

	public static String BASE_URL = "https://app.example/?from=android";

	/** 好友头像，后接uid */
	public static String GET_FRIEND_PHOTO_URL = BASE_URL + "&method=uploader.getAvatar&uid=";

	/** 当前版本号（清单里的versionName） */
	public static String versionName = "";
}
