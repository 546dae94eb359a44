/*
 * Builds the parameters for user.setQQ: the method name, the current authCode, and qq.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置QQ号
 */
public class API_SetQQ extends RequestAPI {
	/**
	 * Held as a string and sent exactly as typed; nothing here checks that it contains only
	 * digits.
	 */
	public String qq = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "user.setQQ"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("qq", qq));
		return params;
	}
}
