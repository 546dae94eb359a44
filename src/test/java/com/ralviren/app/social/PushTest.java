/*
 * Checks the push path from Redis to the screens. Each test logs in with PHONE, opens ModuleGroup,
 * and takes the PushService intent that the app started. It runs that service under Robolectric
 * until its Redis subscriber is live, then publishes JSON and checks the chat list, stored chats,
 * badge, notification or started activities. Personal messages go on channel "U" plus the uid and
 * circle messages on "cirl" plus the circle id. stopPush destroys the service after every test,
 * and SocialTest resets the shared statics.
 */
package com.ralviren.app.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.ChatItem;
import com.ralviren.app.db.DBManager;
import com.ralviren.app.net.redis.MessageBackClass;
import com.ralviren.app.service.PushService;
import com.ralviren.app.settings.APPSettings;
import com.ralviren.app.ui.activities.GameCircleSettings;
import com.ralviren.app.ui.activities.Login;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.TabChat;
import com.ralviren.app.ui.activities.ZDMBaseActivity;
import com.ralviren.app.ui.dialog.OffLineDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

/** Messages published to Redis reach ModuleGroup through PushService and MessageBackClass. */
public class PushTest extends SocialTest {

	// Lucy (10004, circles 12 and 22): Redis is shared, and no other area opens ModuleGroup for her.
	private static final String PHONE = "13800000004";
	/**
	 * Null until a test builds the service, which is why stopPush checks it.
	 */
	private ServiceController<PushService> push;

	@After
	public void stopPush() {
		if (push != null) {
			push.destroy();
		}
	}

	/**
	 * Three messages are published but only two items are expected: the circle message is dropped,
	 * and the private chat and the system message are filed. The system message is published last
	 * yet expected first. The badge, the unread count and the notification title all show 2, so
	 * the dropped message counts nowhere.
	 */
	@Test
	public void chatAndSystemMessagesAreFiledAndBadgedButAQuitCirclesAreDropped() throws Exception {
		startGroupAndPush();
		// The circles tab is showing, not the chat list, while the messages arrive.
		openTab(R.id.tab2);
		// Set before publishing, so the cirl22 message that follows is expected to be ignored.
		MessageBackClass.queitCircle_id = "cirl22";
		publish("cirl22", "{\"_tp\":2,\"CHAT_TYPE\":3,\"sid\":\"cirl22\",\"circleID\":\"22\",\"content\":\"退出中\",\"_t\":1735700000}");
		publish("U10004", "{\"_tp\":2,\"CHAT_TYPE\":1,\"uid\":\"10002\",\"to_uid\":\"10004\",\"chatItemName\":\"小明\","
				+ "\"content\":\"晚上一起开黑\",\"_t\":1735700100}");
		publish("U10004", "{\"_tp\":1,\"content\":\"欢迎加入\",\"_t\":1735700200}");
		// Messages reach the service's subscriber on another thread, so the test polls until both
		// items are filed.
		waitUntil(() -> TabChat.chatItems.size() == 2);

		assertEquals(List.of("SYSTEM_MSG", "usr10002"), ids(TabChat.chatItems));
		assertEquals("晚上一起开黑", TabChat.chatItems.get(1).msg);
		// The items must also be stored for uid 10004 in the database, not only held in the static
		// list.
		assertEquals(List.of("SYSTEM_MSG", "usr10002"), ids(DBManager.getInstance().getChatItems("10004")));
		assertEquals("晚上一起开黑", DBManager.getInstance().getChatItems("10004").get(1).chatList.get(0).content);
		TextView badge = (TextView) group.getWindow().getDecorView().findViewWithTag("chatBadge");
		assertTrue(badge.isShown());
		assertEquals("2", badge.getText().toString());
		assertEquals(2, MessageBackClass.UNREAD_MSG_COUNT);
		NotificationManager nm = (NotificationManager) group.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification latest = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("您有2条未读消息", latest.extras.getString(Notification.EXTRA_TITLE));
	}

	/**
	 * A _tp 4096 message with lazy "1" must not log the user out. The same type with lazy "0" must
	 * start Login with OFF_LINE_FROM_UID set, and Login built from that intent must show
	 * OffLineDialog.
	 */
	@Test
	public void offlineMessageLeadsToLoginWithTheOfflineDialog() throws Exception {
		startGroupAndPush();
		publish("U10004", "{\"_tp\":4096,\"lazy\":\"1\"}");
		// Published after the lazy "1" message, this system message acts as a marker: once it is
		// filed, the earlier message has been handled, so the assertFalse is not checked too
		// early.
		publish("U10004", "{\"_tp\":1,\"content\":\"欢迎加入\",\"_t\":1735700200}");
		waitUntil(() -> TabChat.chatItems.size() == 1);
		assertFalse(ZDMBaseActivity.OFF_LINE_FROM_UID);

		publish("U10004", "{\"_tp\":4096,\"lazy\":\"0\"}");
		Intent login = nextStarted();
		assertEquals(Login.class.getName(), login.getComponent().getClassName());
		assertTrue(ZDMBaseActivity.OFF_LINE_FROM_UID);
		// Login is built from the intent that was actually started, so it sees the same extras the
		// app put there.
		Robolectric.buildActivity(Login.class, login).setup();
		assertTrue(ShadowDialog.getLatestDialog() instanceof OffLineDialog);
	}

