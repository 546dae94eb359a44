/*
 * Builds the pairs for notice.pushLocation: the auth code from UserInfo.getInstance(), latitude
 * and longitude as text, and the city code.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_PushLocation extends RequestAPI{

	/**	 纬度	
	 */
	public double latitude ;
	/**	经度	
	 */
	public double longitude ;
	/** 城市代号
	 */
	public String cityCode ;
	/**	 性别
	 */
	public String sex = "";
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","notice.pushLocation"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		// The doubles become text through String.valueOf, so 31.5 is sent as 31.5 and an unset
		// field as 0.0.
		params.add(new BasicNameValuePair("latitude",String.valueOf(latitude)));
		params.add(new BasicNameValuePair("longitude",String.valueOf(longitude)));
		// The field cityCode goes out under the key city_code. String.valueOf turns a null
		// cityCode into the text null.
		params.add(new BasicNameValuePair("city_code",String.valueOf(cityCode)));
		return params;
	}
}
