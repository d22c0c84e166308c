/*
 * Shows device pictures in a four-column grid inside a draggable panel and hands the picked ones
 * to the chat through GalleryActionsListener. onCreateView inflates the layout once, and initViews
 * wires the grid to a GalleryAdapter. loadImages then fills the adapter's intro and full lists
 * from two device queries. Both listeners can be set before or after the view exists: the gallery
 * listener is copied into the adapter when it is built and also forwarded by its setter, and the
 * camera listener is read only when the tile is tapped.
 */
package com.renrilor.view.chat.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.framework.bases.BaseFragment
import com.garlano.seller.baseui.listener.IOListener
import com.garlano.seller.baseui.model.LocalImageData
import com.garlano.seller.baseui.view.common.DraggableLayout
import com.renrilor.R
import java.lang.ref.WeakReference

/**
 * The chat's picture panel (ChatDetailFragment): the device's newest pictures in a grid (the
 * collapsed intro, with a tile that opens the full gallery) or all of them, the camera tile, and
 * the selection that goes to the chat as the listener's onReceiveGallery.
 */
class GalleryFragment : BaseFragment() {

    /**
     * Cached root view. onCreateView reuses it when the fragment's view is recreated, so initViews
     * and the two image queries run only once per instance.
     */
    private var mView: View? = null
    var mRvGalleryGrid: RecyclerView? = null
    private var mAdapter: GalleryAdapter? = null
    private var mFlDraggableLayout: DraggableLayout? = null
    private var mGalleryActionsListener: GalleryActionsListener? = null
    private var mClickCameraForChatListener: ClickCameraForChatListener? = null
    /**
     * Mode handed back with each selection. It is also the only mode, MODE_VIEW_INTRO, in which
     * the keyboard height resizes the panel.
     */
    private var mModeView = GalleryAdapter.MODE_VIEW_INTRO
    /**
     * Keyboard height given by the host. It stays 0 until setKeyboardHeight is called, and 0 or
     * less leaves the layout's own height.
     */
    private var mKeyboardHeight = 0

    interface GalleryActionsListener {
        fun onCloseGallery()
        fun onOpenGallery()
        fun onReceiveGallery(imageIds: List<LocalImageData>?, mode: Int)
        fun onUpdateSelectedCount(count: Int?)
    }

    fun interface ClickCameraForChatListener {
        fun onClickCamera()
    }

    companion object {
        const val TAG = "GalleryFragment"
        private const val COLUMN_COUNT = 4
        private const val INTRO_IMAGE_COUNT = 7

        /**
         * The draggable layout is kept so initViews can register the grid as its scrollable view;
         * null skips that step.
         */
        fun getInstance(flDraggableLayout: DraggableLayout?): GalleryFragment {
            return GalleryFragment().apply { mFlDraggableLayout = flDraggableLayout }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView == null) {
            mView = inflater.inflate(R.layout.chat_fragment_gallery, container, false)
            initViews()
        }
        return mView
    }

    private fun initViews() {
        mView?.let { view ->
            mRvGalleryGrid = view.findViewById(R.id.rvGalleryGrid)
            mFlDraggableLayout?.setScrollableView(mRvGalleryGrid)
            view.findViewById<ImageView>(R.id.closeGl)?.setOnClickListener {
                mGalleryActionsListener?.onCloseGallery()
            }
            // The Runnable reads mClickCameraForChatListener at tap time, so a listener set later
            // still takes effect. selectImage returns true for every picture.
            mAdapter = GalleryAdapter(true, Runnable { mClickCameraForChatListener?.onClickCamera() },
                object : GalleryAdapter.SelectImageInterface {
                    override fun selectImage(localImageData: LocalImageData): Boolean = true
                }, this)
            // Copies the listener set before the view existed; setGalleryActionsListener covers a
            // listener set afterwards.
            mAdapter?.mGalleryActionListener = mGalleryActionsListener
            mRvGalleryGrid?.layoutManager = GridLayoutManager(context, COLUMN_COUNT)
            mRvGalleryGrid?.adapter = mAdapter
            applyKeyboardHeight()
            loadImages()
        }
    }

    private fun loadImages() {
        // The first query passes INTRO_IMAGE_COUNT (7) and fills the intro list, and the second
        // passes null and fills the full list. Each callback reloads the adapter, so the grid
        // shows whichever list has arrived.
        val collection = CollectionManager.getInstance(WeakReference(requireContext().applicationContext)).galleryCollection
        collection.getImagesFromDevice(context, null, null, INTRO_IMAGE_COUNT,
            IOListener.SuccessCallback { images ->
                mAdapter?.setIntroUriList(images)
                mAdapter?.reloadList()
            })
        collection.getImagesFromDevice(context, null, null, null,
            IOListener.SuccessCallback { images ->
                mAdapter?.setFullUriList(images)
                mAdapter?.reloadList()
            })
    }

    private fun applyKeyboardHeight() {
        // For example, a height of 800 in intro mode sets the root's height to 800 and lays it out
        // again. In any other mode, or with 0, the height is left as it is.
        if (mKeyboardHeight > 0 && mModeView == GalleryAdapter.MODE_VIEW_INTRO) {
            mView?.layoutParams?.height = mKeyboardHeight
            mView?.requestLayout()
        }
    }

    fun setGalleryActionsListener(listener: GalleryActionsListener?) {
        mGalleryActionsListener = listener
        mAdapter?.mGalleryActionListener = listener
    }

    fun setClickCameraForChatListener(listener: ClickCameraForChatListener?) {
        mClickCameraForChatListener = listener
    }

    fun setModeView(modeView: Int) {
        mModeView = modeView
        mAdapter?.setModeView(modeView)
    }

    fun setKeyboardHeight(height: Int) {
        mKeyboardHeight = height
        applyKeyboardHeight()
    }

    /**
     * Hands the selected pictures, in the order they were picked, to the chat.
     */
    fun getSelectedImages() {
        // A new list is sent, so the listener's copy stays fixed when the adapter's selection
        // later changes; with no adapter the listener gets an empty list.
        mGalleryActionsListener?.onReceiveGallery(ArrayList(mAdapter?.mSelectedImages ?: arrayListOf()), mModeView)
    }

    fun resetSelectedImage() {
        mAdapter?.resetSelectedImage()
    }
}
