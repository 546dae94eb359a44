/*
 * Builds the pairs for user.login: username and password as given, a fixed device type and the
 * device id from APPSettings. No auth code is sent.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.settings.APPSettings;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_Login extends RequestAPI {

	/**	 帐号
	 */
	public String userName = "";
	
	/**	 密码
	 */
	public String password = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","user.login"));
		params.add(new BasicNameValuePair("username",userName));
		params.add(new BasicNameValuePair("password",password));
		// device_type here is android_global, while API_Logout sends android. The device id is
		// read from APPSettings.DEVICE_ID each time the pairs are built.
		params.add(new BasicNameValuePair("device_type", "android_global"));
		params.add(new BasicNameValuePair("device_id", APPSettings.DEVICE_ID));
		return params;
	}
}
