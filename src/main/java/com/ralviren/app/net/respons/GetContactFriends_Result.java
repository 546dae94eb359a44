/*
 * Response holding a Friend list in friends, null until filled, with no total field.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

public class GetContactFriends_Result extends API_Result {
    public ArrayList<Friend> friends = null;

    public GetContactFriends_Result() {
        super();
    }
}
