/*
 * Builds the pairs for circle.getThreeListCircle using an auth code passed to the constructor
 * instead of one read from UserInfo, so the request carries whatever code the caller supplies.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_GetThreeCircleList extends RequestAPI {
	public String authCode = "";

	/**
	 * The given auth code is stored unchanged and later placed straight into the authCode pair.
	 */
	public API_GetThreeCircleList(String authCode) {
		this.authCode = authCode;
	}

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","circle.getThreeListCircle"));
		params.add(new BasicNameValuePair("authCode", authCode));
		return params;
	}
}
