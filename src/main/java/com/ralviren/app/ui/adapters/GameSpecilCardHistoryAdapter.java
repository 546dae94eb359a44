package com.ralviren.app.ui.adapters;

import android.content.Context;

import com.ralviren.app.beans.SpecilCard;

import java.util.ArrayList;

/**
 * The cards the user has claimed, in the same rows as the game's card list.
 */
public class GameSpecilCardHistoryAdapter extends GameSpecilCardAdapter {

    public GameSpecilCardHistoryAdapter(Context context, ArrayList<SpecilCard> list) {
        super(context, list);
    }
}
