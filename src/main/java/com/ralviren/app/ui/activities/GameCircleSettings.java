/*
 * Shows and changes one user's personal settings for the circle named by the static CIRCLE_ID: the
 * circle nickname, whether that nickname is shown, whether circle messages can be seen, whether
 * new-message notices are blocked, clearing chat history and leaving the circle. onCreate binds
 * the widgets, and getCircleSettings then fills them, the notice switch from the local DB and the
 * rest from a server request. Each switch keeps its current state only in its button text,
 * settings_yes or settings_no, along with a matching switch_on or switch_off background. Click
 * handlers read that text to pick the request, and the request callbacks rewrite it. The dialogs
 * report back through the shared handler using the message codes below, and the quit path chains
 * into a profile refresh that finally closes the screen.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.ZDM_Application;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.redis.MessageBackClass;
import com.ralviren.app.net.request.API_CancelNewMsgNoticeBlock;
import com.ralviren.app.net.request.API_GetCircleSettings;
import com.ralviren.app.net.request.API_GetUserInfoByUid;
import com.ralviren.app.net.request.API_RemoveUserFromCircle;
import com.ralviren.app.net.request.API_SetCircleMsgAccessable;
import com.ralviren.app.net.request.API_SetCircleNewMsgNoticeBlock;
import com.ralviren.app.net.request.API_SetNicknameForCircleEnable;
import com.ralviren.app.net.request.API_UpdateCircleNickname;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.GetCirclePersonalSettings_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.service.PushService;
import com.ralviren.app.ui.dialog.CommonTwoBtnDialog;
import com.ralviren.app.ui.dialog.EditNickNameDialog;
import com.ralviren.app.utils.DataUtil;
import com.ralviren.app.utils.R_CommonUtils;

/**
 * Implements both listener interfaces itself, so every widget bound in init routes to onClick;
 * onCheckedChanged maps the same switch IDs to the same requests when a compound button reports a
 * change.
 */
