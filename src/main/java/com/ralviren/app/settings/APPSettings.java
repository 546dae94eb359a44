/*
 * Holds process-wide settings in mutable static fields, which keep these defaults until they are
 * assigned at start-up.
 */
package com.ralviren.app.settings;

/**
 * 全局设置。DEVICE_ID和各目录在ZDM_Application.onCreate里设置。
 */
public class APPSettings {

	public static String DEVICE_ID = "";

	/**
	 * Stay 0 until assigned, so a reader that runs earlier gets 0.
	 */
	public static int SCREEN_WIDTH = 0;
	public static int SCREEN_HEIGHT = 0;

	/** 分享图片、头像、图片、语音、日志的缓存目录 */
	public static String IMG_SHARE_PATH = "";
	public static String HEAD_PATH = "";
	public static String IMG_PATH = "";
	public static String AMR_PATH = "";
	public static String LOG_PATH = "";

	/** 推送用的Redis */
	public static String REDIS_HOST = "127.0.0.1";
	public static int REDIS_PORT = 6379;
}
