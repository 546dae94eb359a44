/*
 * Adds circle_id and del_time strings, both empty by default, to the status.
 */
package com.ralviren.app.net.respons;

public class Apply_Result extends API_Result{
	public String circle_id = "";
	public String del_time = "";
}
