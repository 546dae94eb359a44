/*
 * Binds blacklist entries as rows with an avatar fetched by uid, the nickname and a remove button.
 * Tapping remove sends the Handler a message whose what is the constructor's removeWhat and whose
 * arg1 is the row position. The list itself is not changed here.
 */
package com.ralviren.app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.beans.BlackListMember;
import com.ralviren.app.net.AsyncBitmapLoader;
import com.ralviren.app.net.UrlPool;

import java.util.ArrayList;

public class BlackListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BlackListMember> list;
    private AsyncBitmapLoader asyncBitmapLoader;
    private Handler handler;
    /**
     * -1 until the constructor replaces it with removeWhat.
     */
    private int what = -1;

    /**
     * removeWhat becomes the what of every remove message. handler must not be null, because the
     * click sends without a check.
     */
    public BlackListAdapter(Context context, ArrayList<BlackListMember> list, Handler handler, int removeWhat) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        this.what = removeWhat;
        asyncBitmapLoader = AsyncBitmapLoader.getInstance();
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

        // No holder is kept, so the three views are looked up again on every bind.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.blacklist_item_layout, null);
        }

        ImageView head = (ImageView) convertView.findViewById(R.id.blaclist_item_header);
        TextView name = (TextView) convertView.findViewById(R.id.blaclist_item_name);
        Button remove = (Button) convertView.findViewById(R.id.remove_friend);

        // The cache name is "U" followed by the uid, the same form the friend adapters use.
        downLoadAvatar(head, list.get(position).uid, "U" + list.get(position).uid);
        name.setText(list.get(position).nickname);

        // Replaced on each bind, so arg1 is the position this view now shows.
        remove.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = what;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
        return convertView;
    }

    private void downLoadAvatar(ImageView head, String uid, String fileName) {

        // Example: uid "42" gives GET_FRIEND_PHOTO_URL followed by "42&size=big".
        String avatarUrl = UrlPool.GET_FRIEND_PHOTO_URL + uid + "&size=big";
        // A non-null return is a bitmap already available. Otherwise the callback sets the bitmap
        // on the ImageView the loader passes back. Recycled bitmaps are not shown.
        Bitmap bitmap = asyncBitmapLoader.loadBitmap(head, avatarUrl, fileName, new AsyncBitmapLoader.ImageCallBack() {
            public void imageLoad(ImageView iconView, Bitmap bitmap) {
                iconView.setImageBitmap(bitmap);
            }
        });
        if (bitmap != null && !bitmap.isRecycled()) {
            head.setImageBitmap(bitmap);
        }
    }
}
