/*
 * Builds the parameters for friend.searchFriend: the method name, authCode, nickname and comid.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按昵称搜索用户，comid可选
 */
public class API_SearchFriend extends RequestAPI {
	public String nickname = "";
	/**
	 * The comid pair is added even when the field is unset, so an absent community goes out as an
	 * empty comid rather than being omitted.
	 */
	public String comid = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "friend.searchFriend"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("comid", comid));
		return params;
	}
}
