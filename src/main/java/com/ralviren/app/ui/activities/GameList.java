/*
 * A multi-select list of games whose selection lives in the static tempList, so the page that
 * opened it can read the choice after this page closes. The full game list is cached in the static
 * aLL_GAMES and fetched with request 102 only when that cache is null or empty. showGames rebuilds
 * the names and then sets each row's check mark from tempList, matching by game_id. A click
 * toggles the game's membership in tempList and re-syncs that row.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Game;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetGameList;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetGameList_Result;

import java.util.ArrayList;

/**
 * 选择游戏（多选）。选中的游戏留在 tempList 中，由打开本页的页面读取。
 */
public class GameList extends ZDMBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/** 已选游戏 */
	public static ArrayList<Game> tempList = new ArrayList<Game>();
	/** 全部游戏，为空时重新加载 */
	public static ArrayList<Game> aLL_GAMES = null;

	private Context context;
	private ImageButton back;
	private ListView listView;
	private ArrayList<String> names;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_list);
		context = this;
		init();
	}

	private void init() {
		back = (ImageButton) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.game_list);
		names = new ArrayList<String>();
		adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_multiple_choice, names);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		back.setOnClickListener(this);

		if (aLL_GAMES == null || aLL_GAMES.size() == 0) {
			loadGameList();
		} else {
			showGames();
		}
	}

	private void showGames() {
		names.clear();
		for (int i = 0; i < aLL_GAMES.size(); i++) {
			names.add(aLL_GAMES.get(i).game_name);
		}
		adapter.notifyDataSetChanged();
		for (int i = 0; i < aLL_GAMES.size(); i++) {
			// Row i is aLL_GAMES index i, because names was filled in the same order just above.
			listView.setItemChecked(i, indexInTempList(aLL_GAMES.get(i)) != -1);
		}
	}

	// 按 game_id 查找：游戏列表可能是重新加载的对象
	private int indexInTempList(Game game) {
		for (int i = 0; i < tempList.size(); i++) {
			// Comparing by game_id keeps selections valid after aLL_GAMES is replaced with new
			// objects. Each tempList entry needs a non-null game_id for this.
			if (tempList.get(i).game_id.equals(game.game_id))
				return i;
		}
		return -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Game game = aLL_GAMES.get(position);
		int index = indexInTempList(game);
		// -1 means the game was not selected, so it is added; otherwise that entry is removed. The
		// row is then checked only when the game was added, so its mark follows tempList rather
		// than the list's own toggle.
		if (index == -1) {
			tempList.add(game);
		} else {
			tempList.remove(index);
		}
		listView.setItemChecked(position, index == -1);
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
	 * 获取全部游戏
	 */
	private void loadGameList() {
		API_GetGameList getGameList = new API_GetGameList();
		new NetworkAsyncTask(context, 102, getGameList,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						GetGameList_Result result = (GetGameList_Result) obj;
						// The cache is created on the first load and cleared before addAll, so a
						// reload replaces the old games instead of duplicating them.
						if (aLL_GAMES == null)
							aLL_GAMES = new ArrayList<Game>();
						aLL_GAMES.clear();
						if (result.gameList != null)
							aLL_GAMES.addAll(result.gameList);
						showGames();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loadings_game_list), true).execute();
	}

}
