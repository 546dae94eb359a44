/*
 * Holds a Circle list and an int total; null and -1 mean the value was never set.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Circle;

import java.util.ArrayList;

public class FindCircle_Result extends API_Result {
    public ArrayList<Circle> circles = null;
    public int total = -1;

    public FindCircle_Result() {
        super();
    }
}
