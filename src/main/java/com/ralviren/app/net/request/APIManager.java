/*
 * Sends a request synchronously as a URL-encoded form POST to UrlPool.BASE_URL. Gson parses the
 * JSON reply into the result class chosen by the request id. Replies with an error status are read
 * from the error stream and parsed the same way. An empty body or a missing stream yields null.
 * JSON that Gson rejects comes out as JSONException, and network failures as IOException.
 */
package com.ralviren.app.net.request;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralviren.app.net.UrlPool;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.AddBlackByNickName_Result;
import com.ralviren.app.net.respons.CheckVersion_Result;
import com.ralviren.app.net.respons.CreateCommune_Result;
import com.ralviren.app.net.respons.GetACard_Result;
import com.ralviren.app.net.respons.GetAllGroupOfMe_Result;
import com.ralviren.app.net.respons.GetBlackList_Result;
import com.ralviren.app.net.respons.GetCircleList_Result;
import com.ralviren.app.net.respons.GetCirclePersonalSettings_Result;
import com.ralviren.app.net.respons.GetComnueList_Result;
import com.ralviren.app.net.respons.GetContactFriends_Result;
import com.ralviren.app.net.respons.GetFindCommune_Result;
import com.ralviren.app.net.respons.GetFriendList_Result;
import com.ralviren.app.net.respons.GetGameList_Result;
import com.ralviren.app.net.respons.GetMessageStatus_Result;
import com.ralviren.app.net.respons.GetRecommendCircleAndFriend_Result;
import com.ralviren.app.net.respons.GetShareListByUserId_Result;
import com.ralviren.app.net.respons.GetSpecilCardDetails_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.net.respons.SpecilCardList_Result;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * 同步发送请求（不要在UI线程调用）：把请求参数以表单POST到UrlPool.BASE_URL，
 * 按请求id把返回的JSON解析成对应的*_Result。返回为空时返回null。
 */
public class APIManager {

	public static Object sendCommand(RequestAPI req, int requestId) throws IOException, JSONException {
		StringBuilder body = new StringBuilder();
		// Pairs are joined in order as name=value, both sides UTF-8 URL-encoded; e.g. (uid, 7) and
		// (note, a b) give "uid=7&note=a+b".
		for (NameValuePair pair : req.getRequestDate()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
			// A null value is sent as an empty one, e.g. "key=" with nothing after the equals
			// sign.
			if (pair.getValue() != null) {
				body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			}
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(UrlPool.BASE_URL).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		String text;
		try {
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// For status 400 and above getInputStream throws, so the error body is read instead; a
			// server error with a JSON body is still parsed.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			// getErrorStream returns null when the reply has no body.
			if (in == null) {
				return null;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
			}
			in.close();
			text = bytes.toString("UTF-8");
		} finally {
			// Disconnects even when reading throws, and the IOException still reaches the caller.
			conn.disconnect();
		}

		// A body of only whitespace counts as empty, so, e.g., a lone newline returns null.
		if (text.trim().length() == 0) {
			return null;
		}
		try {
			return new Gson().fromJson(text, resultClassFor(requestId));
		} catch (JsonParseException e) {
			// Wrapped so that callers only need to handle the two checked exceptions this method
			// declares.
			throw new JSONException(e.getMessage());
		}
	}

	/** 请求id对应的返回类，没有列出的id按API_Result解析 */
	private static Class<? extends API_Result> resultClassFor(int requestId) {
		// Ids sharing a case parse into the same class; e.g. 100 and 103 both give Login_Result.
		// An unlisted id such as 999 falls to API_Result, and Gson drops any fields that class
		// lacks.
		switch (requestId) {
		case 100:
		case 103:
			return Login_Result.class;
		case 101:
		case 131:
			return GetComnueList_Result.class;
		case 102:
			return GetGameList_Result.class;
		case 115:
			return GetAllGroupOfMe_Result.class;
		case 122:
			return GetCirclePersonalSettings_Result.class;
		case 125:
		case 128:
			return SpecilCardList_Result.class;
		case 126:
			return GetSpecilCardDetails_Result.class;
		case 127:
			return GetMessageStatus_Result.class;
		case 129:
			return GetACard_Result.class;
		case 130:
			return CreateCommune_Result.class;
		case 132:
			return GetFindCommune_Result.class;
		case 133:
			return GetRecommendCircleAndFriend_Result.class;
		case 134:
		case 516:
			return GetFriendList_Result.class;
		case 136:
			return CheckVersion_Result.class;
		case 138:
			return GetShareListByUserId_Result.class;
		case 509:
			return GetCircleList_Result.class;
		case 515:
			return GetBlackList_Result.class;
		case 522:
			return GetContactFriends_Result.class;
		case 572:
			return AddBlackByNickName_Result.class;
		default:
			return API_Result.class;
		}
	}
}
