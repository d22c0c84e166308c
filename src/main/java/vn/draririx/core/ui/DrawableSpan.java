/*
 * An ImageSpan that draws its drawable centred vertically on the surrounding text's
 * ascent-to-descent band. It reports the drawable's width as the span width while leaving the
 * line's height to the text's own font metrics. draw and getSize both get the drawable through
 * loadDrawable.
 */
package vn.draririx.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class DrawableSpan extends ImageSpan {
    /**
     * Weak, so the cached drawable can be collected between passes; loadDrawable then loads it
     * again.
     */
    private WeakReference<Drawable> drawableRef;

    public DrawableSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * Reuses the cached drawable while the weak reference still holds it; otherwise it asks
     * ImageSpan for one again and caches that.
     */
    private Drawable loadDrawable() {
        Drawable drawable = null;
        if (drawableRef != null) {
            drawable = drawableRef.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = loadDrawable();
        canvas.save();
        // Places the image's centre at bottom + (ascent - descent) / 2, which is the text band's
        // centre when the line bottom equals baseline plus descent. For example, bottom 100,
        // descent 10, ascent -30 and a 20px-high image give 100 - 20 + (20 - 10 - 30) / 2 = 70, so
        // the image spans 70..90, centred on 80.
        int transY = bottom - drawable.getBounds().bottom + (int) ((drawable.getIntrinsicHeight() - paint.getFontMetricsInt().descent)
                + paint.getFontMetricsInt().ascent) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start,
                       int end, Paint.FontMetricsInt fm) {
        Drawable drawable = loadDrawable();
        Rect rect = drawable.getBounds();
        // Copies the paint's metrics instead of the drawable's height, so a tall image does not
        // enlarge the line.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // Width is the right edge of the drawable's bounds, so it assumes the bounds start at x =
        // 0.
        return rect.right;
    }
}
