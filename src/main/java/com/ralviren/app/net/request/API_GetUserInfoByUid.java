/*
 * Builds the pairs for user.getUserInfoByUid with the auth code from UserInfo.getInstance(), the
 * target uid, the fetch_all flag and a flush flag.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_GetUserInfoByUid extends RequestAPI{
	
	/**	 用户id
	 */
	public String uid = "";
	
	/**	 是否需要获取所有资料
	*/
	public String fetch_all = "";
	
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","user.getUserInfoByUid"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("uid",uid));
		params.add(new BasicNameValuePair("fetch_all",fetch_all));
		// flush is always sent as the literal true. fetch_all, by contrast, is sent as whatever
		// string the caller set, empty by default.
		params.add(new BasicNameValuePair("flush","true"));
		return params;
	}

}
