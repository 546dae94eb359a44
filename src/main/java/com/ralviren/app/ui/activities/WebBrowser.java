/*
 * Opens the URL from the intent in a WebView with JavaScript on, with an optional title bar and
 * progress dialog. Each loadUrl call shows a new dialog when showDialog is set, and the
 * WebViewClient dismisses it when the page finishes. With "reload" set, every resume after the
 * first reloads the current page.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.ui.dialog.ZDMProgressDialog;

/**
 * 内嵌网页: extras "url", "title", "showTitle" (default true), "showDialog" (default false),
 * "reload" (reload when the screen comes back).
 */
public class WebBrowser extends ZDMBaseActivity implements View.OnClickListener {
	private Context context;
	private ImageButton mBackButton;
	private TextView mTitleText;
	private WebView mWebView;
	private ZDMProgressDialog progressDialog;
	private boolean showDialog;
	private boolean reload;
	/**
	 * onResume runs right after onCreate, which has already loaded the URL; this flag keeps that
	 * first resume from loading it a second time.
	 */
	private boolean firstResume = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.web_browser);
		init();
	}

	private void init() {
		Intent intent = getIntent();
		showDialog = intent.getBooleanExtra("showDialog", false);
		reload = intent.getBooleanExtra("reload", false);
		mBackButton = (ImageButton) findViewById(R.id.web_browser_back_button);
		mTitleText = (TextView) findViewById(R.id.web_browser_title);
		mWebView = (WebView) findViewById(R.id.web_browser_view);
		mBackButton.setOnClickListener(this);
		mTitleText.setText(intent.getStringExtra("title"));
		if (!intent.getBooleanExtra("showTitle", true)) {
			findViewById(R.id.web_browser_title_bar).setVisibility(View.GONE);
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			/* 关闭进度条 */
			@Override
			public void onPageFinished(WebView view, String url) {
				// progressDialog is null when showDialog is false, and it may already be closed,
				// so both are checked before dismissing.
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		loadUrl(intent.getStringExtra("url"));
	}

	/**
	 * The dialog is created after the load starts; a reload makes a fresh dialog each time.
	 */
	private void loadUrl(String url) {
		mWebView.loadUrl(url);
		if (showDialog) {
			/* 打开进度条 */
			progressDialog = ZDMProgressDialog.createDialog(context);
			progressDialog.setMessage(getString(R.string.web_browser_loading));
			progressDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reload && !firstResume) {
			// The WebView's current URL is preferred so a page the user navigated to is the one
			// reloaded; the intent's URL is used only when the WebView has none.
			loadUrl(mWebView.getUrl() != null ? mWebView.getUrl() : getIntent().getStringExtra("url"));
		}
		firstResume = false;
	}

	@Override
	protected void onDestroy() {
		// An open dialog is dismissed before the activity is torn down so it is not left on a
		// finished window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_browser_back_button:
			finish();
			break;
		}
	}
}
