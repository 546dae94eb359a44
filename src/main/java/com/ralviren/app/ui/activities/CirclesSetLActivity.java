/*
 * Shows the user's circles in a list and lets a row change one circle's visibility type on the
 * server. On creation the adapter is bound to a single shared ArrayList, and then one network
 * request fills that list, sorted with DataUtil.circleComparator. The Handler is given to the
 * adapter. A SET_PRIVATE message that reaches it carries the row position in arg1 and the new type
 * in arg2, and becomes a set-type request. The local Circle is changed and the list redrawn only
 * after the server replies with a result.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_CirclesAuth;
import com.ralviren.app.net.request.API_GetAllCircles;
import com.ralviren.app.net.request.API_SetCirclesType;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetCircleList_Result;
import com.ralviren.app.ui.adapters.CirclePrivateAdapter;
import com.ralviren.app.utils.DataUtil;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 设置圈子可见性
 */
public class CirclesSetLActivity extends ZDMBaseActivity implements
		View.OnClickListener{
	private Context context;
	private ImageButton mBackButton;
	private ListView mCircleListView;
	/**
	 * The same instance is given to the adapter in init. Change it in place (addAll, element
	 * edits) and then call notifyDataSetChanged; replacing it would leave the adapter on the old
	 * list.
	 */
	private ArrayList<Circle> list;
	private CirclePrivateAdapter adapter;
	/**
	 * Message.what code that the Handler acts on. It is public so code outside this class can
	 * build matching messages.
	 */
	public static final int SET_PRIVATE = 1;
    private final String ACCEPT_ALL = "OPENED";
    private final String ONLY_FRIENDS = "ONLY_MY_FRIEND";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.settings_circles_set_layout);
		// init must run first, so that list and adapter exist before the load callback appends to
		// them.
		init();
		loadCirclesList();
	}

	
	/**
	 * The activity is built on the main thread, so this no-argument Handler binds to the main
	 * looper. handleMessage therefore runs on the UI thread, where touching list and adapter is
	 * allowed.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SET_PRIVATE:
				// arg1 is an index into list and arg2 the numeric type. For example, arg1=2 and
				// arg2=1 requests type "1" for the third circle.
				int position = msg.arg1;
				int type = msg.arg2;
				setCircleTypeRequest(position,type);
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * @Description:初始化
	 */
	private void init() {
		mBackButton = (ImageButton)findViewById(R.id.settings_circles_set_back_button);
		mCircleListView = (ListView)findViewById(R.id.settings_circle_set_list);
		list = new ArrayList<Circle>();
		adapter = new CirclePrivateAdapter(context, list,handler);
		mCircleListView.setAdapter(adapter);
		
		mBackButton.setOnClickListener(this);
	}

	
	/**
	 * @Description:加载圈子列表
	 */
	private void loadCirclesList() {
		API_GetAllCircles reqAllCircles = new API_GetAllCircles();
		reqAllCircles.cate_id = 3;
		new NetworkAsyncTask(context, 509,
				reqAllCircles, new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onException(API_Result obj) {
					}

					@Override
					public void onResult(Object result) {
						// The result is cast directly, so this request must yield a
						// GetCircleList_Result; any other type throws ClassCastException.
						GetCircleList_Result circleList_Result = (GetCircleList_Result) result;
						// A null circlesInfo leaves the list empty. Otherwise the response is
						// sorted in place and then appended rather than replacing entries. This
						// runs once from onCreate, so the list starts empty.
						if (circleList_Result.circlesInfo != null) {
							Collections.sort(circleList_Result.circlesInfo,
									DataUtil.circleComparator);
							list.addAll(circleList_Result.circlesInfo);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onResultNull() {
					}

				}, getString(R.string.loadings_circle_list), true).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_circles_set_back_button:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends the given view-my-share value. Only on success is it copied into UserCache, so the
	 * cached settings match the server. On failure the server's statusDesc is shown and the cache
	 * is left as it was.
	 */
	private void doAuth(final String content) {
		API_CirclesAuth api_CirclesAuth = new API_CirclesAuth();
		api_CirclesAuth.setting_view_my_share = content;
		new NetworkAsyncTask(context, 508,
				api_CirclesAuth, new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}

					@Override
					public void onResult(Object result) {
						API_Result res = (API_Result) result;
						UserCache.USER_DATA.settings.setting_view_my_share = content;
						showShortToast(res.statusDesc);
					}

					@Override
					public void onResultNull() {
					}
				}, R_CommonUtils.getString(context, R.string.loading_doing), true)
				.execute();
	}
	/**
	 * @Description:设置圈子公开性
	 */
	private void setCircleTypeRequest(final int position,final int type) {
		// The request takes parallel arrays of ids and types. Here each holds one entry, pairing
		// the circle at position with the type as a decimal string: type 0 becomes "0".
		API_SetCirclesType api_SetCirclesType = new API_SetCirclesType();
		api_SetCirclesType.circle_ids = new String[1];
		// position must be a valid index into list, or list.get throws.
		api_SetCirclesType.circle_ids[0] = list.get(position).circle_id;
		api_SetCirclesType.type = new String[1];
		api_SetCirclesType.type[0] = ""+type;
		new NetworkAsyncTask(context, 531, api_SetCirclesType , new NetworkAsyncTask.OnNetworkResult() {
			
			@Override
			public void onResultNull() {
			}
			
			@Override
			public void onResult(Object result) {
				// position is read again when the reply arrives, so the list must not be reordered
				// while the request is pending. Exceptions and null results leave the row showing
				// its previous type.
				list.get(position).type = ""+type;
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public void onException(API_Result obj) {
			}
		}, getString(R.string.loading_doing),true).execute();
	}
}
