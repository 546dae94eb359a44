/*
 * Serializable bean of a user's settings; its one field starts as an empty string.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 用户设置项
 */
public class UserSettings implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 谁能看我的分享：OPENED 或 ONLY_MY_FRIEND */
	public String setting_view_my_share = "";
}
