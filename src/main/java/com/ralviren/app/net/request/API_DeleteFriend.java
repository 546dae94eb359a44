/*
 * Builds the parameters for friend.removeFriend: the method name, the current auth code and the
 * fuid of the friend to remove.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 删除好友
 */
public class API_DeleteFriend extends RequestAPI {
	public String fuid = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "friend.removeFriend"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		// One id is sent per request, and fuid defaults to an empty string.
		list.add(new BasicNameValuePair("fuid", fuid));
		return list;
	}

}
