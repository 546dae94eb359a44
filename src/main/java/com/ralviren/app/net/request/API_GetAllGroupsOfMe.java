/*
 * Builds the parameters for chat.getAllGroupsOfMe, taking authCode from its own field instead of
 * the UserInfo singleton the other requests read.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取我的所有群聊，authCode由调用方设置
 */
public class API_GetAllGroupsOfMe extends RequestAPI {
	/**
	 * If the caller does not set it, an empty authCode is sent.
	 */
	public String authCode = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "chat.getAllGroupsOfMe"));
		params.add(new BasicNameValuePair("authCode", authCode));
		return params;
	}
}
