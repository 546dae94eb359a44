/*
 * Shows a splash layout, waits about two seconds on a worker thread, then opens the next screen
 * and finishes itself. The choice uses the user that the base class read in onCreate. A logged-in
 * user first has the cached record refreshed from the server. Coaches then go to CoachMainActivity
 * and other users to a WebBrowser coach-registration page. Logged-out users go to Login.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;
import com.ralviren.app.R;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.net.request.APIManager;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.respons.Login_Result;

import java.io.IOException;

import org.json.JSONException;

public class WelcomeNew extends ZDMBaseActivity {

    Context context;
    boolean gettingUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_new);

        // Kept so the anonymous Runnable can start WebBrowser. It is the activity itself, so that
        // start also goes through the base class's no-animation startActivity.
        context = this;

        // currentUser was read from the cache by super.onCreate above.
        if (currentUser.isLogin()) {
            new Thread(new Runnable() {
                public void run() {
                    try {

                        // The request runs synchronously on this worker thread, so the splash
                        // lasts for the request time plus the sleep. It only rewrites the cache
                        // and does not reload currentUser, so the coach check below still sees the
                        // user read in onCreate.
                        refreshUserDetails();
                        Thread.sleep(2000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {

                        // Routing is in finally so it still runs when the sleep is interrupted.
                        if (currentUser.isCoach()) {
                            Intent intent = new Intent(WelcomeNew.this, CoachMainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent showcontent = new Intent(WelcomeNew.this, WebBrowser.class);
                            showcontent.putExtra("showTitle", false);
                            showcontent.putExtra("showDialog", true);
                            showcontent.putExtra("url", "https://app.example/?method=user.coachRegister");
                            context.startActivity(showcontent);
                            finish();
                        }

                    }
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    try {

                        Thread.sleep(2000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        Intent intent = new Intent(WelcomeNew.this, Login.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }).start();
        }
    }

    /**
     * Reloads the user from the cache. Only when that user has a non-zero uid and is logged in
     * does it request the full record (fetch_all "1"). A non-null reply replaces the cache: the
     * old entry is cleared, then a user built from the reply is saved. IO or JSON failures are
     * printed and leave the cache unchanged.
     */
    private void refreshUserDetails() {
        API_GetUserInfoByUid reqInfo = new API_GetUserInfoByUid();

        UserInfo tmpCurrentUser = UserInfo.loadUserInfoFromCache();

        if (tmpCurrentUser.getUid() != 0 && tmpCurrentUser.isLogin()) {
            reqInfo.uid = String.valueOf(tmpCurrentUser.getUid());
            reqInfo.fetch_all = "1";
            try {
                Login_Result respInfo = (Login_Result) APIManager.sendCommand(reqInfo, 103);
                if (respInfo != null) {
                    tmpCurrentUser.cleanCache();
                    UserInfo.loadUserInfoFromLoginResult(respInfo).saveUserInfoToCache();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pairs with onPause so the analytics session covers only the time this screen is in the
     * foreground.
     */
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
