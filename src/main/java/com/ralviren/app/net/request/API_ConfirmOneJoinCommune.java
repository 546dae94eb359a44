/*
 * Builds the parameters for either accepting or ignoring one join request, choosing the server
 * method from the flag field.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 同意或忽略单个入圈申请（flag 为 "1" 时同意）
 */
public class API_ConfirmOneJoinCommune extends RequestAPI {
	public String comid = "";
	public String uid = "";
	/**
	 * Must not be null, since getRequestDate calls equals on it.
	 */
	public String flag = "";
	public String join_auto = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// Only the exact string "1" selects commune.confirmJoin and sends flag; any other value,
		// such as "0" or "", selects commune.ignoreJoin and sends no_notice=1 in place of flag.
		if (flag.equals("1")) {
			list.add(new BasicNameValuePair("method", "commune.confirmJoin"));
			list.add(new BasicNameValuePair("flag", flag));
		} else {
			list.add(new BasicNameValuePair("method", "commune.ignoreJoin"));
			list.add(new BasicNameValuePair("no_notice", "1"));
		}

		// These four pairs follow the branch-specific ones in both cases.
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		list.add(new BasicNameValuePair("comid", comid));
		list.add(new BasicNameValuePair("uid", uid));
		list.add(new BasicNameValuePair("join_auto", join_auto));
		return list;
	}

}
