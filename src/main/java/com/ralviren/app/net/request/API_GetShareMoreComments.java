/*
 * Builds the pairs for comment.getCommentListByShareId: the method name, the auth code from
 * UserInfo.getInstance(), page, size and share_ids, in that order.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_GetShareMoreComments extends RequestAPI{

	/**	 uid
	 */
	public String uid = "";
	/**	dateline
	 */
	public String dateline="";
	/**	页码
	 */
	public String page="";
	/**	 每页数量
	 */
	public String size="";
	/**	 post id
	 */
	public String share_ids = "";
	
	/**
	 * Each call builds a fresh list from the current field values, so a caller can change page and
	 * call again for the next page.
	 */
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","comment.getCommentListByShareId"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("page",  page));
		params.add(new BasicNameValuePair("size", size ));
		// share_ids is sent once as a single string under a key without the [] suffix, so it
		// yields exactly one pair.
		params.add(new BasicNameValuePair("share_ids", share_ids));
		return params;
	}
}
