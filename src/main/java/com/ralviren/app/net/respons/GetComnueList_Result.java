/*
 * Response holding Commune entries in communeinfos with an int total; -1 marks an unset total.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Commune;

import java.util.ArrayList;

public class GetComnueList_Result extends API_Result {
    public ArrayList<Commune> communeinfos = null;
    public int total = -1;

    public GetComnueList_Result() {
        super();
    }
}
