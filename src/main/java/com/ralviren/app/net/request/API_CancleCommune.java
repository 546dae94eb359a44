/*
 * Builds the parameters for the commune.cancelCommune call from the current auth code and the
 * three public fields, which callers fill in before the list is requested.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 解散圈子
 */
public class API_CancleCommune extends RequestAPI {
	public String comid = "";
	public String uid = "";
	public String no_notice = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		// The auth code is read from the UserInfo singleton when the list is built, and any field
		// left unset is sent as an empty string.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		
		list.add(new BasicNameValuePair("method", "commune.cancelCommune"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		list.add(new BasicNameValuePair("comid", comid));
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("no_notice",no_notice));
		return list;
	}

}
