/*
 * Builds the parameters for connect.getVersions, carrying the version code given to the
 * constructor.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 版本的更新
 */
public class API_CheckVersion extends RequestAPI{
	/**
	 * Private and set only through the constructor, so each instance is tied to one version code.
	 */
	private String versionCode = "";
	
	public API_CheckVersion(String versionCode){
		this.versionCode = versionCode;
	}
	
	@Override
	public List<NameValuePair> getRequestDate()
			throws UnsupportedEncodingException {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("method", "connect.getVersions"));
		// The version code goes out under the key "android".
		list.add(new BasicNameValuePair("android", versionCode));
		return list;
	}

}
