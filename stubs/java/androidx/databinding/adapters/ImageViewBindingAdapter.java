// Stand-in for databinding-adapters' ImageViewBindingAdapter (not served by Maven Central): the
// android:src adapter for drawables that the generated bindings call.
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {
  public static void setImageDrawable(ImageView view, Drawable drawable) {
    view.setImageDrawable(drawable);
  }
}
