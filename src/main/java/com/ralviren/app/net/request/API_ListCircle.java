/*
 * Builds the pairs for circle.listCircle for one category, with a fixed size and the auth code
 * from UserInfo.getInstance().
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_ListCircle extends RequestAPI{
     /**分类Id
      * 
       */
     public String cate_id="";
	
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","circle.listCircle"));
		// size is the literal 100000 and no page pair is sent, so a single request asks for up to
		// that many entries.
		params.add(new BasicNameValuePair("size","100000"));
		params.add(new BasicNameValuePair("cate_id",cate_id));
		params.add(new BasicNameValuePair("authCode",UserInfo.getInstance().getAuthCode()));
		return params;
	}
}
