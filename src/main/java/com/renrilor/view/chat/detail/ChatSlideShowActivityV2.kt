/*
 * Full-screen image viewer for chat: a ViewPager of large images above a horizontal thumbnail
 * strip, with both kept on the same index. onCreate reads the URLs from the bundle stored under
 * CHAT_DATA. A single CHAT_IMAGE_SINGLE URL wins over the CHAT_IMAGE_URLS list and CHAT_POSITION,
 * and the activity finishes before inflating anything if no URL is left. Tapping a thumbnail
 * focuses it and scrolls the pager, and selecting a page focuses the matching thumbnail through
 * PageChangeListener. The DragCallback built at construction goes to the pager adapter: it hides
 * the close button while dragging, restores it on reset and closes the screen on finish.
 */
package com.renrilor.view.chat.detail

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener
import com.garlano.core.util2.StringUtils2
import com.garlano.seller.baseui.base.BaseActivity
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener
import com.garlano.seller.core.helper.DragCallback
import com.renrilor.R

/**
 * Xem hình full màn hình
 */
class ChatSlideShowActivityV2 : BaseActivity(), View.OnClickListener {
        private var mVpShowImage: ViewPager? = null
        private var mContext: Context? = null
        private var mRvBottomImages: RecyclerView? = null
        private var mSlideShowImageAdapter: SlideShowImageAdapterV2? = null
        private var mBottomImagesAdapter: ImageSlideShowAdapterV2? = null
        private var mVControlAlpha: View? = null
        private var mIvClose: View? = null
        private var mImageUrls: ArrayList<String>? = null
        private var mPosition = 0
        private var mSlideShowListener: DragCallback? = null

        /**
         * Runs at construction, before onCreate; the callback reads mIvClose only when invoked, so
         * it works even though the views are found later.
         */
        init {
            initListener()
        }

        private fun initListener() {
            mSlideShowListener = object : DragCallback {
                override fun beginDrag() {
                    mIvClose?.setVisibility(View.GONE)
                }

                override fun resetDrag() {
                    mIvClose?.setVisibility(View.VISIBLE)
                }

                override fun onFinish() {
                    finish()
                }
            }
        }

        override fun initView() {}
        override fun isCanSlideMenu(isSlideMenu: Boolean) {}
        override fun onClick(v: View) {
            when (v.id) {
                R.id.ivClose -> finish()
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            mContext = this
            // With a single URL, mPosition is never read from the bundle and stays 0.
            val bundle: Bundle? = intent.getBundleExtra(CHAT_DATA)
            val imageUrl: String? = bundle?.getString(CHAT_IMAGE_SINGLE)
            if (!StringUtils2.isEmpty(imageUrl)) { // nếu có 1 ảnh duy nhât được truyền xuống
                if (mImageUrls == null) {
                    mImageUrls = ArrayList<String>()
                }
                mImageUrls?.clear()
                mImageUrls?.add(imageUrl!!)
            } else { // nếu có nhiều ảnh
                mImageUrls = bundle?.getStringArrayList(CHAT_IMAGE_URLS)
                mPosition = bundle?.getInt(CHAT_POSITION, 0) ?: 0
            }
            // The elvis operator binds tighter than the comparison, so a null list counts as size
            // 0 and closes the activity, as an empty list does.
            if (mImageUrls?.size?:0 <= 0) {
                finish()
                return
            }


            setContentView(R.layout.activity_chat_slide_show_v2)
            //Hide status bar for activity xem ảnh
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                // Hide the status bar.
                val decorView: View = getWindow().decorView
                // Hides the status bar through the decor view's system UI flags; the other branch
                // uses the no-title feature and the fullscreen window flag.
                val uiOptions =
                    View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                decorView.systemUiVisibility = uiOptions
            } else {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
            mVControlAlpha = findViewById(R.id.vControlAlpha)
            mIvClose = findViewById(R.id.ivClose)
            mRvBottomImages = findViewById(R.id.rvImages)
            mBottomImagesAdapter =
                ImageSlideShowAdapterV2(mContext, mRvBottomImages, mImageUrls, object : ImageSlideShowAdapterV2.ImageSlideClickListener {
                    override fun onClick(position: Int) {
                        mBottomImagesAdapter?.setFocus(position)
                        mVpShowImage?.setCurrentItem(position, true)
                    }
                })
            mRvBottomImages?.adapter = mBottomImagesAdapter

            mContext?.let { context ->
                mRvBottomImages?.let { rvImages ->
                    val hspace = context.resources.getDimension(com.garlano.module.R.dimen.margin_10).toInt()
                    rvImages.addItemDecoration(SpacesItemDecoration(hspace))
                }
            }

            // An IndexOutOfBoundsException thrown while laying out children is printed and
            // swallowed, so that layout pass is dropped instead of crashing the screen.
            val lm = object : LinearLayoutManager(mContext) {
                override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (e : IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
            lm.orientation = RecyclerView.HORIZONTAL
            mRvBottomImages?.layoutManager = lm
            // Focus and pager are both set to mPosition, so the thumbnail and the large image
            // start on the same index.
            mBottomImagesAdapter?.setFocus(mPosition)
            //Khởi tạo sự kiện
            mIvClose?.setOnClickListener(this)
            mSlideShowImageAdapter =
                SlideShowImageAdapterV2(this, mImageUrls, mSlideShowListener, mVControlAlpha)
            mVpShowImage = findViewById<View>(R.id.vpShowImage) as? ViewPager
            // mContext was set to this activity in onCreate, so the cast holds; the listener
            // stores it but only uses the adapter.
            mVpShowImage?.addOnPageChangeListener(PageChangeListener(mContext as ChatSlideShowActivityV2, mBottomImagesAdapter))
            mVpShowImage?.setAdapter(mSlideShowImageAdapter)
            mVpShowImage?.setCurrentItem(mPosition)

        }

        private class PageChangeListener(
            var mContext: Context,
            var mBottomImagesAdapter: ImageSlideShowAdapterV2?
        ) : OnPageChangeListener {
            override fun onPageScrolled(
                i: Int,
                v: Float,
                i1: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                mBottomImagesAdapter?.setFocus(position)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        }

        /**
         * The first thumbnail gets space on both sides and every other one only on its right. With
         * space 10 px, the outer edges and each gap between thumbnails are all 10 px.
         */
        inner class SpacesItemDecoration(private val space: Int) :
            RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                if ((parent.getChildAdapterPosition(view) == 0)) {
                    outRect.left = space
                } else  {
                    outRect.left = 0
                }
                outRect.right = space
            }
        }

        override fun initShopWarning(
            title: String?,
            didForceLogout: Boolean,
            mFragmentDestroyCallback: IFragmentDestroyListener?
        ) {

        }

        /**
         * Keys for the extras bundle that callers put under CHAT_DATA in the intent.
         */
        companion object {
            const val CHAT_IMAGE_URLS = "chat_image_urls"
            const val CHAT_IMAGE_SINGLE = "chat_image_single"
            const val CHAT_DATA = "DATA"
            const val CHAT_POSITION = "chat_position"
            const val VIEW_FROM_RATING = "VIEW_FROM_RATING"
        }
    }
