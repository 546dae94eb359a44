/*
 * Opens CityChooseActivity for one province the way the settings flow does, then taps a city. It
 * checks each place the choice should land: the toast, the screen closing, a finish broadcast, the
 * cached user JSON and the server's user record.
 */
package com.ralviren.app.settings;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.activities.CityChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Region. */
public class CityChooseActivityTest extends AppTest {

	@Test
	public void cityTapSavesThePlace() throws Exception {
		login(USER_PHONE); // lives in 北京
		Application app = RuntimeEnvironment.getApplication();
		// The flag is static and is set before the activity is built, so the screen is created in
		// that mode.
		CityChooseActivity.isFromSet = true;
		// Name 广东 with index 2 matches what TabSettingsTest expects the province dialog to send
		// for that item.
		Intent intent = new Intent(app, CityChooseActivity.class).putExtra("province", "广东").putExtra("position", 2);
		CityChooseActivity screen = Robolectric.buildActivity(CityChooseActivity.class, intent).setup().get();
		assertTrue(visibleTexts(screen).containsAll(asList("广东", "广州", "深圳")));

		ListView cities = screen.findViewById(R.id.settings_city_list);
		// Position 1 is the second listed city; with 广州 then 深圳 shown, that is 深圳, which the later
		// checks expect.
		cities.performItemClick(cities.getChildAt(1), 1, 1);
		waitForToast("设置成功");
		assertTrue(screen.isFinishing());
		assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "finish.place.choose".equals(i.getAction())));
		// The cache keeps the user as JSON text under user_info, so the check looks for the
		// residecity pair inside that string.
		assertTrue(app.getSharedPreferences("user_cache", 0).getString("user_info", "").contains("\"residecity\":\"深圳\""));

		// Reading the user back shows that both the province from the intent and the tapped city
		// reached the server.
		Login_Result user = (Login_Result) APIManager.sendCommand(new API_GetUserInfoByUid(), 103);
		assertEquals("广东", user.resideprovince);
		assertEquals("深圳", user.residecity);
	}
}
