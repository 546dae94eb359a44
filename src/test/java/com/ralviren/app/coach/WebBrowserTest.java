/*
 * Robolectric tests of the in-app web page activity. One test opens it from the login screen's
 * terms link; the other opens it directly with extras that hide the title bar, ask for a loading
 * dialog and ask for a reload. Each test builds the activity and drives it through its views or
 * lifecycle calls. It then checks the title bar, the URL the shadowed WebView last loaded and the
 * dialogs Robolectric recorded.
 */
package com.ralviren.app.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ralviren.app.AppTest;
import com.ralviren.app.R;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.WebBrowser;
import com.ralviren.app.ui.dialog.ZDMProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Web pages. */
public class WebBrowserTest extends AppTest {

	@Test
	public void policyLinkShowsTitledPageAndBackFinishes() throws Exception {
		// Login only launches the page here: clicking the terms text records an intent, and
		// nextStarted() hands that intent to a fresh WebBrowser, so the page sees exactly the
		// extras Login put in.
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		login.findViewById(R.id.loginTermServiceText).performClick();
		WebBrowser page = Robolectric.buildActivity(WebBrowser.class, nextStarted()).setup().get();

		assertTrue(visibleTexts(page).contains("隐私政策"));
		assertEquals("https://www.service.example/?method=index.getSourceFromKey&key=policies",
				shadowOf((WebView) page.findViewById(R.id.web_browser_view)).getLastLoadedUrl());
		// No dialog has been shown during this test, so a page opened from the terms link comes up
		// without the loading dialog.
		assertNull(ShadowDialog.getLatestDialog());
		page.findViewById(R.id.web_browser_back_button).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void untitledPageShowsLoadingDialogAndReloadsOnResume() throws Exception {
		// These extras are what the page is tested against: a hidden title, a loading dialog and a
		// reload when it resumes.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowser.class).putExtra("url", "https://www.ralviren.com/?method=coach.historyOrder")
				.putExtra("title", "历史完成的订单").putExtra("showTitle", false)
				.putExtra("showDialog", true).putExtra("reload", true);
		ActivityController<WebBrowser> controller = Robolectric.buildActivity(WebBrowser.class, intent).setup();
		WebBrowser page = controller.get();
		assertEquals(View.GONE, page.findViewById(R.id.web_browser_title_bar).getVisibility());
		assertFalse(visibleTexts(page).contains("历史完成的订单"));

		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ZDMProgressDialog && loading.isShowing());
		WebView web = page.findViewById(R.id.web_browser_view);
		// The shadow WebView never really loads, so the test calls the page's own WebViewClient
		// with the last URL to mark the end of loading; that callback is what must dismiss the
		// dialog.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(loading.isShowing());

		// A full stop-and-restart cycle; with the reload extra, resume must show a new progress
		// dialog rather than the dismissed one, and the last loaded URL is again the intent's URL.
		controller.pause().stop().restart().start().resume();
		Dialog reloading = ShadowDialog.getLatestDialog();
		assertNotSame(loading, reloading);
		assertTrue(reloading.isShowing());
		assertEquals("https://www.ralviren.com/?method=coach.historyOrder", shadowOf(web).getLastLoadedUrl());
	}
}
