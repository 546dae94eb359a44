/*
 * Builds the parameters for circle.updateCircleNickname: the method name, authCode, circle_id,
 * then circle_nickname.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改圈子昵称，no表示清除
 */
public class API_UpdateCircleNickname extends RequestAPI {
	public String circle_id = "";
	/**
	 * Sent verbatim. The clearing value has to be put here by the caller, because this class does
	 * not turn an empty or null nickname into it.
	 */
	public String circle_nickname = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "circle.updateCircleNickname"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("circle_id", circle_id));
		params.add(new BasicNameValuePair("circle_nickname", circle_nickname));
		return params;
	}
}
