package com.ralviren.app.ui.activities;

import android.app.ActivityGroup;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralviren.app.R;
import com.ralviren.app.ZDM_Application;
import com.ralviren.app.beans.ChatGroup;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.beans.ChatMsgEntity;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.net.AsyncBitmapLoader;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.redis.MessageBackClass;
import com.ralviren.app.net.request.API_GetAllGroupsOfMe;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.request.API_Logout;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetAllGroupOfMe_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.service.PushService;
import com.ralviren.app.settings.APPSettings;
import com.ralviren.app.ui.views.BadgeView;
import com.ralviren.app.utils.DataUtil;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;

import org.json.JSONException;

public class ModuleGroup extends ActivityGroup implements View.OnClickListener {

	private LinearLayout Container;
	private ImageView mTab1;
	private ImageView mTab2;
	private ImageView mTab3;
	private ImageView mTab4;
	private ImageView mTab3NewShare;
	private View mTab1Area;
	private View mTab2Area;
	private View mTab3Area;
	private View mTab4Area;

	private LinearLayout fastTabs;
	private static int CURRENT_TAB = -1;
	private Context context;
	private InputMethodManager imm;
	public static int chatBadgeNum = 0;
	public static int shareBadgeNum = 0;
	public static final String MODULE_CLOSE = "com.ralviren.app.module.close";
	public static final String MODULE_TO_LOGIN = "com.ralviren.app.module.to.login";
	public static final String HIDE_FASTTABS = "com.ralviren.app.module.tabshare";
	public static final String HIDE_CHATBADGEVIEW = "com.ralviren.app.module.tabchat.chatBadgeNum";
	public static final String HAS_NEWS_SHARE = "com.ralviren.app.module.tabshare_newhare";
	public static final String HAS_NEWS_COMMENT = "com.ralviren.app.module.tabshare_newcomment";
	public static final String HIDE_SHAREBADGEVIEW = "com.ralviren.app.module.tabshare.shareBadgeNum";
	public static final String BROADCAST_PERMISSION = "com.ralviren.app.permission.BROADCAST";

