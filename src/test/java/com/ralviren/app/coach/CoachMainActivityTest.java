package com.ralviren.app.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.UrlPool;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.service.GPSService;
import com.ralviren.app.service.StatusMonitorService;
import com.ralviren.app.ui.activities.CoachMainActivity;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.MenuListFragment;
import com.ralviren.app.ui.activities.SelectTimeActivity;
import com.ralviren.app.ui.activities.TabSettings;
import com.ralviren.app.ui.activities.WebBrowser;
import com.ralviren.app.ui.dialog.AlertCustomDialog;
import com.ralviren.app.ui.dialog.ZDMProgressDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Coach home; status polling; version check; GPS report; side menu. */
public class CoachMainActivityTest extends AppTest {

	@Before
	public void resetStatics() {
		// The check sets versionName to the app's own version, asserted as "2.1" below, so each
		// test starts without it.
		UrlPool.versionName = "";
	}

	@Test
	public void homeShowsCachedUserAndOpensItsPages() throws Exception {
		CoachMainActivity home = home();
		List<String> texts = visibleTexts(home);
		// "80.0" is the cached balance shown with one decimal, before any server status arrives.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("80.0", "新订单", "订单", "排班", "消息")));
		assertEquals(R.drawable.bg_shape_radius_gray,
				shadowOf(home.findViewById(R.id.btn_menu).getBackground()).getCreatedFromResId());
		// All four badges are hidden until a status poll has been answered.
		assertEquals(Arrays.asList("", "", "", ""), badges(home));

		ViewGroup grid = home.findViewById(R.id.coachMenuGridView);
		// cells 0, 1 and 3 open their page in WebBrowser, cell 2 (排班) opens SelectTimeActivity
		for (int i : new int[] { 0, 2 }) {
			grid.getChildAt(i).performClick();
			Intent next = nextStarted();
			if (i == 2) {
				assertEquals(SelectTimeActivity.class.getName(), next.getComponent().getClassName());
			} else {
				assertEquals(WebBrowser.class.getName(), next.getComponent().getClassName());
				assertTrue(next.getStringExtra("url").startsWith("https://www.ralviren.com/?method=coach."));
				assertEquals("新订单", next.getStringExtra("title"));
			}
		}
		home.findViewById(R.id.btn_menu).performClick();
		assertEquals(TabSettings.class.getName(), started());

		home.findViewById(R.id.right_btn).performClick();
		// The popup opened by the right button is read from the application's latest PopupWindow;
		// its first row opens the completed-order history.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) popup.findViewById(R.id.title_popup_list)).getChildAt(0).performClick();
		Intent history = nextStarted();
		assertTrue(history.getStringExtra("url").endsWith("method=coach.historyOrder"));
		assertEquals("历史完成的订单", history.getStringExtra("title"));

		// With no cached user the menu button leads to Login instead of TabSettings.
		UserCache.USER_DATA = null;
		UserInfo.getInstance().cleanCache();
		CoachMainActivity guest = Robolectric.buildActivity(CoachMainActivity.class).setup().get();
		guest.findViewById(R.id.btn_menu).performClick();
		assertEquals(Login.class.getName(), started());
	}

	@Test
	public void statusPollingShowsBadgesAndBalance() throws Exception {
		CoachMainActivity home = home();
		server.setStatusCount("10001", "messageCount", 9);
		// Creating the service runs its onCreate, which starts the polling; badges are listed in
		// grid-cell order.
		Robolectric.buildService(StatusMonitorService.class).create();
		waitUntil(() -> badges(home).equals(Arrays.asList("2", "5", "3", "9")));
		assertTrue(visibleTexts(home).contains("120.0"));

		server.setStatusCount("10001", "newOrderCount", 0);
		// Advancing the main looper's clock by five seconds lets a later poll run; a zero count
		// then hides the first badge instead of showing "0".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitUntil(() -> badges(home).equals(Arrays.asList("", "5", "3", "9")));
	}

	@Test
	public void newerVersionOffersDownloadOthersDoNot() throws Exception {
		home();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertCustomDialog);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("当前最新版本为2.5，是否现在进行更新？",
				((TextView) offer.findViewById(R.id.dialog_message)).getText().toString());
		assertEquals("2.1", UrlPool.versionName);
		offer.findViewById(R.id.dialog_positive).performClick();
		Intent view = nextStarted();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://app.example/download/ralviren-2.5.apk", view.getDataString());

