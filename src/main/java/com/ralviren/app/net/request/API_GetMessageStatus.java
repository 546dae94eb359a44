/*
 * Builds the parameters for coach.getMessageStatus: the method name and the current authCode.
 * StatusMonitorService creates a new instance for every poll, so the authCode is read afresh each
 * time.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 教练状态轮询（新订单、订单、安排、消息数量和余额）
 */
public class API_GetMessageStatus extends RequestAPI {
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "coach.getMessageStatus"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		return params;
	}
}
