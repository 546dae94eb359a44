/*
 * Builds the parameters for circle.CircleDismissCountDown from the circle_id field alone.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 圈子解散倒计时
 */
public class API_CountDown extends RequestAPI {
	public String circle_id = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		// No auth code pair is added; the list holds just the method name and circle_id.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method",
				"circle.CircleDismissCountDown"));
		list.add(new BasicNameValuePair("circle_id", circle_id));
		return list;
	}
}
