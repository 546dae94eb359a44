/*
 * Serializable record of a group chat's id and name; UserCache persists lists of these as JSON.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 群聊
 */
public class ChatGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	public String group_id = "";
	public String name = "";
}
