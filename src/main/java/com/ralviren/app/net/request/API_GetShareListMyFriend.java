/*
 * Builds the pairs for share.getMyFriendShareList with the method name, the auth code from
 * UserInfo.getInstance(), page and size.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_GetShareListMyFriend extends RequestAPI{

	/**	 用户id
	 */
	public String uid="";
	/**	 时间戳
	 */
	public String dateline="";
	/**	 页码
	 */
	public String page="";
	/**	每页条数
	 */
	public String size="";
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","share.getMyFriendShareList"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("page", page));
		// size starts as an empty string here, unlike the "20" default in
		// API_GetShareListFromCircleId, so an unset size is sent with an empty value.
		params.add(new BasicNameValuePair("size", size));
		return params;
	}
	
}