	private BadgeView chatBadgeView;
	private BadgeView shareBadgeView;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals(HIDE_FASTTABS)) {
				if (intent.getExtras().getInt("type") == 1) {
					fastTabs.setVisibility(View.GONE);
				} else {
					fastTabs.setVisibility(View.VISIBLE);
				}
			}

			if (intent.getAction().equals(HIDE_SHAREBADGEVIEW)) {
				int type = intent.getExtras().getInt("type");
				if (type == 2) {
					hideBadge(2);
				}
			}

			if (intent.getAction().equals(HIDE_CHATBADGEVIEW)) {
				int unReadMsgCount = intent.getExtras().getInt("unReadMsgCount");
				if (intent.getExtras().getInt("type") == 3) {
					if (chatBadgeNum - unReadMsgCount == 0) {
						chatBadgeNum = 0;
						if (chatBadgeView == null) {
							return;
						}
						chatBadgeView.hide();
					} else {
						chatBadgeNum -= unReadMsgCount;
						if (chatBadgeView == null) {
							chatBadgeView = new BadgeView(context, mTab1Area);
							chatBadgeView.setTag("chatBadge");

						}
						chatBadgeView.setText(chatBadgeNum + "");
						if (!chatBadgeView.isShown()) {
							chatBadgeView.show();
						}
					}
				}
			}

			if (intent.getAction().equals(MODULE_CLOSE)) {

				if (R_CommonUtils.isServiceRunning(context, "com.ralviren.app.service.PushService")) {
					PushService.actionStop(context);
				}
				logout(MODULE_CLOSE);
			}

			if (intent.getAction().equals(MODULE_TO_LOGIN)) {
				if (R_CommonUtils.isServiceRunning(context, "com.ralviren.app.service.PushService")) {
					PushService.actionStop(context);
				}

				Login.usernameString = intent.getStringExtra("username");
				Login.passwordString = "";

				logout(MODULE_TO_LOGIN);
			}

			// 标签效果消息广播
			if (intent.getAction().equals(MessageBackClass.MSG_RECEIVED)) {
				Log.i("AAA", "ModuleGroup has catch a msg");
				ChatMsgEntity entity = (ChatMsgEntity) intent.getSerializableExtra("msg");
				if (entity != null) {
					try {
						explainMsg(entity);
						if (entity._tp == TYPE_HAS_NEW_COMMENT
								|| entity._tp == TYPE_EXELLENT_SHARE
								|| entity._tp == TYPE_HAS_NEW_SHARE) {

							if (entity._tp == TYPE_HAS_NEW_SHARE) {
								showBadge(3, entity);
							} else {
								shareBadgeNum++;
								showBadge(2, entity);
							}
						} else {
							if (CURRENT_TAB != 0) {
								if (entity.NEED_SHOW) {
									if (entity._tp != TYPE_UPDATE_USER_INFO && entity._tp != TYPE_GROUP_ADD_USER
											&& !(entity._tp == TYPE_CHAT && ChatDetails.IS_IN_CHATDETAILS)) {
										chatBadgeNum++;
										showBadge(0, entity);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	private void logout(final String action) {
		new NetworkAsyncTask(context, 135, new API_Logout(), new NetworkAsyncTask.OnNetworkResult() {

			@Override
			public void onResultNull() {
			}

			@Override
			public void onResult(Object result) {
				DataUtil.saveStringToXml(context, "uid", "uid", UserCache.getUid());
				UserCache.removeUserAccountCache();
				UserCache.clearCache(context);
				doAction(action);
			}

			@Override
			public void onException(API_Result obj) {
				doAction(action);
			}
		}, getString(R.string.loadings_login), true).execute();
	}

	private void doAction(String action) {
		if (action.equals(MODULE_CLOSE)) {
			Intent i = new Intent();
			i.setClass(context, WelcomeNew.class);
			startActivity(i);
			finish();
		} else if (action.equals(MODULE_TO_LOGIN)) {
			Intent i = new Intent();
			i.setClass(context, Login.class);
			startActivity(i);
			finish();
		}
	}

	private void showBadge(int whitchTab, ChatMsgEntity entity) {
		if (whitchTab == 3) {
			if (CURRENT_TAB != 2) {
				mTab3NewShare.setVisibility(View.VISIBLE);
			}

			Intent intent = new Intent();
			intent.putExtra("msg", entity);
			intent.setAction(HAS_NEWS_SHARE);
			sendBroadcast(intent);
		}
		if (whitchTab == 2) {
			if (shareBadgeView == null) {
				shareBadgeView = new BadgeView(context, mTab3Area);
				shareBadgeView.setTag("shareBadge");
			}
			shareBadgeView.setText(shareBadgeNum + "");
			if (!shareBadgeView.isShown()) {
				shareBadgeView.show();
			}

			Intent intent = new Intent();
			intent.putExtra("shareBadgeNum", shareBadgeNum);
			intent.setAction(HAS_NEWS_COMMENT);
			sendBroadcast(intent);
		}

		if (whitchTab == 0) {
			if (chatBadgeView == null) {
				chatBadgeView = new BadgeView(context, mTab1Area);
				chatBadgeView.setTag("chatBadge");
			}
			chatBadgeView.setText(chatBadgeNum + "");
			if (!chatBadgeView.isShown()) {
				chatBadgeView.show();
			}
		}

	}

	private void hideBadge(int whitchTab) {
		if (whitchTab == 2) {
			mTab3NewShare.setVisibility(View.GONE);
			shareBadgeNum = 0;
			if (shareBadgeView != null) {
				shareBadgeView.hide();
			}
		}

		if (whitchTab == 0) {
			chatBadgeNum = 0;
			if (chatBadgeView != null) {
				chatBadgeView.hide();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i("AAA", "moduleGroup onStop");
	}

	@Override
	protected void onResume() {
		super.onResume();
		PushService.IS_UI_RUNNING = false;

		//如果有未读消息缓存，清除
		NotificationManager nm = (NotificationManager) ZDM_Application.context.
				getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
		MessageBackClass.UNREAD_MSG_COUNT = 0;


		if (Login.OFF_LINE) {
			doAction(MODULE_TO_LOGIN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		context = this;
		PushService.actionStart(context);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 软键盘管理器
		UserCache.getInstance(context).removeAllKeys();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		APPSettings.SCREEN_WIDTH = dm.widthPixels;
		APPSettings.SCREEN_HEIGHT = dm.heightPixels;

		fastTabs = (LinearLayout) findViewById(R.id.fast_tabs);
		mTab1Area = findViewById(R.id.tab1);
		mTab2Area = findViewById(R.id.tab2);
		mTab3Area = findViewById(R.id.tab3);
		mTab4Area = findViewById(R.id.tab4);
		Container = (LinearLayout) findViewById(R.id.container);
		mTab1 = (ImageView) findViewById(R.id.img_chat);
		mTab2 = (ImageView) findViewById(R.id.img_circle);
		mTab3 = (ImageView) findViewById(R.id.img_share);
		mTab3NewShare = (ImageView) findViewById(R.id.img_share_new);
		mTab4 = (ImageView) findViewById(R.id.img_settings);
		mTab1Area.setOnClickListener(this);
		mTab2Area.setOnClickListener(this);
		mTab3Area.setOnClickListener(this);
		mTab4Area.setOnClickListener(this);
		if (getIntent().getBooleanExtra("unlogin", false)) {
			getUserDetails();
		} else {
			selectTab(0);
			UserCache.USER_ICON = AsyncBitmapLoader.getInstance().loadHeader(null, UserCache.USER_DATA.avatar_big, "U" + UserCache.getUid(), new AsyncBitmapLoader.ImageCallBack() {

				@Override
				public void imageLoad(ImageView imageView, Bitmap imageDrawable) {
					UserCache.USER_ICON = imageDrawable;
				}
			});
		}
		// Registered once for the activity's life, as onDestroy unregisters once; only senders
		// holding the app's signature permission reach it.
		IntentFilter filter = new IntentFilter();
		filter.addAction(MODULE_CLOSE);
		filter.addAction(MODULE_TO_LOGIN);
		filter.addAction(HIDE_FASTTABS);
		filter.addAction(HIDE_SHAREBADGEVIEW);
		filter.addAction(HIDE_CHATBADGEVIEW);
		filter.addAction(MessageBackClass.MSG_RECEIVED);
		registerReceiver(receiver, filter, BROADCAST_PERMISSION, null);
	}

	/**
	 * 刷新tabbutton的图片
	 *
	 * @param whichTab
	 */
	private void resetTabsBG(int whichTab) {
		switch (whichTab) {
		case 0:
			mTab1.setImageResource(R.drawable.chat_touch);
			mTab2.setImageResource(R.drawable.circles);
			mTab3.setImageResource(R.drawable.share);
			mTab4.setImageResource(R.drawable.settings);
			break;
		case 1:
			mTab2.setImageResource(R.drawable.circles_touch);
			mTab1.setImageResource(R.drawable.chat);
			mTab3.setImageResource(R.drawable.share);
			mTab4.setImageResource(R.drawable.settings);
			break;
		case 2:
			mTab3.setImageResource(R.drawable.share_touch);
			mTab1.setImageResource(R.drawable.chat);
			mTab2.setImageResource(R.drawable.circles);
			mTab4.setImageResource(R.drawable.settings);
			break;

		case 3:
			mTab4.setImageResource(R.drawable.settings_touch);
			mTab1.setImageResource(R.drawable.chat);
			mTab2.setImageResource(R.drawable.circles);
			mTab3.setImageResource(R.drawable.share);
			break;
		}
	}

	private void selectTab(int which) {
		Container.removeAllViews();
		Window w = null;
		switch (which) {
		case 0:
			TabShare.need_run_tabshare_resume = true;
			resetTabsBG(0);
			CURRENT_TAB = 0;
			Intent tabchat = new Intent(context, TabMain.class);
			tabchat.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			w = getLocalActivityManager().startActivity("TabMain", tabchat);
			hideBadge(0);
			break;
		case 1:
			TabShare.need_run_tabshare_resume = true;
			resetTabsBG(1);
			CURRENT_TAB = 1;
			Intent tabcircle = new Intent(context, TabCircle.class);
			tabcircle.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			try {
				w = getLocalActivityManager().startActivity("TabCircle", tabcircle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			TabShare.need_run_tabshare_resume = true;
			resetTabsBG(2);
			CURRENT_TAB = 2;
			Intent tabshare = new Intent(context, TabShare.class);
			tabshare.putExtra("shareBadgeNum", shareBadgeNum);
			tabshare.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			try {
				w = getLocalActivityManager().startActivity("TabShare", tabshare);
				hideBadge(2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			TabShare.need_run_tabshare_resume = true;
			resetTabsBG(3);
			CURRENT_TAB = 3;
			Intent tabsettings = new Intent(context, TabSettings.class);
			tabsettings.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			try {
				w = getLocalActivityManager().startActivity("TabSettings", tabsettings);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		if (w != null) {
			try {
				Container.addView(w.getDecorView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			if (CURRENT_TAB != 0) {
				selectTab(0);
			}
			break;
		case R.id.tab2:
			if (CURRENT_TAB != 1) {
				selectTab(1);
			}
			break;
		case R.id.tab3:
			if (CURRENT_TAB != 2) {
				selectTab(2);
			}
			break;
		case R.id.tab4:
			if (CURRENT_TAB != 3) {
				selectTab(3);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private void explainMsg(ChatMsgEntity entity) throws JSONException {
		switch (entity._tp) {
		case TYPE_MESSAGE:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("SYSTEM_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.content; // 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				}

			}

			ChatItem c_message = new ChatItem();
			c_message.itemID = "SYSTEM_MSG";
			c_message.chatList = new ArrayList<ChatMsgEntity>();

			c_message.chatList.add(entity);
			c_message.time = entity._t + "";
			c_message.msg = entity.content; // 以最新的信息为item的摘要
			c_message.unReadMsgCount++;
			DBManager.getInstance().updateChatMsgCount(c_message);

			TabChat.chatItems.add(0, c_message);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

			break;

		case TYPE_ASK_FRIEND:

			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("INVATE_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = getString(R.string.new_friends); // 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

					return;
				}

			}

			ChatItem c_askFriend = new ChatItem();
			c_askFriend.itemID = "INVATE_MSG";
			c_askFriend.chatList = new ArrayList<ChatMsgEntity>();

			c_askFriend.chatList.add(0, entity);
			c_askFriend.time = entity._t + "";
			c_askFriend.msg = getString(R.string.new_friends); // 以最新的信息为item的摘要
			c_askFriend.unReadMsgCount++;
			DBManager.getInstance().updateChatMsgCount(c_askFriend);

			TabChat.chatItems.add(0, c_askFriend);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

			break;

		case TYPE_ASK_JOIN_COMMUNE:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("INVATE_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = "\u7533\u8bf7\u5165\u4f1a"; // 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

					return;
				}

			}

			ChatItem c_askJoinCommune = new ChatItem();
			c_askJoinCommune.itemID = "INVATE_MSG";
			c_askJoinCommune.chatList = new ArrayList<ChatMsgEntity>();

			c_askJoinCommune.chatList.add(0, entity);
			c_askJoinCommune.time = entity._t + "";
			c_askJoinCommune.msg = "\u7533\u8bf7\u5165\u4f1a"; // 以最新的信息为item的摘要
			c_askJoinCommune.unReadMsgCount++;
			DBManager.getInstance().updateChatMsgCount(c_askJoinCommune);

			TabChat.chatItems.add(0, c_askJoinCommune);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

			break;
		case TYPE_COMMUNE_JOIN_COMMUNE:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("INVATE_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = "\u516c\u4f1a\u9080\u8bf7"; // 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

					return;
				}

			}

			ChatItem c_communeInvite = new ChatItem();
			c_communeInvite.itemID = "INVATE_MSG";
			c_communeInvite.chatList = new ArrayList<ChatMsgEntity>();

			c_communeInvite.chatList.add(0, entity);
			c_communeInvite.time = entity._t + "";
			c_communeInvite.msg = "\u516c\u4f1a\u9080\u8bf7"; // 以最新的信息为item的摘要
			c_communeInvite.unReadMsgCount++;
			DBManager.getInstance().updateChatMsgCount(c_communeInvite);

			TabChat.chatItems.add(0, c_communeInvite);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

			break;

		case TYPE_NEWS:
			Log.i("AAA", "received game news");
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("GAME_NEWS")) {
					// 在聊天列表内发现有这个item
					TabChat.chatItems.get(i).chatList.add(entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = "";
					TabChat.chatItems.get(i).unReadMsgCount++;
					DBManager.getInstance().updateChatMsgCount(TabChat.chatItems.get(i));

					String newsMsg = "";
					switch (entity.msgType) {
					case 1:
						newsMsg = entity.content;
						if (newsMsg.length() > 20) {
							newsMsg = newsMsg.substring(0, 19) + "...";
						}
						TabChat.chatItems.get(i).msg = newsMsg;
						break;
					case 2:
						TabChat.chatItems.get(i).msg = "[\u56fe\u7247]";
						break;
					case 4:
						TabChat.chatItems.get(i).msg = "[\u8bed\u97f3]";
						break;
					case 5:
					case 7:
						if (entity.news_newsList.size() > 0) {
							newsMsg = entity.news_newsList.get(0)._title;
							if (newsMsg.length() > 20) {
								newsMsg = newsMsg.substring(0, 19) + "...";
							}
							TabChat.chatItems.get(i).msg = newsMsg;
						}
						break;
					}
					ChatItem item = TabChat.chatItems.get(i);// 把这个item撸下来，重新添加回去的目的是为了吧这个item放到最上面
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				}

			}

			ChatItem c_news = new ChatItem();
			c_news.itemID = "GAME_NEWS";
			c_news.chatList = new ArrayList<ChatMsgEntity>();
			c_news.chatList.add(entity);
			c_news.time = entity._t + "";
			String newsTitle = "ding";
			if (entity.news_newsList != null && entity.news_newsList.size() > 0
					&& entity.news_newsList.get(0)._title != null) {
				newsTitle = entity.news_newsList.get(0)._title;
			}
			if (newsTitle.length() > 20) {
				newsTitle = newsTitle.substring(0, 19) + "...";
			}
			c_news.msg = newsTitle;
			c_news.unReadMsgCount++;
			TabChat.chatItems.add(0, c_news);
			DBManager.getInstance().updateChatMsgCount(c_news);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
			break;

		case TYPE_COMMUNE_NOTICE:
			if (entity.chatItemID.equals("COMMUE_NOTICI")) {//公会通知
				for (int i = 0; i < TabChat.chatItems.size(); i++) {

					if (TabChat.chatItems.get(i).itemID.equals("COMMUE_NOTICI")) {// 在聊天列表内发现有这个item
						TabChat.chatItems.get(i).time = entity._t + "";
						String msg = entity.comname + ":" + entity.content;
						if (msg.length() > 15) {
							msg = msg.substring(0, 14) + "...";// 以最新的信息为item的摘要
						}
						TabChat.chatItems.get(i).msg = msg;
						TabChat.chatItems.get(i).unReadMsgCount++;
						TabChat.chatItems.get(i).chatList.add(0, entity);
						ChatItem item = TabChat.chatItems.get(i);
						TabChat.chatItems.remove(i);
						TabChat.chatItems.add(0, item);

						DBManager.getInstance().updateChatMsgCount(item);

						sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

						return;
					}

				}

				ChatItem c_communeNotice = new ChatItem();
				c_communeNotice.itemID = "COMMUE_NOTICI";
				c_communeNotice.chatList = new ArrayList<ChatMsgEntity>();

				c_communeNotice.chatList.add(0, entity);
				c_communeNotice.time = entity._t + "";
				String msg = entity.comname + ":" + entity.content;
				if (msg.length() > 15) {
					msg = msg.substring(0, 14) + "...";
				}
				c_communeNotice.msg = msg; // 以最新的信息为item的摘要
				c_communeNotice.unReadMsgCount++;
				DBManager.getInstance().updateChatMsgCount(c_communeNotice);

				TabChat.chatItems.add(0, c_communeNotice);
				sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
			}
			else if(entity.chatItemID.equals("SYSTEM_MSG")){//系统消息

				boolean hasItem = false;
				for (int i = 0; i < TabChat.chatItems.size(); i++) {
					if (TabChat.chatItems.get(i).itemID.equals("SYSTEM_MSG")) {// 在聊天列表内发现有这个item
						hasItem = true;
						TabChat.chatItems.get(i).chatList.add(0, entity);
						TabChat.chatItems.get(i).time = entity._t + "";
						TabChat.chatItems.get(i).msg = entity.content; // 以最新的信息为item的摘要
						TabChat.chatItems.get(i).unReadMsgCount++;
						ChatItem item = TabChat.chatItems.get(i);
						TabChat.chatItems.remove(i);
						TabChat.chatItems.add(0, item);

						DBManager.getInstance().updateChatMsgCount(item);
						FreshUserDetails();
						break;
					}
				}
				if(!hasItem){
					ChatItem c_sys_communeNotice = new ChatItem();
					c_sys_communeNotice.itemID = "SYSTEM_MSG";
					c_sys_communeNotice.chatList = new ArrayList<ChatMsgEntity>();
					c_sys_communeNotice.chatList.add(0, entity);
					c_sys_communeNotice.time = entity._t + "";
					c_sys_communeNotice.msg = entity.content; // 以最新的信息为item的摘要
					c_sys_communeNotice.unReadMsgCount++;
					TabChat.chatItems.add(0, c_sys_communeNotice);
					DBManager.getInstance().updateChatMsgCount(c_sys_communeNotice);
					FreshUserDetails();
				}

			}

			break;
		case TYPE_CHAT:

			Log.i("AAA", "\u6536\u5230\u804a\u5929\u6d88\u606f");


			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (entity.CHAT_TYPE == 1 && TabChat.chatItems.get(i).itemID.equals("usr" + entity.uid)) {
					// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(entity);
					TabChat.chatItems.get(i).msg = entity.content; // 以最新的信息为item的摘要
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).userName = entity.chatItemName;
					TabChat.chatItems.get(i).unReadMsgCount++;

					DBManager.getInstance().updateChatMsgCount(TabChat.chatItems.get(i));

					ChatItem item = TabChat.chatItems.get(i);// 把这个item撸下来，重新添加回去的目的是为了吧这个item放到最上面
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				} else if (!R_CommonUtils.isEmpty(entity.groupID) && TabChat.chatItems.get(i).itemID.equals(entity.sid)) {

					TabChat.chatItems.get(i).chatList.add(entity);
					TabChat.chatItems.get(i).msg = entity.content; // 以最新的信息为item的摘要
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).userName = entity.chatItemName;
					TabChat.chatItems.get(i).unReadMsgCount++;

					DBManager.getInstance().updateChatMsgCount(TabChat.chatItems.get(i));

					ChatItem item = TabChat.chatItems.get(i);// 把这个item撸下来，重新添加回去的目的是为了吧这个item放到最上面
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				} else if (entity.sid.contains("cirl") && TabChat.chatItems.get(i).itemID.equals(entity.sid)) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(entity);
					TabChat.chatItems.get(i).msg = entity.content; // 以最新的信息为item的摘要
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).unReadMsgCount++;
					TabChat.chatItems.get(i).userName = entity.chatItemName;

					DBManager.getInstance().updateChatMsgCount(TabChat.chatItems.get(i));
					ChatItem item = TabChat.chatItems.get(i);// 把这个item撸下来，重新添加回去的目的是为了吧这个item放到最上面
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				}
			}

			ChatItem c_chat = new ChatItem();
			c_chat.header = entity.header;
			c_chat.msg = entity.content;
			c_chat.time = entity._t + "";
			c_chat.chatList = new ArrayList<ChatMsgEntity>();
			c_chat.unReadMsgCount = 1;
			c_chat.belongAccount = UserCache.getUid();
			c_chat.userName = entity.chatItemName;

			if (entity.CHAT_TYPE == 1) {
				c_chat.itemID = "usr" + entity.uid;
				c_chat.toID = entity.uid;
			}
			if (entity.CHAT_TYPE == 2) {
				c_chat.itemID = entity.sid;
				c_chat.toID = entity.to_uid;
			}

			if (entity.CHAT_TYPE == 3) {
				c_chat.itemID = entity.sid;
				c_chat.cate_id = entity.cate_id;
				c_chat.toID = entity.to_uid;
			}
			Log.i("AAA", "chatItem.itemID = entity.sid = " + c_chat.itemID);

			c_chat.addChat(entity);

			DBManager.getInstance().updateChatMsgCount(c_chat);

			TabChat.chatItems.add(0, c_chat);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
			break;

		case TYPE_CIRCLE_INVITE_FIREND:// 圈子邀请

			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("INVATE_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.msg;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

					return;
				}

			}

			ChatItem c_circleInvite = new ChatItem();
			c_circleInvite.itemID = "INVATE_MSG";
			c_circleInvite.chatList = new ArrayList<ChatMsgEntity>();

			c_circleInvite.chatList.add(0, entity);
			c_circleInvite.time = entity._t + "";
			c_circleInvite.msg = entity.msg;// 以最新的信息为item的摘要
			c_circleInvite.unReadMsgCount++;

			TabChat.chatItems.add(0, c_circleInvite);
			DBManager.getInstance().updateChatMsgCount(c_circleInvite);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

			break;

		case TYPE_CIRCLE_APPLY_TO_JOIN:// 圈子申请加入圈子通知
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("INVATE_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.msg + "  " + entity.content;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

					return;
				}

			}

			ChatItem c_circleApply = new ChatItem();
			c_circleApply.itemID = "INVATE_MSG";
			c_circleApply.chatList = new ArrayList<ChatMsgEntity>();

			c_circleApply.chatList.add(entity);
			c_circleApply.time = entity._t + "";
			c_circleApply.msg = entity.msg + "  " + entity.content;// 以最新的信息为item的摘要
			c_circleApply.unReadMsgCount++;
			TabChat.chatItems.add(0, c_circleApply);
			DBManager.getInstance().updateChatMsgCount(c_circleApply);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播

			break;

		case TYPE_GROUP_ADD_USER:

			Log.i("AAA", "entity.sid = " + entity.sid);
			boolean find = false;
			for (int i = 0; i < UserCache.getCacheGroups().size(); i++) {
				if (UserCache.getCacheGroups().get(i).group_id.equals(entity.groupID)) {
					find = true;
					break;
				}
			}
			if (!find) {
				ChatGroup g = new ChatGroup();
				g.group_id = entity.groupID;
				g.name = entity.groupName;
				UserCache.getCacheGroups().add(g);
			}
			FreshUserDetails();
			break;

		case TYPE_GROUP_REMOVE_USER:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {
				if (TabChat.chatItems.get(i).itemID.equals("cht" + entity.groupID)) {
					TabChat.chatItems.remove(i);
				}
			}
			PushService.actionResub(ZDM_Application.context);

			FreshUserDetails();
			break;
		case TYPE_GROUP_DIS:// 聊天组解散
			for (int i = 0; i < TabChat.chatItems.size(); i++) {
				if (TabChat.chatItems.get(i).itemID.equals("cht" + entity.groupID)) {
					TabChat.chatItems.remove(i);
				}
			}
			FreshUserDetails();
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));
			break;

		case TYPE_MSG_CIRCLE_KICK_OUT:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {
				if (TabChat.chatItems.get(i).itemID.equals("cirl" + entity.circleID)) {
					TabChat.chatItems.remove(i);
					DBManager.getInstance().removeChatItem("cirl" + entity.circleID, UserCache.getUid());// 从数据库中删除
					DBManager.getInstance().delChatListByItemID("cirl" + entity.circleID, UserCache.getUid());
					i--;
				}
			}
			sendBroadcast(new Intent(ChatDetails.CLOSE));

			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("SYSTEM_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.content;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);
					FreshUserDetails();
					return;
				}
			}

			ChatItem c_sys_kickOut = new ChatItem();
			c_sys_kickOut.itemID = "SYSTEM_MSG";
			c_sys_kickOut.chatList = new ArrayList<ChatMsgEntity>();
			c_sys_kickOut.chatList.add(entity);
			c_sys_kickOut.time = entity._t + "";
			c_sys_kickOut.msg = entity.content;
			c_sys_kickOut.unReadMsgCount++;

			TabChat.chatItems.add(0, c_sys_kickOut);
			DBManager.getInstance().updateChatMsgCount(c_sys_kickOut);
			FreshUserDetails();

			break;

		case TYPE_UPDATE_USER_INFO: //更改用户基本信息
			FreshUserDetails();
			break; 
		case TYPE_MSG_CIRCLE_DIS:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {
				if (TabChat.chatItems.get(i).itemID.equals("cirl" + entity.circleID)) {
					TabChat.chatItems.remove(i);
					DBManager.getInstance().removeChatItem("cirl" + entity.circleID, UserCache.getUid());// 从数据库中删除
					DBManager.getInstance().delChatListByItemID("cirl" + entity.circleID, UserCache.getUid());
					i--;
				}
			}
			sendBroadcast(new Intent(ChatDetails.CLOSE));

			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("SYSTEM_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.content;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);
					FreshUserDetails();

					Log.d("AAA", "delete circle entity.circleID = " + entity.circleID);
					return;
				}
			}

			ChatItem c_sys_circleDis = new ChatItem();
			c_sys_circleDis.itemID = "SYSTEM_MSG";
			c_sys_circleDis.chatList = new ArrayList<ChatMsgEntity>();
			c_sys_circleDis.chatList.add(entity);
			c_sys_circleDis.time = entity._t + "";
			c_sys_circleDis.msg = entity.content;
			c_sys_circleDis.unReadMsgCount++;

			TabChat.chatItems.add(0, c_sys_circleDis);
			DBManager.getInstance().updateChatMsgCount(c_sys_circleDis);
			FreshUserDetails();

			break;
		case TYPE_JOIN_COMMUNE_SUCCESS:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("SYSTEM_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.content;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);
					FreshUserDetails();
					return;
				}
			}

			ChatItem c_sys_joinCommune = new ChatItem();
			c_sys_joinCommune.itemID = "SYSTEM_MSG";
			c_sys_joinCommune.chatList = new ArrayList<ChatMsgEntity>();
			c_sys_joinCommune.chatList.add(entity);
			c_sys_joinCommune.time = entity._t + "";
			c_sys_joinCommune.msg = entity.content;
			c_sys_joinCommune.unReadMsgCount++;
			TabChat.chatItems.add(0, c_sys_joinCommune);
			DBManager.getInstance().updateChatMsgCount(c_sys_joinCommune);
			FreshUserDetails();
			break;
		case TYPE_PUBLIC_ACCOUNT:
			// 游戏推送
			Log.i("AAA", "received game news");
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("PUB_ACCOUNT")) {
					// 在聊天列表内发现有这个item
					TabChat.chatItems.get(i).chatList.add(entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = "";
					TabChat.chatItems.get(i).unReadMsgCount++;
					DBManager.getInstance().updateChatMsgCount(TabChat.chatItems.get(i));

					String msg = "";
					switch (entity.msgType) {
					case 1:
						msg = entity.content;
						if (msg.length() > 20) {
							msg = msg.substring(0, 19) + "...";
						}
						TabChat.chatItems.get(i).msg = msg;
						break;
					case 2:
						TabChat.chatItems.get(i).msg = "[\u56fe\u7247]";
						break;
					case 4:
						TabChat.chatItems.get(i).msg = "[\u8bed\u97f3]";
						break;

					case 5:
					case 7:
						if (entity.news_newsList.size() > 0) {
							msg = entity.news_newsList.get(0)._title;
							if (msg.length() > 20) {
								msg = msg.substring(0, 19) + "...";
							}
							TabChat.chatItems.get(i).msg = msg;
						}
						break;
					}
					ChatItem item = TabChat.chatItems.get(i);// 把这个item撸下来，重新添加回去的目的是为了吧这个item放到最上面
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				}

			}

			ChatItem c_game = new ChatItem();
			c_game.itemID = "PUB_ACCOUNT";
			c_game.chatList = new ArrayList<ChatMsgEntity>();
			c_game.toID = "4";
			c_game.chatList.add(entity);
			c_game.time = entity._t + "";
			if (entity.news_newsList != null && entity.news_newsList.size() > 0) {
				String msg = entity.news_newsList.get(0)._title;
				if (msg.length() > 20) {
					msg = msg.substring(0, 19) + "...";
				}
				c_game.msg = msg;
			} else {
				String msg = entity.content;
				if (msg.length() > 20) {
					msg = msg.substring(0, 19) + "...";
				}
				c_game.msg = msg;
			}
			c_game.unReadMsgCount++;
			TabChat.chatItems.add(0, c_game);
			DBManager.getInstance().updateChatMsgCount(c_game);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
			break;
		case TYPE_OL_SERVICE:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("OL_SERVICE")) {
					// 在聊天列表内发现有这个item
					TabChat.chatItems.get(i).chatList.add(entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					String msg = entity.content;
					if (msg.length() > 20) {
						msg = msg.substring(0, 19) + "...";
					}
					TabChat.chatItems.get(i).msg = msg;
					TabChat.chatItems.get(i).unReadMsgCount++;
					DBManager.getInstance().updateChatMsgCount(TabChat.chatItems.get(i));
					ChatItem item = TabChat.chatItems.get(i);// 把这个item撸下来，重新添加回去的目的是为了吧这个item放到最上面
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				}
			}

			ChatItem c_ol = new ChatItem();
			c_ol.itemID = "OL_SERVICE";
			c_ol.chatList = new ArrayList<ChatMsgEntity>();
			c_ol.toID = "3";
			c_ol.chatList.add(entity);
			c_ol.time = entity._t + "";
			String msg = entity.content;
			if (msg.length() > 20) {
				msg = msg.substring(0, 19) + "...";
			}
			c_ol.msg = msg;
			c_ol.unReadMsgCount++;
			TabChat.chatItems.add(0, c_ol);
			DBManager.getInstance().updateChatMsgCount(c_ol);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
			break;
		case TYPE_OFFLINE:
			if (!entity.lazy.equals("1")) {
				sendBroadcast(new Intent(ZDMBaseActivity.BE_OFF_LINE));
			}
			break;
		case TYPE_RECOMMEND_USER:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("HOT_RECOMMEND")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.content;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				}
			}

			ChatItem c_user = new ChatItem();
			c_user.itemID = "HOT_RECOMMEND";
			c_user.chatList = new ArrayList<ChatMsgEntity>();

			c_user.chatList.add(entity);
			c_user.time = entity._t + "";
			c_user.msg = entity.content;// 以最新的信息为item的摘要
			c_user.unReadMsgCount++;
			TabChat.chatItems.add(0, c_user);
			DBManager.getInstance().updateChatMsgCount(c_user);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
			break;
		case TYPE_RECOMMEND_CIRCLE:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("HOT_RECOMMEND")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.content;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);

					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
					return;
				}
			}

			ChatItem c_circle = new ChatItem();
			c_circle.itemID = "HOT_RECOMMEND";
			c_circle.chatList = new ArrayList<ChatMsgEntity>();

			c_circle.chatList.add(entity);
			c_circle.time = entity._t + "";
			c_circle.msg = entity.content;// 以最新的信息为item的摘要
			c_circle.unReadMsgCount++;
			TabChat.chatItems.add(0, c_circle);
			DBManager.getInstance().updateChatMsgCount(c_circle);
			sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));// 刷新数据的广播
			break;

		case TYPE_JOIN_INTEREST_SUCCESS:
		case TYPE_ADD_FRIEND_SUCCESS:
			Log.i("AAA", "received sysmsg toID = " + entity.from_uid);
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("SYSTEM_MSG")) {// 在聊天列表内发现有这个item
					Log.i("VVV", "0000000----00000----" + entity.from_uid);
					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.content;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);
					FreshUserDetails();
					return;
				}
			}

			ChatItem c_sys_aboutFriend = new ChatItem();
			c_sys_aboutFriend.itemID = "SYSTEM_MSG";
			c_sys_aboutFriend.chatList = new ArrayList<ChatMsgEntity>();
			c_sys_aboutFriend.chatList.add(0, entity);
			c_sys_aboutFriend.time = entity._t + "";
			c_sys_aboutFriend.msg = entity.content;
			c_sys_aboutFriend.unReadMsgCount++;
			Log.i("VVV", "0000000----00000----" + entity.from_uid);
			TabChat.chatItems.add(0, c_sys_aboutFriend);
			DBManager.getInstance().updateChatMsgCount(c_sys_aboutFriend);
			FreshUserDetails();
			break; 

		case TYPE_JOIN_IN_CIRCLE:
			for (int i = 0; i < TabChat.chatItems.size(); i++) {

				if (TabChat.chatItems.get(i).itemID.equals("SYSTEM_MSG")) {// 在聊天列表内发现有这个item

					TabChat.chatItems.get(i).chatList.add(0, entity);
					TabChat.chatItems.get(i).time = entity._t + "";
					TabChat.chatItems.get(i).msg = entity.content;// 以最新的信息为item的摘要
					TabChat.chatItems.get(i).unReadMsgCount++;
					ChatItem item = TabChat.chatItems.get(i);
					TabChat.chatItems.remove(i);
					TabChat.chatItems.add(0, item);

					DBManager.getInstance().updateChatMsgCount(item);
					FreshUserDetails();
					return;
				}
			}

			ChatItem c_sys_aboutJoinCircle = new ChatItem();
			c_sys_aboutJoinCircle.itemID = "SYSTEM_MSG";
			c_sys_aboutJoinCircle.chatList = new ArrayList<ChatMsgEntity>();
			c_sys_aboutJoinCircle.chatList.add(0, entity);
			c_sys_aboutJoinCircle.time = entity._t + "";
			c_sys_aboutJoinCircle.msg = entity.content;
			c_sys_aboutJoinCircle.unReadMsgCount++;

			TabChat.chatItems.add(0, c_sys_aboutJoinCircle);
			DBManager.getInstance().updateChatMsgCount(c_sys_aboutJoinCircle);
			FreshUserDetails();
			break;

		default:
			break;
		}
	}

	private void FreshUserDetails() {
		API_GetUserInfoByUid request = new API_GetUserInfoByUid();
		if (UserCache.getUid() == null || R_CommonUtils.isEmpty(UserCache.getUid())) return;
		request.uid = UserCache.getUid();
		request.fetch_all = "1";
		new NetworkAsyncTask(context, 103, request, new NetworkAsyncTask.OnNetworkResult() {

			@Override
			public void onResultNull() {
			}

			@Override
			public void onResult(Object result) {
					Login_Result freshData = (Login_Result) result; 
					freshData.authCode = UserCache.getAuthCode();
					UserCache.USER_DATA = freshData ;
					sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));
			}

			@Override
			public void onException(API_Result obj) {
			}
		}, getString(R.string.loading_doing), false).execute();
	}

	// 未登录用户
	private void getUserDetails() {
		API_GetUserInfoByUid request = new API_GetUserInfoByUid();
		request.uid = UserCache.getUid();
		request.fetch_all = "1";
		new NetworkAsyncTask(context, 103, request, new NetworkAsyncTask.OnNetworkResult() {

			@Override
			public void onResultNull() {
			}

			@Override
			public void onResult(Object result) {
				Login_Result freshData = (Login_Result) result; 
				freshData.authCode = UserCache.getAuthCode();
				UserCache.USER_DATA = freshData ;
				loadAllGroups();
			}

			@Override
			public void onException(API_Result obj) {
			}
		}, getString(R.string.loading_doing), false).execute();
	}

	private void loadAllGroups() {

		API_GetAllGroupsOfMe get_groups = new API_GetAllGroupsOfMe();
		get_groups.authCode = UserCache.USER_DATA.authCode;
		new NetworkAsyncTask(context, 115, get_groups, new NetworkAsyncTask.OnNetworkResult() {

			@Override
			public void onResultNull() {
			}

			@Override
			public void onResult(Object result) {
				GetAllGroupOfMe_Result me_Result = (GetAllGroupOfMe_Result) result; 

				UserCache.saveGroups(me_Result.groups); 
				DataUtil.clearDataFromXml(context, "selectcircle");
				selectTab(0);
				UserCache.USER_ICON = AsyncBitmapLoader.getInstance().loadHeader(null, UserCache.USER_DATA.avatar_big, "U" + UserCache.getUid(), new AsyncBitmapLoader.ImageCallBack() {

					@Override
					public void imageLoad(ImageView imageView, Bitmap imageDrawable) {
						UserCache.USER_ICON = imageDrawable;
					}
				});
			}

			@Override
			public void onException(API_Result obj) {
			}
		}, getString(R.string.loadings_login), true).execute();
	}

	public static final int TYPE_MESSAGE = 0x0001;
	public static final int TYPE_GUILD = 0x0001;
	public static final int TYPE_GAME = 0x0002;
	public static final int TYPE_INSERT = 0x0003;// 插播消息
	public static final int TYPE_NEWS = 0x0005;// 新闻
	public static final int TYPE_MANAGER = 0x0009; 
	public static final int TYPE_TEAM = 0x0008; 
	public static final int TYPE_UPDATE_USER_SIGNATURE = 0X0010; 
	public static final int TYPE_UPDATE_USER_INFO = 0X0011; 
	public static final int TYPE_GROUP_DIS = 0X0019;
	public static final int TYPE_GROUP_REMOVE_USER = 0X0018;// 24
	public static final int TYPE_GROUP_ADD_USER = 0X0017; 
	public static final int TYPE_DEL_USERAVTAR = 0X0014;// 头像图片被删除了
	public static final int TYPE_DEL_USERSIGN = 0X0015;// 签名图片被删除了
	public static final int TYPE_DEL_FRIEND = 0X0012;
	public static final int TYPE_TYPE_COMMUNE_TEAM_NOTICE= 0x0016;//团通知组详情
	public static final int TYPE_BANNEDMSG = 0x0013;// 禁言
	public static final int TYPE_ASK_FRIEND = 3;// 申请好友
	public static final int TYPE_COMMUNE_NOTICE = 6;// 公会通知
	public static final int TYPE_COMMUNE_JOIN_COMMUNE = 7;// 邀请加入公会
	public static final int TYPE_COMMUNE_REMOVE_USER = 65;// 被踢出公会 0x41
	public static final int TYPE_ASK_JOIN_COMMUNE = 4;// 申请入会
	public static final int TYPE_HAS_NEW_SHARE = 49;
	public static final int TYPE_HAS_NEW_COMMENT = 50;
	public static final int TYPE_DEL_SHARE_COMMENT = 51;
	public static final int TYPE_JOIN_COMMUNE_SUCCESS = 56;// 加入公会成功消息
	public static final int TYPE_UPDATE_SHARE = 54;// 0x36 
	public static final int TYPE_DEL_SHARE_PIC = 53;// 0x35 
	public static final int TYPE_DEL_SHARE = 52;// 0x34 
	public static final int TYPE_EXELLENT_SHARE = 257;// 精品动态 0x101
	public static final int TYPE_CANCELEXELLENT_SHARE = 258;// 取消精品动态 0x102 
	public static final int TYPE_JOIN_INTEREST_SUCCESS = 262;// 0x106
	public static final int TYPE_ADD_FRIEND_SUCCESS = 263;// 0x107 
	public static final int TYPE_JOIN_IN_CIRCLE = 264;// 0x108 
	public static final int TYPE_EXIT_CIRCLE = 266;// 0x10A 
	public static final int TYPE_CIRCLE_AUTH_OPEN = 548;// 0x224 
	public static final int TYPE_CIRCLE_INVITE_FIREND = 39;
	public static final int TYPE_CIRCLE_APPLY_TO_JOIN = 40;


	public static final int TYPE_MSG_CIRCLE_KICK_OUT = 33;
	public static final int TYPE_MSG_CIRCLE_NOSAY = 34;
	public static final int TYPE_MSG_CIRCLE_REFUSE = 35;
	public static final int TYPE_MSG_CIRCLE_DIS = 36;
	public static final int TYPE_MSG_CIRCLE_ALLOW_WORDS = 37;
	public static final int TYPE_MSG_CIRCLE_ALLOW_JOIN = 38;

	public static final int TYPE_PUBLIC_ACCOUNT = 144;// 公共账户
	public static final int TYPE_OL_SERVICE = 145;// 在线客服
	public static final int TYPE_OFFLINE = 4096;// 在其他地方上线
	public static final int TYPE_RECOMMEND_USER = 513;
	public static final int TYPE_RECOMMEND_CIRCLE = 514;
	public static final int TYPE_CHAT = 2;

	public static final int TYPE_COMMUNE_TEAM_INVITE = 58;// 邀请入团
	public static final int TYPE_COMMUNE_TEAM_APPLY_TO_JOIN = 59;// 申请入团
}
