/*
 * Lists the special cards the current user has claimed. init binds the adapter to an empty list
 * that it shares with this activity. onCreate then requests the history once, and a successful
 * response appends the cards and notifies the adapter. Because the request runs only in onCreate,
 * returning to this screen does not reload it.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.beans.SpecilCard;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetSpecilCardHistoryList;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.SpecilCardList_Result;
import com.ralviren.app.ui.adapters.GameSpecilCardHistoryAdapter;

import java.util.ArrayList;

public class SpecilCardHistoryList extends ZDMBaseActivity implements
		View.OnClickListener {

	private ImageButton back;// 返回按钮
	private ListView listView;

	private ArrayList<SpecilCard> list;// 集合
	private GameSpecilCardHistoryAdapter adapter;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.specil_card_history_list);
		context = this;
		init();
		getCardHistory();
	}

	/** 初始化 */
	private void init() {
		back = (ImageButton) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.card_list);

		list = new ArrayList<SpecilCard>();
		adapter = new GameSpecilCardHistoryAdapter(context, list);
		listView.setAdapter(adapter);
		// A transparent selector removes the row press highlight.
		listView.setSelector(new ColorDrawable(0x00000000));
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view registered with this listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	/** 获取我领的卡记录 */
	private void getCardHistory() {
		API_GetSpecilCardHistoryList historyList = new API_GetSpecilCardHistoryList();
		// Only page "0" is ever requested, and no further pages are loaded.
		historyList.page = "0";
		new NetworkAsyncTask(context,
				128, historyList,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object object) {

						SpecilCardList_Result tmp = (SpecilCardList_Result) object;
						// The adapter holds this same list, so appending and then notifying is
						// enough to redraw. Since the request runs once per activity instance, the
						// list is not duplicated.
						list.addAll(tmp.cards);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loading_doing), true).execute();
	}

}