public class GameCircleSettings extends ZDMBaseActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Circle whose settings are shown and changed; being static, each request reads whatever value
     * it holds at that moment. It also forms the chat-item key "cirl" + CIRCLE_ID, so "42" gives
     * the key "cirl42".
     */
    public static String CIRCLE_ID = "";
    /**
     * Reset to false in onDestroy, so a later opening starts from false unless it is set again.
     */
    public static boolean SHOW_SET_TOP = false;

    /**
     * Read once in init to decide whether the close button is visible; onDestroy resets it so a
     * later opening hides the button unless the flag is set again.
     */
    public static boolean isFromChat = false;
    /* WIDGET */
    private Button quit;
    private Button close;
    /**
     * The three switches below hold their on/off state as text, settings_yes or settings_no, with
     * a switch_on or switch_off background; onClick and the request callbacks compare against that
     * text.
     */
    private Button accessMsg;
    private Button showInMyInformation;
    private Button accessNewMsgNote;
    /**
     * Shows the circle nickname; its text also pre-fills the edit dialog.
     */
    private TextView setNickName;
    private ImageButton backButton;

    /**
     * Row whose click asks for confirmation before clearing this circle's chat history.
     */
    private RelativeLayout clearMsg;
    private Context context;
    /* HANDLER */
    private final int ON_CLEAR_MSG = 11;
    private final int ON_NICKNAME_BACK = 0;
    private final int ON_QUIT_DIALOG_BACK = 1;

    /**
     * Clears the static state so it does not carry into the next opening: the quit marker that
     * quitCircle sets goes back to "-2", and both flags go back to false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MessageBackClass.queitCircle_id = "-2";
        isFromChat = false;
        SHOW_SET_TOP = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_circle_settings);
        context = GameCircleSettings.this;
        init();
    }

    /**
     * Finds every widget and routes its clicks to onClick, shows the close button only when
     * isFromChat is set, then loads the current settings. The lookups must come first, since
     * getCircleSettings writes to these views right away.
     */
    private void init() {
        showInMyInformation = (Button) findViewById(R.id.show_in_person_infomation);
        accessMsg = (Button) findViewById(R.id.access_msg);
        accessNewMsgNote = (Button) findViewById(R.id.access_new_msg_note);
        setNickName = (TextView) findViewById(R.id.set_nickname);
        backButton = (ImageButton) findViewById(R.id.back);
        quit = (Button) findViewById(R.id.quit_circle);
        close = (Button) findViewById(R.id.close_button);
        clearMsg = (RelativeLayout) findViewById(R.id.clear_msg);
        setNickName.setOnClickListener(this);
        clearMsg.setOnClickListener(this);
        backButton.setOnClickListener(this);
        accessNewMsgNote.setOnClickListener(this);
        showInMyInformation.setOnClickListener(this);
        accessMsg.setOnClickListener(this);
        quit.setOnClickListener(this);
        close.setOnClickListener(this);
        if (isFromChat) {
            close.setVisibility(View.VISIBLE);
        } else {
            close.setVisibility(View.GONE);
        }
        getCircleSettings();
    }

    /**
     * goto_top only broadcasts a move-to-top intent. The two switch IDs send isChecked as the
     * wanted new state, unlike onClick, which derives that state from the current button text.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.goto_top: {
                sendBroadcast(new Intent("com.ralviren.app.chatdetails.move.top"));
            }
            break;
            case R.id.show_in_person_infomation: {
                setNicknameEnable(isChecked);
            }
            break;
            case R.id.access_msg: {
                setMsgEnable(isChecked);
            }
            break;
            default:
                break;
        }
    }

    /**
     * The dialog posts ON_CLEAR_MSG to handler when the user confirms; nothing is deleted before
     * that.
     */
    private void showClearMsgDialog() {
        CommonTwoBtnDialog dialog = new CommonTwoBtnDialog(context, handler,
                ON_CLEAR_MSG, "您确定要清空聊天记录吗？");
        dialog.show();
    }

    /**
     * Created as a field on the thread that builds the activity, so the dialog results it receives
     * run on the UI thread, where the views may be changed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_NICKNAME_BACK: {
                    Bundle b = msg.getData();
                    String content = b.getString("content");
                    // Accepts 0 to 9 characters. A 10-character entry such as "abcdefghij" shows
                    // the nickname rules toast and sends no request.
                    if (content.length() >= 0 && content.length() < 10) {
                        updateNickname(content);
                    } else {
                        showShortToast(R.string.circle_nickname_rules);
                    }
                }
                break;
                case ON_QUIT_DIALOG_BACK:
                    quitCircle();
                    break;
                case ON_CLEAR_MSG: { // 清空聊天记录
                    // Runs only when a circle ID is set. It deletes the stored messages for key
                    // "cirl" + CIRCLE_ID, empties the matching in-memory chat item and its preview
                    // text, then broadcasts CLEAR_CHAT_MSG so that receivers can clear the
                    // messages they show.
                    if (!R_CommonUtils.isEmpty(CIRCLE_ID)) {
                        Log.i("AAA", "itemID = cirl" + CIRCLE_ID);
                        DBManager.getInstance().delChatListByItemID(
                                "cirl" + CIRCLE_ID, UserCache.getUid());
                        for (int i = 0; i < TabChat.chatItems.size(); i++) {
                            if (TabChat.chatItems.get(i).itemID.equals("cirl"
                                    + CIRCLE_ID)) {
                                TabChat.chatItems.get(i).chatList.clear();
                                TabChat.chatItems.get(i).msg = "";
                                // The scan stops at the first item whose key matches.
                                break;
                            }
                        }
                        sendBroadcast(new Intent(ChatDetails.CLEAR_CHAT_MSG));
                    }
                    break;
                }
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back: {
                GameCircleSettings.this.finish();
                break;
            }
            case R.id.close_button: {
                // Broadcasts both close intents before finishing itself, so receivers of those
                // intents can close along with this screen.
                sendBroadcast(new Intent("game.circle.finish"));
                sendBroadcast(new Intent(ChatDetails.CLOSE));
                GameCircleSettings.this.finish();
                break;
            }
            case R.id.set_nickname: {
                editNickName();
                break;
            }
            case R.id.show_in_person_infomation: {
                // The current text picks the request: yes asks to turn the option off, no asks to
                // turn it on, and any other text sends nothing. The switch itself changes only
                // after the server reports success.
                if (showInMyInformation
                        .getText()
                        .toString()
                        .equals(R_CommonUtils.getString(context,
                                R.string.settings_yes))) {
                    setNicknameEnable(false);
                } else if (showInMyInformation
                        .getText()
                        .toString()
                        .equals(R_CommonUtils.getString(context,
                                R.string.settings_no))) {
                    setNicknameEnable(true);
                }
                break;
            }
            case R.id.access_msg: {
                if (accessMsg.getText().toString()
                        .equals(R_CommonUtils.getString(context, R.string.settings_yes))) {
                    setMsgEnable(false);
                } else if (accessMsg.getText().toString()
                        .equals(R_CommonUtils.getString(context, R.string.settings_no))) {
                    setMsgEnable(true);
                }
                break;
            }
            case R.id.access_new_msg_note: {
                // Here yes means notices arrive, so tapping yes blocks them and tapping no lifts
                // the block.
                if (accessNewMsgNote
                        .getText()
                        .toString()
                        .equals(R_CommonUtils.getString(context,
                                R.string.settings_yes))) {
                    setNewMsgNoticeBlock();
                } else if (accessNewMsgNote
                        .getText()
                        .toString()
                        .equals(R_CommonUtils.getString(context,
                                R.string.settings_no))) {
                    setCancelNewMsgNoticeBlock();
                }
                break;
            }
            case R.id.quit_circle: {
                showQuitDialog();
                break;
            }
            case R.id.clear_msg: {
                showClearMsgDialog();
                break;
            }
        }
    }

    private void showQuitDialog() {
        // On confirm the dialog posts ON_QUIT_DIALOG_BACK, and the handler then runs quitCircle.
        CommonTwoBtnDialog twoBtnDialog = new CommonTwoBtnDialog(context,
                handler, ON_QUIT_DIALOG_BACK, "您确定要退出该圈子吗?");
        twoBtnDialog.show();
    }

    /**
     * Asks the server to block new-message notices for this circle. Only on success is the block
     * stored in the local DB, which getCircleSettings reads to draw this switch on the next
     * opening. A null result or an error puts the switch back to yes.
     */
    private void setNewMsgNoticeBlock() {
        API_SetCircleNewMsgNoticeBlock noticeBlock = new API_SetCircleNewMsgNoticeBlock();
        noticeBlock.key_id = CIRCLE_ID;
        noticeBlock.type = "CIRCLE";
        new NetworkAsyncTask(GameCircleSettings.this,
                124, noticeBlock, new NetworkAsyncTask.OnNetworkResult() {
            @Override
            public void onResultNull() {
                accessNewMsgNote.setText(R.string.settings_yes);
                accessNewMsgNote.setBackgroundResource(R.drawable.switch_on);
                showShortToast(R.string.set_fail);
            }

            @Override
            public void onResult(Object result) {
                DBManager.getInstance().addNewMsgNoticeBlock("cirl" + CIRCLE_ID, UserCache.getUid());
                showShortToast(R.string.set_success);
                accessNewMsgNote.setText(R.string.settings_no);
                accessNewMsgNote.setBackgroundResource(R.drawable.switch_off);
            }

            @Override
            public void onException(API_Result apiResult) {
                showShortToast(apiResult.statusDesc);
                accessNewMsgNote.setText(R.string.settings_yes);
                accessNewMsgNote.setBackgroundResource(R.drawable.switch_on);
            }
        }, GameCircleSettings.this
                .getString(R.string.loading_doing), true)
                .execute();
    }

    /**
     * Mirror of setNewMsgNoticeBlock. On success it deletes the local DB block and shows yes; a
     * null result or an error restores no.
     */
    private void setCancelNewMsgNoticeBlock() {
        API_CancelNewMsgNoticeBlock cancelNoticeBlock = new API_CancelNewMsgNoticeBlock();
        cancelNoticeBlock.key_id = CIRCLE_ID;
        cancelNoticeBlock.type = "CIRCLE";
        new NetworkAsyncTask(GameCircleSettings.this,
                124, cancelNoticeBlock, new NetworkAsyncTask.OnNetworkResult() {
            @Override
            public void onResultNull() {
                accessNewMsgNote.setText(R.string.settings_no);
                accessNewMsgNote.setBackgroundResource(R.drawable.switch_off);
                showShortToast(R.string.set_fail);
            }

            @Override
            public void onResult(Object result) {
                DBManager.getInstance().cancelAMsgNoticeBlock(
                        "cirl" + CIRCLE_ID, UserCache.getUid());
                showShortToast(R.string.set_success);
                accessNewMsgNote.setText(R.string.settings_yes);
                accessNewMsgNote.setBackgroundResource(R.drawable.switch_on);
            }

            @Override
            public void onException(API_Result apiResult) {
                showShortToast(apiResult.statusDesc);
                accessNewMsgNote.setText(R.string.settings_no);
                accessNewMsgNote.setBackgroundResource(R.drawable.switch_off);
            }
        }, GameCircleSettings.this
                .getString(R.string.loading_doing), true)
                .execute();
    }

    /**
     * Opens the editor pre-filled with the current nickname; the edited text comes back as
     * "content" in an ON_NICKNAME_BACK message.
     */
    private void editNickName() {
        EditNickNameDialog dialog = new EditNickNameDialog(context, handler,
                ON_NICKNAME_BACK, setNickName.getText().toString());
        dialog.show();
    }

    /**
     * Removes the current user from the circle. On success it broadcasts the quit and a chat
     * close, resets the saved circle selection if it pointed here, and drops every local chat item
     * and message for the circle. It then refreshes the user profile, and that refresh closes the
     * screen.
     */
    private void quitCircle() {
        API_RemoveUserFromCircle quitCircleObj = new API_RemoveUserFromCircle();
        quitCircleObj.circle_id = CIRCLE_ID;
        quitCircleObj.uid = UserCache.getUid();
        // Set before the request is sent, so it is already in place while the request runs;
        // onDestroy resets it.
        MessageBackClass.queitCircle_id = "cirl" + CIRCLE_ID;
        new NetworkAsyncTask(GameCircleSettings.this,
                528, quitCircleObj, new NetworkAsyncTask.OnNetworkResult() {
            @Override
            public void onResultNull() {
            }

            @Override
            public void onResult(Object result) {
                showShortToast(R.string.quit_circle_success);
                sendBroadcast(new Intent(TabCircle.CIRCLE_QUIT));
                sendBroadcast(new Intent(ChatDetails.CLOSE));
                String historyGameCircleId = DataUtil.getStringXmlData(GameCircleSettings.this.context,
                        "selectcircle", "gamecircleid");

                // If the saved circle selection is the circle just left, both the stored ID and
                // the stored name fall back to "all".
                if (historyGameCircleId.equals(CIRCLE_ID)) {
                    DataUtil.saveStringToXml(GameCircleSettings.this.context, "selectcircle", "gamecircleid", "all");
                    DataUtil.saveStringToXml(GameCircleSettings.this.context, "selectcircle", "gamecircleName", "all");
                }


                // Removes every in-memory chat item with this circle's key, together with its DB
                // row and messages. The i-- keeps the index on the element that moved into the
                // removed slot: with matches at 2 and 3, removing 2 shifts the old 3 to 2, which
                // is then checked next.
                for (int i = 0; i < TabChat.chatItems.size(); i++) {
                    if (TabChat.chatItems.get(i).itemID.equals("cirl"
                            + CIRCLE_ID)) {
                        TabChat.chatItems.remove(i);
                        DBManager.getInstance().removeChatItem(
                                "cirl" + CIRCLE_ID, UserCache.getUid());
                        DBManager.getInstance().delChatListByItemID(
                                "cirl" + CIRCLE_ID, UserCache.getUid());
                        i--;
                    }
                }
                // The activity finishes only if this refresh succeeds; if it fails, the quit has
                // still been applied locally.
                FreshUserDetails();
            }

            @Override
            public void onException(API_Result apiResult) {
                showShortToast(apiResult.statusDesc);
            }
        }, GameCircleSettings.this
                .getString(R.string.loading_doing), true)
                .execute();
    }

    /**
     * An empty name is sent as "no". On success the label shows the name exactly as typed, so an
     * empty entry leaves the label blank.
     */
    private void updateNickname(final String name) {
        API_UpdateCircleNickname modifyNickname = new API_UpdateCircleNickname();
        modifyNickname.circle_id = CIRCLE_ID;
        if (R_CommonUtils.isEmpty(name)) {
            modifyNickname.circle_nickname = "no";
        } else {
            modifyNickname.circle_nickname = name;
        }
        new NetworkAsyncTask(GameCircleSettings.this,
                121, modifyNickname, new NetworkAsyncTask.OnNetworkResult() {
            @Override
            public void onResultNull() {

            }

            @Override
            public void onResult(Object result) {
                showShortToast(R.string.set_success);
                setNickName.setText(name);
            }

            @Override
            public void onException(API_Result apiResult) {
                showShortToast(apiResult.statusDesc);
            }
        }, GameCircleSettings.this
                .getString(R.string.loading_doing), true)
                .execute();
    }

    /**
     * true sends view_disabled "0" and false sends "1", matching what getCircleSettings reads as
     * messages visible or hidden. On success the button is flipped from its current text rather
     * than set from enabled, and push subscriptions are renewed through PushService.actionResub. A
     * null result or an error leaves the switch unchanged.
     */
    private void setMsgEnable(boolean enabled) {
        API_SetCircleMsgAccessable accessable = new API_SetCircleMsgAccessable();
        accessable.circle_id = CIRCLE_ID;
        if (enabled) {
            accessable.view_disabled = "0";
        } else {
            accessable.view_disabled = "1";
        }
        new NetworkAsyncTask(GameCircleSettings.this,
                124, accessable, new NetworkAsyncTask.OnNetworkResult() {
            @Override
            public void onResultNull() {
            }

            @Override
            public void onResult(Object result) {
                showShortToast(R.string.set_success);
                if (accessMsg
                        .getText()
                        .toString()
                        .equals(R_CommonUtils
                                .getString(context, R.string.settings_yes))) {
                    accessMsg.setText(R.string.settings_no);
                    accessMsg.setBackgroundResource(R.drawable.switch_off);
                } else if (accessMsg
                        .getText()
                        .toString()
                        .equals(R_CommonUtils
                                .getString(context, R.string.settings_no))) {
                    accessMsg.setText(R.string.settings_yes);
                    accessMsg.setBackgroundResource(R.drawable.switch_on);
                }
                PushService.actionResub(context);
            }

            @Override
            public void onException(API_Result apiResult) {
                showShortToast(apiResult.statusDesc);
            }
        }, GameCircleSettings.this
                .getString(R.string.loading_doing), true)
                .execute();
    }

    /**
     * true sends circle_nickname_enabled "0", the value getCircleSettings shows as yes, and false
     * sends "1". On success the switch is flipped from its current text; a null result or an error
     * leaves it unchanged.
     */
    private void setNicknameEnable(boolean enabled) {
        API_SetNicknameForCircleEnable nicknameForCircleEnable = new API_SetNicknameForCircleEnable();
        nicknameForCircleEnable.circle_id = CIRCLE_ID;
        if (enabled) {
            nicknameForCircleEnable.circle_nickname_enabled = "0";
        } else {
            nicknameForCircleEnable.circle_nickname_enabled = "1";
        }
        new NetworkAsyncTask(GameCircleSettings.this,
                123, nicknameForCircleEnable,
                new NetworkAsyncTask.OnNetworkResult() {
                    @Override
                    public void onResultNull() {
                    }

                    @Override
                    public void onResult(Object result) {
                        if (showInMyInformation
                                .getText()
                                .toString()
                                .equals(R_CommonUtils.getString(context,
                                        R.string.settings_yes))) {
                            showInMyInformation
                                    .setText(R.string.settings_no);
                            showInMyInformation
                                    .setBackgroundResource(R.drawable.switch_off);
                        } else if (showInMyInformation
                                .getText()
                                .toString()
                                .equals(R_CommonUtils.getString(context,
                                        R.string.settings_no))) {
                            showInMyInformation
                                    .setText(R.string.settings_yes);
                            showInMyInformation
                                    .setBackgroundResource(R.drawable.switch_on);
                        }
                    }

                    @Override
                    public void onException(API_Result apiResult) {
                        showShortToast(apiResult.statusDesc);
                    }
                }, GameCircleSettings.this.getString(R.string.loading_doing), true)
                .execute();
    }

    /**
     * Draws the notice switch from the local DB right away. The lookup result is compared with the
     * key "cirl" + CIRCLE_ID, and a match means a block is stored, so the switch shows no. The
     * other views wait for the server reply.
     */
    private void getCircleSettings() {
        API_GetCircleSettings getSettings = new API_GetCircleSettings();
        getSettings.circle_id = CIRCLE_ID;
        String itemId = DBManager.getInstance().getNoticeBlockByItemID(
                "cirl" + CIRCLE_ID, UserCache.getUid());
        if (itemId.equals("cirl" + CIRCLE_ID)) {
            accessNewMsgNote.setText(R.string.settings_no);
            accessNewMsgNote.setBackgroundResource(R.drawable.switch_off);
        } else {
            accessNewMsgNote.setText(R.string.settings_yes);
            accessNewMsgNote.setBackgroundResource(R.drawable.switch_on);
        }
        new NetworkAsyncTask(GameCircleSettings.this,
                122, getSettings,
                new NetworkAsyncTask.OnNetworkResult() {
                    @Override
                    public void onResultNull() {

                    }

                    @Override
                    public void onResult(Object result) {
                        // A value other than "0" or "1" in either field leaves that switch as the
                        // layout drew it.
                        GetCirclePersonalSettings_Result settings_Result = (GetCirclePersonalSettings_Result) result;
                        setNickName
                                .setText(settings_Result.circle_nickname);
                        if (settings_Result.circle_nickname_enabled
                                .equals("0")) { // show
                            showInMyInformation
                                    .setText(R.string.settings_yes);
                            showInMyInformation
                                    .setBackgroundResource(R.drawable.switch_on);
                        } else if (settings_Result.circle_nickname_enabled
                                .equals("1")) { // hide
                            showInMyInformation
                                    .setText(R.string.settings_no);
                            showInMyInformation
                                    .setBackgroundResource(R.drawable.switch_off);
                        }

                        if (settings_Result.view_disabled.equals("0")) { // can
                            // see
                            // msg
                            accessMsg.setText(R.string.settings_yes);
                            accessMsg.setBackgroundResource(R.drawable.switch_on);
                        } else if (settings_Result.view_disabled.equals("1")) {
                            accessMsg
                                    .setText(R.string.settings_no);
                            accessMsg.setBackgroundResource(R.drawable.switch_off);
                        }
                    }

                    @Override
                    public void onException(API_Result apiResult) {
                        showShortToast(apiResult.statusDesc);
                    }
                }, GameCircleSettings.this.getString(R.string.loading_doing), true)
                .execute();
    }

    /**
     * Fetches the full user record, with fetch_all set to "1", and replaces the cached user with
     * it. It then renews push subscriptions using the application context and finishes this
     * activity. On an error it shows a toast and the screen stays open.
     */
    private void FreshUserDetails() { // 刷新我的详细信息
        API_GetUserInfoByUid infoByUid = new API_GetUserInfoByUid();
        infoByUid.uid = UserCache.getUid();
        infoByUid.fetch_all = "1";
        new NetworkAsyncTask(GameCircleSettings.this,
                103, infoByUid, new NetworkAsyncTask.OnNetworkResult() {
            @Override
            public void onResultNull() {
            }

            @Override
            public void onResult(Object result) {
                Login_Result freshData = (Login_Result) result;
                // The fetched record replaces USER_DATA as a whole, so the cached authCode is
                // copied into it first to keep it.
                freshData.authCode = UserCache.USER_DATA.authCode;
                UserCache.USER_DATA = freshData;
                PushService.actionResub(ZDM_Application.context);
                GameCircleSettings.this.finish();
            }

            @Override
            public void onException(API_Result apiResult) {
                showShortToast(apiResult.statusDesc);
            }
        }, GameCircleSettings.this
                .getString(R.string.loading_doing), true)
                .execute();
    }

}
