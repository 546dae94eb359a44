/*
 * Builds the parameters for circle.createCircle from the circle's name, category, type, game ids,
 * note and two cover values, after the auth code.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 创建圈子
 */
public class API_CreateCircle extends RequestAPI {
	public String circle_name = "";
	public String cate_id = "";
	public String type = "";
	/**
	 * Optional; null or an empty array adds no game_id[] pairs.
	 */
	public String[] game_id = null;
	public String note = "";
	public String cover_large = "";
	public String cover_small = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "circle.createCircle"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		list.add(new BasicNameValuePair("circle_name", circle_name));
		list.add(new BasicNameValuePair("cate_id", cate_id));
		list.add(new BasicNameValuePair("type",type));
		// Each game id becomes its own game_id[] pair placed between type and note, so {"3", "5"}
		// yields game_id[]=3 and game_id[]=5 at that position.
		if (game_id != null && game_id.length > 0) {
			for (int i = 0; i < game_id.length; i++) {
				list.add(new BasicNameValuePair("game_id[]", game_id[i]));
			}
		}

		// The remaining text fields are always sent, as empty strings when unset.
		list.add(new BasicNameValuePair("note", note));
		list.add(new BasicNameValuePair("cover_large", cover_large));
		list.add(new BasicNameValuePair("cover_small", cover_small));
		return list;
	}

}
