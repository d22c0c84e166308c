/*
 * Finds how wide a list popup must be by measuring every adapter row at its natural size and
 * returning the largest width, or 0 for an empty adapter. It is reached through one lazily created
 * shared instance.
 */
package com.renrilor.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public class AdapterWidthMeasurer {
    private static AdapterWidthMeasurer instance;

    public static AdapterWidthMeasurer getInstance() {
        if (instance == null) {
            instance = new AdapterWidthMeasurer();
        }
        return instance;
    }

    private AdapterWidthMeasurer() {
    }

    public int measureMaxWidth(ListAdapter adapter, Context context) {
        int maxWidth = 0;
        View view = null;
        final int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int itemType = 0;
        FrameLayout frameLayout = null;

        for (int position = 0, count = adapter.getCount(); position < count; position++) {
            final int positionType = adapter.getItemViewType(position);
            // A row view is passed back as convertView only while consecutive rows share a view
            // type, because an adapter may not accept a view of another type.
            if (positionType != itemType) {
                view = null;
                itemType = positionType;
            }

            // One FrameLayout is the parent for every getView call so that rows inflate with
            // layout params; it is never attached to a window.
            if (frameLayout == null) {
                frameLayout = new FrameLayout(context);
            }
            view = adapter.getView(position, view, frameLayout);
            view.measure(unspecified, unspecified);
            final int targetWidth = view.getMeasuredWidth();
            if (targetWidth > maxWidth) {
                maxWidth = targetWidth;
            }
        }
        return maxWidth;
    }
}
