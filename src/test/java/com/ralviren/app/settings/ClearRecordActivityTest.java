/*
 * Seeds two one-message chats, usr10004 and cirl31, in TabChat's in-memory list and in the
 * database, then drives each clear row of ClearRecordActivity through its confirm dialog.
 * Cancelling clear-all must keep both chats, and the friends row then empties only the first. The
 * circles row empties the second, and a confirmed clear-all empties both the list and the
 * database. confirm answers the dialog and checks the toast, and assertCleared compares one chat
 * in memory against the DB.
 */
package com.ralviren.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.ui.activities.ClearRecordActivity;
import com.ralviren.app.ui.activities.TabChat;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Clear records. */
public class ClearRecordActivityTest extends AppTest {

	@Test
	public void eachRowClearsItsRecordsAfterConfirm() throws Exception {
		login(USER_PHONE);
		// chatItems is static and may hold items from an earlier test, so it is emptied first;
		// assertCleared's indexes rely on usr10004 being 0 and cirl31 being 1.
		TabChat.chatItems.clear();
		chat("usr10004");
		chat("cirl31");
		ClearRecordActivity screen = Robolectric.buildActivity(ClearRecordActivity.class).setup().get();

		confirm(screen, R.id.settings_one_clear_record_button, "确定清空全部记录和缓存吗？", R.id.dialog_negative);
		// After Cancel, the database still holds both chats.
		assertEquals(2, DBManager.getInstance().getChatItems("10002").size());

		confirm(screen, R.id.settings_clear_friends_circles_record_button, "确定清空所有好友聊天记录吗？", R.id.dialog_positive);
		// The friends row empties usr10004 and leaves cirl31 with its message.
		assertCleared(0, true);
		assertCleared(1, false);

		confirm(screen, R.id.settings_clear_games_circles_record_button, "确定清空所有圈子聊天记录吗？", R.id.dialog_positive);
		assertCleared(1, true);

		confirm(screen, R.id.settings_one_clear_record_button, "确定清空全部记录和缓存吗？", R.id.dialog_positive);
		assertTrue(TabChat.chatItems.isEmpty());
		assertTrue(DBManager.getInstance().getChatItems("10002").isEmpty());
	}

	/** Taps a row, checks its dialog's question and answers it; 清除成功 shows only for OK. */
	private static void confirm(ClearRecordActivity screen, int row, String question, int button) throws Exception {
		// Resetting first means any toast counted afterwards comes from this click, which the
		// Cancel branch needs when it expects zero.
		ShadowToast.reset();
		screen.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(button).performClick();
		if (button == R.id.dialog_positive) {
			waitForToast("清除成功");
		} else {
			assertEquals(0, ShadowToast.shownToastCount());
		}
	}

	/** Item i (0 = usr10004, 1 = cirl31) in memory and in the DB: emptied, or still holding its message. */
	private static void assertCleared(int i, boolean cleared) {
		List<ChatItem> stored = DBManager.getInstance().getChatItems("10002");
		// With two stored chats, i = 0 maps to index 1 and i = 1 to index 0, which matches the
		// in-memory order where usr10004 was added first.
		ChatItem db = stored.get(stored.size() - 1 - i); // the DB lists the latest first
		// Guards the index mapping: if the stored order differed, the ids would mismatch here
		// before any message is compared.
		assertEquals(TabChat.chatItems.get(i).itemID, db.itemID);
		for (ChatItem item : new ChatItem[] { TabChat.chatItems.get(i), db }) {
			assertEquals(cleared ? "" : "你好", item.msg);
			assertEquals(cleared ? 0 : 1, item.chatList.size());
		}
	}

	/** A chat with one message, in memory and in the DB. */
	private static void chat(String itemId) {
		ChatItem item = chatItem(itemId, null, 0, "你好");
		TabChat.chatItems.add(item);
		// updateChatMsgCount writes the item to the database, so memory and DB start with the same
		// chat.
		DBManager.getInstance().updateChatMsgCount(item);
	}
}
