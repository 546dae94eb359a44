/*
 * Builds the parameters for circle.getCirclePersonalSettings: the method name, authCode, then
 * circle_id. API_SetCircleMsgAccessable and API_SetNicknameForCircleEnable write through
 * circle.setCirclePersonalSettings with the same circle_id key.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取圈子个人设置
 */
public class API_GetCircleSettings extends RequestAPI {
	public String circle_id = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "circle.getCirclePersonalSettings"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("circle_id", circle_id));
		return params;
	}
}
