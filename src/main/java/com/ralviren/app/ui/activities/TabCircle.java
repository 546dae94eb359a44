/*
 * Lists the user's circles from the cached UserCache.USER_DATA, rebuilding and sorting the list on
 * every onResume. A CIRCLE_QUIT broadcast makes it fetch the full user info again, replace
 * USER_DATA while keeping the current auth code, and redraw. The commune entry and the rows pass
 * their choice to the next screen through that screen's static fields before starting it.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.adapters.CircleItemAdapter;
import com.ralviren.app.utils.DataUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 圈子: tab 2 of ModuleGroup, the user's circles and the commune entry. A tap opens the circle's
 * settings, a long press on a game circle its special cards.
 */
public class TabCircle extends ZDMBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * The receiver for this action is registered in onCreate and removed in onDestroy, so it hears
	 * the broadcast for as long as the activity exists, even while it is paused.
	 */
	public static final String CIRCLE_QUIT = "com.hyhd.circle.quit";
	private Context context;
	private TextView mCommuneText;
	private ListView mListView;
	/**
	 * The adapter was built over this list, so it is cleared and refilled, never replaced.
	 */
	private ArrayList<Circle> circles = new ArrayList<Circle>();
	private CircleItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.tab_circle);
		init();
		registerReceiver(receiver, new IntentFilter(CIRCLE_QUIT));
	}

	private void init() {
		mCommuneText = (TextView) findViewById(R.id.tab_circle_commune);
		mListView = (ListView) findViewById(R.id.tab_circle_list);
		mCommuneText.setOnClickListener(this);
		adapter = new CircleItemAdapter(context, circles);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	private void showCircles() {
		// A null USER_DATA or null circles gives an empty list; whatever was cached is then sorted
		// by DataUtil.circleComparator.
		circles.clear();
		if (UserCache.USER_DATA != null && UserCache.USER_DATA.circles != null) {
			circles.addAll(UserCache.USER_DATA.circles);
		}
		Collections.sort(circles, DataUtil.circleComparator);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on each resume shows changes that other screens made to USER_DATA while this
		// tab was hidden.
		showCircles();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (CIRCLE_QUIT.equals(intent.getAction())) {
				FreshUserDetails();
			}
		}
	};

	// 刷新数据
	private void FreshUserDetails() {
		API_GetUserInfoByUid infoByUid = new API_GetUserInfoByUid();
		infoByUid.uid = UserCache.getUid();
		infoByUid.fetch_all = "1";
		new NetworkAsyncTask(context, 103, infoByUid,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResult(Object obj) {
						Login_Result fetchData = (Login_Result) obj;
						// The current authCode is copied into the fresh result before it becomes
						// USER_DATA, so the cached session code survives the swap.
						fetchData.authCode = UserCache.getAuthCode();
						UserCache.USER_DATA = fetchData;
						showCircles();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}

					@Override
					public void onResultNull() {
					}
				}, getString(R.string.loading_doing), false).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_circle_commune:
			Intent intent = new Intent();
			// With no user data or no commune, the not-found screen opens; otherwise the first
			// entry of communeinfos is shown.
			if (UserCache.USER_DATA == null || UserCache.USER_DATA.communeinfos == null
					|| UserCache.USER_DATA.communeinfos.isEmpty()) {
				intent.setClass(context, CommnueNotFind.class);
			} else {
				CommuneCircle.CURRENT_COMMUNE_CIRCLE = UserCache.USER_DATA.communeinfos.get(0);
				// From this tab the commune opens in full view and not as applied, unlike the
				// search list, which passes true and the row's own flag.
				CommuneCircle.IS_SIMPLE_SHOW = false;
				CommuneCircle.isapplyed = false;
				intent.setClass(context, CommuneCircle.class);
			}
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the circle id is passed, through static fields, with isFromChat cleared because the
		// launch is not from a chat.
		GameCircleSettings.CIRCLE_ID = circles.get(position).circle_id;
		GameCircleSettings.isFromChat = false;
		Intent intent = new Intent();
		intent.setClass(context, GameCircleSettings.class);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// 游戏圈子的特权卡
		if (!"2".equals(circles.get(position).cate_id)) {
			// Only rows whose cate_id is "2" handle the long press; any other row returns false
			// and leaves the event unhandled.
			return false;
		}
		SpecilCardList.CIRCLE = circles.get(position);
		Intent intent = new Intent();
		intent.setClass(context, SpecilCardList.class);
		startActivity(intent);
		return true;
	}
}
