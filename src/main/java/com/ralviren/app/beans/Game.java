/*
 * Serializable game entry with an id, a name and two logo address fields.
 */
package com.ralviren.app.beans;

import java.io.Serializable;

/**
 * 游戏
 */
public class Game implements Serializable {

	private static final long serialVersionUID = 1L;

	public String game_id = "";
	public String game_name = "";
	public String game_logo = "";
	/** 图标地址 */
	public String logo = "";
}
