/*
 * Builds the parameters for user.checkRegisterNickname: the method name, the current auth code and
 * the nickname field, in that order.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_CheckRegisterNickName extends RequestAPI {

	public String nickname = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
	
		list.add(new BasicNameValuePair("method", "user.checkRegisterNickname"));
		// The auth code is read from the UserInfo singleton when the list is built, not when the
		// nickname is set.
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		list.add(new BasicNameValuePair("nickname", nickname));

		return list;
	}

}
