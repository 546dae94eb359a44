/*
 * Builds the parameters for circle.circleDismiss from the current auth code and the comId, delId
 * and flag fields.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 解散圈子
 */
public class API_DissmissCommune extends RequestAPI {
	public String delId = "";
	public String comId = "";
	public String flag = "";

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "circle.circleDismiss"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));
		// comId is sent under the key "circle_id", while delId and flag keep their field names.
		list.add(new BasicNameValuePair("circle_id", comId));
		list.add(new BasicNameValuePair("delId", delId));
		list.add(new BasicNameValuePair("flag", flag));
		return list;
	}

}
