/*
 * Runs a bottom sheet where the seller picks a date and a portrait banner image for an upcoming
 * live stream, then saves both to the activity-scoped preview view model. The date arrives from
 * DatePickerFragment or from the view model's timeMillis. Either way, refreshDateDisplay writes it
 * back to ScheduleViewModel and recomputes canSubmit. The banner goes through a storage-and-camera
 * permission check, an image chooser, a fixed 9:16 crop and an upload. Each upload response is
 * observed and drawn by loadBannerFromResponse. Save copies the upload result and date into the
 * shared view model before notifying the listener and dismissing.
 */
package com.garlano.livestreamseller.ui.preview.fragment.schedule

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.garlano.core.util.visible
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseBottomSheetFragment
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.FileUtils
import com.garlano.livestreamseller.util.MaterialDialogHelper
import com.garlano.livestreamseller.util.extension.FileUriExtensions
import com.garlano.livestreamseller.util.extension.formatDate
import com.garlano.livestreamseller.util.extension.formatTime
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.onClick
import com.garlano.livestreamseller.util.extension.showToastFromRes
import com.garlano.livestreamseller.util.image.ImageLoader
import com.garlano.livestreamseller.util.widget.DatePickListener
import com.garlano.livestreamseller.util.widget.DatePickerFragment
import com.garlano.seller.core.permission.StoragePermissions
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.s_fragment_schedule.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber
import java.io.File
import java.util.Date

class ScheduleFragment : BaseBottomSheetFragment<ScheduleViewModel>(ScheduleViewModel::class), DatePickListener {

    /**
     * Callback fired after the save button has pushed the schedule into the shared view model.
     */
    interface ScheduleSavedListener{
        fun onScheduled()
    }

    companion object Factory {
        /**
         * The listener is stored only in a field, not in the fragment's arguments.
         */
        fun create(listener: ScheduleSavedListener?): ScheduleFragment {
            return ScheduleFragment().apply {
                setScheduleSavedListener(listener)
            }
        }
    }
    private var listener: ScheduleSavedListener? = null
    private var scheduledDate: Date? = null
    /**
     * Cleared on the first tap of the schedule button, so the block guarded by it runs at most
     * once per fragment instance.
     */
    private var isFirstDatePick: Boolean = true

    /**
     * Scoped to the hosting activity, so it holds the pending banner and date across openings of
     * this sheet.
     */
    private val sharedViewModel: LiveStreamPreviewViewModel by sharedViewModel()

    fun setScheduleSavedListener(listener: ScheduleSavedListener?) {
        this.listener = listener
    }

    override fun getLayoutResId(): Int = R.layout.s_fragment_schedule

    override fun initViews() {
        setupButtons()
        // Restores a date kept in ScheduleViewModel so the label shows it instead of the
        // placeholder.
        if (viewModel.scheduledDate != null) {
            scheduledDate = viewModel.scheduledDate
            refreshDateDisplay()
        }
        // Seeds the upload result with the banner already waiting in the shared view model, so the
        // uploadResultLiveData observer can draw it.
        viewModel.uploadResultLiveData.value = sharedViewModel.waitingImage.value

        viewModel.updateCanSubmit()
    }

