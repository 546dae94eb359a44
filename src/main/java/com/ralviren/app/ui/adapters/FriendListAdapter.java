/*
 * Backs a list of selectable friends: each row shows a nickname and a check box, plus a letter
 * header only where the letter differs from the row above. The header test compares each row with
 * the one before it, so it needs equal letters to sit together, as DataUtil.friendComparator
 * arranges. A row tap flips the Friend's own flag and redraws, so the selection lives in the
 * shared list, not in the views.
 */
package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Friend;

import java.util.ArrayList;

/**
 * Friends to pick from, under letter headers (the list is sorted by headerChar). A tap on a row
 * toggles Friend.isSelect, which the activity reads back.
 */
public class FriendListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Friend> list;

    public FriendListAdapter(Context context, ArrayList<Friend> list) {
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
     * A null or empty headerChar falls back to "#". The same mapping is applied to this row and
     * the row above so that they compare alike.
     */
    private String headOf(Friend friend) {
        return (friend.headerChar == null || friend.headerChar.length() == 0) ? "#" : friend.headerChar;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.friend_select_item, null);
        }

        TextView header = (TextView) convertView.findViewById(R.id.friend_select_item_header);
        TextView name = (TextView) convertView.findViewById(R.id.friend_select_item_name);
        CheckBox check = (CheckBox) convertView.findViewById(R.id.friend_select_item_check);

        final Friend friend = list.get(position);
        String head = headOf(friend);
        // Example: rows with heads A, A, B show headers at positions 0 and 2. Position 0 always
        // shows its header. Visibility is set in both branches because a recycled view may keep
        // the previous state.
        if (position != 0 && head.equals(headOf(list.get(position - 1)))) {
            header.setVisibility(View.GONE);
        } else {
            header.setText(head);
            header.setVisibility(View.VISIBLE);
        }
        name.setText(friend.nickname);
        check.setChecked(friend.isSelect);

        // The listener is replaced on every bind, so a recycled view toggles the friend now at
        // this position. notifyDataSetChanged then redraws the check box from isSelect.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                friend.isSelect = !friend.isSelect;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
