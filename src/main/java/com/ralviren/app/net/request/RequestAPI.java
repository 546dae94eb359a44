/*
 * Every API_ class in this package extends this and overrides getRequestDate to build a fresh list
 * on each call.
 */
package com.ralviren.app.net.request;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 所有请求的基类：子类返回要POST的表单参数，第一个是method。
 */
public abstract class RequestAPI {

	public abstract List<NameValuePair> getRequestDate() throws UnsupportedEncodingException;
}
