/*
 * Builds the pairs for codeCard.getMyCodeCardList, sending the auth code from
 * UserInfo.getInstance(), a fixed size and the page field.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 获取特卡交易记录
 */
public class API_GetSpecilCardHistoryList extends RequestAPI{
	/*
	 * 页码
	 */
	public String page = "";
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","codeCard.getMyCodeCardList"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		// The size is the literal 1000 rather than a field, so callers can only vary page.
		params.add(new BasicNameValuePair("size", "1000"));
		params.add(new BasicNameValuePair("page", page));
		return params;
	}

}
