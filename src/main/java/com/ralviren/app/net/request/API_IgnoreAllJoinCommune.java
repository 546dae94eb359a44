/*
 * Builds the pairs for commune.ignoreJoinAll: the method name and auth code come first. Then one
 * comid[] pair is added per commune id, followed by one uid[] pair per user id.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_IgnoreAllJoinCommune extends RequestAPI{

	/*
	 * 公社id数组
	 */
	public String[] comid = null;
	
	/**	 用户id数组
	 */
	public String[] uid = null;
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","commune.ignoreJoinAll"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		// The two arrays are written in separate loops and their lengths are not compared. With
		// comid {"1","2"} and uid {"a"}, the list gets comid[] twice and uid[] once. A null or
		// empty array adds nothing.
		if(comid != null && comid.length >0 ){
			for (int i = 0; i < comid.length; i++) {
				params.add(new BasicNameValuePair("comid[]",comid[i]));
			}
		}
		if(uid != null && uid.length >0 ){
			for (int i = 0; i < uid.length; i++) {
				params.add(new BasicNameValuePair("uid[]",uid[i]));
			}
		}
		return params;
	}
}
