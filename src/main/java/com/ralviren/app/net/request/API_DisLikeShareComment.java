/*
 * Builds the parameters for share.dislike from the auth code and four public fields naming the
 * share, content, reply and target user.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 取消赞
 */
public class API_DisLikeShareComment extends RequestAPI {
	public String share_id = "";
	public String content = "";
	public String reply_id = "";
	public String to_uid = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "share.dislike"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		// All four fields are sent in fixed order whether set or not, each defaulting to an empty
		// string.
		list.add(new BasicNameValuePair("share_id", share_id));
		list.add(new BasicNameValuePair("content", content));
		list.add(new BasicNameValuePair("reply_id", reply_id));
		list.add(new BasicNameValuePair("to_uid", to_uid));
		return list;
	}

}
