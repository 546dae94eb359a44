/*
 * Serializable user or friend record whose identity is its uid alone. Lists and hash-based
 * collections treat two records with the same uid as one, whatever their other fields hold.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 好友/用户。两个Friend的uid相同即相等。
 */
public class Friend implements Serializable {

	private static final long serialVersionUID = 1L;

	public String uid = "";
	public String nickname = "";
	/** "1"表示有头像 */
	public String avatar = "";
	public String avatar_big = "";
	/** 1男 2女 0未知 */
	public String sex = "";
	public String headerChar = "";
	public String circle_nickname = "";
	/** 0显示圈子昵称 */
	public int circle_nickname_enabled;
	public int is_pubaccount;
	public boolean isSelect = false;
	/** false时不能改变选中状态 */
	public boolean isChangable = true;

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Friend)) {
			return false;
		}
		// Null-safe comparison: two Friends whose uid are both null also count as equal.
		return uid == null ? ((Friend) o).uid == null : uid.equals(((Friend) o).uid);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: a null uid hashes to 0, and equal uids give equal hashes.
		return uid == null ? 0 : uid.hashCode();
	}
}
