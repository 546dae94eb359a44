/*
 * Offers three clearing actions from settings, each run only after the user confirms an
 * AlertCustomDialog. onClick maps the rows to codes. Code 1 wipes the three in-memory image
 * caches, five storage directories, the share and chat tables and TabChat.chatItems. Code 2
 * empties chat items whose itemID starts with "cirl", and code 3 does the same for "usr". Each
 * branch ends by broadcasting TabMain.CHAT_LIST_FRESH, so listeners can redraw the chat list, and
 * showing a success toast.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ralviren.app.R;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.net.AsyncBitmapLoadLocale;
import com.ralviren.app.net.AsyncBitmapLoader;
import com.ralviren.app.net.AsyncBitmapLoaderShare;
import com.ralviren.app.settings.APPSettings;
import com.ralviren.app.ui.dialog.AlertCustomDialog;
import com.ralviren.app.utils.R_CommonUtils;

import java.io.File;

/**
 * @Description:清空设置
 */
public class ClearRecordActivity extends ZDMBaseActivity implements
		View.OnClickListener {
	private ImageButton mBackButton;
	private RelativeLayout mFriendsRecordLayout;
	private RelativeLayout mCirclesRecordLayout;
	private RelativeLayout mOneClearLayout;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.settings_clear_record_layout);
		init();
	}

	/**
	 * @Description:初始化
	 */
	private void init() {
		mBackButton = (ImageButton) findViewById(R.id.settings_clear_record_back_button);
		mFriendsRecordLayout = (RelativeLayout) findViewById(R.id.settings_clear_friends_circles_record_button);
		mCirclesRecordLayout = (RelativeLayout) findViewById(R.id.settings_clear_games_circles_record_button);
		mOneClearLayout = (RelativeLayout) findViewById(R.id.settings_one_clear_record_button);
		mFriendsRecordLayout.setOnClickListener(this);
		mCirclesRecordLayout.setOnClickListener(this);
		mBackButton.setOnClickListener(this);
		mOneClearLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_clear_record_back_button:
			finish();
			break;
		case R.id.settings_one_clear_record_button:
			// The friends row maps to 3 and the games-circles row to 2, matching the branches in
			// showChooseDialog.
			showChooseDialog(1, getString(R.string.clear_one_record_tip));
			break;
		case R.id.settings_clear_friends_circles_record_button:
			showChooseDialog(3, getString(R.string.clear_friends_record_tip));
			break;
		case R.id.settings_clear_games_circles_record_button:
			showChooseDialog(2, getString(R.string.clear_circles_record_tip));
			break;
		default:
			break;
		}
	}

	/**
	 * @Description:弹窗选择
	 * @param index
	 */
	private void showChooseDialog(final int index, String content) {
		// Nothing is cleared until the user confirms. index is final so the anonymous listener can
		// read it.
		AlertCustomDialog dialog = new AlertCustomDialog(context, content,
				new AlertCustomDialog.PositiveListener() {

					@Override
					public void onSureClick() {
						if (index == 1) {
							// The loaders' in-memory image caches are cleared along with the files
							// on disk, so no copy survives either way.
							AsyncBitmapLoader.getInstance().imageCache.clear();
							AsyncBitmapLoaderShare.getInstance().imageCache.clear();
							AsyncBitmapLoadLocale.getInstance().imageCache.clear();
							File shareImg = new File(APPSettings.IMG_SHARE_PATH);
							File head = new File(APPSettings.HEAD_PATH);
							File img = new File(APPSettings.IMG_PATH);
							File amr = new File(APPSettings.AMR_PATH);
							File log = new File(APPSettings.LOG_PATH);
							// listFiles() returns null when the path is not a readable directory.
							// This check therefore skips plain files and missing or unreadable
							// folders, while an empty directory still passes.
							if (shareImg.exists() && shareImg.listFiles() != null) {
								R_CommonUtils.deleteFoder(shareImg);
							}
							if (head.exists() && head.listFiles() != null) {
								R_CommonUtils.deleteFoder(head);
							}
							if (img.exists() && img.listFiles() != null) {
								R_CommonUtils.deleteFoder(img);
							}
							if (amr.exists() && amr.listFiles() != null) {
								R_CommonUtils.deleteFoder(amr);
							}
							if (log.exists() && log.listFiles() != null) {
								R_CommonUtils.deleteFoder(log);
							}
							DBManager.getInstance().delShareData();// 删除数据库里的缓存分享列表数据
							DBManager.getInstance().clearData();
							DBManager.getInstance().clearDataChatItem();
							// The shared in-memory list is emptied after the database tables, so
							// the broadcast that follows finds both empty.
							TabChat.chatItems.clear();
							sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));
							showShortToast(R.string.clear_success);
						} else if (index == 2) {
							// Only items whose itemID begins with "cirl" are touched. Each stays
							// in chatItems but loses its msg text and loaded messages. Its stored
							// messages are deleted and its stored item content is blanked for the
							// current user's uid.
							for (int i = 0; i < TabChat.chatItems.size(); i++) {
								if (TabChat.chatItems.get(i).itemID.startsWith("cirl")) {
									TabChat.chatItems.get(i).msg = "";
									TabChat.chatItems.get(i).chatList.clear();
									DBManager
											.getInstance()
											.delChatListByItemID(
													TabChat.chatItems.get(i).itemID,
													UserCache.getUid());
									DBManager
											.getInstance()
											.updateChatItemContent(
													TabChat.chatItems.get(i).itemID,
													"", "", UserCache.getUid());
								}
							}
							sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));
							showShortToast(R.string.clear_success);
						} else if (index == 3) {
							// Same steps as code 2, applied to itemIDs starting with "usr".
							for (int i = 0; i < TabChat.chatItems.size(); i++) {
								if (TabChat.chatItems.get(i).itemID.startsWith("usr")) {
									TabChat.chatItems.get(i).msg = "";
									TabChat.chatItems.get(i).chatList.clear();
									DBManager
											.getInstance()
											.delChatListByItemID(
													TabChat.chatItems.get(i).itemID,
													UserCache.getUid());
									DBManager
											.getInstance()
											.updateChatItemContent(
													TabChat.chatItems.get(i).itemID,
													"", "", UserCache.getUid());
								}
							}
							sendBroadcast(new Intent(TabMain.CHAT_LIST_FRESH));
							showShortToast(R.string.clear_success);
						}
					}
				});
		dialog.show();
	}
}
