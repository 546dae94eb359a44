/*
 * Builds the parameters for commune.createCommune: the auth code, the commune name and any number
 * of game ids.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建公社
 */
public class API_CreateCommune extends RequestAPI {
	public String commune_name  = "";
	public String[] game_id = null;

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "commune.createCommune"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		// The commune_name field is sent under the key "name".
		list.add(new BasicNameValuePair("name", commune_name));
		// A null or empty game_id array adds no pairs; otherwise each element becomes a game_id[]
		// pair in array order.
		if (game_id != null && game_id.length > 0) {
			for (int i = 0; i < game_id.length; i++) {
				list.add(new BasicNameValuePair("game_id[]", game_id[i]));
			}
		}
		return list;
	}

}
