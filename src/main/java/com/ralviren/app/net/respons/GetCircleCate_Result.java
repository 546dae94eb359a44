/*
 * Response holding a Circle list in circles, null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Circle;

import java.util.ArrayList;

public class GetCircleCate_Result extends API_Result {
    public ArrayList<Circle> circles = null;

    public GetCircleCate_Result() {
        super();
    }
}
