/*
 * Builds the parameters for commune.getAllCommune with only the method name, so it can be sent
 * before any login exists; no authCode or other field is added.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取所有公社（注册时用，未登录，不带authCode）
 */
public class API_GetAllComune extends RequestAPI {

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "commune.getAllCommune"));
		return params;
	}
}
