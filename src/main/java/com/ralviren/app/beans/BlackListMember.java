/*
 * Serializable record pairing a user's uid with a nickname, both defaulting to empty.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 黑名单成员
 */
public class BlackListMember implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid = "";
	public String nickname = "";
}
