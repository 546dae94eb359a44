/*
 * Response holding a Circle list in circles plus a string total, both unset by default.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Circle;

import java.util.ArrayList;

public class GetListCircles_Result extends API_Result {
    public ArrayList<Circle> circles = null;
    public String total = "";

    public GetListCircles_Result() {
        super();
    }
}
