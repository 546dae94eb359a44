/*
 * Builds the pairs for user.setMyPhone, as API_MatchPhoneAddress does. It also sends a code_enable
 * switch that defaults to "1".
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_OpenPhoneMatcher extends RequestAPI {
	public String my_phone =""; // 真实手机号
	public String code = ""; // 手机通讯录加密
	public String code_enable = "1"; // 匹配手机通讯录开关

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","user.setMyPhone"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("my_phone", my_phone));
		// code is added before my_phone here, the reverse of API_MatchPhoneAddress. With the
		// default value, code_enable goes last as 1.
		params.add(new BasicNameValuePair("code_enable", code_enable));
		return params;
	}
	
}
