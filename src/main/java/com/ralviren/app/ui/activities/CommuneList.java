/*
 * Loads every commune from the server, sorts the list and shows it in a ListView with a vertical
 * index strip of A to Z plus # for jumping to the first entry of a letter. After loading, the
 * commune held in the static selectedCommune is marked as selected, matched by comid. Tapping a
 * row stores it in the static COMMUNE_OBJ fields of Regist and SearchFriendActivity and closes the
 * screen.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetAllComune;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetComnueList_Result;
import com.ralviren.app.ui.adapters.CommuneAdapter;
import com.ralviren.app.utils.DataUtil;

import java.util.ArrayList;
import java.util.Collections;

public class CommuneList extends ZDMBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Context context;
	private ArrayList<Commune> list;
	private CommuneAdapter adapter;
	private ImageButton backButton;
	private TextView textView;
	private ListView listView;
	private LinearLayout fastSearch;
	/**
	 * Lower- and uppercase forms of the 27 index entries at matching positions; a touched slot is
	 * looked up uppercase first, then lowercase, so a head character in either case matches.
	 */
	final String items[] = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w",
			"x", "y", "z", "#" };
	final String items2[] = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
			"X", "Y", "Z", "#" };

	/**
	 * Static, so it must be set before this screen loads for loadComnueList to mark a matching
	 * row.
	 */
	public static Commune selectedCommune = null;

	/**
	 * Becomes true when any loaded commune has # as its head character.
	 */
	private boolean isHasJing = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commune_list);
		context = this;
		init();
		loadComnueList();
	}

	/**
	 * Runs request code 101. On success the result is sorted with DataUtil.comnueComparator and
	 * appended to list, the instance the adapter already holds, so notifyDataSetChanged is enough
	 * to show it. getPosition then returns the first entry of a letter in this sorted order.
	 */
	private void loadComnueList() {
		API_GetAllComune reqAllComune = new API_GetAllComune();
		new NetworkAsyncTask(context,
				101, reqAllComune,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object result) {
						GetComnueList_Result comnueList_Result = (GetComnueList_Result) result;
						Collections.sort(comnueList_Result.communeinfos,
								DataUtil.comnueComparator);
						list.addAll(comnueList_Result.communeinfos);
						for (int i = 0; i < list.size(); i++) {
							if (list.get(i).headChar.equals("#")) {
								isHasJing = true;
							}
						}
						if (selectedCommune != null) {
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).comid
										.equals(selectedCommune.comid)) {
									list.get(i).isSelected = true;
								}
							}
						}
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loadings_comune_list), true).execute();
	}

	/**
	 * list is created before the adapter because the adapter is given this same instance, and
	 * later additions show through it.
	 */
	private void init() {
		list = new ArrayList<Commune>();
		listView = (ListView) findViewById(R.id.listview);
		adapter = new CommuneAdapter(context, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setSelector(R.drawable.select_middle_item_selector);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		initfastSeacher();
	}

	private void initfastSeacher() {
		fastSearch = (LinearLayout) findViewById(R.id.searchList);
		textView = (TextView) findViewById(R.id.flash_char);

		// One 20px-wide label per strip entry; the strip height is split into 27 equal slots.
		for (int i = 0; i < items2.length; i++) {
			TextView view = new TextView(CommuneList.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(params);
			view.setText(items2[i]);
			view.setTextColor(Color.BLACK);
			view.setTextSize(11);
			fastSearch.addView(view);
		}

		fastSearch.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				switch (arg1.getAction()) {

				case MotionEvent.ACTION_DOWN:
					// Slot size is the integer height / 27: with height 540 each slot is 20px, so
					// y = 105 gives position 5, "F".
					int position = (int) (arg1.getY() / (fastSearch.getHeight() / 27));
					// Clamped to 0..26 to index the letter arrays; touches past either end select
					// A or #.
					if (position > 26) {
						position = 26;
					} else if (position < 0) {
						position = 0;
					}
					int selection = getPosition(items2[position]);
					// A slot whose letter has no commune in either case leaves the list position
					// and the floating letter unchanged.
					if (selection == -1) {
						selection = getPosition(items[position]);
					}
					if (selection != -1) {
						textView.setVisibility(View.VISIBLE);
						textView.setText(items2[position]);
						listView.setSelection(selection);
					}
					break;

				case MotionEvent.ACTION_MOVE:
					// The same slots as ACTION_DOWN.
					int position2 = (int) (arg1.getY() / (fastSearch.getHeight() / 27));
					if (position2 > 26) {
						position2 = 26;
					} else if (position2 < 0) {
						position2 = 0;
					}
					int selection2 = getPosition(items2[position2]);
					if (selection2 == -1) {
						selection2 = getPosition(items[position2]);
					}
					if (selection2 != -1) {
						textView.setVisibility(View.VISIBLE);
						textView.setText(items2[position2]);
						listView.setSelection(selection2);
					}
					break;

				// When the finger lifts, the floating letter is hidden and the strip's background
				// is cleared.
				case MotionEvent.ACTION_UP:
					fastSearch.setBackgroundResource(0);
					textView.setVisibility(View.GONE);
					break;
				}

				// Returning true consumes ACTION_DOWN, so the strip keeps receiving the MOVE and
				// UP events of the same gesture.
				return true;
			}
		});
	}

	// Index of the first commune whose head character equals the given letter, or -1.
	public int getPosition(String item) {
		int size = list.size();
		for(int i = 0; i< size ;i++){
			if (list.get(i).headChar.equals(item)){
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}

	}

	/**
	 * arg2 is the row position, which is also the index into list because the adapter is built
	 * directly on it. Both static fields get the same object before the screen closes.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) {
		Regist.COMMUNE_OBJ = list.get(arg2);
		SearchFriendActivity.COMMUNE_OBJ = list.get(arg2);
		this.finish();
		return;
	}
}
