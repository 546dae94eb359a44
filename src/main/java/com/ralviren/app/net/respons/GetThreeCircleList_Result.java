/*
 * Response carrying three separate Circle lists, communeCircles, GameCircles and JoyCircles, each
 * null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Circle;

import java.util.ArrayList;

public class GetThreeCircleList_Result extends API_Result {
    public ArrayList<Circle> communeCircles = null;
    public ArrayList<Circle> GameCircles = null;
    public ArrayList<Circle> JoyCircles = null;

    public GetThreeCircleList_Result() {
        super();
    }
}
