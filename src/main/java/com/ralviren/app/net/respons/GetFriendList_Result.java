/*
 * Response holding Friend entries and a string total; friends stays null until filled, so guard it
 * before iterating.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

/**
 * [获取好友列表类]
 * 
 */
public class GetFriendList_Result extends API_Result {
    public ArrayList<Friend> friends = null;
    public String total = "";

    public GetFriendList_Result() {
        super();
    }

}
