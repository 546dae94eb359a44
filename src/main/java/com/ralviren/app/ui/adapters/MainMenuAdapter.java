/*
 * Drives a fixed four-cell menu from parallel static arrays. TITLES, ICONS and URLS are indexed by
 * the same cell position, so a new cell needs an entry in each, and badgeCounts is sized from
 * TITLES. getView fills a cell from those arrays plus its badge count, and a tap goes through
 * openCell, which picks the target activity from URLS. The counts are a public array that callers
 * write into; cells only read it when they are bound.
 */
package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.ui.activities.SelectTimeActivity;
import com.ralviren.app.ui.activities.WebBrowser;

/**
 * The coach home's menu grid: new orders, orders, arrangement and messages. Each cell shows its
 * badge when its count in badgeCounts is above 0, and opens its own page when tapped.
 */
public class MainMenuAdapter extends BaseAdapter {

    /**
     * The order here fixes the order of ICONS, URLS and badgeCounts.
     */
    private static final int[] TITLES = { R.string.ui_menu_new_order, R.string.ui_menu_order,
            R.string.ui_menu_arrange, R.string.ui_menu_message };
    private static final int[] ICONS = { R.drawable.main_menu_new_order, R.drawable.main_menu_order,
            R.drawable.main_menu_arrange, R.drawable.main_menu_message };
    // Pages of the cells that open in WebBrowser; the arrangement cell (2) opens SelectTimeActivity.
    private static final String[] URLS = { "https://www.ralviren.com/?method=coach.newOrders",
            "https://www.ralviren.com/?method=coach.orders", null,
            "https://www.ralviren.com/?method=coach.messages" };

    private Context context;
    /** Badge counts of the four cells, in cell order. */
    public int[] badgeCounts = new int[TITLES.length];

    public MainMenuAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        // This returns the string resource id, not the text.
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_menu_item, null);
        }

        ImageView icon = (ImageView) convertView.findViewById(R.id.main_menu_icon);
        TextView title = (TextView) convertView.findViewById(R.id.main_menu_title);
        TextView badge = (TextView) convertView.findViewById(R.id.main_menu_badge);

        icon.setImageResource(ICONS[position]);
        title.setText(TITLES[position]);
        // Counts of zero or below hide the badge: 3 shows "3", while 0 hides it. Both branches set
        // visibility because cell views can be reused.
        if (badgeCounts[position] > 0) {
            badge.setText(String.valueOf(badgeCounts[position]));
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCell(position);
            }
        });
        return convertView;
    }

    private void openCell(int position) {
        Intent intent = new Intent();
        // A null URL entry opens SelectTimeActivity with no extras. Any other entry passes the
        // page and the localized cell title to WebBrowser under "url" and "title".
        if (URLS[position] == null) {
            intent.setClass(context, SelectTimeActivity.class);
        } else {
            intent.putExtra("url", URLS[position]);
            intent.putExtra("title", context.getString(TITLES[position]));
            intent.setClass(context, WebBrowser.class);
        }
        context.startActivity(intent);
    }
}
