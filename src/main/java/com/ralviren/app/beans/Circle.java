/*
 * Serializable description of a circle: id, name, category, privacy type, game source id, member
 * count, and a game list that defaults to null.
 */
package com.ralviren.app.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子
 */
public class Circle implements Serializable {

	private static final long serialVersionUID = 1L;

	public String circle_id = "";
	public String circle_name = "";
	/** 1公社 2游戏 3兴趣 */
	public String cate_id = "";
	/** 隐私类型 */
	public String type = "";
	/** 游戏圈子的游戏id */
	public String source_id = "";
	public String user_num = "";
	public List<Game> mGames = null;
}
