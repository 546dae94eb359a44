/*
 * Checks the two ways the settings screens log out, a successful password change and the exit
 * dialog, against a ModuleGroup opened before each test. Each path must close ModuleGroup, clear
 * the cached user in memory and in the user_cache preferences, and make the server reject the old
 * session. The password test first walks four refusals of the form. The exit test first shows that
 * cancelling or touching outside closes only the exit screen.
 */
package com.ralviren.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.request.API_Login;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.activities.ExitFromSettings;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.ModifyPasswordActivity;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.WelcomeNew;
import com.ralviren.app.ui.dialog.CommonOneBtnDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A new password and exit both log out through ModuleGroup. */
public class LogoutTest extends AppTest {

	/**
	 * The login result from setup, used after logout to put the old session back on the client for
	 * the rejection check.
	 */
	private Login_Result me;
	/**
	 * The ModuleGroup whose finishing shows that the logout reached it.
	 */
	private ModuleGroup group;

	@Before
	public void openGroup() throws Exception {
		// OFF_LINE is static, so it is set to false before each test and no value left by another
		// test carries over.
		Login.OFF_LINE = false;
		me = login(USER_PHONE); // password user1234
		group = Robolectric.buildActivity(ModuleGroup.class).setup().get();
		// Idling runs the work that ModuleGroup posted while starting; clearing afterwards leaves
		// only the starts the test causes for later checks.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@Test
	public void newPasswordLeadsToLogin() throws Exception {
		ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
		// Four refusals in turn, each with its own toast: an empty old password, a three-character
		// new one, a mismatched confirmation, then a wrong old password.
		change(screen, "", "abc12345", "abc12345");
		waitForToast("请输入原密码");
		change(screen, "user1234", "abc", "abc");
		waitForToast("密码须为6-16位");
		change(screen, "user1234", "abc12345", "abc12346");
		waitForToast("两次输入的密码不一致");
		change(screen, "wrong123", "abc12345", "abc12345");
		waitForToast("原密码错误");

		change(screen, "user1234", "abc12345", "abc12345");
		// The success dialog appears only after the request returns, hence the wait on the
		// dialog's type instead of an immediate lookup.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonOneBtnDialog);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("密码修改成功，请重新登录", ((TextView) done.findViewById(R.id.dialog_message)).getText().toString());
		done.findViewById(R.id.dialog_positive).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Login.class.getName(), started());
		assertEquals(USER_PHONE, Login.usernameString);
		assertLoggedOut();

		// Logging in again with the new password returns status "0", showing the change reached
		// the server.
		API_Login again = new API_Login();
		again.userName = USER_PHONE;
		again.password = "abc12345";
		assertEquals("0", ((API_Result) APIManager.sendCommand(again, 100)).statusCode);
	}

	@Test
	public void exitLogsOutCancelOrTouchOutsideOnlyClose() throws Exception {
		ExitFromSettings cancel = Robolectric.buildActivity(ExitFromSettings.class).setup().get();
		cancel.findViewById(R.id.exitBtn1).performClick();
		ExitFromSettings outside = Robolectric.buildActivity(ExitFromSettings.class).setup().get();
		// The touch at (-20, -20) lies outside the window, and the screen is expected to finish
		// from it alone.
		outside.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, -20, -20, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cancel.isFinishing() && outside.isFinishing());
		// Neither cancel path may finish ModuleGroup or start another activity.
		assertFalse(group.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		ExitFromSettings exit = Robolectric.buildActivity(ExitFromSettings.class).setup().get();
		exit.findViewById(R.id.exitBtn0).performClick();
		assertTrue(exit.isFinishing());
		assertEquals(WelcomeNew.class.getName(), started());
		assertLoggedOut();
	}

	private static void change(ModifyPasswordActivity screen, String old, String first, String second) {
		((EditText) screen.findViewById(R.id.settings_old_pwd_edit)).setText(old);
		((EditText) screen.findViewById(R.id.settings_new_pwd_edit)).setText(first);
		((EditText) screen.findViewById(R.id.settings_new_pwd_confirm_edit)).setText(second);
		screen.findViewById(R.id.settings_confirm_modify_button).performClick();
	}

	/** ModuleGroup closed, the cached user gone, and the server (135) no longer takes the old authCode. */
	private void assertLoggedOut() throws Exception {
		assertTrue(group.isFinishing());
		assertNull(UserCache.USER_DATA);
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("user_cache", 0).getAll().isEmpty());
		// The old session is restored on the client, so the read is sent with it; the 请重新登录 reply
		// shows the server ended that session.
		UserInfo.loadUserInfoFromLoginResult(me);
		assertEquals("请重新登录", ((API_Result) APIManager.sendCommand(new API_GetUserInfoByUid(), 103)).statusDesc);
	}
}
