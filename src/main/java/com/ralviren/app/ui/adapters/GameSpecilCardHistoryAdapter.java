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
 * The cards the user has claimed, one title per row.
 */
public class GameSpecilCardHistoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SpecilCard> list;

    public GameSpecilCardHistoryAdapter(Context context, ArrayList<SpecilCard> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.specil_card_history_item, null);
        }
        TextView title = (TextView) convertView.findViewById(R.id.specil_card_history_item_title);
        title.setText(list.get(position).card_title);
        return convertView;
    }
}
