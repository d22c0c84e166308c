/*
 * Lists parent categories with a thumbnail and name, marking the selected one with a red
 * background and a white-tinted icon. Thumbnails are fetched with Ion at 60 dp square, then
 * copied, and tinted when selected, on an AsyncTask before being set. Because rows are recycled,
 * each load stamps the image view with a fresh token under the img_icon tag key, and the result is
 * applied only if that token is still there, so a late image never lands on a row now showing
 * another category. Taps go to the callback unless clickable is false.
 */
package com.garlano.seller.sku.category.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.garlano.seller.baseui.model.Category;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.baseui.view.common.SImageView;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.helper.DensityUtils;
import com.garlano.seller.sku.R;

import java.util.List;

public class ParentCategoryAdapter extends BaseAdapter {
    private final SuccessCallback<Category> callback;

    private List<Category> categories;
    private int selectedCategoryId;
    private boolean clickable = true;

    public ParentCategoryAdapter(SuccessCallback<Category> callback) {
        this.callback = callback;
    }

    private class ParentViewHolder {
        private final View itemView;
        private final SImageView iconView;
        private final STextView titleView;

        public ParentViewHolder(View itemView) {
            this.itemView = itemView;
            iconView = (SImageView) itemView.findViewById(R.id.img_icon);
            titleView = (STextView) itemView.findViewById(R.id.txt_title);
        }
    }

    private void loadThumbnail(final Context context, final SImageView imageView, String url, final boolean tint) {
        // The check is by identity: a later load or a null-thumbnail bind replaces or clears this
        // object, and both the Ion callback and onPostExecute then drop their bitmap.
        final Object token = new Object();
        imageView.setTag(R.id.img_icon, token);
        Ion.with(CoreApp.getInstance())
                .load(url)
                .withBitmap()
                .resize((int)DensityUtils.dpToPx(context, 60), (int)DensityUtils.dpToPx(context, 60))
                .asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap result) {
                // A failed load gives a null result and sets nothing, so the view keeps whatever
                // image it had.
                if (result != null && imageView.getTag(R.id.img_icon) == token) {
                    new ThumbnailTask(imageView, tint) {
                        @Override
                        protected void onPostExecute(Bitmap bitmap) {
                            // Checked again because the row may be rebound while the background
                            // work runs.
                            if (imageView.getTag(R.id.img_icon) == token) {
                                super.onPostExecute(bitmap);
                            }
                        }
                    }.execute(result);
                }
            }
        });
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        notifyDataSetChanged();
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setSelectedCategoryId(int categoryId) {
        this.selectedCategoryId = categoryId;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_product_editing_category_parent_item, parent, false);
            convertView.setTag(new ParentViewHolder(convertView));
        }

        ParentViewHolder holder = (ParentViewHolder) convertView.getTag();
        final Category category = (Category) getItem(position);

        boolean isSelectedCategory = category.getCategoryId() == selectedCategoryId;

        if (category.getThumbnail() == null) {
            // Clearing the token makes any load still pending for this recycled view discard its
            // result.
            holder.iconView.setTag(R.id.img_icon, null);
            holder.iconView.setImageResource(R.drawable.ic_launcher);
        } else {
            loadThumbnail(context, holder.iconView, category.getThumbnail(), isSelectedCategory);
        }
        holder.titleView.setText(category.getCategoryName());

        // 0 is a fully transparent color, which removes the highlight from a recycled row.
        holder.itemView.setBackgroundColor(isSelectedCategory ?
                context.getResources().getColor(R.color.red) : 0);

        if (clickable) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.success(category);
                }
            });
        } else {
            // Both the listener and the clickable flag are reset so a recycled row that was
            // clickable stops reacting.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

        return convertView;
    }

    private static class ThumbnailTask extends AsyncTask<Bitmap, Void, Bitmap> {
        @SuppressLint("StaticFieldLeak")
        private final ImageView imageView;
        private final boolean tint;

        private ThumbnailTask(ImageView imageView, boolean tint) {
            this.imageView = imageView;
            this.tint = tint;
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // copyBitmap returns null only for a null source, in which case the source itself is
            // used.
            Bitmap newBitmap = copyBitmap(params[0]);
            Bitmap resultBitmap = newBitmap == null ? params[0] : newBitmap;
            return tint ? tintBitmap(resultBitmap) : resultBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            imageView.setImageBitmap(bitmap);
        }

        private Bitmap copyBitmap(Bitmap source) {
            Bitmap bmpCopy = null;
            if (source != null) {
                int w = source.getWidth();
                int h = source.getHeight();
                Bitmap.Config instance = Bitmap.Config.ARGB_8888;
                // Drawing onto a new ARGB_8888 bitmap yields a copy in that config whatever the
                // source's format.
                bmpCopy = Bitmap.createBitmap(w, h, instance);
                Canvas c = new Canvas(bmpCopy);
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setFilterBitmap(true);
                p.setDither(true);
                c.drawBitmap(source, 0, 0, p);
            }
            return bmpCopy;
        }

        // Repaints every non-transparent pixel white, keeping its alpha.
        private Bitmap tintBitmap(Bitmap source) {
            int h = source.getHeight();
            Bitmap bmOut = Bitmap.createBitmap(source.getWidth(), h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmOut);
            Paint paint = new Paint();
            paint.setAntiAlias(true);

            for (int i = 0; i < source.getWidth(); i++) {
                for (int j = 0; j < source.getHeight(); j++) {
                    int color = source.getPixel(i,j);
                    // Only a value of 0, transparent black, is skipped; every other pixel, even
                    // one with zero alpha but some color, is redrawn.
                    if (color != 0) {
                        // Example: 0x80FF0000 formats as "80ff0000"; its first two digits, the
                        // alpha 80, plus "ffffff" give "80ffffff". Long.parseLong is needed
                        // because such values exceed int range, and the int cast keeps the bits
                        // 0x80FFFFFF, half-transparent white. Negative ints format as their
                        // eight-digit two's complement, so the alpha is always the leading pair.
                        String hexColor = String.format("%08x", color);
                        paint.setColor((int) Long.parseLong(hexColor.substring(0, 2) + "ffffff", 16));
                        canvas.drawPoint(i, j, paint);
                    }
                }
            }

            return bmOut;
        }
    }
}
