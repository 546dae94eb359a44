package com.ralviren.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.beans.ChatMsgEntity;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.UrlPool;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetAuthCode;
import com.ralviren.app.net.request.API_Login;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.server.StandInServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Base of the app's tests: a fresh server stand-in on a free port, a clean user, and waits driven by the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	public static final String COACH_PHONE = "13800000001";
	public static final String USER_PHONE = "13800000002";
	/** 路人甲 (10005), the user with no commune. */
	public static final String NO_COMMUNE_PHONE = "13800000005";
	protected static StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = StandInServer.start(0);
		UrlPool.BASE_URL = server.baseUrl();
		// Robolectric cannot answer the SDK-sandbox check that LocalActivityManager (ModuleGroup's tabs) makes on SDK 35.
		ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS",
				Proxy.newProxyInstance(AppTest.class.getClassLoader(),
						new Class<?>[] {com.android.sdksandbox.flags.FeatureFlags.class}, (p, m, a) -> false));
		UserCache.USER_DATA = null;
		UserInfo.getInstance().cleanCache();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Logs the phone's user in through the app's own requests and saves it as the cached user. */
	protected Login_Result login(String phone) throws Exception {
		APIManager.sendCommand(new API_GetAuthCode(phone, 1), 104);
		API_Login login = new API_Login();
		login.userName = phone;
		login.password = server.lastAuthCode(phone);
		Login_Result result = (Login_Result) APIManager.sendCommand(login, 100);
		UserCache.USER_DATA = result;
		UserCache.saveUser(RuntimeEnvironment.getApplication());
		UserInfo.loadUserInfoFromLoginResult(result).saveUserInfoToCache();
		return result;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Waits for the next activity the app starts and returns its intent. */
	protected static Intent nextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The class name of the next started activity. */
	protected static String started() throws Exception {
		return nextStarted().getComponent().getClassName();
	}

	protected static void waitForToast(final String text) throws Exception {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The texts of the visible TextViews of a screen, in layout order. */
	public static List<String> visibleTexts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	public static List<String> visibleTexts(Dialog dialog) {
		List<String> texts = new ArrayList<String>();
		collect(dialog.getWindow().getDecorView(), texts);
		return texts;
	}

	/** The visible texts of each row a list shows, joined by spaces, e.g. "星辰联盟 申请加入"; waits for the list to have items. */
	protected static List<String> rows(ListView list) throws Exception {
		waitUntil(() -> list.getAdapter().getCount() > 0);
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = new ArrayList<String>();
			collect(list.getChildAt(i), texts);
			rows.add(String.join(" ", texts));
		}
		return rows;
	}

	/** The text of a TextView of the screen. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A chat item with these messages, the last one as its latest; it belongs to the logged-in user. */
	protected static ChatItem chatItem(String itemID, String name, int unread, String... contents) {
		ChatItem item = new ChatItem();
		item.itemID = itemID;
		item.userName = name;
		item.unReadMsgCount = unread;
		item.time = "1735700100";
		for (String content : contents) {
			ChatMsgEntity entity = new ChatMsgEntity();
			entity.content = content;
			item.chatList.add(entity);
			item.msg = content;
		}
		return item;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
