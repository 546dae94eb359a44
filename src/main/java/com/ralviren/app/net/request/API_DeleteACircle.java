/*
 * Builds the parameters for circle.delCircle: the method name, the current auth code and the
 * circle_id field.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 删除圈子
 */
public class API_DeleteACircle extends RequestAPI {
	public String circle_id = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "circle.delCircle"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		// An unset circle_id is still sent, as an empty string.
		list.add(new BasicNameValuePair("circle_id", circle_id));
		return list;
	}

}
