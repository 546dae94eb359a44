/*
 * Builds one flat text list in this order: a "matched" heading, the nicknames in ALL_FRIENDS, an
 * "others" heading, then the nicknames in phoneFriends. Both static lists are filled elsewhere
 * before the page opens. Either list may be null, in which case only its heading appears. The list
 * is built once in init and is not refreshed.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

/**
 * 通讯录匹配结果：先列出已加入的用户，再列出手机联系人。
 */
public class ContactFriendList extends ZDMBaseActivity implements
		View.OnClickListener {

	/** 通讯录中已加入的用户（522 的结果），可能为 null */
	public static ArrayList<Friend> ALL_FRIENDS = null;
	/** 手机通讯录，可能为 null */
	public static ArrayList<Friend> phoneFriends = null;

	private Context context;
	private ImageButton back;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_friend_list);
		context = this;
		init();
	}

	private void init() {
		back = (ImageButton) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.friend_list);

		ArrayList<String> items = new ArrayList<String>();
		items.add(getString(R.string.contact_friend_matched));
		if (ALL_FRIENDS != null) {
			for (int i = 0; i < ALL_FRIENDS.size(); i++) {
				items.add(ALL_FRIENDS.get(i).nickname);
			}
		}
		// Row positions: the first heading is row 0, the n matched users are rows 1 to n, and this
		// heading is row n+1. For example, 2 matches put it at row 3.
		items.add(getString(R.string.contact_friend_others));
		if (phoneFriends != null) {
			for (int i = 0; i < phoneFriends.size(); i++) {
				items.add(phoneFriends.get(i).nickname);
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, items));
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

}
