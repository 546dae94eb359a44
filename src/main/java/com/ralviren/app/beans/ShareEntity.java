/*
 * Serializable share post with its id, author uid and nickname, text content and a dateline
 * string.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 一条分享（动态）
 */
public class ShareEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String share_id = "";
	public String uid = "";
	public String nickname = "";
	public String content = "";
	public String dateline = "";
}
