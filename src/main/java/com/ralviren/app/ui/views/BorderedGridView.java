/*
 * A grid that paints separator lines over its cells after they have been drawn.
 */
package com.ralviren.app.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws a thin line on the right and bottom of every cell.
 */
public class BorderedGridView extends GridView {

	private Paint paint;

	public BorderedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(1);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The children are drawn first so that the lines land on top. Each on-screen child gets a
		// line on its right edge and one on its bottom edge, and the outer left and top edges get
		// none.
		super.dispatchDraw(canvas);
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(),
					cell.getBottom(), paint);
			canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(),
					cell.getBottom(), paint);
		}
	}
}
