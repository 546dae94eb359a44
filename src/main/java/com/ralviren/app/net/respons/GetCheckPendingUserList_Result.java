/*
 * Response holding Friend entries and an int total; total is -1 and friends is null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

public class GetCheckPendingUserList_Result extends API_Result {
    public int total = -1;
    public ArrayList<Friend> friends = null;

    public GetCheckPendingUserList_Result() {
        super();
    }
}
