/*
 * Builds the parameters for user.setPlace: the method name, authCode, then province and city as
 * two separate pairs.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置所在地区
 */
public class API_SetPlace extends RequestAPI {
	public String resideprovince = "";
	/**
	 * Both are free strings. Setting only one still sends the other as an empty value, which the
	 * server receives alongside it.
	 */
	public String residecity = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "user.setPlace"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("resideprovince", resideprovince));
		params.add(new BasicNameValuePair("residecity", residecity));
		return params;
	}
}
