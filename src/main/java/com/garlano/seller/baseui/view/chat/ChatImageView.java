/*
 * Rounded image view that loads images with Glide, either from URL strings normalized by
 * makeImageFullLink or from Uris passed straight through. Every load starts from the application
 * context and uses center-crop scaling except setImageUrlCenterInside.
 */
package com.garlano.seller.baseui.view.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garlano.seller.core.CoreApp;

public class ChatImageView extends RoundedImageView {

    /**
     * Base prefixed to relative image paths; it is public and non-final, so any code can replace
     * it.
     */
    public static String IMAGE_MEDIA3_URL = "https://media.images.example/";
    public static String IMAGE_MEDIA3_URL_HTTP = "http://media.images.example/";

    /**
     * Normalizes to a full URL: empty or null input gives an empty string, https input is returned
     * as is, a leading http is swapped for https, and other paths are joined to IMAGE_MEDIA3_URL.
     */
    public static String makeImageFullLink(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) return "";
        String url = "";
        if(imageUrl.startsWith("https")){
            url = imageUrl;
        }else if(imageUrl.startsWith("http")){
            url = "https" + imageUrl.substring(4);
        }else if(imageUrl.startsWith(IMAGE_MEDIA3_URL)||imageUrl.startsWith(IMAGE_MEDIA3_URL_HTTP)){
            url = imageUrl;
        }else {
            // Drops one leading slash so the join does not double it: /a.jpg becomes
            // IMAGE_MEDIA3_URL followed by a.jpg.
            if (imageUrl.startsWith("/")) {
                imageUrl = imageUrl.substring(1);
            }
            url = IMAGE_MEDIA3_URL + imageUrl;
        }
        return  url;
    }

    public ChatImageView(Context context) {
        super(context);
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // keeps the view square, sized by the width
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setImageUrl(String imageUrl) {
        // The application context ties the request to the app rather than to this view's screen,
        // so it is not paused or cleared with that screen's lifecycle.
        Glide.with(CoreApp.getInstance())
                .load(makeImageFullLink(imageUrl))
                .apply(new RequestOptions()
                        .centerCrop())
                .into(this);
    }

    /**
     * The listener hears of success or failure before Glide sets the drawable and can take over
     * display by returning true.
     */
    public void setImageUrl(String imageUrl, RequestListener<Drawable> imageListener) {
        Glide.with(CoreApp.getInstance())
                .load(makeImageFullLink(imageUrl))
                .apply(new RequestOptions()
                        .centerCrop())
                .listener(imageListener)
                .into(this);
    }

    public void setImageUrlCenterInside(String imageUrl) {
        Glide.with(CoreApp.getInstance())
                .load(makeImageFullLink(imageUrl))
                .apply(new RequestOptions()
                        .centerInside())
                .into(this);
    }

    /**
     * Uris skip makeImageFullLink and load exactly as given.
     */
    public void setImageUrl(Uri imageUri) {
        Glide.with(CoreApp.getInstance())
                .load(imageUri)
                .apply(new RequestOptions()
                        .centerCrop())
                .into(this);
    }

    public void setImageUrl(Uri imageUri, RequestListener<Drawable> imageListener) {
        Glide.with(CoreApp.getInstance())
                .load(imageUri)
                .apply(new RequestOptions()
                        .centerCrop())
                .listener(imageListener)
                .into(this);
    }
}
