// Stand-in for the SlidingMenu library (not served here): a small working left side menu with only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content above a menu panel. The menu opens by dragging from the left edge
 * or by toggle(); the content then slides right by the menu's width (4/5 of the screen). While it
 * is open, a tap or a drag on the content closes it.
 */
public class SlidingMenu extends FrameLayout {

	private FrameLayout menuFrame;
	private FrameLayout contentFrame;
	private boolean menuShowing = false;

	private int edgeWidth;
	private int touchSlop;
	private float downX, downY;
	private float startTranslation;
	private boolean tracking, dragging;

	public SlidingMenu(Activity activity) {
		super(activity);
		menuFrame = new FrameLayout(activity);
		contentFrame = new FrameLayout(activity);
		// The content needs a background of its own, or the menu shows through it while sliding.
		TypedArray a = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		contentFrame.setBackground(a.getDrawable(0));
		a.recycle();
		addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		menuFrame.setVisibility(View.INVISIBLE);
		edgeWidth = (int) (20 * activity.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	public void setMenu(View menu) {
		menuFrame.removeAllViews();
		menuFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** Moves the activity's content views into this view and puts this view in their place. */
	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			contentFrame.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	public void toggle(boolean animate) {
		slideTo(!menuShowing); // the app always animates
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	private int menuWidth() {
		int width = getWidth() > 0 ? getWidth()
				: getResources().getDisplayMetrics().widthPixels;
		return width * 4 / 5;
	}

	private void slideTo(boolean open) {
		menuShowing = open;
		menuFrame.setVisibility(View.VISIBLE);
		contentFrame.animate().cancel();
		contentFrame.animate().translationX(open ? menuWidth() : 0).setDuration(250)
				.withEndAction(new Runnable() {
					@Override
					public void run() {
						if (!menuShowing) {
							menuFrame.setVisibility(View.INVISIBLE);
						}
					}
				});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		menuFrame.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) * 4 / 5;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (menuShowing) {
			contentFrame.setTranslationX(menuWidth());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			if (menuShowing) {
				// Touches on the content close the menu instead of reaching the content.
				tracking = downX >= contentFrame.getTranslationX();
				return tracking;
			}
			tracking = downX <= edgeWidth;
			return false;
		case MotionEvent.ACTION_MOVE:
			if (tracking && startDrag(ev)) {
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return tracking;
		case MotionEvent.ACTION_MOVE:
			if (tracking && (dragging || startDrag(ev))) {
				float x = startTranslation + ev.getX() - downX;
				contentFrame.setTranslationX(Math.max(0, Math.min(menuWidth(), x)));
			}
			return tracking;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				slideTo(contentFrame.getTranslationX() > menuWidth() / 2);
			} else if (menuShowing && tracking) {
				slideTo(false);
			}
			tracking = false;
			dragging = false;
			return true;
		default:
			return tracking;
		}
	}

	/** Starts a drag once the finger has moved sideways more than the touch slop. */
	private boolean startDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			dragging = true;
			downX = ev.getX();
			startTranslation = contentFrame.getTranslationX();
			menuFrame.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}
}
