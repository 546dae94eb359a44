/*
 * Collects a guild name and a set of games, then sends create request 130. Games are picked on the
 * GameList page, which writes them into the static GameList.tempList. This page clears that list
 * in init and reads it back in onResume each time it returns to the foreground, showing the picked
 * names. On success it shows a toast and closes; on error it shows the server's status text.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_CreateCommune;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.utils.R_CommonUtils;

/**
 * 创建公会：名称和游戏
 */
public class CreateCommune extends ZDMBaseActivity implements
		View.OnClickListener {

	private Context context;
	private ImageButton back;
	private EditText communeName;
	private LinearLayout selectGames;
	private TextView gameNames;
	private Button create;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_commune);
		context = this;
		init();
	}

	private void init() {
		// 清空已选游戏
		GameList.tempList.clear();

		back = (ImageButton) findViewById(R.id.back);
		communeName = (EditText) findViewById(R.id.commune_name);
		selectGames = (LinearLayout) findViewById(R.id.select_games);
		gameNames = (TextView) findViewById(R.id.game_names);
		create = (Button) findViewById(R.id.create_commune);

		back.setOnClickListener(this);
		selectGames.setOnClickListener(this);
		create.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从 GameList 返回时显示已选游戏
		if (GameList.tempList.size() > 0) {
			String str = "";
			for (int i = 0; i < GameList.tempList.size(); i++) {
				str += GameList.tempList.get(i).game_name + ",";
			}
			// Drops the trailing comma, so "A,B," becomes "A,B".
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
			Intent intent = new Intent();
			intent.setClass(context, GameList.class);
			startActivity(intent);
			break;
		case R.id.create_commune:
			createCommune();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建公会
	 */
	private void createCommune() {
		String name = communeName.getText().toString().trim();
		// The name is trimmed first, so a name of only spaces counts as empty and no request is
		// sent.
		if (R_CommonUtils.isEmpty(name)) {
			showShortToast(R.string.create_commune_name_empty);
			return;
		}
		API_CreateCommune createCommune = new API_CreateCommune();
		createCommune.commune_name = name;
		// With no games picked, game_id is left unset rather than set to an empty array.
		if (GameList.tempList.size() > 0) {
			String[] ids = new String[GameList.tempList.size()];
			for (int i = 0; i < GameList.tempList.size(); i++) {
				// ids keeps the same order as tempList, which is the order the games were picked.
				ids[i] = GameList.tempList.get(i).game_id;
			}
			createCommune.game_id = ids;
		}
		new NetworkAsyncTask(context, 130, createCommune,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						showShortToast(R.string.create_commune_success);
						finish();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loadings_create_commune), true).execute();
	}

}
