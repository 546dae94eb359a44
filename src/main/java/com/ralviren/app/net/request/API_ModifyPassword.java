/*
 * Builds the pairs for user.updatePassword with the auth code from UserInfo.getInstance() and the
 * new and old passwords.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_ModifyPassword extends RequestAPI {
	public String newpassword = "";
	public String oldpassword = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","user.updatePassword"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		// Both passwords are placed in the pairs as the given strings, with no checks in this
		// class; the new one is added before the old one.
		params.add(new BasicNameValuePair("newpassword", newpassword));
		params.add(new BasicNameValuePair("oldpassword", oldpassword));
		return params;
	}
}
