package com.ralviren.app.coach;

import static org.junit.Assert.assertEquals;

import com.ralviren.app.AppTest;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.WelcomeNew;

import org.junit.Test;
import org.robolectric.Robolectric;

/** B1: the splash routes by the cached user. */
public class WelcomeNewTest extends AppTest {

	@Test
	public void withoutCachedUserOpensLogin() throws Exception {
		Robolectric.buildActivity(WelcomeNew.class).setup();
		assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
	}
}
