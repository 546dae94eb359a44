/*
 * Response holding CoachCar entries in coachCarArrayList plus a string total, both unset by
 * default.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.CoachCar;

import java.util.ArrayList;

public class GetCoachList_Result extends API_Result {

    public ArrayList<CoachCar> coachCarArrayList = null;
    public String total = "";

    public GetCoachList_Result() {
        super();
    }
}
