/*
 * Builds the parameters for chat.sendMessageToCommune from the current auth code and five public
 * fields that callers assign before the list is built.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 圈聊
 */
public class API_ChatToCommune extends RequestAPI {
	/**
	 * Defaults to -1, which is the value sent when no message type is assigned.
	 */
	public int msg_type =-1;
	public String circle_id = "";
	public String cate_id = "";
	public String comid = "";
	public String content = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "chat.sendMessageToCommune"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		list.add(new BasicNameValuePair("circle_id", circle_id));
		list.add(new BasicNameValuePair("cate_id", cate_id));
		list.add(new BasicNameValuePair("comid", comid));
		// The int is turned into text by string concatenation, so the default goes out as "-1" and
		// a type of 3 as "3".
		list.add(new BasicNameValuePair("msg_type", msg_type + ""));
		list.add(new BasicNameValuePair("content", content));
		return list;
	}

}
