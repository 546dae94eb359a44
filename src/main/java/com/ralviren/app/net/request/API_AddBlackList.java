/*
 * Builds the form parameters for the user.addBlackList call in a fixed order: the method name,
 * then the session authCode read from the UserInfo singleton when the list is built, then buids.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 批量加入黑名单，buids为逗号分隔的uid
 */
public class API_AddBlackList extends RequestAPI {
	/**
	 * Sent as one value with no splitting or checks; an untouched instance sends an empty buids.
	 */
	public String buids = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "user.addBlackList"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("buids", buids));
		return params;
	}
}
