/*
 * Covers three one-field editors (job, title and QQ number) for the same logged-in user. Each test
 * reads the starting value, then submits a value the screen refuses and expects its error toast
 * with the screen still open. It then submits a valid value, expects 设置成功 and a finishing screen,
 * and reads the user back from the server to see the new value stored.
 */
package com.ralviren.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.ui.activities.EditUserJobActivity;
import com.ralviren.app.ui.activities.EditUserTitleActivity;
import com.ralviren.app.ui.activities.SetQQActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Job, title and QQ. */
public class EditProfileTest extends AppTest {

	@Before
	public void logIn() throws Exception {
		// Runs before each test, so every editor starts from the user's stored values.
		login(USER_PHONE); // 小明: job 学生, title 新手上路, no QQ
	}

	@Test
	public void jobIsSaved() throws Exception {
		Activity screen = Robolectric.buildActivity(EditUserJobActivity.class).setup().get();
		assertEquals("学生", text(screen, R.id.settings_edit_job_view));
		// The refused text has 21 characters, one over the 20 that the toast names.
		save(screen, R.id.settings_edit_job_view, R.id.settings_edit_job_sure_button, "一二三四五六七八九十一二三四五六七八九十一", "职业最多20个字");
		assertFalse(screen.isFinishing());
		// the refused job is not cached: the screen opened again shows the old one
		assertEquals("学生", text(Robolectric.buildActivity(EditUserJobActivity.class).setup().get(), R.id.settings_edit_job_view));
		// The same screen is reused after the refusal, which shows that a rejected save leaves it
		// able to submit again.
		save(screen, R.id.settings_edit_job_view, R.id.settings_edit_job_sure_button, "程序员", "设置成功");
		assertTrue(screen.isFinishing());
		assertEquals("程序员", readUser().job);
	}

	@Test
	public void titleIsSaved() throws Exception {
		Activity screen = Robolectric.buildActivity(EditUserTitleActivity.class).setup().get();
		assertEquals("新手上路", text(screen, R.id.settings_edit_title_view));
		save(screen, R.id.settings_edit_title_view, R.id.settings_edit_title_sure_button, "一二三四五六七八九十一二三四五六七八九十一", "头衔最多20个字");
		assertFalse(screen.isFinishing());
		save(screen, R.id.settings_edit_title_view, R.id.settings_edit_title_sure_button, "赛车手", "设置成功");
		assertTrue(screen.isFinishing());
		assertEquals("赛车手", readUser().userTitle);
	}

	@Test
	public void qqIsSaved() throws Exception {
		Activity screen = Robolectric.buildActivity(SetQQActivity.class).setup().get();
		// The user has no number yet, so the field starts empty.
		assertEquals("", text(screen, R.id.settings_edit_qq_view));
		// qq123 is refused with the format toast, while the nine-digit 123456789 below is
		// accepted.
		save(screen, R.id.settings_edit_qq_view, R.id.settings_qq_set_sure_button, "qq123", "QQ号码格式不正确");
		assertFalse(screen.isFinishing());
		save(screen, R.id.settings_edit_qq_view, R.id.settings_qq_set_sure_button, "123456789", "设置成功");
		assertTrue(screen.isFinishing());
		assertEquals("123456789", readUser().qq);
	}

	/** Types the text, taps the sure button and waits for the toast. */
	private static void save(Activity screen, int field, int sure, String text, String toast) throws Exception {
		((EditText) screen.findViewById(field)).setText(text);
		// The text must be set before the click, since the click submits whatever the field holds
		// at that moment.
		screen.findViewById(sure).performClick();
		waitForToast(toast);
	}

	/** A later user-info read (103) through the app's own request. */
	private static Login_Result readUser() throws Exception {
		// Reading after the save means the assertions see what the server stored, not the screen's
		// own state.
		return (Login_Result) APIManager.sendCommand(new API_GetUserInfoByUid(), 103);
	}
}
