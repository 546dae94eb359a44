package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralviren.app.R;

/**
 * One city name per row. Clicks are handled by the activity.
 */
public class CityAdapter extends BaseAdapter {

    private Context context;
    private String[] cities;

    public CityAdapter(Context context, String[] cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.length;
    }

    @Override
    public Object getItem(int position) {
        return cities[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.city_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.city_item_name);
        name.setText(cities[position]);
        return convertView;
    }
}
