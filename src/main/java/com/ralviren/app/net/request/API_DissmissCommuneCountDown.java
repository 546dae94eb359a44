/*
 * Builds the parameters for circle.CircleDismissCountDown with the same fields and key layout as
 * the dismiss request, including the auth code.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 解散圈子倒计时
 */
public class API_DissmissCommuneCountDown extends RequestAPI {
	public String delId = "";
	public String comId = "";
	public String flag = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method",
				"circle.CircleDismissCountDown"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		// comId goes out as "circle_id"; compared with the plain countdown request, this one adds
		// authCode, delId and flag to the same method name.
		list.add(new BasicNameValuePair("circle_id", comId));
		list.add(new BasicNameValuePair("delId", delId));
		list.add(new BasicNameValuePair("flag", flag));
		return list;
	}
}
