/*
 * Stores, per signed-in account, chat list entries, chat messages, friends, shared posts and
 * notice blocks in one SQLite database, with every row tagged by the owning uid. Chat entries are
 * keyed by item id and uid and replaced whole. Messages and friends are kept as Gson JSON and
 * rewritten as a full set inside transactions. Reads rebuild ChatItem and Friend objects in
 * insertion order. One helper is shared and rebuilt only when the application context object
 * changes.
 */
package com.ralviren.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralviren.app.ZDM_Application;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.beans.ChatMsgEntity;
import com.ralviren.app.beans.Friend;
import com.ralviren.app.cache.UserCache;

import java.util.ArrayList;

/**
 * 本地数据库：聊天列表项、聊天消息、好友、分享缓存、新消息提醒屏蔽。
 * 每行都带所属帐号uid；消息和好友以JSON保存。
 */
public class DBManager extends SQLiteOpenHelper {

	private static final String DB_NAME = "zdm.db";
	private static final int DB_VERSION = 1;

	private static DBManager instance;
	private Context context;
	private Gson gson = new Gson();

	private DBManager(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized DBManager getInstance() {
		// A new helper is built if ZDM_Application.context is a different object from the one the
		// current helper was built with.
		if (instance == null || instance.context != ZDM_Application.context) {
			instance = new DBManager(ZDM_Application.context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key gives one entry per item and account, which
		// insertWithOnConflict relies on to replace rows.
		db.execSQL("CREATE TABLE chat_item (item_id TEXT, uid TEXT, to_id TEXT, user_name TEXT, header TEXT,"
				+ " msg TEXT, time TEXT, unread INTEGER, cate_id TEXT, PRIMARY KEY (item_id, uid))");
		// No key is declared; rows are read back in rowid order, which follows insertion order.
		db.execSQL("CREATE TABLE chat_msg (item_id TEXT, uid TEXT, content TEXT)");
		db.execSQL("CREATE TABLE friend (fuid TEXT, uid TEXT, content TEXT)");
		db.execSQL("CREATE TABLE share (uid TEXT, content TEXT)");
		db.execSQL("CREATE TABLE notice_block (item_id TEXT, uid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// ---------- 聊天 ----------

	/** 保存聊天项（未读数、摘要等）和它的消息 */
	public void updateChatMsgCount(ChatItem item) {
		// An empty belongAccount falls back to the signed-in uid, so an item with no account set
		// is filed under UserCache.getUid().
		String uid = TextUtils.isEmpty(item.belongAccount) ? UserCache.getUid() : item.belongAccount;
		SQLiteDatabase db = getWritableDatabase();
		// If anything throws before setTransactionSuccessful, the entry replacement and the
		// message rewrite are both rolled back together.
		db.beginTransaction();
		try {
			ContentValues v = new ContentValues();
			v.put("item_id", item.itemID);
			v.put("uid", uid);
			v.put("to_id", item.toID);
			v.put("user_name", item.userName);
			v.put("header", item.header);
			v.put("msg", item.msg);
			v.put("time", item.time);
			v.put("unread", item.unReadMsgCount);
			v.put("cate_id", item.cate_id);
			// CONFLICT_REPLACE deletes the old row and inserts a new one with a new rowid, so
			// getChatItems lists this entry first.
			db.insertWithOnConflict("chat_item", null, v, SQLiteDatabase.CONFLICT_REPLACE);
			// Messages are rewritten from item.chatList, so the stored set matches the in-memory
			// list; an empty list clears them all.
			db.delete("chat_msg", "item_id=? AND uid=?", new String[] { item.itemID, uid });
			for (ChatMsgEntity e : item.chatList) {
				ContentValues m = new ContentValues();
				m.put("item_id", item.itemID);
				m.put("uid", uid);
				m.put("content", gson.toJson(e));
				db.insert("chat_msg", null, m);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 某帐号的聊天列表，最近更新的在前，带消息 */
	public ArrayList<ChatItem> getChatItems(String uid) {
		ArrayList<ChatItem> list = new ArrayList<ChatItem>();
		SQLiteDatabase db = getReadableDatabase();
		// rowid DESC puts the most recently inserted or replaced entry first.
		Cursor c = db.rawQuery("SELECT item_id, to_id, user_name, header, msg, time, unread, cate_id"
				+ " FROM chat_item WHERE uid=? ORDER BY rowid DESC", new String[] { uid });
		while (c.moveToNext()) {
			ChatItem item = new ChatItem();
			item.itemID = c.getString(0);
			item.toID = c.getString(1);
			item.userName = c.getString(2);
			item.header = c.getString(3);
			item.msg = c.getString(4);
			item.time = c.getString(5);
			item.unReadMsgCount = c.getInt(6);
			item.cate_id = c.getString(7);
			item.belongAccount = uid;
			// One extra query per entry; its messages come back in insertion order.
			Cursor m = db.rawQuery("SELECT content FROM chat_msg WHERE item_id=? AND uid=? ORDER BY rowid",
					new String[] { item.itemID, uid });
			while (m.moveToNext()) {
				item.chatList.add(gson.fromJson(m.getString(0), ChatMsgEntity.class));
			}
			m.close();
			list.add(item);
		}
		c.close();
		return list;
	}

	public void removeChatItem(String itemID, String uid) {
		// Only the entry row is removed; its messages in chat_msg stay until delChatListByItemID
		// is called.
		getWritableDatabase().delete("chat_item", "item_id=? AND uid=?", new String[] { itemID, uid });
	}

	/** 删除某项的聊天记录 */
	public void delChatListByItemID(String itemID, String uid) {
		getWritableDatabase().delete("chat_msg", "item_id=? AND uid=?", new String[] { itemID, uid });
	}

	/** 修改某项的摘要和时间 */
	public void updateChatItemContent(String itemID, String msg, String time, String uid) {
		ContentValues v = new ContentValues();
		v.put("msg", msg);
		v.put("time", time);
		// update keeps the rowid, so unlike updateChatMsgCount this does not move the entry to the
		// top of the list.
		getWritableDatabase().update("chat_item", v, "item_id=? AND uid=?", new String[] { itemID, uid });
	}

	/** 清空所有聊天记录 */
	public void clearData() {
		// Deletes the messages of every account, not only the signed-in one.
		getWritableDatabase().delete("chat_msg", null, null);
	}

	/** 清空聊天列表 */
	public void clearDataChatItem() {
		// Deletes the chat entries of every account.
		getWritableDatabase().delete("chat_item", null, null);
	}

	/** 清空分享缓存 */
	public void delShareData() {
		// Deletes shared posts of every account.
		getWritableDatabase().delete("share", null, null);
	}

	// ---------- 新消息提醒屏蔽 ----------

	public void addNewMsgNoticeBlock(String itemID, String uid) {
		// Deleting first keeps at most one block row per item and account, even when called twice.
		cancelAMsgNoticeBlock(itemID, uid);
		ContentValues v = new ContentValues();
		v.put("item_id", itemID);
		v.put("uid", uid);
		getWritableDatabase().insert("notice_block", null, v);
	}

	public void cancelAMsgNoticeBlock(String itemID, String uid) {
		getWritableDatabase().delete("notice_block", "item_id=? AND uid=?", new String[] { itemID, uid });
	}

	/** 屏蔽了返回itemID，否则返回"" */
	public String getNoticeBlockByItemID(String itemID, String uid) {
		Cursor c = getReadableDatabase().rawQuery("SELECT item_id FROM notice_block WHERE item_id=? AND uid=?",
				new String[] { itemID, uid });
		// A non-empty result means the item is blocked; no row gives an empty string.
		String result = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return result;
	}

	// ---------- 好友 ----------

	public ArrayList<Friend> getCacheFriends(String uid) {
		ArrayList<Friend> list = new ArrayList<Friend>();
		Cursor c = getReadableDatabase().rawQuery("SELECT content FROM friend WHERE uid=? ORDER BY rowid",
				new String[] { uid });
		while (c.moveToNext()) {
			list.add(gson.fromJson(c.getString(0), Friend.class));
		}
		c.close();
		return list;
	}

	/** 替换某帐号的好友缓存 */
	public void saveFriends(ArrayList<Friend> friends, String uid) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// This account's old rows go first, so the cache becomes exactly the given list; other
			// accounts' friends are kept.
			db.delete("friend", "uid=?", new String[] { uid });
			for (Friend f : friends) {
				ContentValues v = new ContentValues();
				// fuid is stored in its own column so deleteFriend can match one friend without
				// parsing the JSON.
				v.put("fuid", f.uid);
				v.put("uid", uid);
				v.put("content", gson.toJson(f));
				db.insert("friend", null, v);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteFriend(String fuid, String uid) {
		getWritableDatabase().delete("friend", "fuid=? AND uid=?", new String[] { fuid, uid });
	}
}
