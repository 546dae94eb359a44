/*
 * Draws communes under letter headers: a row shows a header only when its letter differs from the
 * row above, so on a list sorted by headChar each letter gets one header. A null or empty headChar
 * counts as "#". The adapter reads the caller's list directly, and the selection mark follows each
 * commune's isSelected flag.
 */
package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;

import java.util.ArrayList;

/**
 * Communes under letter headers. The list must be sorted by headChar; a header shows on the first
 * row of each letter. The chosen commune is marked. Clicks are handled by the activity.
 */
public class CommuneAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list, read in place; it must stay sorted by headChar for the headers to group
     * correctly.
     */
    private ArrayList<Commune> list;

    public CommuneAdapter(Context context, ArrayList<Commune> list) {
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

    /**
     * Gives null and "" the same "#" head, so such communes group together under one header.
     */
    private String headOf(Commune commune) {
        return (commune.headChar == null || commune.headChar.length() == 0) ? "#" : commune.headChar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.commune_item, null);
        }

        TextView header = (TextView) convertView.findViewById(R.id.commune_item_header);
        TextView name = (TextView) convertView.findViewById(R.id.commune_item_name);
        TextView selected = (TextView) convertView.findViewById(R.id.commune_item_selected);

        Commune commune = list.get(position);
        String head = headOf(commune);
        // Row 0 always gets a header; with heads "A", "A", "B", headers show on rows 0 and 2 only.
        if (position != 0 && head.equals(headOf(list.get(position - 1)))) {
            header.setVisibility(View.GONE);
        } else {
            header.setText(head);
            // Visibility is set in both branches because a recycled view may still carry the other
            // state.
            header.setVisibility(View.VISIBLE);
        }
        name.setText(commune.commune);
        // Set on every call so a recycled row does not keep another commune's mark.
        selected.setVisibility(commune.isSelected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
