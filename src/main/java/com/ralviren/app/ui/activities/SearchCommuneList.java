/*
 * Shows the communes that match the name and game filter held in COMMUNE_NAME and GAMES, and lets
 * the user apply to join one. The search is sent from onCreate, so a caller must set both static
 * fields before starting this screen. Results replace the contents of communes, the same list the
 * adapter was built over, so notifyDataSetChanged is enough to redraw. Applying takes two handler
 * messages: APPLY_TO_JOIN_COMMUNE opens the reason dialog for a row, and the dialog's
 * ON_APPLY_MSG_BACK carries the row and the text on to joinCommune.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_FindCommune;
import com.ralviren.app.net.request.API_JoinCommune;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetFindCommune_Result;
import com.ralviren.app.ui.adapters.SearchCommuneAdapter;
import com.ralviren.app.ui.dialog.ApplyCommuneMsgDialog;

import java.util.ArrayList;

/**
 * 公会搜索结果。搜索条件由 FindCommune 通过静态变量传入。
 */
public class SearchCommuneList extends ZDMBaseActivity implements
		View.OnClickListener {

	/** 公会名称 */
	public static String COMMUNE_NAME = "";
	/** 游戏 id，以逗号结尾，如 "3,7,"，未选时为 "" */
	public static String GAMES = "";

	private Context context;
	private ImageButton back;
	private ListView listView;
	/**
	 * The adapter keeps this same instance, so results are copied into it with clear and addAll
	 * and the field is never reassigned.
	 */
	private ArrayList<Commune> communes = null;
	private SearchCommuneAdapter adapter;

	// 与 FindCommune 相同：申请 -> 理由对话框 -> 加入
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// arg1 is a row index into communes; it is passed unchanged to the dialog so the
			// answer can find the same row.
			if (msg.what == FindCommune.APPLY_TO_JOIN_COMMUNE) {
				showApplyDialog(msg.arg1);
			}
			// The reason text comes back under the bundle key "content", and arg1 is the row that
			// showApplyDialog gave the dialog.
			if (msg.what == FindCommune.ON_APPLY_MSG_BACK) {
				joinCommune(msg.arg1, msg.getData().getString("content"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_commune_list);
		context = this;
		init();
	}

	private void init() {
		communes = new ArrayList<Commune>();
		back = (ImageButton) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.commune_list);
		adapter = new SearchCommuneAdapter(context, communes, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// These static fields are the only way this screen hands the chosen commune to
				// CommuneCircle, so they are all set before startActivity; the row's own isapplyed
				// flag goes with it.
				CommuneCircle.CURRENT_COMMUNE_CIRCLE = communes.get(position);
				CommuneCircle.IS_SIMPLE_SHOW = true;
				CommuneCircle.isapplyed = communes.get(position).isapplyed;
				Intent intent = new Intent();
				intent.setClass(context, CommuneCircle.class);
				startActivity(intent);
			}
		});
		back.setOnClickListener(this);

		// The search runs once, during creation; it is not repeated on resume.
		searchCommune();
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

	private void showApplyDialog(int position) {
		ApplyCommuneMsgDialog dialog = new ApplyCommuneMsgDialog(context,
				handler, FindCommune.ON_APPLY_MSG_BACK, position);
		dialog.show();
	}

	/**
	 * 搜索公会
	 */
	private void searchCommune() {
		API_FindCommune findCommune = new API_FindCommune();
		findCommune.name = COMMUNE_NAME;
		// Java's split drops trailing empty strings, so "3,7," gives ["3","7"]; "" is
		// special-cased because "".split(",") would give one empty id, [""], instead of none.
		findCommune.game_ids = GAMES.length() > 0 ? GAMES.split(",")
				: new String[0];
		new NetworkAsyncTask(context, 132, findCommune,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						GetFindCommune_Result result = (GetFindCommune_Result) obj;
						// A null communes in the response leaves the list empty rather than
						// keeping the old results.
						communes.clear();
						if (result.communes != null)
							communes.addAll(result.communes);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						// On failure the list is left as it was and only the server's statusDesc
						// is shown.
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loadings_search_commune), true).execute();
	}

	/**
	 * 加入公会
	 */
	private void joinCommune(final int position, String content) {
		API_JoinCommune joinCommune = new API_JoinCommune();
		// position is read against communes at the moment the reason comes back, not when the row
		// was tapped.
		joinCommune.comid = communes.get(position).comid;
		joinCommune.reason = content;
		new NetworkAsyncTask(context, 556, joinCommune,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						// Marks the row as applied locally so it redraws as applied without a new
						// search; this is the flag copied into CommuneCircle.isapplyed when the
						// row is tapped.
						communes.get(position).isapplyed = true;
						adapter.notifyDataSetChanged();
						showShortToast(R.string.commune_apply_msg_has_send);
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}).execute();
	}

}
