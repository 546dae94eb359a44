/*
 * Builds the parameters for user.getRecommendCircleAndFriend: only the method name and the
 * authCode read from UserInfo. It takes no inputs of its own, so every instance yields the same
 * two pairs within one session.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取推荐的圈子和好友
 */
public class API_GetRecommendCircleAndFriend extends RequestAPI {

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "user.getRecommendCircleAndFriend"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		return params;
	}
}
