package com.ralviren.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ralviren.app.ui.activities.WelcomeNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start (README), not a test: the server stand-in on 127.0.0.1, then WelcomeNew under Robolectric as the host.
 * It follows each screen the app opens, prints it with its visible texts, and logs the coach in as a person would.
 */
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("server stand-in at " + server.baseUrl());
		Activity screen = show(Robolectric.buildActivity(WelcomeNew.class).setup().get());
		screen = show(open(nextStarted()));
		((EditText) screen.findViewById(R.id.edt_username)).setText(COACH_PHONE);
		screen.findViewById(R.id.sendSecurityCodeButton).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + visibleTexts(confirm));
		confirm.findViewById(R.id.dialog_positive).performClick();
		waitUntil(() -> server.lastAuthCode(COACH_PHONE) != null);
		((EditText) screen.findViewById(R.id.edt_psw)).setText(server.lastAuthCode(COACH_PHONE));
		screen.findViewById(R.id.btn_login).performClick();
		show(open(nextStarted()));
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Activity show(Activity screen) throws Exception {
		waitUntil(() -> true);
		System.out.println("screen " + screen.getClass().getSimpleName() + ": " + visibleTexts(screen));
		return screen;
	}
}
