/*
 * Shows the first page of friends' shares, page "1" with 20 items, as two-line rows of nickname
 * and content. A load happens on onResume only when need_run_tabshare_resume is set, and whenever
 * a ModuleGroup.HAS_NEWS_SHARE broadcast arrives. Each share becomes a HashMap whose keys match
 * the adapter's from-array.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.ShareEntity;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetShareListMyFriend;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetShareListByUserId_Result;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 好友动态: tab 3 of ModuleGroup, the friends' shares.
 */
public class TabShare extends ZDMBaseActivity {
	/** Set by ModuleGroup on every tab switch: the next onResume reloads. */
	public static boolean need_run_tabshare_resume = false;
	private Context context;
	private ListView mListView;
	private TextView mEmptyText;
	/**
	 * Row maps must use the keys "nickname" and "content", the ones the SimpleAdapter reads into
	 * text1 and text2.
	 */
	private ArrayList<HashMap<String, String>> shares = new ArrayList<HashMap<String, String>>();
	private SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.tab_share);
		mListView = (ListView) findViewById(R.id.tab_share_list);
		mEmptyText = (TextView) findViewById(R.id.tab_share_empty);
		adapter = new SimpleAdapter(context, shares, android.R.layout.simple_list_item_2,
				new String[] { "nickname", "content" },
				new int[] { android.R.id.text1, android.R.id.text2 });
		mListView.setAdapter(adapter);
		registerReceiver(receiver, new IntentFilter(ModuleGroup.HAS_NEWS_SHARE));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before loading, so later resumes skip the request until it is set
		// again; it starts false, so the first resume loads nothing by itself.
		if (need_run_tabshare_resume) {
			need_run_tabshare_resume = false;
			loadShares();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ModuleGroup.HAS_NEWS_SHARE.equals(intent.getAction())) {
				loadShares();
			}
		}
	};

	private void loadShares() {
		API_GetShareListMyFriend request = new API_GetShareListMyFriend();
		request.page = "1";
		request.size = "20";
		new NetworkAsyncTask(context, 138, request,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object result) {
						GetShareListByUserId_Result shareResult = (GetShareListByUserId_Result) result;
						shares.clear();
						if (shareResult.shareEntities != null) {
							for (ShareEntity share : shareResult.shareEntities) {
								HashMap<String, String> row = new HashMap<String, String>();
								row.put("nickname", share.nickname);
								row.put("content", share.content);
								shares.add(row);
							}
						}
						// The empty text changes only after a successful load; until then it keeps
						// its layout state.
						mEmptyText.setVisibility(shares.isEmpty() ? View.VISIBLE : View.GONE);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						// On failure the previous list and empty text stay as they were.
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loading_doing), false).execute();
	}
}
