/*
 * Response wrapping one Friend in mFriend, null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Friend;

public class GetUserinfoByUid_Result extends API_Result {
    public Friend mFriend = null;

    public GetUserinfoByUid_Result() {
        super();
    }
}
