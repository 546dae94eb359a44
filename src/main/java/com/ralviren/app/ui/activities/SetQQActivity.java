/*
 * Lets the user edit the QQ value of the cached user, sends it to the server, and updates the
 * cached copy once the server accepts it. init fills the field from UserCache.USER_DATA, and the
 * sure button sends an API_SetQQ request. FreshUserDetails fetches the full record for the cached
 * uid and puts it in place of the cached user.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ralviren.app.R;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.request.API_SetQQ;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.utils.R_CommonUtils;

public class SetQQActivity extends ZDMBaseActivity implements View.OnClickListener {

    private Context context;
    private ImageButton mBackButton;
    private Button mSureButton;
    private EditText mEditQQText;
    private String content = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.settings_qq_edit_layout);
        init();
    }

    private void init() {
        mEditQQText = findViewById(R.id.settings_edit_qq_view);
        mBackButton = findViewById(R.id.settings_qq_set_back_button);
        mSureButton = findViewById(R.id.settings_qq_set_sure_button);
        // USER_DATA is read with no null check, so a user must already be cached when this screen
        // opens.
        mEditQQText.setText(UserCache.USER_DATA.qq);
        mBackButton.setOnClickListener(this);
        mSureButton.setOnClickListener(this);
        // The sure button's red background and light text colour are set here in code, over
        // whatever the layout gives it.
        mSureButton.setBackgroundResource(R.drawable.red_button_selector);
        mSureButton.setTextColor(R_CommonUtils.getColor(context, R.color.light_white));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settings_qq_set_back_button:
                finish();
                break;
            case R.id.settings_qq_set_sure_button:
                /* 修改扣扣 */
                content = mEditQQText.getText().toString();
                API_SetQQ apiSetQQ = new API_SetQQ();
                // The text is sent exactly as typed, with no check on format; an empty field sends
                // an empty string.
                apiSetQQ.qq = mEditQQText.getText().toString();
                new NetworkAsyncTask(context, 504, apiSetQQ, new NetworkAsyncTask.OnNetworkResult() {

                    @Override
                    public void onResultNull() {

                    }

                    // The cached value is taken from the field again at reply time, and the
                    // server's statusDesc is toasted before the screen closes; on exception the
                    // screen stays open showing that message.
                    @Override
                    public void onResult(Object obj) {
                        /* 本地标记数据更换 */
                        UserCache.USER_DATA.qq = mEditQQText.getText().toString();
                        /* 吐司提示 */
                        showShortToast(((API_Result) obj).statusDesc);
                        finish();
                    }

                    @Override
                    public void onException(API_Result obj) {
                        showShortToast(obj.statusDesc);
                    }
                }, R_CommonUtils.getString(context, R.string.loading_doing), true).execute();
                break;
        }
    }

    @SuppressWarnings("unused")
    private void FreshUserDetails() {
        // Asks for the record of the cached user's own uid.
        API_GetUserInfoByUid api = new API_GetUserInfoByUid();
        api.uid = UserCache.USER_DATA.uid;
        api.fetch_all = "1";// 获取全部信息

        new NetworkAsyncTask(context, 103, api, new NetworkAsyncTask.OnNetworkResult() {

            @Override
            public void onResultNull() {

            }

            @Override
            public void onResult(Object obj) {
                Login_Result result = (Login_Result) obj;
                // The fetched record gets the current authCode before it replaces USER_DATA, so
                // the cached user keeps it; the new record is kept only in memory, as saveUser is
                // not called here.
                result.authCode = UserCache.USER_DATA.authCode;
                UserCache.USER_DATA = result;

            }

            @Override
            public void onException(API_Result obj) {
                showShortToast(obj.statusDesc);
            }
        }, getString(R.string.loading_doing), true).execute();
    }

}
