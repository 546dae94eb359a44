package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ralviren.app.R;

/**
 * One city name per row. Clicks are handled by the activity.
 */
public class CityAdapter extends ArrayAdapter<String> {

    public CityAdapter(Context context, String[] cities) {
        super(context, R.layout.city_item, R.id.city_item_name, cities);
    }
}
