/*
 * Response holding a Game list in gameList, null until filled.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Game;

import java.util.ArrayList;

public class GetGameList_Result extends API_Result {
    public ArrayList<Game> gameList = null;

    public GetGameList_Result() {
        super();
    }
}
