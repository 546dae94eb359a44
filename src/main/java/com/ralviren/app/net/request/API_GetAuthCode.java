/*
 * Builds the parameters for user.getAuthCode from a phone number and a code type given to the
 * constructor; no session authCode is sent.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取短信验证码，登录前发送，不带authCode
 */
public class API_GetAuthCode extends RequestAPI {
	/**
	 * Both fields are fixed at construction and have no setters, so each phone or type needs a new
	 * instance.
	 */
	private String phone;
	/** 验证码类型，1为登录 */
	private int type;

	public API_GetAuthCode(String phone, int type) {
		this.phone = phone;
		this.type = type;
	}

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "user.getAuthCode"));
		params.add(new BasicNameValuePair("phone", phone));
		// The int type is sent as its decimal string, e.g. 1 becomes "1".
		params.add(new BasicNameValuePair("type", String.valueOf(type)));
		return params;
	}
}
