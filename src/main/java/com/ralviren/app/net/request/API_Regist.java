/*
 * Builds the registration pairs for user.register. Username, password, code and registerway go
 * first, then a code_enable pair only for register type 2. Next come device info, the nickname and
 * the version from UrlPool, and last the optional commune and game ids. No auth code is sent.
 */
package com.ralviren.app.net.request;

import com.ralviren.app.net.UrlPool;
import com.ralviren.app.settings.APPSettings;
import com.ralviren.app.utils.R_CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class API_Regist extends RequestAPI {

	/**	 帐号
	 */
	public String userName = "";
	
	/**	 密码
	 */
	public String password = "";
	
	/**	 昵称
	 */
	public String nickname = "";
	
	/**	 邀请码
	 */
	public String code = ""; 
	
	/**	公群ids-option
	 */
	public String commune_ids = ""; 
	
	/**	 游戏ids-option
	 */
	public String[] game_ids = null;

	/**
	 * Added to the request only when registerway is "2"; for any other registerway this value is
	 * not sent.
	 */
	public String code_enable = "";
	
	/**
	 * 用户注册类型，为2时一并发送code_enable
	 */
	public String registerway = "";
	@Override
	public List<NameValuePair> getRequestDate() throws UnsupportedEncodingException{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method","user.register"));
		params.add(new BasicNameValuePair("username",userName));
		params.add(new BasicNameValuePair("password",password));
		params.add(new BasicNameValuePair("code", code));
		params.add(new BasicNameValuePair("registerway", registerway));
		// equals is guarded by R_CommonUtils.isEmpty. With registerway "2", code_enable is added
		// right after the registerway pair; with "1" or an empty value it is left out.
		if(!R_CommonUtils.isEmpty(registerway)&&registerway.equals("2")){
		params.add(new BasicNameValuePair("code_enable", code_enable));
		}
		params.add(new BasicNameValuePair("device_type", "android_global"));
		params.add(new BasicNameValuePair("device_id", APPSettings.DEVICE_ID));
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("v", UrlPool.versionName));
		// commune_ids is one string sent once under commune_ids[], and only when
		// R_CommonUtils.isEmpty reports it non-empty.
		if(!R_CommonUtils.isEmpty(commune_ids)){
			params.add(new BasicNameValuePair("commune_ids[]",commune_ids));
		}
		// Each game id gets its own game_ids[] pair in array order. With {"5","9"} two pairs are
		// added; with null or an empty array none are.
		if(game_ids != null && game_ids.length>0){
			for(int i=0;i<game_ids.length;i++){
				params.add(new BasicNameValuePair("game_ids[]",game_ids[i]));
			}
		}
		return params;
	}
}
