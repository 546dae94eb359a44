/*
 * Builds the parameters for circle.setCirclePersonalSettings with only circle_nickname_enabled
 * besides circle_id. API_SetCircleMsgAccessable uses the same method to send view_disabled.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置圈子内是否显示昵称，circle_nickname_enabled：0显示，1隐藏
 */
public class API_SetNicknameForCircleEnable extends RequestAPI {
	public String circle_id = "";
	/**
	 * Sent as the given string. No check keeps it to the two documented values, and an unset field
	 * sends an empty value.
	 */
	public String circle_nickname_enabled = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "circle.setCirclePersonalSettings"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("circle_id", circle_id));
		params.add(new BasicNameValuePair("circle_nickname_enabled", circle_nickname_enabled));
		return params;
	}
}
