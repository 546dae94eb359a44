/*
 * Loads bitmaps over HTTP into a soft-reference memory cache keyed by a name the caller chooses. A
 * call returns a cached bitmap at once; otherwise it starts a thread to download the image and
 * returns null. When the download finishes, the bitmap is cached and passed to the callback on the
 * main thread. The three public load methods behave the same way.
 */
package com.ralviren.app.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 图片加载：内存缓存里有就直接返回，否则返回null，后台下载完成后在UI线程回调。
 * 缓存的key是调用方给的文件名（如"U"+uid）。
 */
public class AsyncBitmapLoader {

	public interface ImageCallBack {
		void imageLoad(ImageView imageView, Bitmap bitmap);
	}

	private static AsyncBitmapLoader instance;

	/** 只在UI线程读写 */
	public HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Bound to the main looper, so cache writes and callbacks run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Protected so that subclasses can create their own instances, each with a separate cache.
	 */
	protected AsyncBitmapLoader() {
	}

	public static synchronized AsyncBitmapLoader getInstance() {
		if (instance == null) {
			instance = new AsyncBitmapLoader();
		}
		return instance;
	}

	public Bitmap loadBitmap(ImageView imageView, String url, String fileName, ImageCallBack callBack) {
		return load(imageView, url, fileName, callBack);
	}

	/** 头像，imageView可以为null */
	public Bitmap loadHeader(ImageView imageView, String url, String fileName, ImageCallBack callBack) {
		return load(imageView, url, fileName, callBack);
	}

	public Bitmap loadCacheHeader(ImageView imageView, String url, String fileName, ImageCallBack callBack) {
		return load(imageView, url, fileName, callBack);
	}

	protected Bitmap load(final ImageView imageView, final String url, final String fileName,
			final ImageCallBack callBack) {
		SoftReference<Bitmap> ref = imageCache.get(fileName);
		// get() is checked because the collector may have cleared a soft reference under memory
		// pressure; that counts as a miss and leads to a new download.
		if (ref != null && ref.get() != null) {
			return ref.get();
		}
		// With no url there is nothing to fetch: the caller gets null, and the callback is never
		// called.
		if (url == null || url.length() == 0) {
			return null;
		}
		// One thread per miss, so repeated calls for the same name before the first one finishes
		// each start a separate download.
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = download(url);
				// On failure nothing is cached and the callback is not called.
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					public void run() {
						imageCache.put(fileName, new SoftReference<Bitmap>(bitmap));
						if (callBack != null) {
							callBack.imageLoad(imageView, bitmap);
						}
					}
				});
			}
		}).start();
		return null;
	}

	private static Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, which load treats as a failed
			// download.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
