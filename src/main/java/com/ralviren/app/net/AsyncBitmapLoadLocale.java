/*
 * Subclass with its own singleton, and so its own memory cache; it loads exactly like
 * AsyncBitmapLoader.
 */
package com.ralviren.app.net;

/**
 * 本地图片的加载器，和AsyncBitmapLoader一样，缓存分开。
 */
public class AsyncBitmapLoadLocale extends AsyncBitmapLoader {

	private static AsyncBitmapLoadLocale instance;

	public static synchronized AsyncBitmapLoadLocale getInstance() {
		if (instance == null) {
			instance = new AsyncBitmapLoadLocale();
		}
		return instance;
	}
}
