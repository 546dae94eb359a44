/*
 * Checks that SelectTimeActivity loads the coach.selectTime page in its WebView with a loading
 * dialog, that the dialog closes when the page finishes, and that the back button finishes the
 * screen.
 */
package com.ralviren.app.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.ui.activities.SelectTimeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Select time. */
public class SelectTimeActivityTest extends AppTest {

	@Test
	public void loadingDialogClosesWhenPageFinishesAndBackFinishes() throws Exception {
		SelectTimeActivity screen = Robolectric.buildActivity(SelectTimeActivity.class).setup().get();
		WebView web = screen.findViewById(R.id.selectTimeWebView);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.contains("method=coach.selectTime"));
		// The latest dialog is the loading one shown during setup.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertEquals("页面加载中，请稍后..", ((TextView) loading.findViewById(R.id.dialog_message)).getText().toString());

		// Robolectric's WebView loads nothing, so the page-finished callback is called by hand.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertFalse(loading.isShowing());
		screen.findViewById(R.id.search_friend_result_back_button).performClick();
		assertTrue(screen.isFinishing());
	}
}
