package com.ralviren.app.social;

import android.app.Activity;

import com.ralviren.app.AppTest;
import com.ralviren.app.net.redis.MessageBackClass;
import com.ralviren.app.ui.activities.ChatDetails;
import com.ralviren.app.ui.activities.GameCircleSettings;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.TabChat;
import com.ralviren.app.ui.activities.TabShare;
import com.ralviren.app.ui.activities.ZDMBaseActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

/** Base of the social side's tests: ModuleGroup opened for a logged-in user, and the statics its screens share reset. */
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
}
