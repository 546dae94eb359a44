/*
 * Builds the pairs that fetch one record through codeCard.getCodeCardById: the method name, the
 * auth code from UserInfo.getInstance() and the id field.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 获取特卡详情
 */
public class API_GetSpecilCardDetails  extends RequestAPI{
	/**
	 * Sent as-is under the id key; left at its default, the id pair still goes out, with an empty
	 * value.
	 */
	public String id = "";
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","codeCard.getCodeCardById"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("id", id));
		return params;
	}

}
