/*
 * Lets the user pick friends and add them to the blacklist in one request. Friends come from the
 * local cache for the current uid or, when the cache is empty, from the server; the server result
 * is also saved to the cache and to UserCache.CURFRIENDS. Entries with uid "3" or "4" are never
 * offered. The static tempList keeps the last submitted selection and pre-marks those friends on
 * the next load. On success the chosen friends are deleted locally, BlackListManageActivity is
 * told by broadcast to reload, and this screen closes.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Friend;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.NetworkAsyncTask.OnNetworkResult;
import com.ralviren.app.net.request.API_AddBlackList;
import com.ralviren.app.net.request.API_GetFriendList;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetFriendList_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.adapters.FriendListAdapter;
import com.ralviren.app.utils.DataUtil;
import com.ralviren.app.utils.PinYinUtils;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

public class BlackListMemberActivity extends ZDMBaseActivity implements
		OnClickListener {

	private Context context;
	private ImageButton mBackButton;
	private Button mSureButton;
	private TextView mTitleTextView;
	private Intent intent;
	private ListView mListView;
	private FriendListAdapter adapter;
	private ArrayList<Friend> list;
	private String mTitleString;
	/**
	 * Static, so it outlives this activity; addBlack rebuilds it from the checked rows, and loads
	 * mark as selected each friend that is equal to one in it.
	 */
	public static ArrayList<Friend> tempList = new ArrayList<Friend>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.settings_blacklist_members_select_layout);
		init();
		loadFriendList();
	}

	private void init() {
		intent = getIntent();
		// The caller supplies the title text in the "blacklistfrom" extra.
		mTitleString = intent.getStringExtra("blacklistfrom");
		mBackButton = (ImageButton) findViewById(R.id.settings_blacklist_members_selelct_back_button);
		mSureButton = (Button) findViewById(R.id.settings_blacklist_members_selelct_sure_button);
		mTitleTextView = (TextView) findViewById(R.id.settings_blacklist_members_selelct_title);
		mListView = (ListView) findViewById(R.id.settings_blacklist_members_selelct_list);
		list = new ArrayList<Friend>();
		mTitleTextView.setText(mTitleString);
		mSureButton.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
	}

	private void loadFriendList() {
		ArrayList<Friend> cachedFriends = DBManager.getInstance().getCacheFriends(
				UserCache.USER_DATA.uid);
		// A non-empty cache is used as is, and no request is made.
		if (cachedFriends.size() != 0) {
			Collections.sort(cachedFriends, DataUtil.friendComparator);
			list.addAll(cachedFriends);
			// Removes uids "3" and "4", stepping i back after each removal; for uids [3, 4, 7],
			// index 0 is checked twice and only 7 remains.
			for(int i=0;i<list.size();i++){
				if(list.get(i).uid.equals("3") || list.get(i).uid.equals("4")){
					list.remove(i);
					i--;
				}
			}
			for(int i=0;i<list.size();i++){
				if(tempList.contains(list.get(i))){
					list.get(i).isSelect = true;
				}
			}
			adapter =new FriendListAdapter(context, list);
			mListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			API_GetFriendList reqFriendList = new API_GetFriendList();
			new NetworkAsyncTask(context, 516,
					reqFriendList, new OnNetworkResult() {

						@Override
						public void onResultNull() {
						}

						@Override
						public void onResult(Object obj) {
							GetFriendList_Result friend_result = (GetFriendList_Result) obj;
							// A total of "0" only shows a toast; processing continues and ends
							// with an empty list.
							if (friend_result.total.equals("0")) {
								showShortToast(R_CommonUtils.getString(context,
										R.string.no_data));
							}
							ArrayList<Friend> allList = new ArrayList<Friend>();
							ArrayList<Friend> publics = new ArrayList<Friend>();
							ArrayList<Friend> normalList = new ArrayList<Friend>();
							for (int i = 0; i < friend_result.friends.size(); i++) {
								if (friend_result.friends.get(i) == null)
									continue;
								// Uids "3" and "4" are flagged is_pubaccount 1 with headerChar "0"
								// and kept apart, so that they come before the sorted normal
								// friends in what is saved.
								if (friend_result.friends.get(i).uid
										.equals("3")) {
									friend_result.friends.get(i).is_pubaccount = 1;
									friend_result.friends.get(i).headerChar = "0";
									publics.add(friend_result.friends.get(i));
								} else if (friend_result.friends.get(i).uid
										.equals("4")) {
									friend_result.friends.get(i).is_pubaccount = 1;
									friend_result.friends.get(i).headerChar = "0";
									publics.add(friend_result.friends.get(i));
								} else {
									friend_result.friends.get(i).is_pubaccount = 0;
									// The header character for other friends is derived from their
									// headerChar by PinYinUtils.
									friend_result.friends.get(i).headerChar = PinYinUtils
											.getHasLetterToHeadChar(friend_result.friends
													.get(i).headerChar);
									normalList
											.add(friend_result.friends.get(i));
								}
							}
							allList.addAll(publics);
							Collections.sort(normalList,
									DataUtil.friendComparator);
							allList.addAll(normalList);
							DBManager.getInstance().saveFriends(allList,
									UserCache.getUid());

							UserCache.CURFRIENDS.clear();
							UserCache.CURFRIENDS.addAll(allList);
							// The null entries skipped above are dropped before the friends result
							// is sorted and displayed.
							friend_result.friends.removeAll(Collections.singleton(null));
							// The displayed list is built from the server result again, sorted as
							// a whole, and not from the saved publics-first list.
							Collections.sort(friend_result.friends,
									DataUtil.friendComparator);

							list.addAll(friend_result.friends);
							for(int j=0;j<list.size();j++){
								if(list.get(j).uid.equals("3") || list.get(j).uid.equals("4")){
									list.remove(j);
									j--;
								}
							}
							for(int i=0;i<list.size();i++){
								if(tempList.contains(list.get(i))){
									list.get(i).isSelect = true;
								}
							}
							adapter =new FriendListAdapter(context, list);
							mListView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onException(API_Result obj) {
							showShortToast(obj.statusDesc);
						}
					}, getString(R.string.loading_doing), true).execute();
		}

	}

	/**
	 * Nothing is sent if no row is selected, though tempList is still reset to that empty
	 * selection.
	 */
	private void addBlack() {
		tempList.clear();
		for(int i=0;i<list.size();i++){
			if(list.get(i).isSelect){
				tempList.add(list.get(i));
			}
		}
		if(tempList.size() != 0){
			API_AddBlackList api_AddBlackList = new API_AddBlackList();
			StringBuffer sb = new StringBuffer();
			// Appends each uid but the last with a comma and then the last one alone, so selected
			// uids 12, 15 and 20 become "12,15,20".
			for(int i=0;i<tempList.size()-1;i++){
				sb.append(tempList.get(i).uid+",");
			}
			sb.append(tempList.get(tempList.size()-1).uid);
			api_AddBlackList.buids = sb.toString();
			new NetworkAsyncTask(context, 517,
					api_AddBlackList, new OnNetworkResult() {
						
						@Override
						public void onResultNull() {
						}
						
						@Override
						public void onResult(Object obj) {
							// After success, the user data is refreshed, each blacklisted friend
							// is deleted from the local friends table, and the broadcast makes
							// BlackListManageActivity reload before this screen closes.
							FreshUserDetails();
							for(int i=0;i<tempList.size();i++){
								DBManager.getInstance().deleteFriend(tempList.get(i).uid, UserCache.USER_DATA.uid);
							}
							Intent intent = new Intent(BlackListManageActivity.action);
							sendBroadcast(intent);
							BlackListMemberActivity.this.finish();
						}
						
						@Override
						public void onException(API_Result obj) {
							showShortToast(obj.statusDesc);
						}
					}, R_CommonUtils.getString(context, R.string.loading_doing), true).execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_blacklist_members_selelct_back_button:
			finish();
			break;
		case R.id.settings_blacklist_members_selelct_sure_button:
			addBlack();
			break;
		default:
			break;
		}
	}

	// 刷新数据
	private void FreshUserDetails() {

		// Reloads the current user's full info (fetch_all "1").
		API_GetUserInfoByUid infoByUid = new API_GetUserInfoByUid();
		infoByUid.uid = UserCache.USER_DATA.uid;
		infoByUid.fetch_all = "1";

		new NetworkAsyncTask(context,
				103, infoByUid, new OnNetworkResult() {

					@Override
					public void onResult(Object obj) {
						Login_Result fetchData = (Login_Result) obj;
						// The current authCode is copied onto the fetched object before it
						// replaces USER_DATA, so the value carries over.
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
