/*
 * Searches users by nickname, optionally only within one commune picked on CommuneList. The pick
 * travels through the static COMMUNE_OBJ: it is cleared in onCreate, handed to
 * CommuneList.selectedCommune before that screen opens, and read again in onResume when the user
 * returns. Results are reduced to plain nickname strings in names, which an ArrayAdapter shows one
 * per row.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_SearchFriend;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetFriendList_Result;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;

/**
 * 按昵称搜索用户，可限定公会（经 CommuneList 选择）
 */
public class SearchFriendActivity extends ZDMBaseActivity implements
		View.OnClickListener {

	/** CommuneList 选中的公会，为 null 时不限 */
	public static Commune COMMUNE_OBJ = null;

	private Context context;
	private ImageButton mBackButton;
	private EditText nicknameEdit;
	private LinearLayout selectCommune;
	private TextView communeName;
	private Button search;
	private ListView listView;
	/**
	 * Backing list of the ArrayAdapter; it is refilled in place so the adapter sees the new rows.
	 */
	private ArrayList<String> names;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friend);
		context = this;
		// The static field outlives the activity, so it is cleared here; otherwise a commune
		// picked on an earlier visit would still limit a new search.
		COMMUNE_OBJ = null;
		init();
	}

	private void init() {
		mBackButton = (ImageButton) findViewById(R.id.back);
		nicknameEdit = (EditText) findViewById(R.id.search_content);
		selectCommune = (LinearLayout) findViewById(R.id.show_select_commune);
		communeName = (TextView) findViewById(R.id.select_commune);
		search = (Button) findViewById(R.id.search_friend);
		listView = (ListView) findViewById(R.id.friend_list);
		names = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);

		mBackButton.setOnClickListener(this);
		selectCommune.setOnClickListener(this);
		search.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从 CommuneList 返回时显示所选公会
		if (COMMUNE_OBJ != null)
			communeName.setText(COMMUNE_OBJ.commune);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.show_select_commune:
			// Passes the current choice, or null when there is none, so CommuneList can start from
			// it.
			CommuneList.selectedCommune = COMMUNE_OBJ;
			Intent intent = new Intent();
			intent.setClass(context, CommuneList.class);
			startActivity(intent);
			break;
		case R.id.search_friend:
			searchFriend();
			break;
		default:
			break;
		}
	}

	/**
	 * 搜索用户
	 */
	private void searchFriend() {
		// The text is trimmed first, so input made only of spaces counts as empty and sends no
		// request.
		String nickname = nicknameEdit.getText().toString().trim();
		if (R_CommonUtils.isEmpty(nickname)) {
			showShortToast(R.string.search_friend_hint);
			return;
		}
		API_SearchFriend searchFriend = new API_SearchFriend();
		searchFriend.nickname = nickname;
		// An empty comid is sent when no commune is chosen, which leaves the search unlimited.
		searchFriend.comid = COMMUNE_OBJ == null ? "" : COMMUNE_OBJ.comid;
		new NetworkAsyncTask(context, 134, searchFriend,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						GetFriendList_Result result = (GetFriendList_Result) obj;
						// Only each friend's nickname is kept; a null friends list leaves the list
						// empty.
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
						// On failure the previous results stay on screen.
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loadings_search_friend), true).execute();
	}

}
