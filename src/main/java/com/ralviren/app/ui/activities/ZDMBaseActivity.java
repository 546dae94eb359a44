/*
 * Base activity for the app's screens. In onCreate it hides the title bar, stores the application
 * context, loads the user cache and reads currentUser for subclasses. From onStart until onDestroy
 * it listens for the BE_OFF_LINE broadcast. On receiving it, the activity sets Login.OFF_LINE,
 * broadcasts MODULE_TO_LOGIN and finishes. Every startActivity and finish through it skips the
 * transition animation, and helper methods show short or long toasts.
 */
package com.ralviren.app.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.ralviren.app.ZDM_Application;
import com.ralviren.app.beans.UserInfo;
import com.ralviren.app.cache.UserCache;

public class ZDMBaseActivity extends FragmentActivity {

    private Context context;
    protected UserInfo currentUser;
    protected MenuListFragment mFrag;
    /**
     * Per-instance flag, so the receiver is registered only once even though onStart runs each
     * time the activity returns to the foreground. It also makes onDestroy unregister only a
     * receiver that was registered, since unregistering one that never was throws
     * IllegalArgumentException.
     */
    public boolean IS_REGISTED = false;
    public static int OBJ_COUNT = 0;
    public static final String BE_OFF_LINE = "com.ralviren.app.otherdevon.offline";

    public static boolean OFF_LINE_FROM_UID = false;



    @Override
    protected void onStart() {
        super.onStart();
        if (!IS_REGISTED) {
            IntentFilter myIntentFilter = new IntentFilter();
            myIntentFilter.addAction(BE_OFF_LINE);
            // Only senders holding ModuleGroup.BROADCAST_PERMISSION can deliver this broadcast to
            // the receiver.
            registerReceiver(receiver, myIntentFilter, ModuleGroup.BROADCAST_PERMISSION, null);
            IS_REGISTED = true;
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An activity that is already finishing ignores the broadcast, so a closing screen
            // sends no MODULE_TO_LOGIN.
            if (isFinishing()) {
                return;
            }
            if (intent.getAction().equals(BE_OFF_LINE)) {
                Login.OFF_LINE = true;
                sendBroadcast(new Intent(ModuleGroup.MODULE_TO_LOGIN));
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (IS_REGISTED) {
            unregisterReceiver(receiver);
        }
    }

    private void showQuitDialog() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        ZDM_Application.context = this.getApplicationContext();
        // Runs before currentUser is read, so subclasses can use currentUser as soon as
        // super.onCreate returns.
        UserCache.loadUserCache(this);
        currentUser = UserInfo.loadUserInfoFromCache();
    }


    @Override
    protected void onPause() {
        super.onPause();
        OBJ_COUNT--;
    }



    public void showShortToast(String str) {
        // A null context (before onCreate) or null or empty text shows nothing.
        if (null == context || TextUtils.isEmpty(str)){
            return;
        }
        Toast.makeText(context, str,Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int resourceID) {
        // getString throws Resources.NotFoundException for an unknown id, and it does so before
        // the empty check is reached.
        String str = getResources().getString(resourceID);
        if (null == context || TextUtils.isEmpty(str)){
            return;
        }
        Toast.makeText(context, str,Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String str) {
        if (null == context || TextUtils.isEmpty(str)){
            return;
        }
        Toast.makeText(context, str,Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // OBJ_COUNT is static and shared by all subclasses. It goes up in onResume and down in
        // onPause.
        OBJ_COUNT++;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Zero for both animations turns off the transition; finish below does the same when
        // closing.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
