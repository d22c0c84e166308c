/*
 * Manages four banner image slots for a live stream preview and tracks which ones are filled in
 * the bitmask selectedMask, where bit i stands for slots[i]. The IS_SHOW_BANNER argument picks
 * between two modes. In editing mode, tapping a slot runs the permission check, the image picker
 * (request 200), cropping and an upload through sharedViewModel. In display mode, the slots are
 * rebuilt from bannerData. Results come back through the LiveData observers set in initData, which
 * update slot items and the mask. In editing mode, Save sends the mask and the filled items in
 * slot order to refreshBanners. Removed items wait in pendingData until a save and are put back
 * when the fragment becomes visible again.
 */
package com.garlano.livestreamseller.ui.preview.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.base.ImageBlurLoader
import com.garlano.livestreamseller.data.entity.DisplayImage
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.preview.banner.BannerImageHolder
import com.garlano.livestreamseller.ui.preview.banner.BannerImageHolder.BannerItem
import com.garlano.livestreamseller.ui.preview.banner.BannerImageHolder.BannerListener
import com.garlano.livestreamseller.util.extension.showToastFromRes
import com.garlano.livestreamseller.util.extension.toOutputUri
import com.garlano.livestreamseller.util.FileUtils
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.seller.core.permission.StoragePermissions
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import timber.log.Timber

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

import java.io.File
import java.util.concurrent.TimeUnit

class BannerFragment : SBaseFragment() {

    /**
     * Bit i set means slots[i] holds an image; for example, 0b0101 marks slots 0 and 2. Only the
     * low four bits map to slots.
     */
    private var selectedMask = 0b000000
    private var showBanner: Boolean = false
    private val slots: Array<BannerImageHolder?> = arrayOfNulls(4)
    /**
     * Slot last tapped in editing mode; startCrop reads it for the aspect ratio and the crop
     * result reads it for the upload target. It stays -1 until a tap.
     */
    private var selectedIndex = -1
    /**
     * Items removed by onSlotRemoved in editing mode, keyed by slot index; restoreSelections puts
     * them back and saveBanners drops them.
     */
    private val pendingData: SparseArray<BannerItem<*>> = SparseArray()

    override fun getLayoutId(): Int = R.layout.fragment_banner

