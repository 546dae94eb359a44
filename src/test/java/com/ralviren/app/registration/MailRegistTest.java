/*
 * Tests registering by mail, step by step. Regist checks the mail and password and passes them on,
 * and MailRegistStep2 checks the nickname and builds the registration data. SelectInterest adds a
 * commune and a game and registers, and RelationRecommend then leads home to ModuleGroup. The
 * steps hand data forward through static fields, which the @Before resets, so each step can also
 * be started on its own from prepared values.
 */
package com.ralviren.app.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_Login;
import com.ralviren.app.net.request.API_Regist;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.activities.CommuneList;
import com.ralviren.app.ui.activities.GameList;
import com.ralviren.app.ui.activities.MailRegistStep2;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.Regist;
import com.ralviren.app.ui.activities.RelationRecommend;
import com.ralviren.app.ui.activities.SelectInterest;
import com.ralviren.app.utils.AccountSaveUtils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Registration by mail, from Regist to RelationRecommend and ModuleGroup. */
public class MailRegistTest extends AppTest {

	private static final String MAIL = "newbie@example.com";

	@Before
	public void resetStatics() {
		GameList.tempList.clear();
		GameList.aLL_GAMES = null;
		Regist.COMMUNE_OBJ = null;
		CommuneList.selectedCommune = null;
		MailRegistStep2.email = "";
		MailRegistStep2.password = "";
		SelectInterest.REGIST_DATA = null;
	}

