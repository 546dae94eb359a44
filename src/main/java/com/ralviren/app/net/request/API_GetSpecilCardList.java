/*
 * Builds the pairs for codeCard.getCodeCardList, keyed by game_id, with the auth code from
 * UserInfo.getInstance().
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 获取用户特卡信息
 */
public class API_GetSpecilCardList extends RequestAPI{

	/**
	 * Sent under game_id as given; the default empty string still adds the pair, just with no
	 * value.
	 */
	public String game_id = "";
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","codeCard.getCodeCardList"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("game_id", game_id));
		return params;
	}

	
	
}
