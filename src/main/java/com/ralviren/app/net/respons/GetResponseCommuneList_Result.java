/*
 * Response holding Commune entries in communes and a string total, empty until set.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Commune;

import java.util.ArrayList;

public class GetResponseCommuneList_Result extends API_Result {
    public String total = "";
    public ArrayList<Commune> communes = null;

    public GetResponseCommuneList_Result() {
        super();
    }
}
