/*
 * Screen for finding a commune. On creation it fetches a recommended list into the adapter, and
 * tapping a row hands that commune to CommuneCircle through static fields. Choosing games opens
 * GameList, whose static tempList is read back in onResume to label the choice, and search passes
 * the name and game ids to SearchCommuneList through static fields. Applying runs through the
 * handler: an APPLY_TO_JOIN_COMMUNE message carrying a row position in arg1 opens the apply
 * dialog. ON_APPLY_MSG_BACK, the code handed to that dialog, then carries the position and a
 * "content" string on to joinCommune.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetRecommendCommune;
import com.ralviren.app.net.request.API_JoinCommune;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetComnueList_Result;
import com.ralviren.app.ui.adapters.SearchCommuneAdapter;
import com.ralviren.app.ui.dialog.ApplyCommuneMsgDialog;

import java.util.ArrayList;

/**
 * 查找公会
 * 
 */
public class FindCommune extends ZDMBaseActivity implements View.OnClickListener {

	private Context context;
	private ImageButton back;
	private EditText communeName;
	private LinearLayout selectGames;
	private Button searchCommune;
	private TextView gameNames;
	private ListView listView;
	private ArrayList<Commune> communes = null;
	/**
	 * Starts at -1, which keeps the early return in searchCommune from ever firing.
	 */
	private int communeCount = -1;
	private SearchCommuneAdapter adapter;

	/**
	 * Message codes read by the handler below; both carry the row position in arg1.
	 */
	public static final int APPLY_TO_JOIN_COMMUNE = 13;
	public static final int ON_APPLY_MSG_BACK = 12;

	/**
	 * This handler is created while the activity is constructed, so it is bound to the main thread
	 * and its callbacks may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == APPLY_TO_JOIN_COMMUNE) {
				int position = msg.arg1;
				showApplyDialog(position);
			}

			if (msg.what == ON_APPLY_MSG_BACK) {
				int position = msg.arg1;
				// The reason is read from the Bundle key "content"; Bundle.getString gives null if
				// that key is missing.
				joinCommune(position, msg.getData().getString("content"));
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.find_commune);
		context = this;
		init();
	}

	private void init() {
		// 清空社区筛选游戏列表
		GameList.tempList.clear();

		communes = new ArrayList<Commune>();

		back = (ImageButton) findViewById(R.id.back);
		communeName = (EditText) findViewById(R.id.commune_name);
		selectGames = (LinearLayout) findViewById(R.id.select_games);
		searchCommune = (Button) findViewById(R.id.search_commune);
		gameNames = (TextView) findViewById(R.id.game_names);
		listView = (ListView) findViewById(R.id.commune_list);
		listView.setDivider(null);
		// A fully transparent selector hides the row highlight when a row is pressed.
		listView.setSelector(new ColorDrawable(0x00000000));

		adapter = new SearchCommuneAdapter(context, communes, handler);
		listView.setAdapter(adapter);
		listView.setFocusable(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Commune commune = communes.get(position);
				// These static fields must be set before CommuneCircle starts, because that is how
				// it receives the commune.
				CommuneCircle.CURRENT_COMMUNE_CIRCLE = commune;
				CommuneCircle.IS_SIMPLE_SHOW = true;
				// Carries over whether an application was already sent, including one marked
				// locally by joinCommune.
				CommuneCircle.isapplyed = communes.get(position).isapplyed;
				Intent intent = new Intent();
				intent.setClass(context, CommuneCircle.class);
				context.startActivity(intent);
			}

		});

		back.setOnClickListener(this);
		selectGames.setOnClickListener(this);
		searchCommune.setOnClickListener(this);

		getRecommendCommune();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so coming back from GameList refreshes the label. For example,
		// names A and B build "A,B,", and the last comma is cut, giving "A,B".
		if (GameList.tempList != null && GameList.tempList.size() > 0) {
			String str = "";
			for (int i = 0; i < GameList.tempList.size(); i++) {
				str += GameList.tempList.get(i).game_name + ",";
			}
			gameNames.setText(str.substring(0, str.length() - 1));
		} else {
			gameNames.setText(getString(R.string.commune_select_games));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.select_games:
			gotoGameList();
			break;
		case R.id.search_commune:
			searchCommune();
			break;
		}
	}

	private void gotoGameList() {
		Intent intent = new Intent();
		intent.setClass(context, GameList.class);
		context.startActivity(intent);
	}

	private void searchCommune() {
		// Searching is skipped only when communeCount is positive and the list holds exactly that
		// many communes.
		if (communeCount > 0 && communes.size() == communeCount)
			return;
		String name = communeName.getText().toString();
		StringBuilder gameIds = new StringBuilder();
		// The ids keep their trailing comma: ids 3 and 7 give "3,7,", and no selection gives an
		// empty string.
		if (GameList.tempList.size() > 0) {
			for (int i = 0; i < GameList.tempList.size(); i++) {
				gameIds.append(GameList.tempList.get(i).game_id + ",");
			}
		}
		String games = gameIds.toString();
		// These are static handoffs and are set before SearchCommuneList starts.
		SearchCommuneList.GAMES = games;
		SearchCommuneList.COMMUNE_NAME = name;
		Intent intent = new Intent();
		intent.setClass(context, SearchCommuneList.class);
		startActivity(intent);
	}

	private void showApplyDialog(final int position) {
		ApplyCommuneMsgDialog dialog = new ApplyCommuneMsgDialog(context,
				handler, ON_APPLY_MSG_BACK, position);
		dialog.show();
	}

	/**
	 * 加入公会
	 * 
	 * @param position
	 *            ： 公会项在列表中的位置
	 * @param content
	 *            ：申请理由
	 */
	private void joinCommune(final int position, String content) {
		API_JoinCommune joinCommune = new API_JoinCommune();
		// The position is resolved against communes only now, so it must still point at the same
		// row the dialog was opened for.
		joinCommune.comid = communes.get(position).comid;
		joinCommune.reason = content;

		NetworkAsyncTask requestTask = new NetworkAsyncTask(context,
				556, joinCommune,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object obj) {
						// The row is marked applied locally and redrawn, without refetching the
						// list.
						communes.get(position).isapplyed = true;
						adapter.notifyDataSetChanged();
						showShortToast(R.string.commune_apply_msg_has_send);
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				});
		requestTask.execute();
	}

	/**
	 * 获取推荐公会列表
	 */
	private void getRecommendCommune() {
		API_GetRecommendCommune api_GetRecommendCommune = new API_GetRecommendCommune();

		new NetworkAsyncTask(context,
				131,
				api_GetRecommendCommune, new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object obj) {
						GetComnueList_Result commuLists = (GetComnueList_Result) obj;
						// A null or empty list leaves the screen unchanged and shows no message.
						if (commuLists.communeinfos == null
								|| commuLists.communeinfos.size() <= 0)
							return;
						// Results are appended, not replacing earlier rows; this runs only from
						// init.
						communes.addAll(commuLists.communeinfos);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, "正在加载推荐公会...").execute();

	}

}
