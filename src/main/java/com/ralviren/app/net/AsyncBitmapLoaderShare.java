/*
 * Keeps one lazily created instance of this loader; getInstance is synchronized, so concurrent
 * first calls cannot create two.
 */
package com.ralviren.app.net;

/**
 * 分享图片的加载器，和AsyncBitmapLoader一样，缓存分开。
 */
public class AsyncBitmapLoaderShare extends AsyncBitmapLoader {

	private static AsyncBitmapLoaderShare instance;

	public static synchronized AsyncBitmapLoaderShare getInstance() {
		if (instance == null) {
			instance = new AsyncBitmapLoaderShare();
		}
		return instance;
	}
}
