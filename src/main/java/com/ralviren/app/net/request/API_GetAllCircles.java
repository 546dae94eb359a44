/*
 * Builds the parameters for circle.getAllCircles: the method name, the current authCode, and the
 * category id.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按分类获取所有圈子
 */
public class API_GetAllCircles extends RequestAPI {
	/**
	 * An int with no initializer, so an unset instance sends "0"; String.valueOf turns a value
	 * such as 12 into "12" for the form.
	 */
	public int cate_id;

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "circle.getAllCircles"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("cate_id", String.valueOf(cate_id)));
		return params;
	}
}
