/*
 * Builds the pairs for user.setMyPhone with the auth code from UserInfo.getInstance(), the phone
 * number and the code string.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_MatchPhoneAddress extends RequestAPI {
	public String my_phone =""; // 真实手机号
	public String code = ""; // 手机通讯录加密

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","user.setMyPhone"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("my_phone", my_phone));
		// API_OpenPhoneMatcher calls the same method but also sends code_enable; here only
		// my_phone and code follow the auth code.
		params.add(new BasicNameValuePair("code", code));
		return params;
	}
	
}
