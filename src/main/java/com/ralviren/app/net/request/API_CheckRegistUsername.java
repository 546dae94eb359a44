/*
 * Builds the parameters for user.checkRegisterUsername from the username and registerway fields.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 检测注册用户名
 */
public class API_CheckRegistUsername extends RequestAPI {
	public String username = "";
	public String registerway = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		// No auth code pair is added, so the list holds only the method name and the two fields,
		// each an empty string when unset.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "user.checkRegisterUsername"));
		list.add(new BasicNameValuePair("username", username));
		list.add(new BasicNameValuePair("registerway", registerway));
		return list;
	}

}
