/*
 * Tests the commune-finding flow for a logged-in user. It covers the no-commune page, the
 * recommended list with applying, game filtering and search, GameList's check state, the search
 * list, a server refusal, and the single-commune page that offers applying once. apply and
 * okReason drive the reason dialog shared by list rows and the commune page, and
 * server.applyReason reads back the reason that reached the fake server. GameList and
 * CommuneCircle carry state between activities in static fields, so each test starts with those
 * reset.
 */
package com.ralviren.app.communes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.beans.Game;
import com.ralviren.app.ui.activities.CommnueNotFind;
import com.ralviren.app.ui.activities.CommuneCircle;
import com.ralviren.app.ui.activities.CreateCommune;
import com.ralviren.app.ui.activities.FindCommune;
import com.ralviren.app.ui.activities.GameList;
import com.ralviren.app.ui.activities.SearchCommuneList;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** No commune, finding, picking games, searching and applying to a commune. */
public class FindCommuneTest extends AppTest {

	@Before
	public void resetStatics() {
		GameList.tempList.clear();
		GameList.aLL_GAMES = null;
		// CommuneCircle is configured through statics: the commune to show, whether to use the
		// outsider's simple view, and whether an application was already sent.
		CommuneCircle.CURRENT_COMMUNE_CIRCLE = null;
		CommuneCircle.IS_SIMPLE_SHOW = false;
		CommuneCircle.isapplyed = false;
	}

	/** Taps a row's apply button and OKs the reason dialog with this reason. */
	static void apply(ListView list, int row, String reason) {
		// getChildAt only reaches rows that are laid out as child views, so the row index must be
		// one the list currently shows.
		list.getChildAt(row).findViewById(R.id.search_commune_item_apply).performClick();
		// Idling the main looper lets the reason dialog open before okReason looks it up as the
		// latest dialog.
		shadowOf(Looper.getMainLooper()).idle();
		okReason(reason);
	}

