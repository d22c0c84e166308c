/*
 * Supplies a fixed set of intro images to a list-style widget. The constructor decodes five
 * drawable resources into bitmaps once, getCount reports how many there are, and getView shows the
 * bitmap for a position in an ImageView, reusing a recycled view when one is passed.
 */
package com.garlano.seller.baseui.framework.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garlano.seller.baseui.R;

public class IntroAdapter extends BaseAdapter {
    private final int[] imageResIds;
    private final Bitmap[] bitmap;

    public IntroAdapter(Context context) {
        // Display order follows this array, so position 0 shows intro_1.
        this.imageResIds = new int[]{R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3, R.drawable.intro_4, R.drawable.intro_5};
        this.bitmap = new Bitmap[imageResIds.length];

        for (int i = 0; i < imageResIds.length; i++) {
            // Each resource must resolve to a BitmapDrawable, or the cast throws during
            // construction.
            BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(imageResIds[i]);
            this.bitmap[i] = drawable.getBitmap();
        }
    }

    @Override
    public int getCount() {
        return this.bitmap.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are ImageViews created here, so the cast below holds for views this
        // adapter produced.
        if (convertView == null) {
            convertView = new ImageView(parent.getContext());
        }

        ((ImageView) convertView).setImageBitmap(this.bitmap[position]);

        return convertView;
    }
}
