/*
 * Response holding a ChatGroup list in groups; it stays null unless filled, so guard it before
 * use.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.ChatGroup;

import java.util.ArrayList;

public class GetAllGroupOfMe_Result extends API_Result {
    public ArrayList<ChatGroup> groups = null;

    public GetAllGroupOfMe_Result() {
        super();
    }

}
