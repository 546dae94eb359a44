/*
 * Lists communes by name with an apply button per row, and passes apply taps to the owner through
 * a Handler instead of acting on them itself. The message carries only the row position, so the
 * receiver must look the commune up in the same list this adapter shows.
 */
package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.ui.activities.FindCommune;

import java.util.ArrayList;

/**
 * Commune rows with an apply button. A tap on the button sends FindCommune.APPLY_TO_JOIN_COMMUNE
 * with the row in arg1; a commune already applied to shows a disabled "已申请". Row taps are
 * handled by the activity.
 */
public class SearchCommuneAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Commune> list;
    private Handler handler;

    public SearchCommuneAdapter(Context context, ArrayList<Commune> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_commune_item, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.search_commune_item_name);
        Button apply = (Button) convertView.findViewById(R.id.search_commune_item_apply);

        name.setText(list.get(position).commune);
        // Both states set the text, the enabled flag and the listener because buttons are
        // recycled. Clearing the listener keeps an applied row from keeping a listener left there
        // by another row.
        if (list.get(position).isapplyed) {
            apply.setText(R.string.commune_applyed);
            apply.setEnabled(false);
            apply.setOnClickListener(null);
        } else {
            apply.setText(R.string.commune_apply);
            apply.setEnabled(true);
            apply.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Message msg = new Message();
                    msg.what = FindCommune.APPLY_TO_JOIN_COMMUNE;
                    // The position is captured when the row is bound, so a tap on the third row
                    // sends arg1 = 2.
                    msg.arg1 = position;
                    handler.sendMessage(msg);
                }
            });
        }
        return convertView;
    }
}
