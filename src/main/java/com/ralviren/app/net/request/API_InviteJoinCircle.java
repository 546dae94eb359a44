/*
 * Builds the pairs for circle.inviteJoinCircle: the method name, the auth code from
 * UserInfo.getInstance() and the circle id, then the invited friend ids.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_InviteJoinCircle extends RequestAPI{

	/**	 标签id
	 */
	public String circle_id="";
	/**	 好友id数组
	 */
	public String[] friend_uid = null;
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","circle.inviteJoinCircle"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("circle_id",circle_id));
		// Each friend id becomes its own friend_uid[] pair in array order. A null or empty array
		// sends the circle id with no friend_uid[] pair.
		if(friend_uid != null && friend_uid.length>0){
			for(int i=0;i<friend_uid.length;i++){
				params.add(new BasicNameValuePair("friend_uid[]",friend_uid[i]));
			}
		}
		return params;
	}
}
