package com.ralviren.app.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetAuthCode;
import com.ralviren.app.service.TimerService;
import com.ralviren.app.ui.activities.CoachMainActivity;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.WebBrowser;
import com.ralviren.app.ui.dialog.AlertCustomDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** SMS code; log in. */
public class LoginTest extends AppTest {

	@Test
	public void sendCodeChecksPhoneAndCountsDown() throws Exception {
		// The app starts TimerService (Robolectric records the start; the test runs the service).
		assertEquals(TimerService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		TimerService.IS_READING = false;
		Robolectric.buildService(TimerService.class).create();
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		Button send = login.findViewById(R.id.sendSecurityCodeButton);

		send.performClick();
		waitForToast("请输入手机号码");
		// The number has eleven digits yet is refused, so the format check is more than a length
		// test.
		type(login, "14712345678", "");
		send.performClick();
		waitForToast("手机号格式有误");
		type(login, COACH_PHONE, "");
		send.performClick();
		// A valid number first shows a confirm dialog; the code is sent only after the positive
		// button.
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof AlertCustomDialog);
		assertEquals("我们将发送验证码到：" + COACH_PHONE, ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
		confirm.findViewById(R.id.dialog_positive).performClick();
		waitForToast("验证码已发送");
		assertNotNull(server.lastAuthCode(COACH_PHONE));

		// The countdown text shows once the send has been answered, and the button stops taking
		// clicks.
		waitUntil(() -> "60秒后重新获取".equals(send.getText().toString()));
		assertFalse(send.isClickable());
		// idleFor moves the looper's clock, so 30 seconds pass without real waiting; 30 more plus
		// 1 covers the full 60.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("30秒后重新获取", send.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("获取验证码", send.getText().toString());
		assertTrue(send.isClickable());
	}

	@Test
	public void loginChecksCodeAndRoutesByCoach() throws Exception {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, COACH_PHONE, "");
		login.findViewById(R.id.btn_login).performClick();
		// An empty code is refused locally with a toast before anything is sent.
		waitForToast("请输入验证码");
		// A code is requested directly so the server has one; "12345" is then refused as wrong.
		APIManager.sendCommand(new API_GetAuthCode(COACH_PHONE, 1), 104);
		type(login, COACH_PHONE, "12345");
		login.findViewById(R.id.btn_login).performClick();
		waitForToast("验证码错误");

		type(login, COACH_PHONE, server.lastAuthCode(COACH_PHONE));
		login.findViewById(R.id.btn_login).performClick();
		assertEquals(CoachMainActivity.class.getName(), started());
		// The login saves the user to the cache, so the coach's uid 10001 can be read back from
		// it.
		UserInfo saved = UserInfo.loadUserInfoFromCache();
		assertEquals(10001, saved.getUid());
		assertTrue(saved.isLogin());

		APIManager.sendCommand(new API_GetAuthCode(USER_PHONE, 1), 104);
		// USER_PHONE is not a coach, so the same flow ends at the registration page, yet its uid
		// 10002 is still cached.
		type(login, USER_PHONE, server.lastAuthCode(USER_PHONE));
		login.findViewById(R.id.btn_login).performClick();
		Intent next = nextStarted();
		assertEquals(WebBrowser.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url").contains("method=user.coachRegister"));
		assertEquals(10002, UserInfo.loadUserInfoFromCache().getUid());
	}

	/**
	 * Both fields are set on every call so a code from an earlier step never carries over.
	 */
	private static void type(Login login, String phone, String code) {
		((EditText) login.findViewById(R.id.edt_username)).setText(phone);
		((EditText) login.findViewById(R.id.edt_psw)).setText(code);
	}
}
