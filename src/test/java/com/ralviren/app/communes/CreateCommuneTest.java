/*
 * Tests creating a commune: naming it, picking a game through GameList, submitting, and then
 * finding the new commune through SearchCommuneList. It also checks the refusals for an empty name
 * and for a name already taken. Game choices travel between activities through GameList's static
 * fields and search criteria through SearchCommuneList's static fields, so the @Before clears the
 * game state first.
 */
package com.ralviren.app.communes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.ui.activities.CreateCommune;
import com.ralviren.app.ui.activities.GameList;
import com.ralviren.app.ui.activities.SearchCommuneList;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Creating a commune. */
public class CreateCommuneTest extends AppTest {

	@Before
	public void resetStatics() throws Exception {
		// GameList keeps its choices and its loaded games in static fields that outlive
		// activities, so without this a previous test's picks or list would show up here.
		GameList.tempList.clear();
		GameList.aLL_GAMES = null;
		login(NO_COMMUNE_PHONE);
	}

	@Test
	public void createdCommuneIsFoundBySearch() throws Exception {
		ActivityController<CreateCommune> controller = Robolectric.buildActivity(CreateCommune.class).setup();
		CreateCommune create = controller.get();
		((EditText) create.findViewById(R.id.commune_name)).setText("飞鹰小队");
		create.findViewById(R.id.select_games).performClick();
		Activity games = Robolectric.buildActivity(GameList.class, nextStarted()).setup().get();
		ListView gameList = games.findViewById(R.id.game_list);
		waitUntil(() -> gameList.getAdapter().getCount() == 3);
		// Picks the third game; its name must then show on the create page, and it is the game the
		// search below filters by with "3,".
		shadowOf(gameList).performItemClick(2);
		games.findViewById(R.id.back).performClick();
		// Pausing and resuming the create page is what makes it show the games picked in GameList.
		controller.pause().resume();
		assertEquals("萌宠乐园", ((TextView) create.findViewById(R.id.game_names)).getText().toString());

		create.findViewById(R.id.create_commune).performClick();
		waitForToast("公会创建成功");
		assertTrue(create.isFinishing());

		// SearchCommuneList reads its criteria from static fields; the games value is ids each
		// followed by a comma, as FindCommuneTest shows for two picks.
		SearchCommuneList.COMMUNE_NAME = "飞鹰";
		SearchCommuneList.GAMES = "3,";
		ListView found = Robolectric.buildActivity(SearchCommuneList.class).setup().get().findViewById(R.id.commune_list);
		assertEquals(Arrays.asList("飞鹰小队 申请加入"), rows(found));
	}

	@Test
	public void emptyOrTakenNameIsRefused() throws Exception {
		CreateCommune create = Robolectric.buildActivity(CreateCommune.class).setup().get();
		create.findViewById(R.id.create_commune).performClick();
		// The empty-name check gives its toast at once, so it is read without waiting.
		assertEquals("请输入公会名称", ShadowToast.getTextOfLatestToast());
		assertFalse(create.isFinishing());

		((EditText) create.findViewById(R.id.commune_name)).setText("北斗公社");
		create.findViewById(R.id.create_commune).performClick();
		// The taken-name refusal arrives later, so the test waits for its toast and the page stays
		// open.
		waitForToast("该公社名称已存在");
		assertFalse(create.isFinishing());
	}
}
