/*
 * Lists circles with a category header wherever cate_id changes from the previous row, so circles
 * must already be grouped by category. The header's icon and name come from cate_id. Each row's
 * text is the circle_numbers string filled with the circle's name and member count.
 */
package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;

public class CircleItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Circle> circles;

    public CircleItemAdapter(Context context, ArrayList<Circle> circles) {
        this.context = context;
        this.circles = circles;
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // No holder is kept, so the five views are found again on each call.
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_item_adapter_layout, null);
        }

        RelativeLayout head = (RelativeLayout) convertView.findViewById(R.id.game_item_adapter_headchar);
        RelativeLayout item = (RelativeLayout) convertView.findViewById(R.id.game_item_adapter_layout);
        ImageView icon = (ImageView) convertView.findViewById(R.id.game_item_adapter_circle_icon);
        TextView name = (TextView) convertView.findViewById(R.id.game_item_adapter_circle_name);
        TextView content = (TextView) convertView.findViewById(R.id.game_item_adapter_circle_name_text);

        // Example: cate_ids 1, 1, 2 show the header at positions 0 and 2 and hide it at 1. A
        // category that appears again after another one gets a second header.
        if ((position != 0) && circles.get(position).cate_id.equals(circles.get(position - 1).cate_id)) {
            head.setVisibility(View.GONE);
        } else {
            head.setVisibility(View.VISIBLE);
            // "1" maps to commune, "2" to game and "3" to interest. Any other id falls back to the
            // interest icon and name.
            if (circles.get(position).cate_id.equals("1")) {
                icon.setBackgroundResource(R.drawable.sharegong);
                name.setText(R_CommonUtils.getString(context, R.string.commune_circle_name));
            } else if (circles.get(position).cate_id.equals("2")) {
                icon.setBackgroundResource(R.drawable.sharegame);
                name.setText(R_CommonUtils.getString(context, R.string.game_circle_name));
            } else if (circles.get(position).cate_id.equals("3")) {
                icon.setBackgroundResource(R.drawable.shareinterest);
                name.setText(R_CommonUtils.getString(context, R.string.interest_circle_name));
            } else{
                icon.setBackgroundResource(R.drawable.shareinterest);
                name.setText(R_CommonUtils.getString(context, R.string.interest_circle_name));
            }

        }

        // Set on every row regardless of the header. circle_name and user_num fill the format's
        // first and second arguments.
        content.setText(R_CommonUtils.getString(context,
                R.string.circle_numbers, circles.get(position).circle_name, circles.get(position).user_num));

        return convertView;

    }
}
