/*
 * Response holding a SpecilCard list in cards, null until filled, with no total.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.SpecilCard;

import java.util.ArrayList;

public class SpecilCardList_Result extends API_Result {
    

    public ArrayList<SpecilCard> cards=null;
    public SpecilCardList_Result() {
        super();
    }
}
