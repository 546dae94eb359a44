package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.ui.activities.CirclesSetLActivity;

import java.util.ArrayList;

/**
 * Circles with a private switch. Circle.type "1" is private, anything else public. A tap on the
 * switch asks the activity for the other type (SET_PRIVATE, arg1 = row, arg2 = new type); the
 * switch keeps showing Circle.type until the activity changes it.
 */
public class CirclePrivateAdapter extends BaseAdapter {

    private static final int TYPE_PUBLIC = 0;
    private static final int TYPE_PRIVATE = 1;

    private Context context;
    private ArrayList<Circle> list;
    private Handler handler;

    public CirclePrivateAdapter(Context context, ArrayList<Circle> list, Handler handler) {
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

    private boolean isPrivate(int position) {
        return String.valueOf(TYPE_PRIVATE).equals(list.get(position).type);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_private_item, null);
        }

        TextView name = (TextView) convertView.findViewById(R.id.circle_private_item_name);
        final CheckBox privateSwitch = (CheckBox) convertView.findViewById(R.id.circle_private_item_switch);

        name.setText(list.get(position).circle_name);
        privateSwitch.setChecked(isPrivate(position));
        privateSwitch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean wasPrivate = isPrivate(position);
                // The row changes only when the server accepts the new type.
                privateSwitch.setChecked(wasPrivate);
                Message msg = new Message();
                msg.what = CirclesSetLActivity.SET_PRIVATE;
                msg.arg1 = position;
                msg.arg2 = wasPrivate ? TYPE_PUBLIC : TYPE_PRIVATE;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }
}
