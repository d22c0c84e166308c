/*
 * Loads the image at a URL into an ImageView through Picasso's shared instance.
 */
package vn.evrevex.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImageLoader {
    public static void loadImage(String url, ImageView imageView) {
        Picasso.get().load(url).into(imageView);
    }
}
