/*
 * Builds the parameters for commune.confirmJoinAll, expanding the comid and uid arrays into
 * repeated comid[] and uid[] pairs after the auth code.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 认证所有圈友
 */
public class API_ConfirmJoinAllCommune extends RequestAPI {
	public String []comid = null;
	public String []uid = null;

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "commune.confirmJoinAll"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));

		// All comid[] pairs come before all uid[] pairs, so comid = {"a", "b"} and uid = {"1",
		// "2"} give comid[]=a, comid[]=b, uid[]=1, uid[]=2.
		if (comid != null && comid.length > 0) {
			for (int i = 0; i < comid.length; i++) {
				list.add(new BasicNameValuePair("comid[]", comid[i]));
			}
		}

		// A null or empty uid array adds no pairs.
		if (uid != null && uid.length > 0) {
			for (int i = 0; i < uid.length; i++) {
				list.add(new BasicNameValuePair("uid[]", uid[i]));
			}
		}
		
		return list;
	}

}
