/*
 * Response holding Circle entries in gameCircleList, which stays null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Circle;

import java.util.ArrayList;

public class GetGameRelatedCircles_Result extends API_Result {
    public ArrayList<Circle> gameCircleList = null;

    public GetGameRelatedCircles_Result() {
        super();
    }
}
