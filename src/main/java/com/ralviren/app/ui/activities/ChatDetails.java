/*
 * Shows one chat's messages as plain text rows. The chat is looked up by the "itemID" extra in
 * TabChat's shared chatItems list, and the page finishes at once if no item matches. On open it
 * marks the chat as read, which lowers the chat badge and saves a zero unread count. It then
 * listens for broadcasts that close the page, clear the rows, or rebuild them from
 * chatItem.chatList.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.beans.ChatMsgEntity;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;

/**
 * 聊天详情: the messages of one chat item, extra "itemID". Shows only; nothing is sent.
 */
public class ChatDetails extends ZDMBaseActivity implements View.OnClickListener {
	/**
	 * True only between onResume and onPause, so it tells other code whether this page is in the
	 * foreground.
	 */
	public static boolean IS_IN_CHATDETAILS = false;
	public static final String CLOSE = "com.ralviren.app.chatdetails.close";
	public static final String CLEAR_CHAT_MSG = "com.ralviren.app.chatdetails.clear.chat.msg";
	private Context context;
	private ImageButton mBackButton;
	private Button mSettingsButton;
	private TextView mTitleText;
	private ListView mListView;
	private ChatItem chatItem;
	private ArrayList<String> msgs = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.chat_details);
		String itemID = getIntent().getStringExtra("itemID");
		// Linear search where the first matching itemID wins. If the extra is null, equals is
		// false for every item and the page finishes.
		for (int i = 0; i < TabChat.chatItems.size(); i++) {
			if (TabChat.chatItems.get(i).itemID.equals(itemID)) {
				chatItem = TabChat.chatItems.get(i);
				break;
			}
		}
		// The page finishes before the receiver is registered, which is why onDestroy unregisters
		// only when chatItem was found.
		if (chatItem == null) {
			finish();
			return;
		}
		init();
		readAll();
		IntentFilter filter = new IntentFilter();
		filter.addAction(CLOSE);
		filter.addAction(CLEAR_CHAT_MSG);
		filter.addAction(TabMain.CHAT_LIST_FRESH);
		registerReceiver(receiver, filter);
	}

	private void init() {
		mBackButton = (ImageButton) findViewById(R.id.chat_details_back_button);
		mSettingsButton = (Button) findViewById(R.id.chat_details_settings_button);
		mTitleText = (TextView) findViewById(R.id.chat_details_title);
		mListView = (ListView) findViewById(R.id.chat_details_list);
		mBackButton.setOnClickListener(this);
		mSettingsButton.setOnClickListener(this);
		mTitleText.setText(TabMain.itemName(context, chatItem));
		// 圈子聊天 can open the circle's settings.
		if (chatItem.itemID.startsWith("cirl")) {
			mSettingsButton.setVisibility(View.VISIBLE);
		}
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, msgs);
		mListView.setAdapter(adapter);
		showMsgs();
	}

	private void showMsgs() {
		msgs.clear();
		if (chatItem.chatList != null) {
			for (ChatMsgEntity entity : chatItem.chatList) {
				// Each row shows content, or msg when content is empty.
				msgs.add(R_CommonUtils.isEmpty(entity.content) ? entity.msg : entity.content);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * The item's messages are read now: the chat tab's badge loses them and the count goes to 0.
	 * The badge counts only what came off the chat tab, so it loses at most its own count (never
	 * below 0).
	 */
	private void readAll() {
		Intent intent = new Intent(ModuleGroup.HIDE_CHATBADGEVIEW);
		intent.putExtra("type", 3);
		// Example: 5 unread with a badge of 3 sends 3, so the badge drops to 0 and never below it.
		intent.putExtra("unReadMsgCount", Math.min(chatItem.unReadMsgCount, ModuleGroup.chatBadgeNum));
		sendBroadcast(intent);
		// The count is zeroed only after the broadcast has read it, then saved so it stays zero
		// when the chat list is loaded again.
		chatItem.unReadMsgCount = 0;
		DBManager.getInstance().updateChatMsgCount(chatItem);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (CLOSE.equals(intent.getAction())) {
				finish();
			} else if (CLEAR_CHAT_MSG.equals(intent.getAction())) {
				// Only the displayed rows are cleared and chatItem.chatList is left as it is, so a
				// later refresh broadcast rebuilds them from it.
				msgs.clear();
				adapter.notifyDataSetChanged();
			} else if (TabMain.CHAT_LIST_FRESH.equals(intent.getAction())) {
				// a pushed message for this chat
				showMsgs();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		IS_IN_CHATDETAILS = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		IS_IN_CHATDETAILS = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chatItem != null) {
			unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_details_back_button:
			finish();
			break;
		case R.id.chat_details_settings_button:
			// Strips the four-character "cirl" prefix; for example "cirl12" gives "12". The button
			// is only made visible for "cirl" items.
			GameCircleSettings.CIRCLE_ID = chatItem.itemID.substring(4);
			GameCircleSettings.isFromChat = true;
			Intent intent = new Intent();
			intent.setClass(context, GameCircleSettings.class);
			startActivity(intent);
			break;
		}
	}
}
