/*
 * Lists the nicknames of recommended friends returned by request 133. init binds an empty names
 * list to the adapter and then starts the request. The result callback refills that same list and
 * notifies the adapter, so the adapter must keep wrapping names.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetRecommendCircleAndFriend;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetRecommendCircleAndFriend_Result;

import java.util.ArrayList;

/**
 * 推荐好友
 */
public class FriendRecommentActivity extends ZDMBaseActivity implements
		View.OnClickListener {

	private Context context;
	private ImageButton mBackButton;
	private ListView listView;
	private ArrayList<String> names;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friend_recomment);
		context = this;
		init();
	}

	private void init() {
		mBackButton = (ImageButton) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.friend_list);
		names = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		mBackButton.setOnClickListener(this);

		getRecommendFriends();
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

	/**
	 * 获取推荐好友
	 */
	private void getRecommendFriends() {
		API_GetRecommendCircleAndFriend getRecommend = new API_GetRecommendCircleAndFriend();
		new NetworkAsyncTask(context, 133, getRecommend,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						GetRecommendCircleAndFriend_Result result = (GetRecommendCircleAndFriend_Result) obj;
						// The list is cleared before it is refilled, so a repeated result replaces
						// the rows instead of appending to them. A null friends list leaves the
						// rows empty.
						names.clear();
						if (result.friends != null) {
							for (int i = 0; i < result.friends.size(); i++) {
								names.add(result.friends.get(i).nickname);
							}
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						// On error, or on a null result, the list stays as it was and only a toast
						// or nothing is shown.
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loadings_recommend), true).execute();
	}

}
