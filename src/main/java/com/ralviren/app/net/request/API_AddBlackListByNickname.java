/*
 * Builds the form parameters for user.addBlackListByNickname: the method name, the current
 * authCode from the UserInfo singleton, then the nickname field.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按昵称加入黑名单
 */
public class API_AddBlackListByNickname extends RequestAPI {
	/**
	 * Passed through unchanged; an unset nickname goes out as an empty value rather than being
	 * left out.
	 */
	public String nickname = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "user.addBlackListByNickname"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("nickname", nickname));
		return params;
	}
}
