/*
 * Builds the parameters for codeCard.getCard: the method name, then the authCode from UserInfo,
 * then id.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 领取一张特卡
 */
public class API_GetACard extends RequestAPI {
	/**
	 * Kept as a string and sent verbatim; left unset, it goes out empty.
	 */
	public String id = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "codeCard.getCard"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("id", id));
		return params;
	}
}
