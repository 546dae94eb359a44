/*
 * Builds the parameters for circle.removeUserFromCircle: the method name and authCode, then
 * circle_id and uid in that order.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 从圈子移除用户（移除自己即退出圈子）
 */
public class API_RemoveUserFromCircle extends RequestAPI {
	public String circle_id = "";
	/**
	 * Both ids are sent as given. This code does not compare uid with the logged-in user, so
	 * leaving a circle and removing another member use the same request.
	 */
	public String uid = "";

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "circle.removeUserFromCircle"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("circle_id", circle_id));
		params.add(new BasicNameValuePair("uid", uid));
		return params;
	}
}