    override fun initData() {
        // On an oversized image the sheet returns to its empty state, with the add button shown,
        // after the toast.
        viewModel.imageSizeError.observe(this) { sizeError ->
            if (sizeError == true) {
                context.showToastFromRes(R.string.s_msg_warning_upload_limit_size)

                showBannerImage()

            }
        }

        viewModel.uploadError.observe(this) { error ->
            if(error == true){
                // A failed upload is drawn like a response without a URL, which restores the add
                // button.
                loadBannerFromResponse(null)
            }
        }

        viewModel.uploadResultLiveData.observe(this) {
            loadBannerFromResponse(it)
        }

        viewModel.timeMillis.observe(this) { millis ->
            if (millis == null) return@observe

            // Turns the epoch milliseconds into a Date; this path does the same display refresh as
            // onDatePicked.
            val selectedDate = Date().apply { time = millis }

            scheduledDate = selectedDate

            refreshDateDisplay()

            viewModel.updateCanSubmit()

        }

        viewModel.canSubmit.observe(this) { canSubmit ->
           btnSaveSchedule.isEnabled = canSubmit ?: false

        }
        // Called after all observers are registered.
        viewModel.updateFromLive(sharedViewModel.manageLive)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //UPDATE BANNER
        when (requestCode) {
            //cropped banner image
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                val cropImageResult = CropImage.getActivityResult(data)
                // Result codes other than OK and the crop error code are ignored.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // Despite its name, this shows the progress bar and hides both the banner
                        // and the add button while the upload runs.
                        showAddBannerButton()

                        val resultUri = cropImageResult.uri

                        viewModel.uploadImage(File(resultUri.path))
                    }
                    CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> Timber.d(cropImageResult.error)
                }
            }

            //image picked from the chooser
            CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE -> {
                // A cancelled chooser leaves the sheet unchanged.
                if (resultCode != Activity.RESULT_OK) return

                val imageUri = CropImage.getPickImageResultUri(context!!, data)

                // When the picked URI still needs read-storage permission, no crop is started and
                // nothing else happens.
                if (!CropImage.isReadExternalStoragePermissionsRequired(context!!, imageUri)) {
                    // Ratio 9 by 16 gives a portrait crop, 9 units wide and 16 high.
                    startImageCrop(imageUri, 9, 16)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun setupButtons() {
        buttonSchedule?.onClick {
            if (isFirstDatePick) {
                if (viewModel.scheduledDate == null) {
                    scheduledDate = null
                    viewModel.scheduledDate = scheduledDate
                }

                isFirstDatePick = false
            }

            // Opens the picker on the date already stored in the view model, if any; the chosen
            // date comes back through onDatePicked.
            val datePickerFragment = DatePickerFragment.create(this, viewModel.scheduledDate)
            datePickerFragment.setTargetFragment(this, 0)

            datePickerFragment.show(fragmentManager ?: return@onClick, "DatePickerFragment")
        }

        btnCloseScheduleSheet?.onClick {
            dismissAllowingStateLoss()
        }

        buttonAddUpComingImage?.onClick {
            pickImageWithPermission()
        }

        btnSaveSchedule?.onClick {
            // Must run before the listener call, so the listener reads the updated shared state.
            syncViewModelSchedule()

            listener?.onScheduled()

            dismissAllowingStateLoss()

            (activity as? PreviewActivity)?.setHasChanges(true)
        }
    }

    private fun pickImageWithPermission() {
        // Camera is added to the storage permissions, because the chooser also offers the camera.
        val permissions = StoragePermissions.getPermissions().toMutableList()
        permissions.add(Manifest.permission.CAMERA)

        Dexter.withContext(activity).withPermissions(permissions)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionRationaleShouldBeShown(permissions: List<PermissionRequest>, token: PermissionToken) {
                        // Continues the request without showing any rationale of its own.
                        token.continuePermissionRequest()
                    }

                    override fun onPermissionsChecked(report: MultiplePermissionsReport) {

                        if (report.areAllPermissionsGranted()) {

                            // Launched from PreviewActivity, so the result is delivered to that
                            // activity.
                            val intent = CropImage.getPickImageChooserIntent(context!!, getString(R.string.s_sen_live), true, false)

                            (activity as PreviewActivity).startActivityForResult(intent, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE)
                        }

                        // Checked independently of the granted branch, so a full grant skips this
                        // dialog.
                        if (report.isAnyPermissionPermanentlyDenied) {
                            MaterialDialogHelper(context!!).show(getString(R.string.s_live_stream_photo_permission_msg), dialogListener = object : DialogCallback() {
                                override fun openAppSettings() {
                                    super.openAppSettings()

                                    // Opens this app's own system details page through a package
                                    // URI, where the user can grant the denied permissions.
                                    val intent = Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.parse("package:" + activity?.packageName))

                                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                                    startActivity(intent)
                                }
                            })
                        }
                    }
                }).onSameThread().check()
    }

    private fun loadBannerFromResponse(response: UploadImageResponse?) {
        val image = response?.data?.url

        // Null response, null data and blank URL are all treated the same.
        if (image.isNullOrBlank()) {
            showBannerImage()

            llButtonAddBanner.visible()

            return
        }

        ivBanner.visible()

        Timber.d("Link: $image")

        // On success the empty state is applied first, and then the banner is shown again over it.
        // The final result is a visible banner with the add button and progress bar hidden.
        LiveStreamConfig.imageHelper.displayImageWithOptions(ivBanner, image, true, 67, 83, object : ImageLoader.DrawableListener {

            override fun onSuccess(drawable: Drawable?) {
                showBannerImage()

                llButtonAddBanner.hide()
                ivBanner.visible()

                viewModel.updateCanSubmit()
            }
        },

        object : ImageLoader.ErrorListener {
            // A failed image load shows the empty state, makes the upload button visible and
            // toasts an error.
            override fun onError(e: Exception) {
                showBannerImage()
                buttonAddUpComingImage.visible()

                context.showToastFromRes(R.string.s_can_not_upload_banner)
            }

        })
    }

    private fun showAddBannerButton() {
        ivBanner?.let { it.hide() }
        llButtonAddBanner?.let { it.hide() }
        progressBarImageBanner?.let { it.visible() }
    }

    /**
     * Despite its name, this is the empty state: banner and progress bar hidden, add button shown.
     * Callers that show the banner must call ivBanner.visible() after it.
     */
    private fun showBannerImage() {
        ivBanner?.let { it.hide() }
        llButtonAddBanner?.let { it.visible() }
        progressBarImageBanner?.let { it.hide() }
    }

    override fun onDatePicked(date: Date) {
        scheduledDate = date
        refreshDateDisplay()
    }

    @SuppressLint("SetTextI18n")
    private fun refreshDateDisplay() {
        tvDateSelected?.let { it.visible() }
        tvLabelDatePicker?.let { it.hide() }
        // The time is shown first, with the date on a second line.
        tvDateSelected?.text = "${scheduledDate?.formatTime()} \n ${scheduledDate?.formatDate()}"

        // Keeps ScheduleViewModel in step with the local field, so canSubmit and a later save see
        // the same date.
        viewModel.scheduledDate = scheduledDate
        viewModel.updateCanSubmit()
    }

    /**
     * Crops with guidelines shown and the aspect ratio locked. The output goes to the file
     * FileUtils derives from the source URI, and the host activity receives the crop result.
     */
    private fun startImageCrop(imageUri: Uri, ratioX: Int, ratioY: Int) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(ratioX, ratioY)
                .setFixAspectRatio(true)
                .setOutputUri(FileUriExtensions.toUri(FileUtils.getOutputFile(context, imageUri).path))
                .start(context as Activity)
    }

    private fun syncViewModelSchedule() {
        // Both values come from ScheduleViewModel, not from this fragment's own scheduledDate
        // field.
        sharedViewModel.updateWaitingImage(viewModel.getUploadResult())
        sharedViewModel.updateScheduleDate(viewModel.scheduledDate)
    }
}
