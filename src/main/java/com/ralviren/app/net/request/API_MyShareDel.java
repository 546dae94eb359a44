/*
 * Builds the pairs for share.deleteShare with the auth code from UserInfo.getInstance() and the
 * share id.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_MyShareDel extends RequestAPI{

	/**	 号说Id
	 */
	public String share_id = "";
	/**	 消息内容
	 */
	public String content = "";
	/**	评论id（回复时使用）[选填]
	 */
	public String reply_id = "";
	/**	 点赞用户ID[选填]
	 */
	public String to_uid= "";
	
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","share.deleteShare"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		// The share id is sent under share_id exactly as set; the default empty string still adds
		// the pair.
		params.add(new BasicNameValuePair("share_id",share_id));
		return params;
	}
}
