/*
 * Response carrying two independent lists, Circle entries in circles and Friend entries in
 * friends, either of which may stay null.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Circle;
import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

public class GetRecommendCircleAndFriend_Result extends API_Result {
    public ArrayList<Circle> circles = null;
    public ArrayList<Friend> friends = null;
    public GetRecommendCircleAndFriend_Result() {
        super();
    }

}
