/*
 * Shown after sign-up: fetches recommended circles and friends with request 133 and fills two
 * plain lists with their names. Each adapter wraps its own ArrayList, which the callback appends
 * to before notifying it. The next button opens ModuleGroup and finishes this page without waiting
 * for the request.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetRecommendCircleAndFriend;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetRecommendCircleAndFriend_Result;

import java.util.ArrayList;

/**
 * 注册完成后推荐圈子和好友，再进入首页
 */
public class RelationRecommend extends ZDMBaseActivity implements
		View.OnClickListener {

	private Context context;
	private ListView circleList, friendList;
	private Button next;
	private ArrayList<String> circles, friends;
	private ArrayAdapter<String> circleAdapter, friendAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.relation_recommend);
		context = this;
		init();
	}

	private void init() {
		circleList = (ListView) findViewById(R.id.circle_list);
		friendList = (ListView) findViewById(R.id.friend_list);
		next = (Button) findViewById(R.id.next);
		circles = new ArrayList<String>();
		friends = new ArrayList<String>();
		circleAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, circles);
		friendAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, friends);
		circleList.setAdapter(circleAdapter);
		friendList.setAdapter(friendAdapter);
		next.setOnClickListener(this);

		getRecommend();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			// 注册页面已关闭，由这里进入首页
			Intent intent = new Intent();
			intent.setClass(context, ModuleGroup.class);
			startActivity(intent);
			// Finishing after the start keeps back from the home screen from returning here.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取推荐圈子和好友
	 */
	private void getRecommend() {
		API_GetRecommendCircleAndFriend getRecommend = new API_GetRecommendCircleAndFriend();
		new NetworkAsyncTask(context, 133, getRecommend,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {
					}

					@Override
					public void onResult(Object obj) {
						GetRecommendCircleAndFriend_Result result = (GetRecommendCircleAndFriend_Result) obj;
						// Either part may be null, which leaves its list empty. Rows are appended,
						// not cleared, so the lists are filled once per page.
						if (result.circles != null) {
							for (int i = 0; i < result.circles.size(); i++) {
								circles.add(result.circles.get(i).circle_name);
							}
						}
						if (result.friends != null) {
							for (int i = 0; i < result.friends.size(); i++) {
								friends.add(result.friends.get(i).nickname);
							}
						}
						circleAdapter.notifyDataSetChanged();
						friendAdapter.notifyDataSetChanged();
					}

					@Override
					public void onException(API_Result obj) {
						// On error both lists stay empty, but next still leads on to the home
						// screen.
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loadings_recommend), true).execute();
	}

}
