/*
 * Binds Friend rows for choosing group members and lets a tap toggle the choice. Each row shows
 * the nickname and an avatar, either loaded through AsyncBitmapLoader or a default icon chosen by
 * sex. It also shows either a selection marker or, when isChangable is false, a status text.
 * Tapping a changeable row flips isSelect on the Friend itself and updates the marker. It then
 * reports the index with ON_ITEM_ADDED or ON_ITEM_REMOVE to the optional Handler.
 */
package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Friend;
import com.ralviren.app.net.AsyncBitmapLoader;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;

public class AddMumberToGroupAdapter extends BaseAdapter {

    /**
     * Shared across rows and reassigned on every getView; the click listener copies it first so it
     * keeps this row's views.
     */
    private ViewHolder mHolder;
    private Context context;
    private ArrayList<Friend> list;
    private AsyncBitmapLoader asyncBitmapLoader;
    private Handler handler;
    /**
     * ON_ITEM_SELECTED is always the message what; ON_ITEM_ADDED and ON_ITEM_REMOVE travel as the
     * "type" value.
     */
    public static final int ON_ITEM_SELECTED = 1222;
    public static final int ON_ITEM_ADDED = 1223;
    public static final int ON_ITEM_REMOVE = 1224;

    public class ViewHolder {
        ImageView head;
        TextView name;
        TextView status;
        ImageView select;
        ImageView sex;
    }

    public AddMumberToGroupAdapter(Context context, ArrayList<Friend> list) {
        this.context = context;
        this.list = list;
        asyncBitmapLoader = AsyncBitmapLoader.getInstance();
    }

    public AddMumberToGroupAdapter(Context context, ArrayList<Friend> list, Handler handler) {
        this.context = context;
        this.list = list;
        asyncBitmapLoader = AsyncBitmapLoader.getInstance();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.add_mumber_to_group_item, null);
            mHolder = new ViewHolder();
            mHolder.head = (ImageView) convertView.findViewById(R.id.friendlist_item_header);
            mHolder.name = (TextView) convertView.findViewById(R.id.friendlist_item_name);
            mHolder.status = (TextView) convertView.findViewById(R.id.friendlist_item_status);
            mHolder.select = (ImageView) convertView.findViewById(R.id.friendlist_item_selector);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        mHolder.head.setTag(list.get(position).avatar_big);
        // Always the plain nickname here; no circle nickname is considered.
        mHolder.name.setText(list.get(position).nickname);
        if (list.get(position).avatar.equals("1") || !R_CommonUtils.isEmpty(list.get(position).avatar_big)) {
            // The callback sets whatever ImageView the loader hands back, with no tag check.
            Bitmap bitmap = asyncBitmapLoader.loadHeader(mHolder.head, list.get(position).avatar_big, "U" + list.get(position).uid, new AsyncBitmapLoader.ImageCallBack() {
                public void imageLoad(ImageView iconView, Bitmap bitmap) {
                    iconView.setImageBitmap(bitmap);
                }
            });
            // A bitmap already available is shown at once; a recycled one is skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                mHolder.head.setImageBitmap(bitmap);
            }
        } else {
            Log.i("AAA", "sex = " + list.get(position).sex);
            // Sex "1" gets the man icon, "2" the woman icon, and "0" or any other value a07.
            if (list.get(position).sex.equals("1")) {
                mHolder.head.setImageResource(R.drawable.default_man_icon);
            } else if (list.get(position).sex.equals("2")) {
                mHolder.head.setImageResource(R.drawable.default_woman_icon);
            }else if (list.get(position).sex.equals("0")) {
                mHolder.head.setImageResource(R.drawable.a07);
            }else {
                mHolder.head.setImageResource(R.drawable.a07);
            }
        }

        // Rows with isChangable false never show the marker and show the status text instead; taps
        // on them change nothing.
        if (list.get(position).isChangable) {
            mHolder.status.setVisibility(View.GONE);
            if (list.get(position).isSelect) {
                mHolder.select.setVisibility(View.VISIBLE);
            } else {
                mHolder.select.setVisibility(View.INVISIBLE);
            }
        } else {
            mHolder.select.setVisibility(View.INVISIBLE);
            mHolder.status.setVisibility(View.VISIBLE);
        }

        // the holder of this row, not the one bound last
        final ViewHolder rowHolder = mHolder;
        // A new listener is set on each bind, so position is the one this view shows now. Since
        // isSelect lives on the Friend, the choice survives scrolling, and getView reads it again
        // on rebind. Example: a changeable row with isSelect false becomes true, shows the marker
        // and sends ON_ITEM_ADDED with its index.
        convertView.setOnClickListener(new View.OnClickListener() {
                                           public void onClick(View v) {
                                               if (list.get(position).isChangable) {
                                                   list.get(position).isSelect = !list.get(position).isSelect;
                                                   if (list.get(position).isSelect) {
                                                       rowHolder.select.setVisibility(View.VISIBLE);
                                                       sendMsg(position, ON_ITEM_ADDED);
                                                   } else {
                                                       rowHolder.select.setVisibility(View.INVISIBLE);
                                                       sendMsg(position, ON_ITEM_REMOVE);
                                                   }
                                               }
                                           }
                                       }
        );

        return convertView;
    }

    /**
     * No-op without a handler; otherwise the Bundle carries "index" and "type".
     */
    private void sendMsg(int position, int type) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = ON_ITEM_SELECTED;
            Bundle data = new Bundle();
            data.putInt("index", position);
            data.putInt("type", type);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }
}
