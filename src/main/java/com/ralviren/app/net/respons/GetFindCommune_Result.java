/*
 * Response holding Commune entries in communes and a total stored as a string, empty until set.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Commune;

import java.util.ArrayList;

public class GetFindCommune_Result extends API_Result {
    public ArrayList<Commune> communes = null;
    public String total = "";

    public GetFindCommune_Result() {
        super();
    }
}
