/*
 * Lets the user blacklist a recent one-to-one chat partner. It keeps the TabChat.chatItems entries
 * whose itemID starts with "usr" in people, in the same order as the names shown. A tap sends
 * request 517 with the id that follows that prefix. On success it broadcasts
 * BlackListManageActivity.action so that page can refresh, then closes. The header text opens
 * BlackListMemberActivity to pick from friends instead.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_AddBlackList;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;

/**
 * 添加黑名单: the recent chat partners ("usr" items of the chat list), or friends through
 * BlackListMemberActivity.
 */
public class RecentPeopleListActivity extends ZDMBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Context context;
	private ImageButton mBackButton;
	private TextView mFromFriends;
	private ListView mListView;
	/**
	 * Parallel to the adapter's names, so list position i is people.get(i).
	 */
	private ArrayList<ChatItem> people = new ArrayList<ChatItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.recent_people_list);
		init();
	}

	private void init() {
		mBackButton = (ImageButton) findViewById(R.id.recent_people_back_button);
		mFromFriends = (TextView) findViewById(R.id.recent_people_from_friends);
		mListView = (ListView) findViewById(R.id.recent_people_list);
		mBackButton.setOnClickListener(this);
		mFromFriends.setOnClickListener(this);

		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < TabChat.chatItems.size(); i++) {
			ChatItem item = TabChat.chatItems.get(i);
			if (item.itemID.startsWith("usr")) {
				people.add(item);
				// When the item has no user name, the id without its three-letter prefix is shown;
				// for example "usr42" shows "42".
				names.add(R_CommonUtils.isEmpty(item.userName) ? item.itemID.substring(3) : item.userName);
			}
		}
		mListView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, names));
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		API_AddBlackList api_AddBlackList = new API_AddBlackList();
		// Same substring as the fallback name, so the request carries the bare user id.
		api_AddBlackList.buids = people.get(position).itemID.substring(3);
		new NetworkAsyncTask(context, 517, api_AddBlackList,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object result) {
						showShortToast(((API_Result) result).statusDesc);
						// The broadcast goes out before finish, so the blacklist page hears it
						// while this page is still closing.
						sendBroadcast(new Intent(BlackListManageActivity.action));
						finish();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, R_CommonUtils.getString(context, R.string.loading_doing), true).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recent_people_back_button:
			finish();
			break;
		case R.id.recent_people_from_friends:
			Intent intent = new Intent();
			// The "blacklistfrom" extra carries the label text of the option that was tapped.
			intent.putExtra("blacklistfrom", getString(R.string.recent_people_from_friends));
			intent.setClass(context, BlackListMemberActivity.class);
			startActivity(intent);
			break;
		}
	}
}
