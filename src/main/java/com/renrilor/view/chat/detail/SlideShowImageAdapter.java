/*
 * PagerAdapter that builds one SlideLayout page per image URL, wires each page to the shared
 * DragCallback and background view, and loads its image with Glide. The page view itself is the
 * key object ViewPager keeps for each position, so isViewFromObject compares by identity and
 * destroyItem removes that same view.
 */
package com.renrilor.view.chat.detail;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.garlano.seller.baseui.util.Utils;
import com.garlano.seller.baseui.view.common.SlideLayout;
import com.garlano.seller.core.helper.DragCallback;
import com.renrilor.R;

import java.util.ArrayList;
import java.util.List;

public class SlideShowImageAdapter extends PagerAdapter {

    private Activity activity;
    private List<String> imageUrls;
    private DragCallback slideShowListener;
    private View viewBackground;

    public SlideShowImageAdapter(Activity activity, List<String> imageUrls, DragCallback slideShowListener, View viewBackground) {
        initData(activity, imageUrls);
        this.slideShowListener = slideShowListener;
        this.viewBackground = viewBackground;
    }

    private void initData(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (this.imageUrls == null) {
            this.imageUrls = new ArrayList<>();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page is inflated without attaching it, because it is added to the container by hand
        // below.
        SlideLayout layoutView = (SlideLayout) inflater.inflate(R.layout.show_full_image, container,
                false);
        layoutView.setSlideShowListener(slideShowListener);
        layoutView.setViewBack(viewBackground);

        ImageView mImageView = (ImageView) layoutView.findViewById(R.id.image_display);
        // The SlideLayout is handed its ImageView so it knows which child the drag acts on.
        layoutView.setImageView(mImageView);
        String url = imageUrls.get(position);
        // Glide loading starts only when getImageSize calls back. The reported width and height
        // are not used. The URL is read before the callback, so the callback loads this page's
        // URL.
        Utils.getInstance().getImageSize(mImageView, new Utils.ISizeImage() {
            @Override
            public void getSize(int width, int height) {
                Glide.with(activity).load(url).into(mImageView);
            }
        });
        // The view must be added to the container before it is returned, since ViewPager expects
        // instantiateItem to attach the view it hands back.
        container.addView(layoutView);
        return layoutView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // True only for the very view created in instantiateItem for that position.
        return view == object;
    }
}
