/*
 * Handles each pushed message. Messages from the circle being left are dropped and the rest are
 * broadcast to in-app receivers. When no UI is running, each message is also counted and raises a
 * system notification that opens the app. The unread count and the leaving-circle marker are
 * static and shared with other code.
 */
package com.ralviren.app.net.redis;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.ralviren.app.beans.ChatMsgEntity;
import com.ralviren.app.service.PushService;

/**
 * 处理推送来的消息：把ChatMsgEntity广播为"com.hyhu.zdm.msg.received"（extra "msg"）。
 * 正在退出的圈子（queitCircle_id）的消息丢弃；界面不在前台时计未读数并发通知。
 */
public class MessageBackClass {

	public static final String MSG_RECEIVED = "com.hyhu.zdm.msg.received";
	private static final String CHANNEL_ID = "zdm_msg";

	/** 未读消息数，界面回到前台时清零 */
	public static int UNREAD_MSG_COUNT = 0;
	/** 正在退出的圈子项（"cirl"+id），没有时为"-2" */
	public static String queitCircle_id = "-2";

	public static void onMessage(Context context, ChatMsgEntity entity) {
		// A message is dropped when its sid matches, or when "cirl" plus its circleID matches;
		// e.g. with "cirl12" set, a message whose circleID is "12" is dropped.
		if (queitCircle_id.equals(entity.sid)
				|| (!TextUtils.isEmpty(entity.circleID) && queitCircle_id.equals("cirl" + entity.circleID))) {
			return;
		}

		Intent intent = new Intent(MSG_RECEIVED);
		intent.putExtra("msg", entity);
		context.sendBroadcast(intent);

		if (!PushService.IS_UI_RUNNING) {
			// Incremented before notify so the title includes this message; e.g. the third message
			// received while no UI runs shows a count of 3.
			UNREAD_MSG_COUNT++;
			notify(context, entity);
		}
	}

	private static void notify(Context context, ChatMsgEntity entity) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Notification channels exist from API 26 on; creating a channel that already exists
			// adds nothing new.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		// Falls back to msg when content is null or empty.
		String text = TextUtils.isEmpty(entity.content) ? entity.msg : entity.content;
		builder.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle("您有" + UNREAD_MSG_COUNT + "条未读消息")
				.setContentText(text)
				.setAutoCancel(true);
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Without a launch intent the notification still shows, but tapping it opens nothing.
		if (launch != null) {
			builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
		}
		// The fixed id 1 means each notification replaces the previous one, leaving one entry that
		// shows the latest count.
		nm.notify(1, builder.build());
	}
}
