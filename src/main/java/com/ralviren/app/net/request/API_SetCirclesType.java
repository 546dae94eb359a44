/*
 * Builds the parameters for circle.setCirclesType: the method name, authCode, then every
 * circle_ids[] pair followed by every type[] pair.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置圈子隐私类型，circle_ids与type一一对应
 */
public class API_SetCirclesType extends RequestAPI {
	public String[] circle_ids = null;
	public String[] type = null;

	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "circle.setCirclesType"));
		params.add(new BasicNameValuePair("authCode", UserInfo.getInstance().getAuthCode()));
		// The two arrays are written as separate runs, so matching relies on position. For
		// example, circle_ids {"a","b"} with type {"1","2"} sends circle_ids[]=a, circle_ids[]=b,
		// type[]=1, type[]=2. The lengths are not compared, and a null array adds nothing.
		if (circle_ids != null) {
			for (int i = 0; i < circle_ids.length; i++) {
				params.add(new BasicNameValuePair("circle_ids[]", circle_ids[i]));
			}
		}
		if (type != null) {
			for (int i = 0; i < type.length; i++) {
				params.add(new BasicNameValuePair("type[]", type[i]));
			}
		}
		return params;
	}
}
