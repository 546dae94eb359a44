/*
 * Checks the two contact rows of ClientCenterActivity through the shadow application's record of
 * started activities. The phone row starts a call intent only while CALL_PHONE is granted. The
 * mail row starts a compose intent.
 */
package com.ralviren.app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.ui.activities.ClientCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Client center. */
public class ClientCenterActivityTest extends AppTest {

	@Test
	public void phoneRowDialsOnlyWithPermissionAndMailRowsCompose() throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		ClientCenterActivity screen = Robolectric.buildActivity(ClientCenterActivity.class).setup().get();

		// With the permission denied the click must start nothing, so getNextStartedActivity
		// returns null.
		app.denyPermissions(Manifest.permission.CALL_PHONE);
		screen.findViewById(R.id.settings_client_center_layout).performClick();
		assertNull(app.getNextStartedActivity());

		// The grant happens after the screen exists, so the second click shows that the permission
		// is read at click time.
		app.grantPermissions(Manifest.permission.CALL_PHONE);
		screen.findViewById(R.id.settings_client_center_layout).performClick();
		Intent call = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-1234", call.getDataString());

		// The call intent was already taken from the queue, so the next started activity comes
		// from this mail click.
		screen.findViewById(R.id.settings_client_mail_layout).performClick();
		Intent mail = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:service@app.example", mail.getDataString());
	}
}
