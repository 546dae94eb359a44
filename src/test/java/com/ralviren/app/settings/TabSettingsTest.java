/*
 * Runs TabSettings both as its own activity and hosted inside ModuleGroup. The standalone test
 * taps each row in turn and matches the started activity against a parallel array of screens, then
 * sees the back button shown. The hosted test checks the row labels and a hidden back button. Both
 * end in chooseProvince, which opens the region row's province dialog, compares its items with
 * CitysUtils.PROVINCE_STRINGS and checks the CityChooseActivity intent for the item tapped.
 */
package com.ralviren.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.ui.activities.BlackListManageActivity;
import com.ralviren.app.ui.activities.CirclesSetLActivity;
import com.ralviren.app.ui.activities.CityChooseActivity;
import com.ralviren.app.ui.activities.ClearRecordActivity;
import com.ralviren.app.ui.activities.ClientCenterActivity;
import com.ralviren.app.ui.activities.EditUserJobActivity;
import com.ralviren.app.ui.activities.EditUserTitleActivity;
import com.ralviren.app.ui.activities.ExitFromSettings;
import com.ralviren.app.ui.activities.ModifyPasswordActivity;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.SetQQActivity;
import com.ralviren.app.ui.activities.TabSettings;
import com.ralviren.app.utils.CitysUtils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings hub, standalone and as tab 4 of ModuleGroup. */
public class TabSettingsTest extends AppTest {

	@Test
	public void rowsOpenTheirScreensAndRegionGoesThroughProvinces() throws Exception {
		login(USER_PHONE);
		TabSettings hub = Robolectric.buildActivity(TabSettings.class).setup().get();
		// rows and screens are parallel: row i must start screens[i], so both arrays keep the same
		// length and order.
		int[] rows = { R.id.tab_settings_blacklist_row, R.id.tab_settings_circles_row, R.id.tab_settings_clear_row,
				R.id.tab_settings_client_row, R.id.tab_settings_job_row, R.id.tab_settings_title_row,
				R.id.tab_settings_qq_row, R.id.tab_settings_password_row, R.id.tab_settings_exit_row };
		Class<?>[] screens = { BlackListManageActivity.class, CirclesSetLActivity.class, ClearRecordActivity.class,
				ClientCenterActivity.class, EditUserJobActivity.class, EditUserTitleActivity.class, SetQQActivity.class,
				ModifyPasswordActivity.class, ExitFromSettings.class };
		// Each click is checked before the next one, so a row that starts nothing or the wrong
		// screen fails at its own index.
		for (int i = 0; i < rows.length; i++) {
			hub.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), started());
		}
		// Built alone, the hub shows its back button.
		assertEquals(View.VISIBLE, hub.findViewById(R.id.tab_settings_back_button).getVisibility());
		chooseProvince(hub, 2, "广东");
	}

	@Test
	public void worksAsTheFourthTabOfModuleGroup() throws Exception {
		login(USER_PHONE);
		ModuleGroup group = Robolectric.buildActivity(ModuleGroup.class).setup().get();
		group.findViewById(R.id.tab4).performClick();
		// The hub is fetched from the group's LocalActivityManager under the id "TabSettings", the
		// same instance the tab shows.
		TabSettings hub = (TabSettings) group.getLocalActivityManager().getActivity("TabSettings");
		assertTrue(visibleTexts(group).containsAll(Arrays.asList("黑名单", "圈子隐私", "所在地区", "退出登录")));
		// Hosted in the group, the back button is GONE.
		assertEquals(View.GONE, hub.findViewById(R.id.tab_settings_back_button).getVisibility());
		// Drops whatever opening the group and tab queued, so the intent read in chooseProvince is
		// the city screen's.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Index 0 with 北京 here, and 2 with 广东 standalone, show that both the position and the name
		// in the intent follow the tapped item.
		chooseProvince(hub, 0, "北京");
	}

	/** Region row -> the list of provinces -> CityChooseActivity for the one tapped. */
	private void chooseProvince(TabSettings hub, int which, String province) throws Exception {
		hub.findViewById(R.id.tab_settings_region_row).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// Compared as lists because assertEquals on two arrays would compare identity.
		assertEquals(Arrays.asList(CitysUtils.PROVINCE_STRINGS), Arrays.asList(dialog.getItems()));
		dialog.clickOnItem(which);
		Intent city = nextStarted();
		assertEquals(CityChooseActivity.class.getName(), city.getComponent().getClassName());
		assertEquals(province, city.getStringExtra("province"));
		// A default of -1 makes a missing extra fail even when the expected index is 0.
		assertEquals(which, city.getIntExtra("position", -1));
	}
}
