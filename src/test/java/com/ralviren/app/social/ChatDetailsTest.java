/*
 * Opens conversations from the chat tab and checks ChatDetails for a circle chat. It covers the
 * title and message rows, the in-chat flag and the badge-hiding broadcast. It also covers unread
 * counts cleared in memory and DB, the settings button, and the clear and close broadcasts. A user
 * chat is then opened to see its settings button hidden. openChat taps a tab row and builds the
 * activity from the intent that tap started.
 */
package com.ralviren.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.ui.activities.ChatDetails;
import com.ralviren.app.ui.activities.GameCircleSettings;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.TabChat;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A conversation (ChatDetails). */
public class ChatDetailsTest extends SocialTest {

	@Test
	public void circleChatShowsReadsClearsClosesAndOpensItsSettings() throws Exception {
		login(USER_PHONE);
		// The circle chat is added first, so it is row 0 of the chat tab and the user chat is row
		// 1.
		TabChat.chatItems.add(chatItem("cirl21", "剑侠风云", 2, "集合", "打副本"));
		TabChat.chatItems.add(chatItem("usr10003", "阿飞", 1, "在吗"));
		ActivityController<ChatDetails> controller = openChat(0);
		ChatDetails details = controller.get();
		ListView list = (ListView) details.findViewById(R.id.chat_details_list);
		assertEquals("剑侠风云", ((TextView) details.findViewById(R.id.chat_details_title)).getText().toString());
		assertEquals(List.of("集合", "打副本"), rows(list));
		// The static flag is set while the conversation is open and is checked false again after
		// pause.
		assertTrue(ChatDetails.IS_IN_CHATDETAILS);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only a HIDE_CHATBADGEVIEW broadcast carrying type 3 satisfies the check; other
		// broadcasts in the list are ignored.
		assertTrue(sent.stream().anyMatch(i -> ModuleGroup.HIDE_CHATBADGEVIEW.equals(i.getAction()) && i.getIntExtra("type", 0) == 3));
		waitUntil(() -> true);
		View badge = group.getWindow().getDecorView().findViewWithTag("chatBadge"); // the chat tab counts none: no "-2"
		assertTrue(badge == null || !badge.isShown());
		ChatItem stored = DBManager.getInstance().getChatItems("10002").get(0);
		// Opening the chat zeroes its unread count both on the in-memory item and on the stored
		// one.
		assertEquals(0, TabChat.chatItems.get(0).unReadMsgCount);
		assertEquals(0, stored.unReadMsgCount);

		details.findViewById(R.id.chat_details_settings_button).performClick();
		assertEquals(GameCircleSettings.class.getName(), started());
		// Opening settings from cirl21 leaves the id "21" and isFromChat set as static fields of
		// GameCircleSettings.
		assertEquals("21", GameCircleSettings.CIRCLE_ID);
		assertTrue(GameCircleSettings.isFromChat);
		// Clearing is confirmed by the list emptying, and closing by the screen finishing.
		details.sendBroadcast(new Intent("com.ralviren.app.chatdetails.clear.chat.msg"));
		waitUntil(() -> list.getCount() == 0);
		details.sendBroadcast(new Intent("com.ralviren.app.chatdetails.close"));
		waitUntil(details::isFinishing);
		// The flag is expected false only after the controller moves the activity to paused.
		controller.pause();
		assertFalse(ChatDetails.IS_IN_CHATDETAILS);

		ChatDetails userChat = openChat(1).get();
		// Row 1 is the usr10003 chat, and there the settings button is GONE.
		assertEquals(View.GONE, userChat.findViewById(R.id.chat_details_settings_button).getVisibility());
	}

	/** Taps a row of the chat tab and opens the conversation it starts. */
	private ActivityController<ChatDetails> openChat(int row) throws Exception {
		Activity tab = openTab(R.id.tab1);
		shadowOf((ListView) tab.findViewById(R.id.tab_main_list)).performItemClick(row);
		// The conversation is built from the intent the tap started, so it gets the same extras
		// the tab passed.
		return Robolectric.buildActivity(ChatDetails.class, nextStarted()).setup();
	}
}
