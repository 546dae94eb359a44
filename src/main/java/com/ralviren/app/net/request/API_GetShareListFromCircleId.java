/*
 * Builds the name-value pairs for the share.getShareListFromCircle call. It sends the method name,
 * the auth code from UserInfo.getInstance() and the user id. Then it adds one pair per circle id,
 * followed by dateline, page and size.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_GetShareListFromCircleId extends RequestAPI{

	/** 用户id
	 */
	public String uid = "";
	/** 标签id列表
	 */
	public String[] circle_id= null;
	/** 时间戳
	 */
	public String dateline="";
	/**页码
	 */
	public String page = "";
	/**每页条数	 
	 */
	public String size = "20";
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","share.getShareListFromCircle"));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		params.add(new BasicNameValuePair("uid",uid ));
		// A null or empty circle_id array adds no circle_id[] pair at all. Otherwise each element
		// becomes its own circle_id[] pair in array order, so {"3","7"} yields two pairs.
		if( circle_id!=null && circle_id.length>0){
			for(int i=0;i<circle_id.length;i++){
				 params.add(new BasicNameValuePair("circle_id[]", circle_id[i]));
			}
		}
		params.add(new BasicNameValuePair("dateline", dateline));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("size", size));
		return params;
	}
}
