/*
 * Builds the pairs sent at logout: a user.setDeviceId call that sets the device id to 0. It takes
 * the auth code from UserCache rather than UserInfo.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.cache.UserCache;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_Logout extends RequestAPI{

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","user.setDeviceId"));
		params.add(new BasicNameValuePair("authCode",UserCache.getAuthCode()));
		params.add(new BasicNameValuePair("device_type", "android"));
		// The device id is replaced by the literal 0, with device type android rather than the
		// android_global used at login.
		params.add(new BasicNameValuePair("device_id", "0"));
		return params;
	}

}
