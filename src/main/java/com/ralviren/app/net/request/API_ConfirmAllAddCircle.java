/*
 * Builds the parameters for circle.confirmAddAll, sending each entry of the uid and circle_id
 * arrays under a repeated array-style key after the auth code.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.beans.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 一键同意圈友的申请
 */
public class API_ConfirmAllAddCircle extends RequestAPI {
	public String [] uid = null;
	public String [] circle_id = null;

	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "circle.confirmAddAll"));
		list.add(new BasicNameValuePair("authCode", UserInfo.getInstance()
				.getAuthCode()));

		// A null or empty array adds nothing; otherwise every element becomes its own pair, so uid
		// = {"7", "9"} yields uid[]=7 then uid[]=9, and all uid[] pairs come before any
		// circle_id[] pair.
		if (uid != null && uid.length > 0) {
			for (int i = 0; i < uid.length; i++) {
				list.add(new BasicNameValuePair("uid[]", uid[i]));
			}
		}
		if (circle_id != null && circle_id.length > 0) {
			for (int i = 0; i < circle_id.length; i++) {
				list.add(new BasicNameValuePair("circle_id[]", circle_id[i]));
			}
		}

		return list;
	}

}
