/*
 * Builds the parameters for user.setUserTitle: the method name, the current authCode from
 * UserInfo, then the title field.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改头衔
 */
public class API_EditUserTitle extends RequestAPI {
	/**
	 * Defaults to an empty string, which is what is sent if the caller never assigns it.
	 */
	public String title = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "user.setUserTitle"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("title", title));
		return params;
	}
}
