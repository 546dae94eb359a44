/*
 * Builds the parameters for circle.findCircleSet, which carry only the method name and the current
 * auth code.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建圈子的限制条件
 */
public class API_CreateCommune_Findlimit extends RequestAPI {
	
	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		// There are no fields to set, so every instance yields the same two pairs, differing only
		// if the stored auth code changes between calls.
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "circle.findCircleSet"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		return list;
	}

}
