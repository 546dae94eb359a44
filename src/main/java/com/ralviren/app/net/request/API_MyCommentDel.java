/*
 * Builds the pairs for comment.removeShareComment: the method name, the auth code from
 * UserInfo.getInstance() and the id of the comment to remove.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_MyCommentDel extends RequestAPI{

	/**	 评论id
	 */
	public String comment_id = "";
	

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","comment.removeShareComment"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		// An unset comment_id is still sent, as an empty value.
		params.add(new BasicNameValuePair("comment_id",comment_id));
		return params;
	}
}
