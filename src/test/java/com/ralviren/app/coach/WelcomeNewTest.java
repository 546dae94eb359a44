/*
 * Checks where the splash activity sends the user, based on what is cached at start-up. With no
 * user it opens Login, with a cached coach it opens the coach home, and with a cached plain user
 * it opens a web page for coach registration.
 */
package com.ralviren.app.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralviren.app.AppTest;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.activities.CoachMainActivity;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.WebBrowser;
import com.ralviren.app.ui.activities.WelcomeNew;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The splash routes by the cached user. */
public class WelcomeNewTest extends AppTest {

	@Test
	public void withoutCachedUserOpensLogin() throws Exception {
		Robolectric.buildActivity(WelcomeNew.class).setup();
		assertEquals(Login.class.getName(), started());
	}

	@Test
	public void cachedCoachIsRefreshedThenOpensCoachHome() throws Exception {
		Login_Result stale = login(COACH_PHONE);
		// Changing the nickname before caching lets the later assertion tell a refreshed cache
		// from the one written here.
		stale.nickname = "旧昵称";
		UserInfo.loadUserInfoFromLoginResult(stale).saveUserInfoToCache();

		Robolectric.buildActivity(WelcomeNew.class).setup();
		assertEquals(CoachMainActivity.class.getName(), started());
		// The cache now holds the server's nickname again, so the splash fetched the user before
		// routing.
		assertEquals("李教练", UserInfo.loadUserInfoFromCache().getNickname());
	}

	@Test
	public void cachedUserWhoIsNoCoachOpensCoachRegistration() throws Exception {
		login(USER_PHONE);
		Robolectric.buildActivity(WelcomeNew.class).setup();
		// Coach registration reuses WebBrowser with the title hidden and the loading dialog
		// requested, the same extras WebBrowserTest drives.
		Intent next = nextStarted();
		assertEquals(WebBrowser.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url").contains("method=user.coachRegister"));
		assertFalse(next.getBooleanExtra("showTitle", true));
		assertTrue(next.getBooleanExtra("showDialog", false));
	}
}
