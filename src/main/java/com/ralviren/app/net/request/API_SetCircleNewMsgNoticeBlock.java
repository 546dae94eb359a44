/*
 * Builds the parameters for notice.setNewMsgNoticeBlock with key_id and type.
 * API_CancelNewMsgNoticeBlock sends the same two keys to notice.cancelNewMsgNoticeBlock.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置圈子新消息提醒屏蔽
 */
public class API_SetCircleNewMsgNoticeBlock extends RequestAPI {
	public String key_id = "";
	/**
	 * Both values are sent as the given strings, with empty defaults.
	 */
	public String type = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "notice.setNewMsgNoticeBlock"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("key_id", key_id));
		params.add(new BasicNameValuePair("type", type));
		return params;
	}
}