	/**
	 * Quits circle 22 through GameCircleSettings and its confirm dialog. The app then issues a new
	 * PushService start, which the test delivers to the running service. A cirl22 message
	 * published after resubscribing must not be filed; the test itself never sets queitCircle_id
	 * here.
	 */
	@Test
	public void quittingACircleResubscribesWithoutIt() throws Exception {
		startGroupAndPush();
		GameCircleSettings.CIRCLE_ID = "22";
		ActivityController<GameCircleSettings> settings = Robolectric.buildActivity(GameCircleSettings.class).setup();
		settings.get().findViewById(R.id.quit_circle).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		waitUntil(settings.get()::isFinishing);
		settings.destroy();
		// The running service receives the second start command, as a running service would from
		// the system.
		push.withIntent(nextPushIntent()).startCommand(0, 0);
		waitSubscribed();
		publish("cirl22", "{\"_tp\":2,\"CHAT_TYPE\":3,\"sid\":\"cirl22\",\"circleID\":\"22\",\"content\":\"已退出\",\"_t\":1735700000}");
		publish("U10004", "{\"_tp\":1,\"content\":\"欢迎加入\",\"_t\":1735700200}");
		waitUntil(() -> TabChat.chatItems.size() == 1);
		assertEquals(List.of("SYSTEM_MSG"), ids(TabChat.chatItems));
	}

	@Test
	public void afterAReturnToTheAppAFirstNewsWithoutArticlesIsFiledOnce() throws Exception {
		login(PHONE);
		// Built directly rather than through openTab so the controller is kept for the lifecycle
		// calls. The field is set so stopPush and the SocialTest field refer to this activity.
		ActivityController<ModuleGroup> controller = Robolectric.buildActivity(ModuleGroup.class).setup();
		group = controller.get();
		controller.pause().stop().restart().resume(); // the user leaves the app and comes back
		push = Robolectric.buildService(PushService.class, nextPushIntent()).create().startCommand(0, 0);
		waitSubscribed();
		publish("U10004", "{\"_tp\":5,\"msgType\":1,\"content\":\"版本更新公告\",\"_t\":1735700300}");
		waitUntil(() -> TabChat.chatItems.size() == 1);
		// Runs any work still queued on the main thread, so a duplicate filing would show up
		// before the single-item counts are checked.
		shadowOf(Looper.getMainLooper()).idle();
		ChatItem news = TabChat.chatItems.get(0);
		assertEquals("GAME_NEWS", news.itemID);
		assertEquals("ding", news.msg);
		assertEquals(1, news.unReadMsgCount);
		assertEquals(1, news.chatList.size());
	}

	/** Opens ModuleGroup for Lucy and runs the PushService it starts, as the system would, until it has subscribed. */
	private void startGroupAndPush() throws Exception {
		login(PHONE);
		openTab(R.id.tab1);
		push = Robolectric.buildService(PushService.class, nextPushIntent()).create().startCommand(0, 0);
		waitSubscribed();
	}

	/**
	 * Each call consumes one intent from Robolectric's queue of started services, so intents for
	 * other services ahead of PushService's are discarded.
	 */
	private Intent nextPushIntent() {
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(PushService.class.getName()));
		return started;
	}

	/**
	 * Reads PushService's private pubSub field by reflection, so the string must match that
	 * field's name. The service counts as ready only once the field is set and reports that it is
	 * subscribed.
	 */
	private void waitSubscribed() throws Exception {
		waitUntil(() -> {
			JedisPubSub sub = ReflectionHelpers.getField(push.get(), "pubSub");
			return sub != null && sub.isSubscribed();
		});
	}

	/**
	 * Each publish opens its own connection to APPSettings' Redis host and port and closes it when
	 * done.
	 */
	private static void publish(String channel, String json) {
		try (Jedis jedis = new Jedis(APPSettings.REDIS_HOST, APPSettings.REDIS_PORT)) {
			jedis.publish(channel, json);
		}
	}

	private static List<String> ids(List<ChatItem> items) {
		List<String> ids = new ArrayList<String>();
		for (ChatItem item : items) {
			ids.add(item.itemID);
		}
		return ids;
	}
}
