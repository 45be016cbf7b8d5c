/*
 * Draws a progress bar with one line of text centered over it. Each constructor builds the text
 * paint and loads a default string resource. setText and setTextColor change that state and
 * request a redraw, and onDraw measures the current text to center it.
 */
package com.telbenex.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.telbenex.launcher.theme.base.R;

public class TextProgressBar extends ProgressBar {

	/**
	 * Size in sp, converted to pixels once per instance in initTextPaint.
	 */
	private static int textSize = 17;

	private Paint textPaint;

	private String text;

	public TextProgressBar(Context context) {
		super(context);
		initTextPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextPaint();
	}

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextPaint();
	}

	/**
	 * 初始化文字画笔
	 */
	private void initTextPaint() {
		int textSizePix = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, textSize, getResources()
						.getDisplayMetrics());
		text = getResources().getString(R.string.launcher_guide_downloading);
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(textSizePix);
		textPaint.setTypeface(Typeface.SANS_SERIF);
		textPaint.setARGB(255, 255, 255, 255);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect tRect = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), tRect);
		// Subtracting the bounds' center accounts for glyph offset, e.g. width 200 and centerX 40
		// give x 60.
		int x = (this.getWidth() / 2) - tRect.centerX();
		// Bounds sit above the baseline with negative top, so centerY is negative and pushes the
		// baseline down, e.g. height 40 and bounds -12..0 give y 26.
		int y = (this.getHeight() / 2) - tRect.centerY();
		canvas.drawText(text, x, y, textPaint);
	}

	public synchronized void setText(String text) {
		this.text = text;
		this.invalidate();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
		this.invalidate();
	}

}
