/*
 * Serializable chat-list entry holding a conversation's summary fields and its messages. DBManager
 * stores the summary as one chat_item row and each message as a JSON row, both keyed by itemID and
 * belongAccount.
 */
package com.ralviren.app.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表的一项。itemID如"usr"+uid、"cirl"+圈子id、"cht"+群id、SYSTEM_MSG等
 */
public class ChatItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String itemID = "";
	public List<ChatMsgEntity> chatList = new ArrayList<ChatMsgEntity>();
	public String time = "";
	/** 摘要（最新一条） */
	public String msg = "";
	public int unReadMsgCount;
	public String userName = "";
	public String header = "";
	public String belongAccount = "";
	public String toID = "";
	public String cate_id = "";

	public void addChat(ChatMsgEntity entity) {
		chatList.add(entity);
	}
}
