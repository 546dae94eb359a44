/*
 * Shows the special cards for the game held in the static CIRCLE, which must be set before this
 * activity starts because downloadPic and getCardList read it without a null check. The card list
 * is fetched on every resume, and ended cards are moved after active ones. Tapping a row opens
 * SpecilCardDetails with that card as the "specilCard" extra. The history button opens
 * SpecilCardHistoryList.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.beans.SpecilCard;
import com.ralviren.app.net.AsyncBitmapLoader;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetSpecilCardList;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.SpecilCardList_Result;
import com.ralviren.app.ui.adapters.GameSpecilCardAdapter;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;

public class SpecilCardList extends ZDMBaseActivity implements View.OnClickListener {

	public static final int ON_GET_CARD_CLICKED = 0;
	private ImageButton back;// 返回按钮
	private Button cardHistory;// 领卡记录按钮

	private ImageView gameIcon;// 游戏图标

	private ListView listView;

	private ArrayList<SpecilCard> list, delList;// 集合
	private GameSpecilCardAdapter adapter;
	private AsyncBitmapLoader asyncBitmapLoader;
	private Context context;

	/**
	 * Shared static state, assigned by whoever launches this screen, that supplies the game icon
	 * and the game id for the card query.
	 */
	public static Circle CIRCLE = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specil_card_list);
		context = this;
		asyncBitmapLoader = AsyncBitmapLoader.getInstance();
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getCardList();
	}

	/** 初始化 */
	private void init() {
		back = (ImageButton) findViewById(R.id.back);
		cardHistory = (Button) findViewById(R.id.card_history);
		gameIcon = (ImageView) findViewById(R.id.game_icon);
		listView = (ListView) findViewById(R.id.card_list);
		// A transparent selector hides the row press highlight.
		listView.setSelector(new ColorDrawable(0x00000000));
		back.setOnClickListener(this);
		cardHistory.setOnClickListener(this);

		list = new ArrayList<SpecilCard>();
		delList = new ArrayList<SpecilCard>();
		// The adapter is bound to the same list instance that getCardList refills, so
		// notifyDataSetChanged is all the refresh needs.
		adapter = new GameSpecilCardAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The position indexes the reordered list, which is exactly what the adapter
				// displays, so the tapped row and the passed card always match.
				intent.putExtra("specilCard", list.get(position));
				intent.setClass(context, SpecilCardDetails.class);
				startActivity(intent);
			}
		});
		downloadPic();
	}
	
	public void downloadPic(){
		// Only the first game in the circle is considered. With no games, the icon keeps its
		// layout default. When that game's game_logo is empty, the bundled game_icon drawable is
		// used instead.
		if (CIRCLE.mGames!=null && CIRCLE.mGames.size() > 0) {
			if (!R_CommonUtils.isEmpty(CIRCLE.mGames.get(0).game_logo)) {
				Bitmap tmpBitmap = asyncBitmapLoader.loadBitmap(gameIcon,
						CIRCLE.mGames.get(0).logo,
						"C"+CIRCLE.circle_id,
						new AsyncBitmapLoader.ImageCallBack() {

							@Override
							public void imageLoad(ImageView imageView,
									Bitmap imageDrawable) {
								if (imageDrawable != null && !imageDrawable.isRecycled())
									imageView
											.setImageBitmap(imageDrawable);
							}
						});
				// A bitmap returned immediately is shown as it is, and later ones arrive through
				// the callback above.
				if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
					gameIcon.setImageBitmap(tmpBitmap);
				}
			} else {
				gameIcon.setImageResource(R.drawable.game_icon);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.card_history:
			gotoCardHistory();
			break;
		}
	}

	/** 进入特征卡历史记录 */
	private void gotoCardHistory() {
		Intent intent = new Intent();
		intent.setClass(context, SpecilCardHistoryList.class);
		startActivity(intent);
	}

	/** 获取游戏卡列表 */
	private void getCardList() {
		API_GetSpecilCardList cardList = new API_GetSpecilCardList();
		// The circle's source_id is sent as the game id.
		cardList.game_id = CIRCLE.source_id;
		new NetworkAsyncTask(context, 125,
				cardList, new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object object) {

						SpecilCardList_Result tmp = (SpecilCardList_Result) object;
						// Both lists are cleared first because onResume repeats this request.
						// Without the clear, every resume would append duplicates.
						list.clear();
						delList.clear();
						// 已结束的卡排在列表末尾
						for(SpecilCard s:tmp.cards){
							if(s.isDelCard){
								delList.add(s);
							}else{
								list.add(s);
							}
						}
						list.addAll(delList);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						// On failure the previous list stays on screen and only the statusDesc
						// toast appears.
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loading_doing), true).execute();
	}
}
