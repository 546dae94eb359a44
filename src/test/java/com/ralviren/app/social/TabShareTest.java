/*
 * Opens the shares tab and waits for three shares, the user's own and its friends'. A share added
 * on the backend then appears after switching to tab4 and back, and another after the
 * HAS_NEWS_SHARE broadcast. need_run_tabshare_resume is checked false after the first load and
 * after the reload on return.
 */
package com.ralviren.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.TabShare;

import java.util.List;

import org.junit.Test;

/** The friends' shares tab (TabShare). */
public class TabShareTest extends SocialTest {

	@Test
	public void listsFriendsSharesAndReloadsOnReturnAndOnANewShare() throws Exception {
		login(USER_PHONE);
		Activity tab = openTab(R.id.tab3);
		ListView list = (ListView) tab.findViewById(R.id.tab_share_list);
		waitUntil(() -> list.getCount() == 3);
		assertEquals(List.of("Lucy 新皮肤到手！", "阿飞 周末一起开黑，有人吗？", "李教练 今天带学员练习倒车入库，进步很快。"), rows(list));
		assertFalse(TabShare.need_run_tabshare_resume);

		// Rows show uid 10003 as 阿飞 and 10004 as Lucy.
		server.addShare("10003", "今晚八点集合");
		openTab(R.id.tab4);
		openTab(R.id.tab3);
		waitUntil(() -> list.getCount() == 4);
		assertTrue(rows(list).contains("阿飞 今晚八点集合"));
		assertFalse(TabShare.need_run_tabshare_resume);

		server.addShare("10004", "组队刷本");
		tab.sendBroadcast(new Intent(ModuleGroup.HAS_NEWS_SHARE));
		waitUntil(() -> list.getCount() == 5);
		assertTrue(rows(list).contains("Lucy 组队刷本"));
	}
}
