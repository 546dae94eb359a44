/*
 * Serializable message record filled field by field from JSON. DBManager stores each one as JSON
 * in chat_msg. MessageBackClass broadcasts it as an intent extra and reads sid, circleID, content
 * and msg from it.
 */
package com.ralviren.app.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 一条推送/聊天消息（推送的JSON按字段名解析到这里）
 */
public class ChatMsgEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 消息类型，见ModuleGroup.TYPE_* */
	public int _tp;
	public int msgType;
	/** 1个人 2群 3圈子 */
	public int CHAT_TYPE;
	public boolean NEED_SHOW = true;
	/** 时间戳 */
	public long _t;
	public String content = "";
	public String msg = "";
	public String chatItemID = "";
	public String chatItemName = "";
	public String comname = "";
	public String from_uid = "";
	public String groupName = "";
	public String uid = "";
	public String to_uid = "";
	public String cate_id = "";
	public String sid = "";
	public String groupID = "";
	public String circleID = "";
	/** 头像地址 */
	public String header = "";
	/** "1"表示不用处理的下线消息 */
	public String lazy = "";
	/** 新闻，可能为null */
	public List<News> news_newsList = null;

	public static class News implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Unlike the outer class's strings, this has no default and stays null unless set.
		 */
		public String _title;
	}
}