    override fun initViews() {
        // Throws if the fragment was created without arguments. The flag is read once here and
        // gates most of the callbacks below.
        showBanner = arguments!!.getBoolean("IS_SHOW_BANNER")
        // Both views start hidden and are shown only in editing mode.
        requireView().findViewById<AppCompatImageView>(R.id.imgBkgBanner).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.vgSaveBanner).visibility = View.GONE
        if (showBanner) {
            requireView().findViewById<AppCompatImageView>(R.id.imgBkgBanner).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.vgSaveBanner).visibility = View.VISIBLE
        }
        // Save stays disabled until an upload or a removal changes something.
        setSaveEnabled(false)
        ImageBlurLoader.blur(requireView().findViewById(R.id.imgBkgBanner), Color.BLACK)
        // onBannerTouch always returns true, so the background consumes every touch it receives.
        requireView().findViewById<AppCompatImageView>(R.id.imgBkgBanner).setOnTouchListener { view, motionEvent ->
            onBannerTouch(view, motionEvent)
        }
        // The first two slots share one pair of size values and the last two another, split the
        // same way as the 9:16 versus 3:4 crop ratios in startCrop.
        slots[0] = BannerImageHolder(requireView().findViewById(R.id.banner01), 100, 172)
        slots[1] = BannerImageHolder(requireView().findViewById(R.id.banner02), 100, 172)
        slots[2] = BannerImageHolder(requireView().findViewById(R.id.banner03), 100, 133)
        slots[3] = BannerImageHolder(requireView().findViewById(R.id.banner04), 100, 133)
        // Each listener captures its own slot index i, so the callbacks never need to look the
        // holder up.
        slots.forEachIndexed { i, svh ->
            svh ?: return@forEachIndexed
            svh.listener = object : BannerListener {
                override fun onItemClicked(vh: BannerImageHolder) {
                    if (!showBanner) return
                    // Must be set before the picker starts, because both the crop ratio and the
                    // upload target read it when the results arrive.
                    selectedIndex = i
                    requestImagePermission()
                }

                override fun onDeleteClicked(vh: BannerImageHolder, item: BannerItem<*>) {
                    (activity as? PreviewActivity)?.let { activity ->
                        if (!showBanner) activity.setHasChanges(true)
                        // In display mode the activity is marked as changed. The removal is
                        // requested only while the live stream hasn't started, and the slot is
                        // cleared later when deletedBannerIndex reaches onSlotRemoved.
                        if (!activity.isLiveStarted()) {
                            activity.viewModel.deleteBanner(i)
                        }
                    }
                }
            }
        }
        requireView().findViewById<MaterialButton>(R.id.btnSaveBanner).setOnClickListener { onSaveClicked() }
    }

    /**
     * Each observer forwards to one handler, with the fragment as lifecycle owner.
     */
    override fun initData() {
        sharedViewModel.liveStream.observe(this, Observer { data ->
            onLiveStreamLoaded(data)
        })
        sharedViewModel.uploadedImage.observe(this, Observer { res ->
            onUploadResponse(res)
        })
        sharedViewModel.bannerData.observe(this, Observer { res ->
            onRestoreState(res)
        })
        sharedViewModel.deletedBannerIndex.observe(this, Observer { res ->
            onSlotRemoved(res)
        })
        sharedViewModel.liveStreamResult.observe(this, Observer { res ->
            onSlotsReset(res)
        })
        sharedViewModel.failedPosition.observe(this, Observer { res ->
            onSlotError(res)
        })
        sharedViewModel.imageCheck.observe(this, Observer { res ->
            onUploadLimitExceeded(res)
        })
    }

    override fun onVisible() {
        super.onVisible()
        // Re-applies removals that were not saved, so leaving and returning undoes them.
        if (showBanner) restoreSelections()
    }

    private fun onSlotError(index: Int?) {
        // Ignored in display mode; index is the slot whose upload failed.
        if (!showBanner || index == null) return
        slots[index]?.hideProgress()
        slots[index]?.showPlaceholder()
        context.showToastFromRes(R.string.s_can_not_upload_banner)
    }

    private fun onUploadLimitExceeded(res: Pair<Int, Boolean>?) {
        res?.let {
            // first is the slot index and second is whether the size limit was exceeded; a false
            // flag does nothing. Unlike onSlotError, this handler is not gated by showBanner.
            if (it.second) {
                context.showToastFromRes(R.string.s_msg_warning_upload_limit_size)
                slots[it.first]?.hideProgress()
                slots[it.first]?.showPlaceholder()
            }
        }
    }

    private fun onLiveStreamLoaded(data: LiveStreamData?) {
        data ?: return
        // Waits one second on the io scheduler, then fills the slots on the main thread.
        Observable.just(true).delay(1000, TimeUnit.MILLISECONDS)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                showLiveStreamImages(data, it)
            }
    }

    private fun showLiveStreamImages(liveStreamData: LiveStreamData, result: Boolean) {
        val count = liveStreamData.displayImages?.size ?: 0
        for (i in 0 until count) {
            // Positions above 0 are shifted by one more slot
            val pos = if (liveStreamData.displayImages!![i].position > 0)
                liveStreamData.displayImages!![i].position + 2
            else liveStreamData.displayImages!![i].position + 1
            // Sets the slot's bit and shows the slot; slots not listed keep their current bits and
            // visibility.
            selectedMask = selectedMask or (1 shl pos)
            slots[pos]?.itemView?.visibility = View.VISIBLE
            slots[pos]?.item = ImageItem(liveStreamData.displayImages!![i])
        }
        (activity as? PreviewActivity)?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                it.showSecondBanner()
            }
        }
    }

    /**
     * Collects the items of set bits in slot order. For example, mask 0b1010 sends [slots[1].item,
     * slots[3].item], which onRestoreState pairs with the bits in the same order. Clearing
     * pendingData makes earlier removals final.
     */
    private fun saveBanners() {
        val selectedSlots: ArrayList<BannerImageHolder?> = arrayListOf()
        slots.forEachIndexed { i, slot ->
            if (selectedMask and (1 shl i) == (1 shl i)) selectedSlots.add(slot)
        }
        val data = selectedSlots.map { it?.item }
        sharedViewModel.refreshBanners(selectedMask, data)
        pendingData.clear()
        setSaveEnabled(false)
    }

    private fun restoreSelections() {
        val size = pendingData.size()
        if (size > 0) {
            var i = 0
            while (i < size) {
                val key = pendingData.keyAt(i)
                val item = pendingData.get(key)
                // Sets the bit again and puts the removed item back. pendingData itself is left as
                // is, so the same items return on each later onVisible until a save.
                selectedMask = selectedMask or (1 shl key)
                slots[key]?.item = item
                i++
            }
            setSaveEnabled(false)
        }
    }

    private fun startCrop(activity: Activity, uri: Uri) {
        CropImage.activity(uri).run {
            setOutputUri(FileUtils.getOutputFile(context, uri).toOutputUri())
            setFixAspectRatio(true)
            setGuidelines(CropImageView.Guidelines.ON)
            // Slots 0 and 1 crop at 9:16 and slots 2 and 3 at 3:4; the fixed ratio keeps the user
            // from changing it.
            if (selectedIndex == 0 || selectedIndex == 1) setAspectRatio(9, 16)
            else setAspectRatio(3, 4)
            start(activity)
        }
    }

    private fun startPickerIntent(activity: Activity) {
        Toast.makeText(activity, "Vui lòng chọn hình ảnh với dung lượng tối đa là 2 MB", Toast.LENGTH_LONG).show()
        val intent = CropImage.getPickImageChooserIntent(activity, getString(R.string.s_sen_live), true, false)
        // 200: image picker request
        (activity as PreviewActivity).startActivityForResult(intent, 200)
    }

    private fun requestImagePermission() {
        val activity = activity as PreviewActivity
        // Storage permissions plus CAMERA must all be granted before the picker opens.
        val permissions = StoragePermissions.getPermissions().toMutableList()
        permissions.add(android.Manifest.permission.CAMERA)
        Dexter.withContext(activity)
            .withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>, token: PermissionToken) {
                    // Continues straight to the system request without showing an explanation
                    // first.
                    token.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        startPickerIntent(activity)
                    }
                    // Checked separately from the grant case; a permanent denial shows a dialog
                    // whose confirm button opens this app's system settings page.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        activity.showMessageDialog(getString(R.string.s_live_stream_photo_permission_msg), listener = object : DialogCallback() {
                            override fun onConfirm() {
                                super.onConfirm()
                                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                startActivity(intent)
                            }
                        })
                    }
                }
            }).onSameThread().check()
    }

    private fun setSaveEnabled(enabled: Boolean) {
        // Posting to the button defers the change to the UI thread's queue, so calls take effect
        // in the order they were made. If the view is gone, nothing happens.
        Timber.i("enabled")
        view?.findViewById<Button>(R.id.btnSaveBanner)?.post {
            view?.findViewById<Button>(R.id.btnSaveBanner)?.isEnabled = enabled
        }
    }

    private fun onSaveClicked() {
        saveBanners()
    }

    /**
     * Upload banner -> get response -> set banner data
     */
    private fun onUploadResponse(res: UploadImageResponse?) {
        // The response position is the slot index; for example, position 2 sets bit 0b0100, stores
        // the uploaded image as that slot's item and enables Save.
        if (!showBanner) return
        res?.let {
            selectedMask = selectedMask or (1 shl it.position)
            slots[it.position]?.item = ImageItem(DisplayImage(it.position, it.data?.url ?: ""))
            setSaveEnabled(true)
        }
    }

    /**
     * Restores the slots from the saved mask and their items, in slot order.
     */
    private fun onRestoreState(res: Pair<Int?, List<BannerItem<*>?>?>?) {
        // Only display mode rebuilds from saved data. Items are taken from the list in order, one
        // per set bit that has a holder; for example, mask 0b0011 with [a, b] puts a in slot 0 and
        // b in slot 1.
        if (showBanner) return
        var i = 0
        // A null pair or a null mask clears every bit.
        selectedMask = res?.first ?: 0
        val data = res?.second
        slots.forEachIndexed { p, slot ->
            if (selectedMask and (1 shl p) == (1 shl p) && slot != null) {
                val item = data?.get(i)
                slot.item = item
                i++
            }
        }
        refreshSlotVisibility()
        (activity as? PreviewActivity)?.let {
            it.setHasChanges(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                it.showSecondBanner()
            }
        }
    }

    private fun onSlotRemoved(index: Int?) {
        index ?: return
        // Indices outside the four slots are ignored, and so is a slot that is already empty.
        if (index < 0 || index > 3) return
        val slot = slots[index]!!
        val item = slot.item ?: return
        val mask = 1 shl index
        slot.item = null
        // xor flips the slot's bit; for example, mask 0b0110 with index 2 gives 0b0010.
        selectedMask = selectedMask xor mask
        if (!showBanner) {
            refreshSlotVisibility()
            setSaveEnabled(false)
        } else {
            // In editing mode the removed item is remembered only while the fragment is visible,
            // replacing any earlier entry for that slot.
            if (isVisible) {
                pendingData.delete(index)
                pendingData.put(index, item)
                setSaveEnabled(true)
            }
        }
    }

    private fun onSlotsReset(res: Resource<*>?) {
        // The resource's content is not read; in display mode, any result hides every slot's
        // delete button.
        if (!showBanner) {
            slots.forEach { it?.hideDeleteButton() }
        }
    }

    private fun onBannerTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * INVISIBLE keeps each slot's layout space, so shown slots don't shift when others are hidden.
     */
    fun refreshSlotVisibility() {
        slots.forEachIndexed { i, svh ->
            svh?.itemView?.visibility = View.INVISIBLE
            if (selectedMask and (1 shl i) == (1 shl i)) {
                svh?.itemView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds one entry per set bit in slot order; for example, mask 0b1010 yields positions 0 and
     * 1, the inverse of the mapping in showLiveStreamImages.
     */
    fun getSelectedImages(): List<DisplayImage> {
        val selectedImages = ArrayList<DisplayImage>()
        slots.forEachIndexed { index, holder ->
            if (selectedMask and (1 shl index) == (1 shl index)) {
                // Every set bit is expected to have a holder whose item wraps a DisplayImage.
                val image = holder!!.item?.data as DisplayImage
                // slot 1 is sent with position 0, all others with position 1
                selectedImages.add(DisplayImage(if (index == 1) 0 else 1, image.image))
            }
        }
        return selectedImages
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 203: crop result, 200: image picker result
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val resultUri = result.uri
                    Timber.d("Upload banner")
                    // Progress is shown only for a valid slot index, while the cropped file is
                    // uploaded for selectedIndex either way.
                    if (selectedIndex >= 0 && selectedIndex < slots.size)
                        slots[selectedIndex]?.showProgress()
                    sharedViewModel.uploadBanner(File(resultUri.path), selectedIndex)
                    setSaveEnabled(true)
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> result.error
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            val activity = activity as PreviewActivity
            val imageUri = CropImage.getPickImageResultUri(activity, data)

            // When reading the picked uri still needs storage permission, the crop is not started.
            if (!CropImage.isReadExternalStoragePermissionsRequired(activity, imageUri)) {
                startCrop(activity, imageUri)
            }
        } else {
            // Any other request code, or a picker result other than OK, goes to the default
            // handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Wraps a DisplayImage as a BannerItem so a holder can show it, using the image field as its
     * url.
     */
    class ImageItem(override val data: DisplayImage) : BannerItem<DisplayImage> {
        override val url: String
            get() = data.image
    }
}
