/*
 * Builds the parameters for circle.confirmAdd: the current auth code, the user id and the circle
 * id.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 同意对方加为圈友
 */
public class API_ConfirmAddCircle extends RequestAPI {
	public String uid = "";
	public String circle_id = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "circle.confirmAdd"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		// uid and circle_id are each sent as a single pair, in that order after the auth code;
		// unset fields go out as empty strings.
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("circle_id", circle_id));
		return list;
	}

}
