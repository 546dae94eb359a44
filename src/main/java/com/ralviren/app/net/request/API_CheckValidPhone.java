/*
 * Builds the parameters for user.checkUserValidPhone from the phone field alone.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 检测是否可用手机号码
 */
public class API_CheckValidPhone extends RequestAPI {
	public String phone = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		// Only the method and phone pairs are added, with no auth code, and an unset phone is sent
		// as an empty string.
		List<NameValuePair> list = new ArrayList<NameValuePair>();

		list.add(new BasicNameValuePair("method", "user.checkUserValidPhone"));
		list.add(new BasicNameValuePair("phone", phone));
		return list;
	}

}
