/*
 * Collects the corner radius, border width, border color and oval mode through chained setters,
 * then build() freezes them into a Picasso Transformation. The values are copied into finals, so
 * later setter calls do not change a transformation that is already built. The key encodes all
 * four values, so Picasso's cache keeps results with different styles apart.
 */
package com.ralviren.app.ui.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Builds a Picasso transformation that draws the image with rounded corners (or as an oval) and
 * an optional border.
 */
public class RoundedTransformationBuilder {

	private float cornerRadius = 0;
	private float borderWidth = 0;
	private int borderColor = 0xFF000000;
	private boolean oval = false;

	/**
	 * Converts dp to pixels using the system display density: 8 dp at density 2.0 is 16 px.
	 */
	private static float dp(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}

	public RoundedTransformationBuilder cornerRadiusDp(float radius) {
		this.cornerRadius = dp(radius);
		return this;
	}

	public RoundedTransformationBuilder borderColor(int color) {
		this.borderColor = color;
		return this;
	}

	public RoundedTransformationBuilder borderWidthDp(float width) {
		this.borderWidth = dp(width);
		return this;
	}

	public RoundedTransformationBuilder oval(boolean oval) {
		this.oval = oval;
		return this;
	}

	public Transformation build() {
		final float radius = cornerRadius;
		final float border = borderWidth;
		final int color = borderColor;
		final boolean isOval = oval;
		return new Transformation() {
			@Override
			public Bitmap transform(Bitmap source) {
				Bitmap output = Bitmap.createBitmap(source.getWidth(),
						source.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(output);
				RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());

				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				// The bitmap shader paints the source through whatever shape is drawn, which is
				// what produces the clipped corners or the oval.
				paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
						Shader.TileMode.CLAMP));
				draw(canvas, rect, paint);

				if (border > 0) {
					Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					borderPaint.setStyle(Paint.Style.STROKE);
					borderPaint.setColor(color);
					borderPaint.setStrokeWidth(border);
					// A stroke is centered on its path, so insetting by half the width keeps the
					// whole border inside the bitmap. For example, a 4 px border is inset 2 px on
					// each side.
					rect.inset(border / 2, border / 2);
					draw(canvas, rect, borderPaint);
				}
				// Picasso expects the source to be recycled when the transformation returns a new
				// bitmap.
				source.recycle();
				return output;
			}

			private void draw(Canvas canvas, RectF rect, Paint paint) {
				if (isOval) {
					canvas.drawOval(rect, paint);
				} else {
					canvas.drawRoundRect(rect, radius, radius, paint);
				}
			}

			@Override
			public String key() {
				return "rounded(r=" + radius + ", b=" + border + ", c=" + color
						+ ", oval=" + isOval + ")";
			}
		};
	}
}
