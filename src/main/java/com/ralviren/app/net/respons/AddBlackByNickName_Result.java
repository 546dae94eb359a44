/*
 * Response that adds a userInfo Friend, left null until filled, to the base status.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Friend;

public class AddBlackByNickName_Result extends API_Result {
    public Friend userInfo = null;

    public AddBlackByNickName_Result() {
        super();
    }
}
