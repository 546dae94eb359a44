/*
 * Response whose Circle list is named circlesInfo rather than circles; it stays null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Circle;

import java.util.ArrayList;

public class GetCircleList_Result extends API_Result {
    public ArrayList<Circle> circlesInfo = null;

    public GetCircleList_Result() {
        super();
    }

}