	private static void type(Activity page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	@Test
	public void mailAndPasswordLeadToStepTwo() throws Exception {
		Activity regist = Robolectric.buildActivity(Regist.class).setup().get();
		type(regist, R.id.edt_mail, MAIL);
		type(regist, R.id.edt_psw, "secret12");
		regist.findViewById(R.id.next).performClick();
		assertEquals(MailRegistStep2.class.getName(), started());
		assertEquals(MAIL, MailRegistStep2.email);
		assertEquals("secret12", MailRegistStep2.password);
		// Regist stays open after moving on and closes only when the page-close broadcast arrives,
		// which registration later sends.
		assertFalse(regist.isFinishing());
		regist.sendBroadcast(new Intent("com.ralviren.app.page.close"));
		waitUntil(regist::isFinishing);
	}

	@Test
	public void badMailOrPasswordIsRefused() throws Exception {
		Activity regist = Robolectric.buildActivity(Regist.class).setup().get();
		// Each case is a mail, a password and the expected toast; the same page is reused, and no
		// case may start another page.
		String[][] cases = {{"", "secret12", "请填写邮箱！"}, {"newbie@", "secret12", "邮箱格式有误"},
				{MAIL, "", "请填写密码！"}, {MAIL, "12345", "密码须为6-16位"}};
		for (String[] c : cases) {
			type(regist, R.id.edt_mail, c[0]);
			type(regist, R.id.edt_psw, c[1]);
			regist.findViewById(R.id.next).performClick();
			// These refusals give their toasts at once, so they are read without waiting.
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(regist).getNextStartedActivity());
	}

	@Test
	public void nicknameCheckedThenInterests() throws Exception {
		MailRegistStep2.email = MAIL;
		MailRegistStep2.password = "secret12";
		Activity step2 = Robolectric.buildActivity(MailRegistStep2.class).setup().get();
		assertTrue(visibleTexts(step2).contains(MAIL));
		// The second nickname has six Chinese characters, one over the five allowed; the last is
		// refused as already taken, a reply that arrives later, hence waitForToast.
		String[][] cases = {{"", "请填写昵称!"}, {"六个汉字昵称", "用户昵称最多为5个汉字或10个字符！"}, {"小明", "该昵称已被使用"}};
		for (String[] c : cases) {
			type(step2, R.id.edit_nickname, c[0]);
			step2.findViewById(R.id.next).performClick();
			waitForToast(c[1]);
		}
		assertNull(shadowOf(step2).getNextStartedActivity());

		type(step2, R.id.edit_nickname, "新玩家");
		step2.findViewById(R.id.next).performClick();
		assertEquals(SelectInterest.class.getName(), started());
		// REGIST_DATA carries the mail as the user name, along with the password and the nickname.
		assertEquals(MAIL, SelectInterest.REGIST_DATA.userName);
		assertEquals("secret12", SelectInterest.REGIST_DATA.password);
		assertEquals("新玩家", SelectInterest.REGIST_DATA.nickname);
	}

	@Test
	public void interestsRegisterTheUser() throws Exception {
		// Regist is started only so the test can see it close on the broadcast sent after
		// registering.
		Activity regist = Robolectric.buildActivity(Regist.class).setup().get();
		API_Regist data = new API_Regist();
		data.userName = MAIL;
		data.password = "secret12";
		data.nickname = "新玩家";
		data.registerway = "1";
		SelectInterest.REGIST_DATA = data;
		ActivityController<SelectInterest> controller = Robolectric.buildActivity(SelectInterest.class).setup();
		SelectInterest interest = controller.get();

		interest.findViewById(R.id.show_select_commune).performClick();
		Activity communes = Robolectric.buildActivity(CommuneList.class, nextStarted()).setup().get();
		ListView list = communes.findViewById(R.id.listview);
		// Rows are grouped under their index letter, with the name starting with a digit under
		// "#".
		assertEquals(Arrays.asList("A Alpha战队", "B 北斗公社", "X 星辰联盟", "# 9号基地"), rows(list));
		LinearLayout strip = communes.findViewById(R.id.searchList);
		// The strip is split into 27 equal slots and X is the slot at index 23; the integer
		// division runs first, so a 540 px strip gives 20 per slot and y = 461, just inside that
		// slot.
		float y = strip.getHeight() / 27 * 23 + 1; // the slot of "X"
		long t = SystemClock.uptimeMillis();
		// A single ACTION_DOWN is enough for the strip to show the touched letter in the flash
		// view.
		strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView flash = communes.findViewById(R.id.flash_char);
		assertEquals("X", flash.getText().toString());
		assertEquals(View.VISIBLE, flash.getVisibility());
		// Row 1 is the commune under B; picking it finishes the list and leaves the choice for
		// SelectInterest.
		shadowOf(list).performItemClick(1);
		assertTrue(communes.isFinishing());

		interest.findViewById(R.id.show_select_game).performClick();
		Activity games = Robolectric.buildActivity(GameList.class, nextStarted()).setup().get();
		ListView gameList = games.findViewById(R.id.game_list);
		waitUntil(() -> gameList.getAdapter().getCount() == 3);
		shadowOf(gameList).performItemClick(1);
		games.findViewById(R.id.back).performClick();
		controller.pause().resume();
		assertTrue(visibleTexts(interest).containsAll(Arrays.asList("北斗公社", "星际远征")));

		// Registering also signs the user in locally: the nickname is in USER_DATA, the mail is
		// saved as the account, the page finishes and the close broadcast finishes Regist.
		interest.findViewById(R.id.next).performClick();
		assertEquals(RelationRecommend.class.getName(), started());
		assertEquals("新玩家", UserCache.USER_DATA.nickname);
		assertEquals(MAIL, AccountSaveUtils.getInstance(interest).getSharedPreference("account"));
		assertTrue(interest.isFinishing());
		waitUntil(regist::isFinishing);

		API_Login login = new API_Login();
		login.userName = MAIL;
		login.password = "secret12";
		// Logging in through the API with the new credentials shows that the server stored the
		// chosen commune and game with the account.
		Login_Result user = (Login_Result) APIManager.sendCommand(login, 100);
		assertEquals(UserCache.USER_DATA.uid, user.uid);
		assertEquals("北斗公社", user.communeinfos.get(0).commune);
		assertEquals("星际远征", user.games.get(0).game_name);
	}

	@Test
	public void recommendationsThenHome() throws Exception {
		login(USER_PHONE);
		Activity page = Robolectric.buildActivity(RelationRecommend.class).setup().get();
		// The page shows two lists, recommended circles and then recommended friends, before
		// moving on.
		assertEquals(Arrays.asList("星际远征", "萌宠乐园", "摄影爱好者"), rows(page.findViewById(R.id.circle_list)));
		assertEquals(Arrays.asList("Tom", "Amy"), rows(page.findViewById(R.id.friend_list)));
		page.findViewById(R.id.next).performClick();
		assertEquals(ModuleGroup.class.getName(), started());
		assertTrue(page.isFinishing());
	}
}
