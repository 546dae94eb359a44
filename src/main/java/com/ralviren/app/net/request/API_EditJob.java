/*
 * Builds the parameters for user.setJob: the method name, the authCode read from UserInfo each
 * time the list is built, and the job text.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改职业
 */
public class API_EditJob extends RequestAPI {
	/**
	 * Sent as given, so an untouched instance sends an empty job value.
	 */
	public String job = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "user.setJob"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("job", job));
		return params;
	}
}
