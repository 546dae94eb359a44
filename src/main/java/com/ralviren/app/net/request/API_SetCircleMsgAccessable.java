/*
 * Builds the parameters for circle.setCirclePersonalSettings carrying only view_disabled.
 * API_SetNicknameForCircleEnable uses the same method with circle_nickname_enabled instead, so
 * each request sends one setting key.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置是否接收圈子消息，view_disabled：0接收，1屏蔽
 */
public class API_SetCircleMsgAccessable extends RequestAPI {
	public String circle_id = "";
	/**
	 * A string rather than an int; the caller supplies the flag, and nothing here restricts it to
	 * the two documented values.
	 */
	public String view_disabled = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "circle.setCirclePersonalSettings"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("circle_id", circle_id));
		params.add(new BasicNameValuePair("view_disabled", view_disabled));
		return params;
	}
}
