/*
 * Drives GameCircleSettings opened from row 1 of the circles tab, for circle 21 and user 10002.
 * One test sets a nickname and turns three switches off, then reopens the screen to see them
 * loaded back. One points the app at a port where nothing answers, then at a circle the user has
 * left, and checks that the two request-backed switches keep "是". One clears the circle's chat and
 * quits, checking memory, DB, the tab's list and the server.
 */
package com.ralviren.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.net.UrlPool;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.request.API_RemoveUserFromCircle;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.activities.GameCircleSettings;
import com.ralviren.app.ui.activities.TabChat;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A circle's settings (GameCircleSettings), opened from the circles tab. */
public class GameCircleSettingsTest extends SocialTest {

	/**
	 * access_new_msg_note is not among these; the first test checks it through the DB notice block
	 * instead.
	 */
	private static final int[] SWITCHES = { R.id.show_in_person_infomation, R.id.access_msg };
	/**
	 * Reassigned by every openSettings call, so after a reopen it holds the list of the latest
	 * tab.
	 */
	private ListView circles;

	@Test
	public void settingsAreSentAndLoadedAgain() throws Exception {
		login(USER_PHONE);
		GameCircleSettings settings = openSettings(1);
		nickname(settings, "一二三四五六七八九十");
		// Ten characters are refused, and the toast gives nine as the limit.
		waitForToast("圈子昵称不能超过9个字");
		nickname(settings, "剑客");
		// The label changes only after the save, so the test waits for it.
		waitUntil(() -> "剑客".equals(text(settings, R.id.set_nickname)));
		for (int id : new int[] { R.id.show_in_person_infomation, R.id.access_msg, R.id.access_new_msg_note }) {
			settings.findViewById(id).performClick();
			waitUntil(() -> "否".equals(text(settings, id)));
		}
		// With new-message notes off, the item id is stored as the notice block; turning them back
		// on below stores "".
		assertEquals("cirl21", DBManager.getInstance().getNoticeBlockByItemID("cirl21", "10002"));

		// A fresh screen, so its labels show what was loaded, not what the first screen displayed.
		GameCircleSettings again = openSettings(1);
		waitUntil(() -> "剑客".equals(text(again, R.id.set_nickname)));
		assertEquals("否", text(again, R.id.show_in_person_infomation));
		assertEquals("否", text(again, R.id.access_msg));
		assertEquals("否", text(again, R.id.access_new_msg_note));
		again.findViewById(R.id.access_new_msg_note).performClick();
		waitUntil(() -> "是".equals(text(again, R.id.access_new_msg_note)));
		assertEquals("", DBManager.getInstance().getNoticeBlockByItemID("cirl21", "10002"));
		// An empty nickname is accepted and shows as an empty label.
		nickname(again, "");
		waitUntil(() -> "".equals(text(again, R.id.set_nickname)));
	}

	@Test
	public void switchesKeepTheirLabelWhenTheChangeFails() throws Exception {
		login(USER_PHONE);
		GameCircleSettings settings = openSettings(1);
		// BASE_URL is static and is restored below; left changed, every later request in the run
		// would fail.
		UrlPool.BASE_URL = "http://127.0.0.1:1/?from=android"; // nothing answers: a null result
		for (int id : SWITCHES) {
			settings.findViewById(id).performClick();
			// The latest dialog closing marks the end of the failed request, after which the label
			// is read.
			waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals("是", text(settings, id));
		}
		UrlPool.BASE_URL = server.baseUrl();
		API_RemoveUserFromCircle quit = new API_RemoveUserFromCircle(); // left elsewhere: the server refuses
		quit.circle_id = "21";
		quit.uid = "10002";
		// The user is removed through the API rather than the screen, so the open screen still
		// offers the switches and meets the server's refusal.
		APIManager.sendCommand(quit, 528);
		for (int id : SWITCHES) {
			// Reset for each switch so each expected toast comes from its own click.
			ShadowToast.reset();
			settings.findViewById(id).performClick();
			waitForToast("您不在该圈子中");
			assertEquals("是", text(settings, id));
		}
	}

	@Test
	public void clearingEmptiesTheChatAndQuittingLeavesTheCircle() throws Exception {
		login(USER_PHONE);
		ChatItem chat = chatItem("cirl21", "剑侠风云", 0, "集合");
		TabChat.chatItems.add(chat);
		// Stores the chat so the clear can be checked in the database too.
		DBManager.getInstance().updateChatMsgCount(chat);
		GameCircleSettings settings = openSettings(1);
		settings.findViewById(R.id.clear_msg).performClick();
		confirm();
		assertTrue(chat.chatList.isEmpty());
		assertEquals("", chat.msg);
		// The only stored chat, so index 0 is it.
		assertTrue(DBManager.getInstance().getChatItems("10002").get(0).chatList.isEmpty());

		settings.findViewById(R.id.quit_circle).performClick();
		confirm();
		waitForToast("已退出圈子");
		waitUntil(settings::isFinishing);
		// The circles tab reloads with three circles once 21 is gone.
		waitUntil(() -> circles.getCount() == 3);
		assertTrue(TabChat.chatItems.isEmpty());
		assertTrue(DBManager.getInstance().getChatItems("10002").isEmpty());
		API_GetUserInfoByUid user = new API_GetUserInfoByUid();
		user.uid = "10002";
		// The server's user record must list no circle with id 21.
		for (Circle circle : ((Login_Result) APIManager.sendCommand(user, 103)).circles) {
			assertFalse(circle.circle_id.equals("21"));
		}
	}

	/** Taps a row of the circles tab and opens the settings it starts, loaded. */
	private GameCircleSettings openSettings(int row) throws Exception {
		Activity tab = openTab(R.id.tab2);
		circles = (ListView) tab.findViewById(R.id.tab_circle_list);
		// Row 1 is the circle that the other checks name as 21 (cirl21 in the chat list and DB).
		shadowOf(circles).performItemClick(row);
		GameCircleSettings settings = Robolectric.buildActivity(GameCircleSettings.class, nextStarted()).setup().get();
		// The screen loads behind a dialog; once it closes, the labels hold loaded values.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return settings;
	}

	/**
	 * Opens the nickname dialog, types into its edit field and confirms; the caller checks the
	 * toast or the label.
	 */
	private static void nickname(GameCircleSettings settings, String name) {
		settings.findViewById(R.id.set_nickname).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_edit)).setText(name);
		dialog.findViewById(R.id.dialog_positive).performClick();
	}

	/**
	 * Confirms the latest dialog and waits until it closes, so the caller reads state after the
	 * action ran.
	 */
	private static void confirm() throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