	/**
	 * Works on whichever dialog Robolectric recorded last, so it must follow the click that opened
	 * the reason dialog.
	 */
	static void okReason(String reason) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).setText(reason);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
	}

	@Test
	public void noCommuneLeadsToFindOrCreate() throws Exception {
		login(NO_COMMUNE_PHONE);
		Activity page = Robolectric.buildActivity(CommnueNotFind.class).setup().get();
		page.findViewById(R.id.find_commune).performClick();
		assertEquals(FindCommune.class.getName(), started());
		assertTrue(page.isFinishing());
		page = Robolectric.buildActivity(CommnueNotFind.class).setup().get();
		page.findViewById(R.id.create_commune).performClick();
		assertEquals(CreateCommune.class.getName(), started());
		assertTrue(page.isFinishing());
	}

	@Test
	public void findListsRecommendedAppliesFiltersAndSearches() throws Exception {
		login(USER_PHONE);
		ActivityController<FindCommune> controller = Robolectric.buildActivity(FindCommune.class).setup();
		FindCommune find = controller.get();
		ListView list = find.findViewById(R.id.commune_list);
		// Each expected row pairs a commune name with its apply label; the label is what changes
		// once an application is sent.
		assertEquals(Arrays.asList("Alpha战队 申请加入", "星辰联盟 申请加入", "9号基地 申请加入"), rows(list));

		apply(list, 1, "想一起开黑");
		waitForToast("申请已发送");
		// The second row is commune "3" and "10002" is the logged-in user, so the reason typed
		// into the dialog reached the server.
		assertEquals("想一起开黑", server.applyReason("3", "10002"));
		assertEquals("星辰联盟 已申请", rows(list).get(1));
		assertFalse(list.getChildAt(1).findViewById(R.id.search_commune_item_apply).isEnabled());
		// A freshly built FindCommune also shows the application, so the applied state outlives
		// the first screen's list.
		ListView later = Robolectric.buildActivity(FindCommune.class).setup().get().findViewById(R.id.commune_list);
		assertEquals("星辰联盟 已申请", rows(later).get(1));

		find.findViewById(R.id.select_games).performClick();
		Activity games = Robolectric.buildActivity(GameList.class, nextStarted()).setup().get();
		ListView gameList = games.findViewById(R.id.game_list);
		waitUntil(() -> gameList.getAdapter().getCount() == 3);
		// Picking rows 1 and 2 selects game ids 2 and 3, which come out below as "2,3,".
		shadowOf(gameList).performItemClick(1);
		shadowOf(gameList).performItemClick(2);
		games.findViewById(R.id.back).performClick();
		assertTrue(games.isFinishing());
		// Resuming is when the find page picks up the games chosen in GameList, shown as their
		// names joined by a comma.
		controller.pause().resume();
		assertEquals("星际远征,萌宠乐园", ((TextView) find.findViewById(R.id.game_names)).getText().toString());

		((EditText) find.findViewById(R.id.commune_name)).setText("联盟");
		find.findViewById(R.id.search_commune).performClick();
		assertEquals(SearchCommuneList.class.getName(), started());
		assertEquals("联盟", SearchCommuneList.COMMUNE_NAME);
		// The search criteria reach SearchCommuneList through its static fields.
		assertEquals("2,3,", SearchCommuneList.GAMES);

		// Tapping the row itself, not its button, opens CommuneCircle in the simple view, with the
		// applied flag carried over from the row.
		shadowOf(list).performItemClick(1);
		assertEquals(CommuneCircle.class.getName(), started());
		assertEquals("3", CommuneCircle.CURRENT_COMMUNE_CIRCLE.comid);
		assertTrue(CommuneCircle.IS_SIMPLE_SHOW);
		assertTrue(CommuneCircle.isapplyed);
	}

	@Test
	public void gameListChecksChosenByIdAndTapsToggle() throws Exception {
		Game chosen = new Game();
		chosen.game_id = "2";
		GameList.tempList.add(chosen);
		Activity games = Robolectric.buildActivity(GameList.class).setup().get();
		ListView list = games.findViewById(R.id.game_list);
		assertEquals(Arrays.asList("剑侠风云", "星际远征", "萌宠乐园"), rows(list));
		// The pre-chosen game is checked by matching game_id, since chosen is a separate Game
		// object that holds only an id.
		assertEquals("[false, true, false]", checked(list));

		// Each tap toggles a row: row 0 turns on and row 1, checked from tempList, turns off,
		// leaving tempList with only the first game.
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		assertEquals("[true, false, false]", checked(list));
		assertEquals(1, GameList.tempList.size());
		assertEquals("剑侠风云", GameList.tempList.get(0).game_name);
		games.findViewById(R.id.back).performClick();
		assertTrue(games.isFinishing());

		// a list already loaded is shown as it is, without a new request
		Game other = new Game();
		other.game_id = "9";
		other.game_name = "自定义";
		GameList.aLL_GAMES = new ArrayList<Game>(Arrays.asList(other));
		int dialogs = ShadowDialog.getShownDialogs().size();
		list = Robolectric.buildActivity(GameList.class).setup().get().findViewById(R.id.game_list);
		assertEquals(Arrays.asList("自定义"), rows(list));
		// Comparing the shown-dialog count before and after is how the test sees that no loading
		// dialog was opened.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	/**
	 * Reads the ListView's own checked state for every adapter position into one string like
	 * "[false, true, false]", so one assertion compares them all.
	 */
	private static String checked(ListView list) {
		boolean[] c = new boolean[list.getAdapter().getCount()];
		for (int i = 0; i < c.length; i++) {
			c[i] = list.isItemChecked(i);
		}
		return Arrays.toString(c);
	}

	@Test
	public void searchListsByNameAndGamesAndApplies() throws Exception {
		login(USER_PHONE);
		SearchCommuneList.COMMUNE_NAME = "联盟";
		SearchCommuneList.GAMES = "2,3,";
		Activity search = Robolectric.buildActivity(SearchCommuneList.class).setup().get();
		ListView list = search.findViewById(R.id.commune_list);
		assertEquals(Arrays.asList("星辰联盟 申请加入"), rows(list));

		apply(list, 0, "老玩家");
		waitForToast("申请已发送");
		assertEquals("老玩家", server.applyReason("3", "10002"));
		assertEquals(Arrays.asList("星辰联盟 已申请"), rows(list));
		shadowOf(list).performItemClick(0);
		assertEquals(CommuneCircle.class.getName(), started());
		assertEquals("星辰联盟", CommuneCircle.CURRENT_COMMUNE_CIRCLE.commune);
		assertTrue(CommuneCircle.isapplyed);
	}

	@Test
	public void applyingToOwnCommuneShowsTheRefusal() throws Exception {
		login(USER_PHONE);
		SearchCommuneList.COMMUNE_NAME = "北斗";
		// With no games given, the name alone selects the single expected row.
		SearchCommuneList.GAMES = "";
		ListView list = Robolectric.buildActivity(SearchCommuneList.class).setup().get().findViewById(R.id.commune_list);
		assertEquals(Arrays.asList("北斗公社 申请加入"), rows(list));
		// The dialog accepts an empty reason; the refusal toast follows, and the row keeps its
		// apply label because no application was recorded.
		apply(list, 0, "");
		waitForToast("您已是该公社成员");
		assertEquals(Arrays.asList("北斗公社 申请加入"), rows(list));
	}

	@Test
	public void communePageOffersApplyOnce() throws Exception {
		login(USER_PHONE);
		Commune commune = new Commune();
		commune.comid = "3";
		commune.commune = "星辰联盟";
		CommuneCircle.CURRENT_COMMUNE_CIRCLE = commune;
		CommuneCircle.IS_SIMPLE_SHOW = true;
		// With IS_SIMPLE_SHOW set, the page shows the outsider's view, with the commune name and
		// an apply button.
		Activity page = Robolectric.buildActivity(CommuneCircle.class).setup().get();
		assertTrue(visibleTexts(page).containsAll(Arrays.asList("星辰联盟", "申请加入")));
		Button apply = page.findViewById(R.id.apply_commune);
		apply.performClick();
		okReason("求收留");
		waitForToast("申请已发送");
		assertEquals("求收留", server.applyReason("3", "10002"));
		assertEquals("已申请", apply.getText().toString());
		assertFalse(apply.isEnabled());

		// opened again once applied: disabled; a member's view offers no apply
		apply = Robolectric.buildActivity(CommuneCircle.class).setup().get().findViewById(R.id.apply_commune);
		assertFalse(apply.isEnabled());
		CommuneCircle.IS_SIMPLE_SHOW = false;
		// With the simple view off, the page is the member's view, where the apply button is
		// hidden.
		apply = Robolectric.buildActivity(CommuneCircle.class).setup().get().findViewById(R.id.apply_commune);
		assertEquals(View.GONE, apply.getVisibility());
	}
}
