/*
 * Builds the parameters for user.settingForMyAccount with the current auth code and the
 * setting_view_my_share value.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 圈子范围
 */
public class API_CirclesAuth extends RequestAPI {
	public String setting_view_my_share = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "user.settingForMyAccount"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		// The field value is passed through unchanged; an unset field is sent as an empty string
		// rather than left out.
		list.add(new BasicNameValuePair("setting_view_my_share",
				setting_view_my_share));
		return list;
	}

}
