/*
 * Lists the cities of one province and records the tapped city, either on the server or in static
 * fields, depending on isFromSet. The caller passes the province name and its index as the
 * "province" and "position" extras. The index picks the row of CitysUtils.CITY_STRINGS that feeds
 * the adapter, and tapped positions are resolved against that row. Both paths broadcast
 * "finish.place.choose" and finish; the server path does so only after a successful reply.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ralviren.app.R;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_SetPlace;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.ui.adapters.CityAdapter;
import com.ralviren.app.utils.CitysUtils;
import com.ralviren.app.utils.R_CommonUtils;

public class CityChooseActivity extends ZDMBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Static flag set by callers before starting this screen. true saves the place to the server
     * and user cache; false only stores it in provinceString and cityString. Being static, it
     * keeps its last value across launches.
     */
    public static boolean isFromSet = true;
	/**
	 * Filled only when isFromSet is false. Both fields start empty and hold the last choice until
	 * overwritten.
	 */
	public static String provinceString = "";
	public static String cityString = "";
	private Context context;
	private ImageButton mBackButton;
	private ListView mListView;
	private TextView mTextView;
	private String mProvinceName;
	private int mPosition;
	private CityAdapter mCityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.settings_city_choose_layout);
		init();
	}
	
	
	/**
	 * @Description:初始化
	 */
	private void init() {
		Intent intent = getIntent();
		mProvinceName = intent.getStringExtra("province");
		// Defaults to 0 when the extra is missing, which silently shows the first row of
		// CITY_STRINGS.
		mPosition = intent.getIntExtra("position", 0);
		mListView = (ListView)findViewById(R.id.settings_city_list);
		mBackButton = (ImageButton)findViewById(R.id.settings_city_choose_back_button);
		mTextView = (TextView)findViewById(R.id.settings_city_choose_title);
		mTextView.setText(mProvinceName);
		mCityAdapter = new CityAdapter(context, CitysUtils.CITY_STRINGS[mPosition]);
		mListView.setAdapter(mCityAdapter);
		mListView.setOnItemClickListener(this);
		mBackButton.setOnClickListener(this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    if(isFromSet){
			// 设置地区
			final API_SetPlace api_SetPlace = new API_SetPlace();
			api_SetPlace.resideprovince = mProvinceName;
			api_SetPlace.residecity = CitysUtils.CITY_STRINGS[mPosition][position];
			// The cached user is updated and saved before the request is sent, so the local place
			// changes even if the server call fails.
			currentUser.setResideprovince(api_SetPlace.resideprovince);
			currentUser.setResidecity(api_SetPlace.residecity);
			currentUser.saveUserInfoToCache();
			new NetworkAsyncTask(context, 503,
					api_SetPlace, new NetworkAsyncTask.OnNetworkResult() {

						@Override
						public void onException(API_Result obj) {
							showShortToast(obj.statusDesc);
						}

						@Override
						public void onResult(Object result) {
							API_Result res = (API_Result) result;
							// Sent only on success in this path, so receivers registered for this
							// action learn the choice is done. The screen then closes.
							Intent i = new Intent("finish.place.choose");
							sendBroadcast(i); // 消息广播出去告知地区选择属性
							showShortToast(res.statusDesc);
							finish();
						}

						@Override
						public void onResultNull() {

						}
					}, R_CommonUtils.getString(context, R.string.loading_doing),
					true).execute();
		}else{
	        // No network call here; the choice is kept only in the static fields.
	        provinceString = mProvinceName;
	        cityString = CitysUtils.CITY_STRINGS[mPosition][position];
	        Intent i = new Intent("finish.place.choose");
	        sendBroadcast(i);
	        finish();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_city_choose_back_button:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking; each onResume call is paired with the onPause call
		// below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
