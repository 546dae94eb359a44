/*
 * Tests the blacklist screen for the shared user: adding by nickname, filtering, removing with a
 * confirm dialog, and adding from friends or from recent chats. The @Before seeds two recent
 * chats, both in TabChat's static list and in the database. It then opens the screen and waits for
 * the one entry already blacklisted. Blacklisting someone is expected to drop their chat from
 * memory and from the database, and entries added from other screens must appear on the open
 * screen.
 */
package com.ralviren.app.settings;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.ui.activities.BlackListManageActivity;
import com.ralviren.app.ui.activities.BlackListMemberActivity;
import com.ralviren.app.ui.activities.RecentPeopleListActivity;
import com.ralviren.app.ui.activities.TabChat;
import com.ralviren.app.ui.dialog.AlertCustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The blacklist, by nickname and from recent chats or friends. */
public class BlackListTest extends AppTest {

	/**
	 * Opened in openBlacklist and shared by both tests; the list is read row by row through
	 * column.
	 */
	private BlackListManageActivity screen;
	private ListView blacks;

	@Before
	public void openBlacklist() throws Exception {
		// chatItems and the member picker's tempList are static and would otherwise carry entries
		// over from earlier tests.
		TabChat.chatItems.clear();
		BlackListMemberActivity.tempList.clear();
		login(USER_PHONE); // 小明, who has blacklisted 路人甲
		chat("usr10004", "Lucy");
		// Only the usr chat is expected in the recent-people picker, and this cirl chat is the one
		// left after that person is blacklisted.
		chat("cirl31", "摄影爱好者");
		screen = Robolectric.buildActivity(BlackListManageActivity.class).setup().get();
		blacks = screen.findViewById(R.id.settings_blacklist_view);
		waitUntil(() -> column(blacks, R.id.blaclist_item_name).equals(asList("路人甲")));
	}

	@Test
	public void addByNicknameFilterAndRemove() throws Exception {
		EditText box = screen.findViewById(R.id.search_content);
		box.setText("无此人");
		screen.findViewById(R.id.add_black).performClick();
		waitForToast("该用户不存在");

		// Lower-case input still finds the nickname, so the lookup is expected to ignore case.
		box.setText("lucy");
		screen.findViewById(R.id.add_black).performClick();
		waitUntil(() -> column(blacks, R.id.blaclist_item_name).equals(asList("Lucy", "路人甲")));
		assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
		List<ChatItem> stored = DBManager.getInstance().getChatItems("10002");
		// Blacklisting removed the chat with that user from memory and from the database, leaving
		// only the cirl chat.
		assertTrue(TabChat.chatItems.size() == 1 && stored.size() == 1);
		assertEquals("cirl31", TabChat.chatItems.get(0).itemID);
		assertEquals("cirl31", stored.get(0).itemID);

		// Typing filters the shown rows without pressing a button, and clearing the box brings
		// both rows back.
		box.setText("路");
		waitUntil(() -> column(blacks, R.id.blaclist_item_name).equals(asList("路人甲")));
		box.setText("");
		waitUntil(() -> blacks.getChildCount() == 2);
		// Row 1 is the older entry; its remove button asks for confirmation first.
		blacks.getChildAt(1).findViewById(R.id.remove_friend).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertCustomDialog);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定移出黑名单吗？", ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
		confirm.findViewById(R.id.dialog_positive).performClick();
		waitUntil(() -> column(blacks, R.id.blaclist_item_name).equals(asList("Lucy")));
		// The removal also reaches the cached user data, which keeps only uid "10004", the same id
		// as in that person's chat id.
		waitUntil(() -> UserCache.USER_DATA.blacks.size() == 1 && UserCache.USER_DATA.blacks.get(0).uid.equals("10004"));
		// Filtering and clearing again rebuilds the rows, so a removed entry must not come back
		// from an old copy.
		box.setText("路");
		box.setText("");
		// No waitUntil follows, so idling the main looper lets the pending filter work finish
		// before the final check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(asList("Lucy"), column(blacks, R.id.blaclist_item_name));
	}

	@Test
	public void addFromFriendsAndFromRecentChats() throws Exception {
		screen.findViewById(R.id.settings_blacklist_add_button).performClick();
		Intent next = nextStarted();
		assertEquals(RecentPeopleListActivity.class.getName(), next.getComponent().getClassName());
		RecentPeopleListActivity recent = Robolectric.buildActivity(RecentPeopleListActivity.class, next).setup().get();
		ListView people = recent.findViewById(R.id.recent_people_list);
		// Only the person chat is offered; the cirl chat is not.
		waitUntil(() -> column(people, android.R.id.text1).equals(asList("Lucy")));

		recent.findViewById(R.id.recent_people_from_friends).performClick();
		next = nextStarted();
		assertEquals(BlackListMemberActivity.class.getName(), next.getComponent().getClassName());
		BlackListMemberActivity pick = Robolectric.buildActivity(BlackListMemberActivity.class, next).setup().get();
		assertTrue(visibleTexts(pick).contains("从好友列表中选择"));
		ListView friends = pick.findViewById(R.id.settings_blacklist_members_selelct_list);
		waitUntil(() -> column(friends, R.id.friend_select_item_name).equals(asList("阿飞", "Lucy", "李教练")));
		// Clicking row views toggles their selection, and one confirm then adds every picked
		// friend at once.
		friends.getChildAt(0).performClick();
		friends.getChildAt(2).performClick();
		pick.findViewById(R.id.settings_blacklist_members_selelct_sure_button).performClick();
		waitUntil(() -> column(blacks, R.id.blaclist_item_name).equals(asList("李教练", "路人甲", "阿飞")));
		assertTrue(pick.isFinishing());
		// Only one cached friend is left for user "10002", so the two picked friends were also
		// removed from the friend cache.
		assertEquals(1, DBManager.getInstance().getCacheFriends("10002").size());

		// Clicking a recent chat adds that person at once and finishes the picker; the entry
		// appears on the blacklist screen that is still open.
		people.performItemClick(people.getChildAt(0), 0, 0);
		waitUntil(() -> column(blacks, R.id.blaclist_item_name).equals(asList("Lucy", "李教练", "路人甲", "阿飞")));
		assertTrue(recent.isFinishing());
	}

	/** A chat with one message, in memory and in the DB. */
	private static void chat(String itemId, String name) {
		// The same item goes into the static list and into the database, because the assertions
		// check both.
		ChatItem item = chatItem(itemId, name, 0, "你好");
		TabChat.chatItems.add(item);
		DBManager.getInstance().updateChatMsgCount(item);
	}

	/** The texts of one view of each row the list shows. */
	private static List<String> column(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		// Only rows laid out as child views are read, so it returns what the list shows, not the
		// whole adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}
}