		server.setLatestVersion("2.1");
		// Resetting the dialog record makes index 0 the new screen's first dialog, the check's
		// loading dialog.
		ShadowDialog.reset();
		Robolectric.buildActivity(CoachMainActivity.class).setup();
		waitUntil(() -> !ShadowDialog.getShownDialogs().get(0).isShowing()); // the check's loading dialog
		// With the same version no offer follows, so the loading dialog stays the latest one.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ZDMProgressDialog);

		server.setLatestVersion("2.10"); // a two-digit minor part: newer than 2.1
		ShadowDialog.reset();
		Robolectric.buildActivity(CoachMainActivity.class).setup();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertCustomDialog);
		// Comparing "2.10" and "2.1" as floats would call them equal; the offer here shows the
		// parts are compared as separate numbers.
		assertEquals("当前最新版本为2.10，是否现在进行更新？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
	}

	@Test
	public void gpsFixIsSentAndStored() throws Exception {
		home();
		// home() has already asked for both services; startedServices drains those recorded
		// starts.
		assertTrue(startedServices().containsAll(Arrays.asList(StatusMonitorService.class.getName(), GPSService.class.getName())));
		// The fine-location permission is granted before the service is created, and the fix is
		// simulated only after that.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
		Robolectric.buildService(GPSService.class).create();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.13);
		fix.setLongitude(113.26);
		fix.setTime(System.currentTimeMillis());
		// simulateLocation hands the fix to listeners registered with the shadow LocationManager,
		// here the GPS service's.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);
		waitUntil(() -> server.lastLocation("10001") != null);
		assertEquals(23.13, server.lastLocation("10001")[0], 1e-9);
		assertEquals(113.26, server.lastLocation("10001")[1], 1e-9);
	}

	@Test
	public void sideMenuShowsUserAndOpensItsRows() throws Exception {
		CoachMainActivity home = home();
		MenuListFragment menu = (MenuListFragment) home.getSupportFragmentManager().getFragments().get(0);
		View parent = menu.getView();
		// The menu fragment's view sits inside the SlidingMenu, so the test climbs parents until
		// it reaches it.
		while (!(parent instanceof SlidingMenu)) {
			parent = (View) parent.getParent();
		}
		SlidingMenu sliding = (SlidingMenu) parent;
		assertEquals("李教练", ((TextView) home.findViewById(R.id.userName)).getText().toString());
		assertEquals(COACH_PHONE, ((TextView) home.findViewById(R.id.userMobile)).getText().toString());

		home.findViewById(R.id.profile_layout).performClick();
		// Tapping the profile keeps the menu open while TabSettings is started.
		assertTrue(sliding.isMenuShowing());
		assertEquals(TabSettings.class.getName(), started());
		home.findViewById(R.id.menu_booking).performClick();
		// A menu row closes the menu before it opens its page.
		assertFalse(sliding.isMenuShowing());
		Intent booking = nextStarted();
		assertEquals(WebBrowser.class.getName(), booking.getComponent().getClassName());
		assertTrue(booking.getStringExtra("url").endsWith("method=user.bookingOrder"));
		assertEquals("我的预约", booking.getStringExtra("title"));
	}

	/** The coach logged in with a cached balance of 80 (the server holds 120), then the home. */
	private CoachMainActivity home() throws Exception {
		Login_Result user = login(COACH_PHONE);
		user.balance = "80";
		UserInfo.loadUserInfoFromLoginResult(user).saveUserInfoToCache();
		return Robolectric.buildActivity(CoachMainActivity.class).setup().get();
	}

	/** The four cells' badge texts, "" for a hidden badge. */
	private static List<String> badges(CoachMainActivity home) {
		ViewGroup grid = home.findViewById(R.id.coachMenuGridView);
		List<String> badges = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			TextView badge = grid.getChildAt(i).findViewById(R.id.main_menu_badge);
			// A hidden badge gives "" even if its text is set, so hidden and "0" are told apart.
			badges.add(badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "");
		}
		return badges;
	}

	private static List<String> startedServices() {
		List<String> names = new ArrayList<String>();
		Intent started;
		// Each call removes one recorded start, so a second drain returns an empty list.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			names.add(started.getComponent().getClassName());
		}
		return names;
	}
}
