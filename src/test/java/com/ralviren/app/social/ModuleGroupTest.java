/*
 * Walks ModuleGroup's four tab areas in the order chat, circle, share, settings and back to chat.
 * After each tap it checks the class of the tab activity shown and that its decor view is the
 * first child of the group's container. It also checks that only the selected tab's icon uses its
 * touched drawable.
 */
package com.ralviren.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralviren.app.R;
import com.ralviren.app.ui.activities.TabCircle;
import com.ralviren.app.ui.activities.TabMain;
import com.ralviren.app.ui.activities.TabSettings;
import com.ralviren.app.ui.activities.TabShare;

import org.junit.Test;

/** ModuleGroup's tabs. */
public class ModuleGroupTest extends SocialTest {

	/**
	 * The five arrays are indexed by tab, so entry i in each must refer to the same tab.
	 */
	private static final int[] AREAS = { R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4 };
	private static final Class<?>[] TABS = { TabMain.class, TabCircle.class, TabShare.class, TabSettings.class };
	private static final int[] ICONS = { R.id.img_chat, R.id.img_circle, R.id.img_share, R.id.img_settings };
	private static final int[] PLAIN = { R.drawable.chat, R.drawable.circles, R.drawable.share, R.drawable.settings };
	private static final int[] TOUCHED = { R.drawable.chat_touch, R.drawable.circles_touch, R.drawable.share_touch,
			R.drawable.settings_touch };

	@Test
	public void opensOnTheChatTabAndEachTabAreaSwitchesTabAndIcons() throws Exception {
		login(USER_PHONE);
		// Ending on 0 again checks returning to the chat tab after the others, not only its first
		// showing.
		for (int tab : new int[] { 0, 1, 2, 3, 0 }) {
			Activity shown = openTab(AREAS[tab]);
			assertEquals(TABS[tab], shown.getClass());
			// assertSame shows that the shown activity's own view is the one placed in the
			// container.
			assertSame(shown.getWindow().getDecorView(), ((ViewGroup) group.findViewById(R.id.container)).getChildAt(0));
			for (int i = 0; i < 4; i++) {
				ImageView icon = (ImageView) group.findViewById(ICONS[i]);
				// getCreatedFromResId gives the resource behind the icon; with tab 1 selected,
				// icon 1 must be circles_touch and the other three plain.
				assertEquals(i == tab ? TOUCHED[i] : PLAIN[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
			}
		}
	}
}
