/*
 * Keeps a Redis pub/sub subscription open on a worker thread so that pushed chat messages reach
 * the app. onStartCommand subscribes when no subscription is held, and a resub intent drops the
 * current one first. The channel names come from UserCache. Each message is posted to the main
 * thread, parsed with Gson into a ChatMsgEntity, and passed to MessageBackClass. The pubSub field
 * marks the live subscription: subscribe sets it, and unsubscribe and the worker's exit clear it
 * under the service's lock.
 */
package com.ralviren.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralviren.app.beans.ChatMsgEntity;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.redis.MessageBackClass;
import com.ralviren.app.settings.APPSettings;
import com.ralviren.app.ui.activities.ModuleGroup;
import com.ralviren.app.ui.activities.ZDMBaseActivity;

import java.util.ArrayList;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPubSub;

/**
 * 推送: subscribes the user's Redis channels ("U"+uid and "cirl"+circle_id of each circle) on a
 * background thread and hands each message to MessageBackClass.
 */
public class PushService extends Service {
	private static final String ACTION_RESUB = "com.ralviren.app.push.resub";
	public static boolean IS_UI_RUNNING = false;
	/**
	 * Bound to the main looper, so onPush runs on the UI thread whichever thread the Jedis
	 * callbacks use.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Volatile because the worker thread reads it in onSubscribe without holding the lock; null
	 * means no subscription is held or being made.
	 */
	private volatile JedisPubSub pubSub;

	public static void actionStart(Context ctx) {
		ctx.startService(new Intent(ctx, PushService.class));
	}

	/** 重新订阅 after the user's circles or groups changed. */
	public static void actionResub(Context ctx) {
		Intent i = new Intent(ctx, PushService.class);
		i.setAction(ACTION_RESUB);
		ctx.startService(i);
	}

	public static void actionStop(Context ctx) {
		ctx.stopService(new Intent(ctx, PushService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A resub intent clears pubSub first, so the check below goes on to subscribe with the
		// current channel list.
		if (intent != null && ACTION_RESUB.equals(intent.getAction())) {
			unsubscribe();
		}
		// A plain start while a subscription is live does nothing, so repeated actionStart calls
		// do not open extra connections.
		if (pubSub == null) {
			subscribe();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unsubscribe();
	}

	private String[] channels() {
		// Tries UserCache.loadUserCache first. If the user is still missing, no channels are
		// returned and subscribe gives up.
		if (UserCache.USER_DATA == null) {
			UserCache.loadUserCache(this);
		}
		ArrayList<String> list = new ArrayList<String>();
		if (UserCache.USER_DATA == null || UserCache.getUid() == null) {
			return new String[0];
		}
		// For example, uid 42 in circles 5 and 9 gives U42, cirl5 and cirl9.
		list.add("U" + UserCache.getUid());
		if (UserCache.USER_DATA.circles != null) {
			for (Circle c : UserCache.USER_DATA.circles) {
				list.add("cirl" + c.circle_id);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	private synchronized void subscribe() {
		final String[] channels = channels();
		// Leaves pubSub null, so the next start command tries again once a user is available.
		if (channels.length == 0) {
			return;
		}
		final JedisPubSub sub = new JedisPubSub() {
			@Override
			public void onSubscribe(String channel, int subscribedChannels) {
				// dropped (resub or stop) before the subscription was made
				if (pubSub != this) {
					// Unsubscribing from inside the callback makes jedis.subscribe return, so the
					// worker closes its connection and exits.
					unsubscribe();
				}
			}

			@Override
			public void onMessage(String channel, final String message) {
				// Messages arrive on the worker thread inside jedis.subscribe. Posting them moves
				// parsing and UI work off that thread so it can keep reading.
				handler.post(new Runnable() {
					@Override
					public void run() {
						onPush(message);
					}
				});
			}
		};
		// Set before the thread starts, so a resub or stop that arrives before onSubscribe clears
		// this field and the callback then sees itself as dropped.
		pubSub = sub;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Jedis jedis = null;
				try {
					jedis = new Jedis(APPSettings.REDIS_HOST, APPSettings.REDIS_PORT);
					// Blocks until every channel is unsubscribed or the connection fails.
					jedis.subscribe(sub, channels);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (jedis != null) {
						jedis.close();
					}
					// ended or failed: a later start subscribes again
					synchronized (PushService.this) {
						// Clears the field only if it still holds this subscription, so a newer
						// one started by a resub is not wiped out.
						if (pubSub == sub) {
							pubSub = null;
						}
					}
				}
			}
		}, "PushService").start();
	}

	private synchronized void unsubscribe() {
		// Takes the field and clears it first. If the worker has not reached onSubscribe yet,
		// isSubscribed is false, and the check in onSubscribe unsubscribes later.
		JedisPubSub sub = pubSub;
		pubSub = null;
		if (sub != null && sub.isSubscribed()) {
			try {
				sub.unsubscribe();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void onPush(String json) {
		ChatMsgEntity entity;
		try {
			// Malformed JSON is logged and the message is dropped.
			entity = new Gson().fromJson(json, ChatMsgEntity.class);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return;
		}
		// Gson returns null for empty input, which the check here handles.
		if (entity == null) {
			return;
		}
		// 在其他地方上线: Login shows the offline dialog when this is set.
		if (entity._tp == ModuleGroup.TYPE_OFFLINE && !"1".equals(entity.lazy)) {
			ZDMBaseActivity.OFF_LINE_FROM_UID = true;
		}
		// Every parsed message, including an offline notice, is still handed on.
		MessageBackClass.onMessage(getApplicationContext(), entity);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
