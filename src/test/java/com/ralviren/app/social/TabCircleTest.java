/*
 * Logs in with USER_PHONE and reverses the cached circle list, so the tab must sort the circles
 * itself, then checks the rows. Row 1 opens GameCircleSettings for circle 21, not from chat. A
 * long press on row 1 opens SpecilCardList for that circle, but on row 2 it starts nothing. The
 * commune button opens CommuneCircle for commune 2, or CommnueNotFind once the user has no
 * commune.
 */
package com.ralviren.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.ralviren.app.R;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.ui.activities.CommnueNotFind;
import com.ralviren.app.ui.activities.CommuneCircle;
import com.ralviren.app.ui.activities.GameCircleSettings;
import com.ralviren.app.ui.activities.SpecilCardList;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The circles tab (TabCircle). */
public class TabCircleTest extends SocialTest {

	@Test
	public void listsSortedCirclesAndOpensSettingsCardsAndTheCommune() throws Exception {
		login(USER_PHONE);
		Collections.reverse(UserCache.USER_DATA.circles); // not the order shown
		Activity tab = openTab(R.id.tab2);
		ListView list = (ListView) tab.findViewById(R.id.tab_circle_list);
		assertEquals(List.of("公会圈子 北斗公社（2人）", "游戏圈子 剑侠风云（3人）", "兴趣圈子 户外运动（1人）", "美食分享（2人）"),
				rows(list));

		shadowOf(list).performItemClick(1);
		assertEquals(GameCircleSettings.class.getName(), started());
		assertEquals("21", GameCircleSettings.CIRCLE_ID);
		assertFalse(GameCircleSettings.isFromChat);
		longPress(list, 1);
		assertEquals(SpecilCardList.class.getName(), started());
		assertEquals("21", SpecilCardList.CIRCLE.circle_id);
		longPress(list, 2); // not a game circle: no cards
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		tab.findViewById(R.id.tab_circle_commune).performClick();
		assertEquals(CommuneCircle.class.getName(), started());
		assertEquals("2", CommuneCircle.CURRENT_COMMUNE_CIRCLE.comid);
		// The same tab stays open across the new login, so the button must read the current login
		// when it is clicked.
		login(NO_COMMUNE_PHONE);
		tab.findViewById(R.id.tab_circle_commune).performClick();
		assertEquals(CommnueNotFind.class.getName(), started());
	}

	/**
	 * Calls the long-click listener directly, passing the row index as both position and id.
	 * getChildAt counts visible children, so the row matches the position only while the list is
	 * scrolled to its top.
	 */
	private static void longPress(ListView list, int row) {
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
	}
}
