/*
 * Holds the status code and description that every response subclass inherits; isSuccess decides
 * whether a call succeeded.
 */
package com.ralviren.app.net.respons;

import android.util.Log;

import java.io.Serializable;

public class API_Result implements Serializable{
	public String statusCode = "";
	public String statusDesc = "";
	public API_Result(String statusCode, String statusDesc){
		this.statusCode = statusCode;
		this.statusDesc = statusDesc;
	}
	public API_Result(){
	}
	public boolean isSuccess(){
		// A code of "0" or an empty code counts as success; any other code is logged and false is
		// returned.
		if (statusCode.equals("0")||statusCode.equals("")) {
			return true;
			
		}
		Log.i("AAA", "statusCode = >" + statusCode + "<  statusDesc = >" + statusDesc);
		return false;
		
	}
}
