/*
 * Response holding Friend entries in members and an int total that is -1 until set.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

public class GetCommuneMembers_Result extends API_Result {
    public ArrayList<Friend> members = null;
    public int total = -1;

    public GetCommuneMembers_Result() {
        super();
    }
}
