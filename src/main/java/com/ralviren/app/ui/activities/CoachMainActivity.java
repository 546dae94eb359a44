/*
 * Builds the main screen: a sliding side menu, a grid menu with badge counts, a balance label, an
 * avatar button and a popup action list. It also starts the status-monitoring and GPS services.
 * onCreate wires the views and registers statusCheckingReceiver, which onDestroy unregisters, then
 * starts a network version check that may open an update dialog. Broadcasts from the status
 * service update the grid badges and the balance. Clicks open settings, login or in-app web pages.
 * onStart reloads the avatar each time the screen becomes visible, and onResume and onPause report
 * sessions to the analytics agent.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;
import com.ralviren.app.R;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.UrlPool;
import com.ralviren.app.net.request.API_CheckVersion;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.CheckVersion_Result;
import com.ralviren.app.net.respons.GetMessageStatus_Result;
import com.ralviren.app.service.GPSService;
import com.ralviren.app.service.StatusMonitorService;
import com.ralviren.app.ui.activities.util.SystemUiHider;
import com.ralviren.app.ui.adapters.MainMenuAdapter;
import com.ralviren.app.ui.dialog.AlertCustomDialog;
import com.ralviren.app.ui.views.ActionItem;
import com.ralviren.app.ui.views.BorderedGridView;
import com.ralviren.app.ui.views.RoundedTransformationBuilder;
import com.ralviren.app.ui.views.TitlePopup;

public class CoachMainActivity extends ZDMBaseActivity implements
		View.OnClickListener {

	private static final boolean AUTO_HIDE = true;
	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
	private static final int HIDER_FLAGS = 6;
	private static final boolean TOGGLE_ON_CLICK = true;
	private SystemUiHider mSystemUiHider;
	private ImageView showUserInfoButton;
	private Transformation mTransformation;
	private TextView userBalance;
	private MainMenuAdapter mainMenuAdapter;
	/**
	 * Action the receiver registered in onCreate listens for; a broadcast with it must carry a
	 * GetMessageStatus_Result extra named messageStatus, or onReceive has nothing to read.
	 */
	public static String STATUS_UPDATING_SERVICE_ACTION = "android.intent.action.CoachStatusCheckingReceiver";
	private int recLen = 100;
	private ImageButton showMoreButtonList;
	private TitlePopup titlePopup;
	private ImageView roundedImageView;

	Handler handler = new Handler();
	
	/**
	 * Counts the balance label down by 2 per step, reposting itself after 1 ms while recLen is
	 * positive: starting at 100 it shows 100.00, 98.00, and so on down to 2.00, then 0.00, and
	 * stops.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			userBalance.setText(recLen + ".00");
			if (recLen > 0) {
				handler.postDelayed(this, 1);// 1ms
				recLen = recLen - 2;
			}
		}
	};

	/**
	 * One instance is kept so that the object registered in onCreate is the same one unregistered
	 * in onDestroy; unregistering an instance that was never registered throws
	 * IllegalArgumentException.
	 */
	private BroadcastReceiver statusCheckingReceiver = new StatusCheckingReceiver();

	private ImageButton helpButton;

	/**
	 * Repeats the avatar load from onCreate so a login or photo change made on another screen
	 * shows when this one becomes visible again. When logged in, the button gets the gray rounded
	 * background, and a non-empty photo URL is loaded by Picasso, fitted and rounded with a 100dp
	 * corner radius and no border; nothing is reset when logged out.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		if (currentUser.isLogin()) {
			showUserInfoButton.setBackgroundResource(R.drawable.bg_shape_radius_gray);
			if (currentUser.getUserPhoto() != null
					&& !"".equals(currentUser.getUserPhoto())) {
				mTransformation = new RoundedTransformationBuilder()
						.cornerRadiusDp(100)
						.borderColor(Color.WHITE)
						.borderWidthDp(0)
						.oval(false)
						.build();
				Picasso.with(this)
			    .load(currentUser.getUserPhoto())
			    .fit()
			    .transform(mTransformation)
			    .into(showUserInfoButton);

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_main);
		// The side menu: MenuListFragment in the SlidingMenu's panel.
		FrameLayout menuFrame = new FrameLayout(this);
		menuFrame.setId(View.generateViewId());
		SlidingMenu slidingMenu = new SlidingMenu(this);
		slidingMenu.setMenu(menuFrame);
		slidingMenu.attachToActivity(this);
		// The menu fragment is handed the SlidingMenu before the transaction places it into
		// menuFrame, which the fragment manager finds through the generated id.
		mFrag = new MenuListFragment();
		mFrag.setSlidingMenu(slidingMenu);
		getSupportFragmentManager().beginTransaction().replace(menuFrame.getId(), mFrag).commit();
		showUserInfoButton = (ImageView) findViewById(R.id.btn_menu);
		roundedImageView = (ImageView) findViewById(R.id.amountRoundBorder);
		
		

		showUserInfoButton.setOnClickListener(this);
		roundedImageView.setOnClickListener(this);

		userBalance = (TextView) findViewById(R.id.userBalance);
		showMoreButtonList = (ImageButton) findViewById(R.id.right_btn);
		helpButton = (ImageButton) findViewById(R.id.helpButton);
		helpButton.setOnClickListener(this);
		showMoreButtonList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop(showMoreButtonList);
			}
		});
		// The label keeps its layout text unless the stored balance is positive, in which case .0
		// is appended to the value.
		if (currentUser.getBalance() > 0) {
			userBalance.setText(currentUser.getBalance() + ".0");
		}

		if (currentUser.isLogin()) {
			showUserInfoButton.setBackgroundResource(R.drawable.bg_shape_radius_gray);
			if (currentUser.getUserPhoto() != null
					&& !"".equals(currentUser.getUserPhoto())) {
				mTransformation = new RoundedTransformationBuilder()
						.cornerRadiusDp(100)
						.borderColor(Color.WHITE)
						.borderWidthDp(0)
						.oval(false)
						.build();
				Picasso.with(this)
			    .load(currentUser.getUserPhoto())
			    .fit()
			    .transform(mTransformation)
			    .into(showUserInfoButton);
			}
		}

		// The adapter's badgeCounts slots 0 to 3 are filled later by StatusCheckingReceiver.
		BorderedGridView gridview = (BorderedGridView) findViewById(R.id.coachMenuGridView);
		mainMenuAdapter = new MainMenuAdapter(this);
		gridview.setAdapter(mainMenuAdapter);

		// Registered before the status service is started, so that the service's broadcasts have a
		// receiver in place.
		IntentFilter filter = new IntentFilter();
		filter.addAction(STATUS_UPDATING_SERVICE_ACTION);
		registerReceiver(statusCheckingReceiver, filter);

		StatusMonitorService.actionStart(this);
		
		
		//start gps service
		Intent gpsIntent = new Intent(this, GPSService.class);
		startService(gpsIntent);
		    
		    
		inint();
		// A missing package entry is only printed, so the screen still opens without an update
		// check.
		try {
			checkVersion();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * titlePopup is created in inint during onCreate, so calling this before then would fail.
	 */
	public void showPop(View v) {
		titlePopup.show(v);
	}

	/**
	 * Creates a wrap-content popup; the one action added here sits at position 0, which
	 * onitemClick handles.
	 */
	private void inint() {
		titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titlePopup.setItemOnClickListener(onitemClick);
		titlePopup.addAction(new ActionItem(this, "历史订单",
				R.drawable.main_menu_order_history));
	}

	/**
	 * Position 0 opens WebBrowser on the order-history page with reload set to true; any other
	 * position does nothing.
	 */
	private TitlePopup.OnItemOnClickListener onitemClick = new TitlePopup.OnItemOnClickListener() {
		@Override
		public void onItemClick(ActionItem item, int position) {
			switch (position) {
			case 0:
				Intent intent = new Intent();
				intent.putExtra("reload", true);
				intent.putExtra("url",
						"https://www.ralviren.com/?method=coach.historyOrder");
				intent.putExtra("title", "历史完成的订单");
				intent.setClass(CoachMainActivity.this, WebBrowser.class);
				startActivity(intent);
			default:
				break;
			}
		}

	};

	/**
	 * The avatar button opens TabSettings when logged in and Login otherwise. The balance circle
	 * and help button each log an analytics event and open WebBrowser with a page URL and a title.
	 * The help intent passes reload false, while the wallet intent sets no reload extra.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_menu:
			if (currentUser.isLogin()) {
				Intent intent = new Intent();
				intent.setClass(CoachMainActivity.this, TabSettings.class);
				CoachMainActivity.this.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(CoachMainActivity.this, Login.class);
				CoachMainActivity.this.startActivity(intent);
			}
			break;
		case R.id.amountRoundBorder:
			Intent intent = new Intent();
			intent.putExtra("url", "https://www.ralviren.com/?method=user.myWallet");
			MobclickAgent.onEvent(this, "user_myWallet");
			intent.putExtra("title", "我的账户钱包");
			intent.setClass(CoachMainActivity.this, WebBrowser.class);
			startActivity(intent);
			break;
		case R.id.helpButton:
			Intent intent2 = new Intent();
			intent2.putExtra("reload", false);
			MobclickAgent.onEvent(this, "index_coachHelpCenter");
			intent2.putExtra("url",
					"https://www.ralviren.com/?method=index.coachHelpCenter&name=coach_help");
			intent2.putExtra("title", "问题与帮助中心");
			intent2.setClass(CoachMainActivity.this, WebBrowser.class);
			startActivity(intent2);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(statusCheckingReceiver);
	}

	/**
	 * Inner class so it can reach mainMenuAdapter and userBalance. It copies the four counts from
	 * messageStatus into badgeCounts 0 to 3, in the order new orders, orders, arrangements and
	 * messages, then redraws the grid. A positive balance is shown in its own string form, and
	 * zero or below shows 0.00.
	 */
	public class StatusCheckingReceiver extends BroadcastReceiver {

		private static final String TAG = "CoachStatusCheckingReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			GetMessageStatus_Result getMessageStatus_Result = (GetMessageStatus_Result) intent
					.getSerializableExtra("messageStatus");
			mainMenuAdapter.badgeCounts[0] = getMessageStatus_Result.newOrderCount;
			mainMenuAdapter.badgeCounts[1] = getMessageStatus_Result.orderCount;
			mainMenuAdapter.badgeCounts[2] = getMessageStatus_Result.arrangeCount;
			mainMenuAdapter.badgeCounts[3] = getMessageStatus_Result.messageCount;
			mainMenuAdapter.notifyDataSetChanged();
			userBalance
					.setText(String
							.valueOf((getMessageStatus_Result.balance > 0 ? getMessageStatus_Result.balance
									: "0.00")));
		}

	}

	/**
	 * Prefixes the installed versionName with V, so 2.1 becomes V2.1; any lookup failure returns
	 * V0.0.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String versionName = info.versionName;
			return "V" + versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "V0.0";
		}
	}

	/**
	 * Float form of versionName, filled by checkVersion and sent to the server as text, so 2.1 is
	 * sent as 2.1. The two static fields are set here when the server reports a newer version.
	 */
	float versionCode = 0;
	public static String newVersion;
	public static String downloadURL;

	/**
	 * Stores versionName in UrlPool.versionName, then runs a network task with request code 136
	 * and a loading message. versionName must parse as a float, such as 2.1, before the request is
	 * built. The callback compares the server's latest version with the installed one and, only
	 * when the server's is higher, logs an analytics event and offers the download URL in a
	 * dialog.
	 */
	private void checkVersion() throws PackageManager.NameNotFoundException {
		PackageManager pm = getPackageManager();
		PackageInfo pinfo = pm.getPackageInfo("com.ralviren.app",
				PackageManager.GET_CONFIGURATIONS);
		String versionName = pinfo.versionName;
		versionCode = Float.parseFloat(versionName);
		UrlPool.versionName = (versionName);
		API_CheckVersion request = new API_CheckVersion(versionCode + "");
		NetworkAsyncTask versionCheckTask = new NetworkAsyncTask(
				CoachMainActivity.this, 136, request,
				new NetworkAsyncTask.OnNetworkResult() {

					@Override
					public void onResultNull() {

					}

					@Override
					public void onResult(Object result) {
						CheckVersion_Result version_Result = (CheckVersion_Result) result;
						// Versions compare part by part as numbers, so "2.10" is higher than "2.9".
						String[] lastest = version_Result.lastestVersion.split("\\.");
						String[] installed = versionName.split("\\.");
						int diff = 0;
						// The loop stops at the first part that differs, and a missing part counts
						// as 0. For example, installed 2.1 against latest 2.1.1 gives 0 and 0,
						// then 1 - 0 = 1 at the third part. Every part must be an integer string
						// for parseInt.
						for (int i = 0; diff == 0 && i < Math.max(lastest.length, installed.length); i++) {
							diff = Integer.parseInt(i < lastest.length ? lastest[i] : "0")
									- Integer.parseInt(i < installed.length ? installed[i] : "0");
						}
						// A diff of zero or below, meaning equal or older, leaves the statics
						// unchanged and shows nothing.
						if (diff > 0) {
							newVersion = version_Result.lastestVersion;
							MobclickAgent.onEvent(CoachMainActivity.this,
									"newAppDownload_" + newVersion);
							downloadURL = version_Result.downloadURL;
							showUpdateDialog("当前最新版本为" + newVersion + "，是否现在进行更新？",
									downloadURL);
						}

					}

					// Shows the server's status description as a short toast.
					@Override
					public void onException(API_Result obj) {
						showShortToast(obj.statusDesc);
					}
				}, getString(R.string.loading_doing), true);
		versionCheckTask.execute();
	}

	/**
	 * Confirming opens the URL with ACTION_VIEW, so the system chooses an app to handle it;
	 * cancelling only closes the dialog.
	 */
	private void showUpdateDialog(String message, String url) {
		AlertCustomDialog dialog = new AlertCustomDialog(
				CoachMainActivity.this, message,
				new AlertCustomDialog.PositiveListener() {

					@Override
					public void onSureClick() {
						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(url);
						i.setData(content_url);
						startActivity(i);
					}
				}, new AlertCustomDialog.NegativeListener() {

					@Override
					public void onCancleClick() {
					}
				});
		dialog.show();
	}

	/**
	 * Paired with onPause so the analytics agent can measure each visible session.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
