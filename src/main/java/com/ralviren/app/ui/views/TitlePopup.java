/*
 * A focusable popup that holds its items in a LinearLayout taken from the inflated layout. Each
 * item is a TextView with its icon on the left. The listener is read at click time, so it can be
 * set before or after items are added.
 */
package com.ralviren.app.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralviren.app.R;


/**
 * Drop-down menu under a title-bar button. Items keep the order of addAction; a tap closes the
 * popup and reports the item and its position.
 */
public class TitlePopup extends PopupWindow {

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	private Context context;
	private LinearLayout itemContainer;
	private OnItemOnClickListener itemOnClickListener;

	public TitlePopup(Context context, int width, int height) {
		this.context = context;
		setWidth(width);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		// A background is what lets a touch outside dismiss the popup.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View view = LayoutInflater.from(context).inflate(R.layout.title_popup, null);
		itemContainer = (LinearLayout) view.findViewById(R.id.title_popup_list);
		setContentView(view);
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		this.itemOnClickListener = listener;
	}

	public void addAction(final ActionItem action) {
		// The position is the child count before this item is added, so the first item gets 0 and
		// the second gets 1. Nothing here removes items, so positions stay fixed.
		final int position = itemContainer.getChildCount();
		TextView itemView = (TextView) LayoutInflater.from(context).inflate(
				R.layout.title_popup_item, itemContainer, false);
		itemView.setText(action.mTitle);
		itemView.setCompoundDrawablesWithIntrinsicBounds(action.mDrawable, null,
				null, null);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup dismisses before reporting, so the listener runs with it already
				// closed.
				dismiss();
				if (itemOnClickListener != null) {
					itemOnClickListener.onItemClick(action, position);
				}
			}
		});
		itemContainer.addView(itemView);
	}

	public void show(View anchor) {
		// The popup drops below the anchor with no offset and is aligned to the anchor's right
		// side.
		showAsDropDown(anchor, 0, 0, Gravity.RIGHT);
	}
}
