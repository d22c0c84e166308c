/* Stand-in for ShapeOfView's RoundRectView (florent37/ShapeOfView, not served on Maven Central):
   a frame whose border colour can be set; the rounded clip is not drawn. */
package com.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundRectView extends FrameLayout {
    private int borderColor;

    public RoundRectView(Context context) {
        super(context);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }
}
