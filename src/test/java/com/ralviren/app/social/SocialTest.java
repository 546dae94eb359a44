package com.ralviren.app.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.beans.ChatMsgEntity;
import com.ralviren.app.net.redis.MessageBackClass;
import com.ralviren.app.ui.activities.ChatDetails;
import com.ralviren.app.ui.activities.GameCircleSettings;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.TabChat;
import com.ralviren.app.ui.activities.TabShare;
import com.ralviren.app.ui.activities.ZDMBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the social side's tests (D1-D7): ModuleGroup opened for a logged-in user, and the statics its screens share reset. */
public abstract class SocialTest extends AppTest {

	protected ModuleGroup group;

	/** Before and after each test, so that no other area's test meets them either. */
	@Before
	@After
	public void resetSocialStatics() {
		TabChat.chatItems.clear();
		ModuleGroup.chatBadgeNum = 0;
		MessageBackClass.queitCircle_id = "-2";
		MessageBackClass.UNREAD_MSG_COUNT = 0;
		ChatDetails.IS_IN_CHATDETAILS = false;
		GameCircleSettings.CIRCLE_ID = "";
		GameCircleSettings.isFromChat = false;
		TabShare.need_run_tabshare_resume = false;
		Login.OFF_LINE = false;
		ZDMBaseActivity.OFF_LINE_FROM_UID = false;
	}

	/** Opens ModuleGroup (once), taps a tab area (R.id.tab1-4) and returns the screen the tab shows. */
	protected Activity openTab(int area) throws Exception {
		if (group == null) {
			group = Robolectric.buildActivity(ModuleGroup.class).setup().get();
		}
		group.findViewById(area).performClick();
		waitUntil(() -> true);
		return group.getLocalActivityManager().getCurrentActivity();
	}

	/** A chat item of the current user with these messages. */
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

	/** The visible texts of each row a list shows, joined by spaces. */
	protected static List<String> rows(ListView list) {
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			StringBuilder row = new StringBuilder();
			texts(list.getChildAt(i), row);
			rows.add(row.toString().trim());
		}
		return rows;
	}

	private static void texts(View view, StringBuilder row) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			row.append(((TextView) view).getText()).append(' ');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), row);
			}
		}
	}
}
