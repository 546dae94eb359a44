/*
 * Response holding BlackListMember entries and a total kept as a string rather than a number,
 * empty until set.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.BlackListMember;

import java.util.ArrayList;

public class GetBlackList_Result extends API_Result {
    public ArrayList<BlackListMember> blacks = null;
    public String total = "";

    public GetBlackList_Result() {
        super();
    }
}
