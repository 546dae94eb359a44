/*
 * Builds the parameters for user.checkRegister from four values supplied through the constructor
 * plus the version string held in UrlPool.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.net.UrlPool;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 校验用户名
 */
public class API_CheckUsername extends RequestAPI {
	public String nickname = "";
	public String username = "";
	public String registerway = "";
	public String code = "";

	/**
	 * Stores the four values as given; passing null leaves that field null instead of the
	 * empty-string default.
	 */
	public API_CheckUsername(String nickname, String username,
			String registerway, String code) {
		this.nickname = nickname;
		this.username = username;
		this.registerway = registerway;
		this.code = code;
	}

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "user.checkRegister"));
		list.add(new BasicNameValuePair("nickname", nickname));
		list.add(new BasicNameValuePair("registerway", registerway));
		list.add(new BasicNameValuePair("username", username));
		list.add(new BasicNameValuePair("code", code));
		// UrlPool.versionName is read each time the list is built, so the "v" pair carries
		// whatever that static field holds at that moment.
		list.add(new BasicNameValuePair("v", UrlPool.versionName));
		return list;
	}

}
