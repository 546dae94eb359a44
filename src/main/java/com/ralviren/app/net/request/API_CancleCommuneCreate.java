/*
 * Builds the parameters for commune.cancelCommuneCreate: the method name, the current auth code
 * and the comid field.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 取消创建圈子
 */
public class API_CancleCommuneCreate extends RequestAPI {
	public String comid = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		// comid defaults to an empty string, so a list built before it is set still carries a
		// comid pair, just with no value.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "commune.cancelCommuneCreate"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		list.add(new BasicNameValuePair("comid", comid));
		return list;
	}

}
