/*
 * Builds the parameters for friend.getContactMatchList: the method name, authCode, and the phone
 * numbers to match.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 通讯录匹配好友，phones为逗号分隔的号码
 */
public class API_GetContactMatchList extends RequestAPI {
	/**
	 * Sent as a single value; the caller joins the numbers, and nothing here trims, splits or
	 * removes duplicates.
	 */
	public String phones = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "friend.getContactMatchList"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("phones", phones));
		return params;
	}
}
