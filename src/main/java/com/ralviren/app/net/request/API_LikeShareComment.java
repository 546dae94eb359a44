/*
 * Builds the pairs for share.like with the auth code from UserInfo.getInstance(), the share id,
 * content, reply_id and to_uid.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_LikeShareComment extends RequestAPI{

	/**	号说
	 */
	public String share_id = "" ;
	/**	消息内容
	 */
	public String content = "";
	/**	评论id（回复时使用）[选填]
	 */
	public String reply_id = "";
	/**	点赞用户ID[选填]
	 */
	public String to_uid= "";
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","share.like"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("share_id", share_id));
		params.add(new BasicNameValuePair("content",content));
		// reply_id and to_uid are marked optional in their field comments but are always added.
		// When unset, they go out as empty strings rather than being left out.
		params.add(new BasicNameValuePair("reply_id", reply_id));
		params.add(new BasicNameValuePair("to_uid",to_uid));
		return params;
	}
}
