/*
 * Shows a web page in a WebView with JavaScript on, covering it with a progress dialog from the
 * start of loading until the page reports it has finished. loadUrl opens the dialog and
 * onPageFinished in the WebViewClient closes it, both through the progressDialog field.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.ralviren.app.R;
import com.ralviren.app.ui.dialog.ZDMProgressDialog;

public class SelectTimeActivity extends ZDMBaseActivity implements View.OnClickListener {
    private ImageButton back;
    private WebView coachSelectTime;
    private Context context;
    private ZDMProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.coach_select_time);
        context = this;
        init();
    }

    private void init() {
        back = findViewById(R.id.search_friend_result_back_button);
        back.setOnClickListener(this);
        coachSelectTime = findViewById(R.id.selectTimeWebView);
        WebSettings webSettings = coachSelectTime.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (coachSelectTime != null) {
            coachSelectTime.setWebViewClient(new WebViewClient() {
                /* 关闭进度条 */
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Dismissal is skipped when no dialog exists or it is already hidden, and any
                    // exception from dismiss is only printed, so the page is not brought down by
                    // it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            String url = "http://www.drivingschool.example/?from=web&method=coach.selectTime&car_id=8";
            // The address is fixed and loaded once, from init.
            loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        if (coachSelectTime != null) {
            coachSelectTime.loadUrl(url);
            /* 打开进度条 */
            progressDialog = ZDMProgressDialog.createDialog(context);
            progressDialog.setMessage("页面加载中，请稍后..");
            progressDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.search_friend_result_back_button:
                finish();
                break;
        }
    }

}
