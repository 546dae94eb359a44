/*
 * Shows the user's blacklist as a list that a search box filters, and lets the user remove members
 * or add one by nickname. allList holds every member from the last server load, and the static
 * list holds the filtered subset that the adapter displays. Rows ask for removal through handler
 * messages that carry the position in arg1. Removal runs after a confirmation dialog and a server
 * call, and an add by nickname also clears that user's chats and friend record. A broadcast with
 * the action string, or a RELOAD_MEMBER_MSG, reloads both lists from the server.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralviren.app.R;
import com.ralviren.app.beans.BlackListMember;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.NetworkAsyncTask.OnNetworkResult;
import com.ralviren.app.net.request.API_AddBlackListByNickname;
import com.ralviren.app.net.request.API_CheckRegisterNickName;
import com.ralviren.app.net.request.API_GetBlackList;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.request.API_RemoveBlackList;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.AddBlackByNickName_Result;
import com.ralviren.app.net.respons.GetBlackList_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.adapters.BlackListAdapter;
import com.ralviren.app.ui.dialog.AlertCustomDialog;
import com.ralviren.app.ui.dialog.AlertCustomDialog.PositiveListener;
import com.ralviren.app.utils.DataUtil;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

public class BlackListManageActivity extends ZDMBaseActivity implements
		OnClickListener {
	/**
	 * Broadcast action that makes this screen reload; BlackListMemberActivity sends it after a
	 * successful add.
	 */
	public static final String action = "refresh.blacklist";
	private ImageButton mBackButton;
	private Button mAddButton;
	private Context context;
	private Intent intent = null;
	private ListView mListView;
	private EditText editText;
	/**
	 * Filtered view that the adapter shows; it is recreated in init, and positions from the
	 * adapter index into it.
	 */
	public static ArrayList<BlackListMember> list;
	/**
	 * Full result of the last load, which afterTextChanged filters from so that filtering never
	 * loses members.
	 */
	private ArrayList<BlackListMember> allList;
	/**
	 * Message codes handled by handler; REMOVE_MEMBER_MSG expects the row position in arg1.
	 */
	public static final int REMOVE_MEMBER_MSG = 1;
	public static final int RELOAD_MEMBER_MSG = 2;
	private BlackListAdapter adapter;
	private RelativeLayout mLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.blacklist_manage_layout);
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		// Registration here is paired with unregisterReceiver in onDestroy.
		registerReceiver(mBroadcastReceiver, filter);
		init();
		loadBlackList();
	}

	private void init() {
		mBackButton = (ImageButton) findViewById(R.id.settings_blacklist_add_back_button);
		mAddButton = (Button) findViewById(R.id.add_black);
		mListView = (ListView) findViewById(R.id.settings_blacklist_view);
		editText = (EditText) findViewById(R.id.search_content);
		mLayout = (RelativeLayout) findViewById(R.id.settings_blacklist_add_button);
		list = new ArrayList<BlackListMember>();
		allList = new ArrayList<BlackListMember>();
		// The adapter gets the handler so that rows can post REMOVE_MEMBER_MSG or
		// RELOAD_MEMBER_MSG back to this activity.
		adapter = new BlackListAdapter(context, list, handler, 1);
		mListView.setAdapter(adapter);
		mLayout.setOnClickListener(this);
		mAddButton.setOnClickListener(this);
		mBackButton.setOnClickListener(this);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Case-insensitive substring match on nickname against trimmed text: "ab" keeps
				// "CAbin", and an empty search keeps every member because contains("") is true.
				String searchContent = editText.getText().toString().trim();
				list.clear();
				for (int i = 0; i < allList.size(); i++) {
					if (allList.get(i).nickname.toLowerCase().contains(
							searchContent.toLowerCase())) {
						list.add(allList.get(i));
					}
				}
				adapter.notifyDataSetChanged();

			}
		});

	}

	/**
	 * Both lists are cleared before refilling, so a reload replaces the previous contents rather
	 * than appending to them.
	 */
	private void loadBlackList() {
		API_GetBlackList reqBlackList = new API_GetBlackList();
		new NetworkAsyncTask(context, 515,
				reqBlackList, new OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						GetBlackList_Result blackList_Result = (GetBlackList_Result) obj;
						// Sorting before the copy gives allList and list the same order; list gets
						// every member whatever the current search text is.
						Collections.sort(blackList_Result.blacks, DataUtil.BlackListComparator);
						list.clear();
						allList.clear();
						allList.addAll(blackList_Result.blacks);
						list.addAll(allList);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loading_doing), true).execute();
	}

	/**
	 * The member is removed only if the user confirms in the dialog; cancelling sends nothing.
	 */
	private void showRemoveDialog(final int position) {
		AlertCustomDialog dialog = new AlertCustomDialog(context,
				getString(R.string.sure_remove_black_tip),
				new PositiveListener() {
					@Override
					public void onSureClick() {
						removeBlackList(position);
					}
				});
		dialog.show();
	}

	private void removeBlackList(final int position) {
		API_RemoveBlackList api_RemoveBlackList = new API_RemoveBlackList();
		// Reads the uid now, by the position in the filtered list; the row at that same index is
		// removed from it, and the same member from allList, once the server confirms.
		api_RemoveBlackList.buid = BlackListManageActivity.list.get(position).uid;
		new NetworkAsyncTask(context, 518,
				api_RemoveBlackList, new OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						// list.remove(int) returns the removed member, and allList.remove(Object)
						// then drops the first equal entry from the full list; FreshUserDetails
						// then refreshes the cached user data.
						allList.remove(BlackListManageActivity.list.remove(position));
						adapter.notifyDataSetChanged();
						FreshUserDetails();
						showShortToast(((API_Result)obj).statusDesc);
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, R_CommonUtils.getString(context, R.string.loading_doing),
				true).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_blacklist_add_back_button:
			finish();
			break;
		case R.id.add_black:
			addBlack();
			break;
		// Tapping the layout opens RecentPeopleListActivity rather than adding anything here.
		case R.id.settings_blacklist_add_button:
			intent = new Intent();
			intent.setClass(context, RecentPeopleListActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the rows on return, since another screen may have changed shared data the
		// adapter reads.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(action)) {
				loadBlackList();
			}
		}
	};

	/**
	 * Runs on the thread that created the activity; removal goes through the dialog, while reload
	 * calls the server directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == REMOVE_MEMBER_MSG) {
				int position = msg.arg1;
				showRemoveDialog(position);
			}
			if (msg.what == RELOAD_MEMBER_MSG) {
				loadBlackList();
			}
		}
	};

	private void checkIsExist() {
		API_CheckRegisterNickName api_CheckNickName = new API_CheckRegisterNickName();
		api_CheckNickName.nickname = editText.getText().toString();
		new NetworkAsyncTask(context, 571,
				api_CheckNickName, new OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						if (!((API_Result) obj).statusCode.equals("0")) {
							addBlack();
						} else {
							showShortToast(((API_Result) obj).statusDesc);
						}
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, R_CommonUtils.getString(context, R.string.loading_doing),
				true).execute();
	}

	/**
	 * Sends the untrimmed search text as the nickname; the server's status text is shown whether
	 * or not a user comes back.
	 */
	private void addBlack() {
		API_AddBlackListByNickname api_AddBlackList = new API_AddBlackListByNickname();
		api_AddBlackList.nickname = editText.getText().toString();
		new NetworkAsyncTask(context, 572,
				api_AddBlackList, new OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						showShortToast(((API_Result) obj).statusDesc);
						AddBlackByNickName_Result results = (AddBlackByNickName_Result) obj;
						if (results.userInfo != null) {
							// Clearing the text fires afterTextChanged, which refilters list with
							// an empty search before the reload message arrives.
							editText.setText("");
							Message msg = new Message();
							msg.what = RELOAD_MEMBER_MSG;
							handler.sendMessage(msg);

							// 删除聊天和聊天列表
							for (int i = 0; i < TabChat.chatItems.size(); i++) {
								if (TabChat.chatItems.get(i).itemID
										.equals("usr"
												+ results.userInfo.uid)) {
									TabChat.chatItems.remove(i);
									DBManager
											.getInstance()
											.removeChatItem(
													"usr"
															+ results.userInfo.uid,
													UserCache.getUid());
									DBManager.getInstance().delChatListByItemID("usr" + results.userInfo.uid, UserCache.getUid());
									// Steps back after the removal so that the item shifted into
									// slot i is checked too.
									i--;
								}
							}
							// Tells the chat list to refresh and any open chat details screen to
							// close, then drops the member from the local friends table.
							sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));
							sendBroadcast(new Intent(ChatDetails.CLOSE));
							DBManager.getInstance().deleteFriend(results.userInfo.uid, UserCache.getUid());
						}

					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, R_CommonUtils.getString(context, R.string.loading_doing),
				true).execute();
	}

	/**
	 * Fetches the current user's full info (fetch_all "1") and replaces UserCache.USER_DATA with
	 * it.
	 */
	private void FreshUserDetails() {
		API_GetUserInfoByUid infoByUid = new API_GetUserInfoByUid();
		infoByUid.uid = UserCache.USER_DATA.uid;
		infoByUid.fetch_all = "1";

		new NetworkAsyncTask(context,
				103, infoByUid, new OnNetworkResult() {

					@Override
					public void onResult(Object obj) {
						Login_Result fetchData = (Login_Result) obj;
						// Copies the current authCode onto the fetched object before the swap, so
						// that the value carries over into the new USER_DATA.
						fetchData.authCode = UserCache.USER_DATA.authCode;
						UserCache.USER_DATA = fetchData;

					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}

					@Override
					public void onResultNull() {
					}
				}, getString(R.string.loading_doing), true).execute();
	}
}
