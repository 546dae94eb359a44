/*
 * Stores a chat with usr10003 before opening the chat list and checks its row: name, last message,
 * time as MM-dd HH:mm in the default zone, and unread count 2. A system item is then inserted at
 * the top of TabChat.chatItems and the refresh broadcast sent, and the list must redraw with it
 * first. Row 1 then opens ChatDetails with that chat's itemID, and the find-friend button opens
 * FindFriendActivity.
 */
package com.ralviren.app.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.ui.activities.ChatDetails;
import com.ralviren.app.ui.activities.FindFriendActivity;
import com.ralviren.app.ui.activities.TabChat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The chat list (TabMain). */
public class TabMainTest extends SocialTest {

	@Test
	public void listsStoredChatsRefreshesAndOpensChatsAndFindFriends() throws Exception {
		login(USER_PHONE);
		DBManager.getInstance().updateChatMsgCount(chatItem("usr10003", "阿飞", 2, "在吗", "周末一起开黑"));
		Activity tab = openTab(R.id.tab1);
		ListView list = (ListView) tab.findViewById(R.id.tab_main_list);
		String time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(1735700100000L));
		assertEquals(List.of("阿飞 周末一起开黑 " + time + " 2"), rows(list));

		// Added with a count of 0; its expected row ends with no count.
		TabChat.chatItems.add(0, chatItem("SYSTEM_MSG", "", 0, "欢迎加入"));
		tab.sendBroadcast(new Intent("com.ralviren.app.chat.list.fresh"));
		// The list redraws on the broadcast, not at once, so the test waits for the second row.
		waitUntil(() -> list.getCount() == 2);
		assertEquals(List.of("系统消息 欢迎加入 " + time, "阿飞 周末一起开黑 " + time + " 2"), rows(list));

		shadowOf(list).performItemClick(1);
		Intent chat = nextStarted();
		assertEquals(ChatDetails.class.getName(), chat.getComponent().getClassName());
		assertEquals("usr10003", chat.getStringExtra("itemID"));
		tab.findViewById(R.id.tab_main_find_friend).performClick();
		assertEquals(FindFriendActivity.class.getName(), started());
	}
}
