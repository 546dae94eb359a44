/*
 * Builds the pairs for commune.ignoreJoin with one comid and one uid, sent under plain keys
 * without the [] suffix used by API_IgnoreAllJoinCommune.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_IgnoreOneJoinCommune extends RequestAPI{

	/*
	 * 公社id number
	 */
	public String comid = "";
	
	/**	 用户id
	 */
	public String uid = "";
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","commune.ignoreJoin"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		// Both values go out as set; the default empty strings still produce the comid and uid
		// pairs, just empty.
		params.add(new BasicNameValuePair("comid",comid));
		params.add(new BasicNameValuePair("uid",uid));
		return params;
	}
}
