/*
 * Response holding Friend entries in users with a string total; users stays null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

public class GetCircleUsers_Result extends API_Result {
    public ArrayList<Friend> users = null;
    public String total = "";

    public GetCircleUsers_Result() {
        super();
    }
}
