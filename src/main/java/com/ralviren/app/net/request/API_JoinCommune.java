/*
 * Builds the pairs for commune.join: the commune id, the auth code from UserInfo.getInstance(), a
 * reason and the inviting user's id.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_JoinCommune extends RequestAPI{
	/*
	 * 申请的公社Id
	 */
	public String comid = "";
	/*
	 * 理由
	 */
	public String reason = "";
	/*
	 * 邀请用户的id
	 */
	public String invite_uid = "";
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","commune.join"));
		// comid is added ahead of authCode here, and the returned list keeps this order. reason
		// and invite_uid are always added, as empty strings when unset.
		params.add(new BasicNameValuePair("comid",comid));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("reason",reason));
		params.add(new BasicNameValuePair("invite_uid",invite_uid));
		return params;
	}
}
