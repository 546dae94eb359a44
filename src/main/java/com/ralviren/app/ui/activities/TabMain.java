/*
 * Shows the chat list held in the static TabChat.chatItems, which other screens also change. On
 * creation the list is filled from the database only if it is empty and a uid is known. The
 * adapter reads the static list directly, so the rows follow it after notifyDataSetChanged, called
 * on every resume and on each CHAT_LIST_FRESH broadcast. A tap opens ChatDetails with the row's
 * itemID.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.utils.R_CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息: tab 1 of ModuleGroup, the chat list (TabChat.chatItems).
 */
public class TabMain extends ZDMBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * The receiver for this action lives from onCreate to onDestroy, so the list can be redrawn
	 * while this tab is in the background.
	 */
	public static final String CHAT_LIST_FRESH = "com.ralviren.app.chat.list.fresh";
	private Context context;
	private Button mFindFriendButton;
	private ListView mListView;
	private ChatListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.tab_main);
		init();
		registerReceiver(receiver, new IntentFilter(CHAT_LIST_FRESH));
	}

	private void init() {
		mFindFriendButton = (Button) findViewById(R.id.tab_main_find_friend);
		mListView = (ListView) findViewById(R.id.tab_main_list);
		mFindFriendButton.setOnClickListener(this);
		// Loading only into an empty list keeps items already in memory from being added twice;
		// with a null uid nothing is loaded.
		if (TabChat.chatItems.isEmpty() && UserCache.getUid() != null) {
			TabChat.chatItems.addAll(DBManager.getInstance().getChatItems(UserCache.getUid()));
		}
		adapter = new ChatListAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The shared list may have changed while this screen was away, so it is redrawn on every
		// resume.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (CHAT_LIST_FRESH.equals(intent.getAction())) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_main_find_friend:
			Intent intent = new Intent();
			intent.setClass(context, FindFriendActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The item is identified to ChatDetails by itemID, not by its position in the list.
		intent.putExtra("itemID", TabChat.chatItems.get(position).itemID);
		intent.setClass(context, ChatDetails.class);
		startActivity(intent);
	}

	/**
	 * The shown name of a chat item: its user name, else the name of the system item.
	 */
	public static String itemName(Context context, ChatItem item) {
		// A non-empty userName always wins; otherwise itemID is matched against the fixed system
		// ids, so an empty userName with itemID "GAME_NEWS" shows the tab_main_game_news string,
		// and an unknown id is shown as it is.
		if (!R_CommonUtils.isEmpty(item.userName)) {
			return item.userName;
		}
		String id = item.itemID;
		if ("SYSTEM_MSG".equals(id)) {
			return context.getString(R.string.tab_main_system_msg);
		} else if ("INVATE_MSG".equals(id)) {
			return context.getString(R.string.tab_main_invite_msg);
		} else if ("GAME_NEWS".equals(id)) {
			return context.getString(R.string.tab_main_game_news);
		} else if ("COMMUE_NOTICI".equals(id)) {
			return context.getString(R.string.tab_main_commune_notice);
		} else if ("PUB_ACCOUNT".equals(id)) {
			return context.getString(R.string.tab_main_pub_account);
		} else if ("OL_SERVICE".equals(id)) {
			return context.getString(R.string.tab_main_ol_service);
		} else if ("HOT_RECOMMEND".equals(id)) {
			return context.getString(R.string.tab_main_hot_recommend);
		}
		return id;
	}

	/**
	 * time holds the message's timestamp (seconds or milliseconds); anything else shows as is.
	 */
	private static String showTime(String time) {
		try {
			long t = Long.parseLong(time);
			// Values below 100000000000 are taken as seconds and scaled to milliseconds;
			// "1500000000" becomes 1500000000000, while a value already at or above that bound is
			// used unchanged.
			if (t < 100000000000L) {
				t = t * 1000;
			}
			// Formatted in the device's default time zone and locale.
			return new SimpleDateFormat("MM-dd HH:mm").format(new Date(t));
		} catch (Exception e) {
			// Long.parseLong throws on null and on non-numeric text, so null shows as "" and text
			// such as "now" shows as it is.
			return time == null ? "" : time;
		}
	}

	private class ChatListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts straight off the shared static list, with no copy.
			return TabChat.chatItems.size();
		}

		@Override
		public Object getItem(int position) {
			return TabChat.chatItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, which is why every text below is set on each call; a stale
			// unread count would otherwise stay visible.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.tab_main_item, null);
			}
			ChatItem item = TabChat.chatItems.get(position);
			((TextView) convertView.findViewById(R.id.tab_main_item_name)).setText(itemName(context, item));
			((TextView) convertView.findViewById(R.id.tab_main_item_msg)).setText(item.msg);
			((TextView) convertView.findViewById(R.id.tab_main_item_time)).setText(showTime(item.time));
			((TextView) convertView.findViewById(R.id.tab_main_item_count))
					.setText(item.unReadMsgCount > 0 ? item.unReadMsgCount + "" : "");
			return convertView;
		}
	}
}
