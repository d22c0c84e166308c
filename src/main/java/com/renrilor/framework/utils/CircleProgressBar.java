/*
 * Draws loading progress as a ring in the middle of the drawable's bounds: a full ring in the
 * background colour, then an arc in the foreground colour whose sweep follows the drawable level.
 */
package com.renrilor.framework.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

public class CircleProgressBar extends ProgressBarDrawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLevel = 0;
    private int maxLevel = 10000;

    private void drawBar(Canvas canvas, int level, int color) {
        final Rect bounds = getBounds();
        // The box spans 40% to 60% of the right and bottom edges; bounds 0,0,200,200 give a box
        // from 80 to 120.
        RectF rectF = new RectF((float) (bounds.right * 0.4), (float) (bounds.bottom * 0.4),
                (float) (bounds.right * 0.6), (float) (bounds.bottom * 0.6));
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6);
        if (level != 0) {
            // Integer sweep: level 2500 of 10000 gives 90 degrees, drawn clockwise from the 3
            // o'clock position.
            canvas.drawArc(rectF, 0, level * 360 / maxLevel, false, mPaint);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (getHideWhenZero() && mLevel == 0) {
            return;
        }

        // Background first so the progress arc paints over it.
        drawBar(canvas, maxLevel, getBackgroundColor());
        drawBar(canvas, mLevel, getColor());
    }

    @Override
    protected boolean onLevelChange(int level) {
        mLevel = level;
        invalidateSelf();
        return true;
    }
}
