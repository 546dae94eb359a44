/*
 * Binds Friend rows, each with an optional letter section header, a display name, an avatar and a
 * selection marker. The header shows only where headerChar changes from the previous row, so the
 * list must already be grouped by letter. Avatars come from AsyncBitmapLoader, either at once from
 * its cache or later through a callback. A default icon chosen by sex is used when the friend has
 * no avatar. sendMsg reports an index and type to the optional Handler; binding itself sends
 * nothing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.Friend;
import com.ralviren.app.net.AsyncBitmapLoader;
import com.ralviren.app.utils.R_CommonUtils;

import java.util.ArrayList;

public class AddCommuneMemberAdapter extends BaseAdapter {

    /**
     * One holder shared by all rows. getView reassigns it on every call, so it refers only to the
     * row currently being bound.
     */
    private ViewHolder holder;
    private Context context;
    private ArrayList<Friend> list;
    private AsyncBitmapLoader asyncBitmapLoader;
    private Handler handler;
    /**
     * ON_ITEM_SELECTED is always the message what in sendMsg; the other two are values a caller
     * can pass as its type.
     */
    public static final int ON_ITEM_SELECTED = 1222;
    public static final int ON_ITEM_ADDED = 1223;
    public static final int ON_ITEM_REMOVE = 1224;

    public class ViewHolder {
        RelativeLayout headLayout;
        TextView textView;
        ImageView head;
        TextView name;
        ImageView select;
    }

    /**
     * Without a handler, sendMsg does nothing.
     */
    public AddCommuneMemberAdapter(Context context, ArrayList<Friend> list) {
        this.context = context;
        this.list = list;
        asyncBitmapLoader = AsyncBitmapLoader.getInstance();
    }

    public AddCommuneMemberAdapter(Context context, ArrayList<Friend> list, Handler handler) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.friendlist_item_layout, null);
            holder = new ViewHolder();
            holder.headLayout = (RelativeLayout) convertView.findViewById(R.id.header_char_layout);
            holder.textView = (TextView) convertView.findViewById(R.id.header_char);
            holder.head = (ImageView) convertView.findViewById(R.id.friendlist_item_header);
            holder.name = (TextView) convertView.findViewById(R.id.friendlist_item_name);
            holder.select = (ImageView) convertView.findViewById(R.id.friendlist_item_selector);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag lets the load callback find this ImageView again. Clearing the image stops a
        // recycled row from showing the previous friend's avatar while the new one loads.
        holder.head.setTag(list.get(position).avatar_big);
        holder.head.setImageBitmap(null);


        // Example: headerChars A, A, B show the A header at position 0, hide it at 1 and show the
        // B header at 2.
        if ((position != 0) && list.get(position).headerChar.equals(list.get(position - 1).headerChar)) {
            holder.textView.setVisibility(View.GONE);
            holder.headLayout.setVisibility(View.GONE);
        } else {
            holder.headLayout.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(list.get(position).headerChar);
        }

        // The circle nickname is used only when circle_nickname_enabled is 0 and circle_nickname
        // is non-empty. Enabled 1, or 0 with an empty circle nickname, falls back to nickname.
        if (list.get(position).circle_nickname_enabled == 0) {
            if (R_CommonUtils.isEmpty(list.get(position).circle_nickname)) {
                holder.name.setText(list.get(position).nickname);
            } else {
                holder.name.setText(list.get(position).circle_nickname);
            }
        } else {
            holder.name.setText(list.get(position).nickname);
        }

        // A remote avatar is loaded when avatar is "1" or avatar_big is non-empty. Otherwise sex
        // "1" gets the man icon and any other value the woman icon.
        if (list.get(position).avatar.equals("1") || !R_CommonUtils.isEmpty(list.get(position).avatar_big)) {
            Log.i("AAA", "avatar_big = " + list.get(position).avatar_big);
            final View finalConvertView = convertView;

            // A non-null return is a bitmap already available. The callback looks up the ImageView
            // by the avatar_big tag inside this row's view. If the row has since been rebound to
            // another friend, the lookup misses and nothing is set. After setting the image, the
            // tag becomes "" so that view is not matched again.
            Bitmap bitmap = asyncBitmapLoader.loadCacheHeader(holder.head, list.get(position).avatar_big, "U" + list.get(position).uid, new AsyncBitmapLoader.ImageCallBack() {
                public void imageLoad(ImageView iconView, Bitmap bitmap) {
                    ImageView imgByTag = (ImageView) finalConvertView.findViewWithTag(list.get(position).avatar_big);
                    if (null != imgByTag) {
                        imgByTag.setImageBitmap(bitmap);
                        imgByTag.setTag("");
                    }
                }
            });
            // Recycled bitmaps are never shown; the row then waits for the callback.
            if (bitmap != null && !bitmap.isRecycled()) {
                holder.head.setImageBitmap(bitmap);
            }
        } else {
            Log.i("AAA", "sex = " + list.get(position).sex);
            if (list.get(position).sex.equals("1")) {
                holder.head.setImageResource(R.drawable.default_man_icon);
            } else {
                holder.head.setImageResource(R.drawable.default_woman_icon);
            }
        }

        // INVISIBLE rather than GONE keeps the marker's space in the layout.
        if (list.get(position).isSelect) {
            holder.select.setVisibility(View.VISIBLE);
        } else {
            holder.select.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * The Bundle carries the row under "index" and the type argument under "type".
     */
    public void sendMsg(int position, int type) {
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
