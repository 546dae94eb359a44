/*
 * Builds the parameters for chat.createChatGroup from the group name and a list of member ids,
 * after the auth code.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建群聊
 */
public class API_CreateGroupChat extends RequestAPI {
	public String group_name = "";
	public ArrayList<String> user_ids = null;

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "chat.createChatGroup"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		list.add(new BasicNameValuePair("group_name", group_name));

		// A null user_ids list adds no members; otherwise each id becomes a user_ids[] pair, so
		// ["4", "8"] gives user_ids[]=4 and user_ids[]=8.
		if (user_ids != null) {
			for (int i = 0; i < user_ids.size(); i++) {
				list.add(new BasicNameValuePair("user_ids[]", user_ids.get(i)));
			}
		}

		return list;
	}

}
