/*
 * Builds the parameters for commune.findCommune: the method name, authCode, the name to search
 * for, and optionally one game_ids[] entry per selected game.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 按名称和游戏搜索公社
 */
public class API_FindCommune extends RequestAPI {
	public String name = "";
	/**	 游戏ids-option
	 */
	public String[] game_ids = null;

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "commune.findCommune"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("name", name));
		// A null or empty array adds no game_ids[] pair. Otherwise each element becomes its own
		// pair under the repeated key, e.g. {"3","7"} gives game_ids[]=3 then game_ids[]=7.
		if (game_ids != null) {
			for (int i = 0; i < game_ids.length; i++) {
				params.add(new BasicNameValuePair("game_ids[]", game_ids[i]));
			}
		}
		return params;
	}
}
