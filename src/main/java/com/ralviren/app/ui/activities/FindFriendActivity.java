/*
 * Friend-finding hub with entries for recommended friends, search, and phone contacts. On creation
 * it reads the device address book in the background and stores it, sorted, in
 * ContactFriendList.phoneFriends. The contacts entry requires the user's own phone number to be
 * set. When it is, every contact number goes to the server, the matches are stored in
 * ContactFriendList.ALL_FRIENDS, and ContactFriendList opens while this screen closes. A
 * FINISH_ACTION broadcast also closes the screen.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ralviren.app.R;
import com.ralviren.app.beans.Friend;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.AsyncLoadingTask;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetContactMatchList;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetContactFriends_Result;
import com.ralviren.app.utils.DataUtil;
import com.ralviren.app.utils.GetPhoneAddress;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

public class FindFriendActivity extends ZDMBaseActivity implements
		View.OnClickListener {
	private Context context;
	private ImageButton mBackButton;
	private RelativeLayout mRecommentLayout;
	private RelativeLayout mFriendsSearchLayout;
	private RelativeLayout mPhoneAddLayout;
	private View lineView; 

	/**
	 * A public static action string, so other screens can send it to close this one.
	 */
	public static String FINISH_ACTION = "finish.searchactivity";

	private Intent intent = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_friend_layout);
		context = this;
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(FINISH_ACTION);
		// Registration happens in onResume and removal only in onDestroy, so the receiver keeps
		// listening while the screen is in the background.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context receiverContext, Intent receivedIntent) {
			if (receivedIntent.getAction().equals(FINISH_ACTION)) {
				finish();
			}
		}
	};

	private void init() {
		mBackButton = (ImageButton) findViewById(R.id.find_friend_back_button);
		mRecommentLayout = (RelativeLayout) findViewById(R.id.find_friend_recomment_button);
		mFriendsSearchLayout = (RelativeLayout) findViewById(R.id.find_friend_search_button);
		mPhoneAddLayout = (RelativeLayout) findViewById(R.id.find_friend_phone_address_add_button);
		lineView = findViewById(R.id.line_view);
		// The divider line and the recommend entry are made visible in code, whatever the layout
		// sets by default.
		lineView.setVisibility(View.VISIBLE);
		mRecommentLayout.setVisibility(View.VISIBLE);
		mRecommentLayout.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		mFriendsSearchLayout.setOnClickListener(this);
		mPhoneAddLayout.setOnClickListener(this);
		
		// Starting the contact load immediately lets phoneFriends be filled before the user picks
		// the contacts entry.
		getPhoneContactList();
	}

	/**
	 * 获取手机联系人列表
	 */
	private void getPhoneContactList() {
		AsyncLoadingTask<Void, Void, ArrayList<Friend>> getContactTask = new AsyncLoadingTask<Void, Void, ArrayList<Friend>>(
				this, R.string.loading_getting) {

			@Override
			protected ArrayList<Friend> doInBackground(Void... params) {
				// Runs off the main thread and uses the activity as context.
				return GetPhoneAddress.getAddressBook(context);
			}

			@Override
			protected void onPostExecute(ArrayList<Friend> result) {
				super.onPostExecute(result);
				// The list is stored first and then sorted in place, so ContactFriendList sees it
				// in DataUtil.friendComparator order.
				ContactFriendList.phoneFriends = result;
				Collections.sort(ContactFriendList.phoneFriends,
						DataUtil.friendComparator);
				Log.v("PPP", "" + ContactFriendList.phoneFriends.size());
			}

		};
		getContactTask.execute();
	}

	/**
	 * 获取手机通讯录联系人
	 */
	private void getContactFriends() {
		
		API_GetContactMatchList api_GetContactMatchList = new API_GetContactMatchList();
		// All device numbers go in one comma-separated string.
		api_GetContactMatchList.phones = getAllNumbers();

		NetworkAsyncTask getContactFriendTask = new NetworkAsyncTask(context,
				522, api_GetContactMatchList,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object obj) {
						GetContactFriends_Result getContactFriends_Result = (GetContactFriends_Result) obj;
						// Replaces any earlier match list before the list screen opens.
						ContactFriendList.ALL_FRIENDS = getContactFriends_Result.friends;
						Intent intent = new Intent();
						intent.setClass(context, ContactFriendList.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onException(API_Result obj) {
						// On failure ContactFriendList still opens, but ALL_FRIENDS keeps whatever
						// it held before.
						Intent intent = new Intent();
						intent.setClass(context, ContactFriendList.class);
						startActivity(intent);
						finish();
					}
				}, getString(R.string.loading_getting), true);
		getContactFriendTask.execute();
	}

	/**
	 * 获取所有联系人号码
	 */
	private String getAllNumbers() {
		
		StringBuilder s = new StringBuilder();
	    ContentResolver cr = context.getContentResolver();
	    // A null projection and null selection return every phone row with all columns.
	    Cursor cursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
	 
	            if (cursor != null) {
	           while (cursor.moveToNext()) {
	           int index = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
	           // The comma is added before cleanup, and "+86" and spaces are removed anywhere in
	           // the number: "+86 12 34" becomes "1234,"; a blank number leaves the comma alone.
	           String phoneNumber = cursor.getString(index)+",";
	           phoneNumber = phoneNumber.replace("+86", "");
	           phoneNumber = phoneNumber.replace(" ", "");
	          
	           // Entries that shrank to a lone comma are dropped, so the joined string holds no
	           // empty items like ",,".
	           if (phoneNumber.length() > 1) {
	         s.append(phoneNumber);
	                }
	             }
	        cursor.close();
	      }
	      // The final comma is cut: "123,456," becomes "123,456", and with no numbers the result
	      // is an empty string.
	      return  s.length() > 0 ? s.toString().substring(0, s.length() - 1) : "";
	    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_friend_back_button:
			finish();
			break;

		case R.id.find_friend_recomment_button:
			// The shared intent field is replaced on each tap, so no extras carry over between
			// taps.
			intent = new Intent();
			intent.setClass(context, FriendRecommentActivity.class);
			context.startActivity(intent);
			break;

		case R.id.find_friend_search_button:
			intent = new Intent();
			intent.setClass(context, SearchFriendActivity.class);
			context.startActivity(intent);
			break;
		case R.id.find_friend_phone_address_add_button:
			// Without the user's own number set, only a message is shown and no request is sent.
			if (R_CommonUtils.isEmpty(UserCache.USER_DATA.my_phone)) {
				showShortToast(R.string.phone_address_no_open);
			} else {
				getContactFriends();
			}
			break;
		}

	}
}
