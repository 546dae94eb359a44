/*
 * Shows one row per special card with its title, and reveals the status label only for cards
 * flagged isDelCard. getItem returns the SpecilCard itself.
 */
package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.SpecilCard;

import java.util.ArrayList;

/**
 * Special cards of a game; ended cards (isDelCard) are marked "已结束". Row taps are handled by the
 * activity.
 */
public class GameSpecilCardAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SpecilCard> list;

    public GameSpecilCardAdapter(Context context, ArrayList<SpecilCard> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.specil_card_item, null);
        }

        TextView title = (TextView) convertView.findViewById(R.id.specil_card_item_title);
        TextView status = (TextView) convertView.findViewById(R.id.specil_card_item_status);

        title.setText(list.get(position).card_title);
        // Visibility is set both ways because rows are recycled. A view reused from an ended card
        // would otherwise keep its status label showing.
        status.setVisibility(list.get(position).isDelCard ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
