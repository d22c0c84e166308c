/*
 * Full-screen image viewer. onCreate reads either one image URL, or a list with a start position,
 * from the intent's DATA bundle and pages through them with a ViewPager fed by
 * SlideShowImageAdapter. The activity is also the adapter's DragCallback: dragging a page hides
 * the close button, resetting a drag shows it again, and onFinish closes the screen, as the close
 * button does.
 */
package com.renrilor.view.chat.detail;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.garlano.seller.core.helper.DragCallback;
import com.renrilor.R;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

public class ChatSlideShowActivity extends Activity implements DragCallback, View.OnClickListener {
    public static final java.lang.String CHAT_IMAGE_SINGLE = "chat_image_single";
    public static final String CHAT_IMAGE_URLS = "chat_image_urls";
    public static final String CHAT_POSITION = "chat_position";
    public static final String CHAT_DATA = "DATA";

    private List<String> mImageUrls;

    private View mViewBackground;
    private ViewPager mViewPager;
    private View mBtnClose;
    private SlideShowImageAdapter mSlideShowImageAdapter;
    private int mPosition = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras bundle under CHAT_DATA must be present, since calling getString on a null
        // bundle throws.
        Bundle bundle = getIntent().getBundleExtra(CHAT_DATA);
        String chatImageSingle = bundle.getString(CHAT_IMAGE_SINGLE);
        // A non-empty single URL wins. The list becomes just that URL and the position stays 0, so
        // any URL list or position in the bundle is ignored.
        if (!StringUtils.isNullOrEmpty(chatImageSingle)) {
            if (mImageUrls == null) {
                mImageUrls = new ArrayList<>();
            }
            mImageUrls.clear();
            mImageUrls.add(chatImageSingle);
        } else {
            mImageUrls = bundle.getStringArrayList(CHAT_IMAGE_URLS);
            mPosition = bundle.getInt(CHAT_POSITION, 0);
        }
        // If there is no single URL and the list is missing or empty, the activity closes before
        // any layout is set.
        if (mImageUrls == null || mImageUrls.size() <= 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_slide_show);
        // On API 16 and later, fullscreen is set through system UI visibility. Older versions drop
        // the title bar and use the window fullscreen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mViewBackground = findViewById(R.id.alpha);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBtnClose = findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        // The same background view is passed to every page, so dragging any page can act on it.
        mSlideShowImageAdapter = new SlideShowImageAdapter(this, mImageUrls, this, mViewBackground);
        mViewPager.setAdapter(mSlideShowImageAdapter);
        // The position is 0 unless it was read alongside a URL list.
        mViewPager.setCurrentItem(mPosition);
    }

    @Override
    public void beginDrag() {
        if (mBtnClose != null) {
            mBtnClose.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetDrag() {
        if (mBtnClose != null) {
            mBtnClose.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            finish();
        }
    }

    /**
     * Every callback is empty, so page changes trigger nothing here.
     */
    private static class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
