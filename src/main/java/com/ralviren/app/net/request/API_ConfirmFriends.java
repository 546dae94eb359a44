/*
 * Builds the parameters for friend.confirmFriend, sending each id in fuids as a separate fuid[]
 * pair after the auth code.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 好友申请接受
 */
public class API_ConfirmFriends extends RequestAPI {
	/**
	 * Has no default value, so it must be assigned before getRequestDate is called, since the loop
	 * below reads its size directly.
	 */
	public ArrayList<String> fuids;

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "friend.confirmFriend"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		for (int i = 0; i < fuids.size(); i++) {
			list.add(new BasicNameValuePair("fuid[]", fuids.get(i)));
		}
		return list;
	}

}
