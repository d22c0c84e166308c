/*
 * Drives the screen where a seller sets up a scheduled live stream with a cover image, a banner
 * image, a description and a start date, then continues to a preview. Picking an image runs in a
 * fixed order: pickImageFor records the target slot and checks storage and camera permissions, the
 * chooser result goes to a fixed-ratio crop, and the cropped file goes to viewModel.uploadCover.
 * View model LiveData then switch each slot between placeholder, loading and loaded states. Every
 * change to the description, an image or the date calls viewModel.updateSubmitEnabled with the
 * current description, and the submitEnabled result sets whether Continue can be pressed.
 */
package com.garlano.livestreamseller.ui.manage.create

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.Toolbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.garlano.core.util.visible
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.ui.manage.preview.PreviewLiveScheduleIntent
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.FileUtils
import com.garlano.livestreamseller.util.extension.formatDate
import com.garlano.livestreamseller.util.extension.formatTime
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.onClick
import com.garlano.livestreamseller.util.extension.showToastFromRes
import com.garlano.livestreamseller.util.extension.toUri
import com.garlano.livestreamseller.util.image.ImageLoader
import com.garlano.livestreamseller.util.widget.DatePickListener
import com.garlano.livestreamseller.util.widget.DatePickerFragment
import com.garlano.seller.core.permission.StoragePermissions
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import kotlinx.android.synthetic.main.activity_create_live_schedule.*
import timber.log.Timber
import java.io.File
import java.util.Calendar
import java.util.Date

class CreateLiveScheduleActivity :
    BaseActivity<CreateLiveScheduleViewModel>(CreateLiveScheduleViewModel::class), DatePickListener {
    /**
     * Parsed lazily from the launching intent, so the first read (initArgs or the Continue click)
     * must come after the activity has its intent.
     */
    private val args by lazy { CreateLiveScheduleArgs.fromIntent(intent) }

    /**
     * Defaults to ten minutes after the activity is constructed (60000 ms * 10 = 600000 ms); the
     * first tap on the schedule button may clear it.
     */
    private var scheduledDate: Date? = Date(Calendar.getInstance().timeInMillis + 60000 * 10L)

    companion object {
        private const val REQUEST_CODE_PICKER = 200
        // Reuses the cropper library's own request code so onActivityResult can recognise crop
        // results.
        private const val REQUEST_CODE_CROPPER = CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE
        // Request code passed to startForResult when opening the preview screen.
        private const val CODE_PREVIEW_SCHEDULED_LIVE = 126
    }

    /**
     * Which slot the current pick, crop and upload belong to; pickImageFor sets it and
     * onActivityResult reads it, so a newer pick overwrites the target of an older one.
     */
    private var isBanner = false

    /**
     * Stays true until the first tap on the schedule button.
     */
    private var isFirstSelect = true

    override fun getLayoutResId(): Int = R.layout.activity_create_live_schedule

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun initListeners() {
        setToolbarTitle(R.string.s_title_create_live_schedule)

        initButton()
        initArgs()
    }

    private fun initArgs() {
        viewModel.initFromArgs(args)
    }

    private fun initButton() {
        // Builds the request from the trimmed description and the current scheduledDate, which may
        // be null, and passes the live id from args, which is null when args carry no live.
        btnContinues.onClick {
            PreviewLiveScheduleIntent(
                viewModel.createRequest(
                    txtDescriptionPreview.text?.trim().toString(),
                    scheduledDate
                ),
                args.live?.id
            ).startForResult(
                this,
                CODE_PREVIEW_SCHEDULED_LIVE
            )
        }

        rectAddCover.onClick {
            pickImageFor(false)
        }
        buttonAddBanner.onClick {
            pickImageFor(true)
        }

        //Pick date
        buttonSchedule.onClick {
            // Runs only on the first tap: if the view model has no date, the ten-minute default is
            // dropped so the picker opens without it and the view model stays null; after that,
            // taps reuse whatever date was picked.
            if (isFirstSelect) {
                if (viewModel.scheduleDate == null) {
                    scheduledDate = null
                    viewModel.scheduleDate = scheduledDate
                }
                isFirstSelect = false
            }
            // The picker reports its choice back through onDatePicked.
            DatePickerFragment.create(this, scheduledDate)
                .show(supportFragmentManager, "DatePickerFragment")
        }

        //Watch description text change
        txtDescriptionPreview.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Passes the untrimmed text, unlike the other callers, which trim it first.
                viewModel.updateSubmitEnabled(s?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //Nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //Nothing
            }
        })
    }

    override fun initViews() {
        // Maps each view model stream to a view-state handler; each flag handler reacts only to
        // true, so null and false are ignored.
        viewModel.coverTooLarge.observe(this, ::onCoverLimitExceeded)
        viewModel.thumbnailTooLarge.observe(this, ::onBannerLimitExceeded)
        viewModel.coverUploadError.observe(this, ::onCoverResetRequested)
        viewModel.thumbnailUploadError.observe(this, ::onBannerResetRequested)
        viewModel.coverImageData.observe(this, ::onCoverUploaded)
        viewModel.thumbnailImageData.observe(this, ::onBannerUploaded)
        viewModel.title.observe(this, ::onDescriptionSet)
        viewModel.startTime.observe(this, ::onDateChanged)
        viewModel.submitEnabled.observe(this, ::onContinueEnabledChanged)
    }

    private fun onBannerLimitExceeded(e: Boolean?) {
        if (e == true) {
            showToastFromRes(R.string.s_msg_warning_upload_limit_size)
            // The slot goes back to its placeholder so the add button can be used again.
            showBannerPlaceholder()
        }
    }

    private fun onBannerResetRequested(e: Boolean?) {
        if (e == true) {
            // An upload error resets the slot through the null branch of showBanner.
            showBanner(null)
        }
    }

    private fun onCoverResetRequested(e: Boolean?) {
        if (e == true) {
            showCover(null)
        }
    }

    private fun onBannerUploaded(data: UploadImageResponse?) {
        // A new image can change whether Continue is allowed, so the enabled state is recomputed.
        showBanner(data)
        viewModel.updateSubmitEnabled(txtDescriptionPreview.text?.trim().toString())
    }

    private fun onCoverUploaded(data: UploadImageResponse?) {
        showCover(data)
        viewModel.updateSubmitEnabled(txtDescriptionPreview.text?.trim().toString())
    }

    private fun onDescriptionSet(sDescription: String?) {
        // setText also fires the text watcher, which recomputes the enabled state as well.
        txtDescriptionPreview.setText(sDescription)
        viewModel.updateSubmitEnabled(txtDescriptionPreview.text?.trim().toString())
    }

    private fun onDateChanged(data: Long?) {
        // A null start time leaves the current date and label unchanged.
        if (data == null) return
        // Turns epoch milliseconds from the view model into a Date; updateDateLabel then writes it
        // back to the view model.
        scheduledDate = Date().apply { time = data }
        updateDateLabel()
        viewModel.updateSubmitEnabled(txtDescriptionPreview.text?.trim().toString())
    }

    private fun onCoverLimitExceeded(e: Boolean?) {
        if (e == true) {
            showToastFromRes(R.string.s_msg_warning_upload_limit_size)
            showCoverPlaceholder()
        }
    }

    private fun onContinueEnabledChanged(data: Boolean?) {
        // A null value is treated as disabled.
        btnContinues.isEnabled = data ?: false
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For a crop result, RESULT_OK shows the loading state for the slot chosen by isBanner and
        // uploads the cropped file. The error code is only logged, and any other result code does
        // nothing.
        if (requestCode == REQUEST_CODE_CROPPER) {
            val result = CropImage.getActivityResult(data)
            when (resultCode) {
                RESULT_OK -> {
                    if (isBanner) {
                        showBannerLoading()
                    } else {
                        showCoverLoading()
                    }
                    val resultUri: Uri = result.uri
                    viewModel.uploadCover(File(resultUri.path), isBanner)
                }
                CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                    val error = result.error
                    Timber.d(error)
                }
            }
        }

        // A picked image is cropped only when no read permission is required for its uri, using
        // 9:16 for the banner and 3:4 for the cover; otherwise nothing follows.
        if (requestCode == REQUEST_CODE_PICKER && resultCode == RESULT_OK) {
            val uri = CropImage.getPickImageResultUri(this, data)
            if (!CropImage.isReadExternalStoragePermissionsRequired(this, uri)) {
                if (isBanner) startCrop(uri, 9, 16)
                else startCrop(uri, 3, 4)
            }
        }
    }

    private fun startCrop(uri: Uri, ratioSizeX: Int, ratioSizeY: Int) {
        // The aspect ratio is fixed, and the output goes to the file FileUtils gives for the
        // picked uri.
        CropImage.activity(uri)
            .setGuidelines(CropImageView.Guidelines.ON)
            .setAspectRatio(ratioSizeX, ratioSizeY)
            .setFixAspectRatio(true)
            .setOutputUri(FileUtils.getFileFromUri(this, uri).toUri())
            .start(getActivityContext() as Activity)
    }

    private fun pickImageFor(isBanner: Boolean) {
        this.isBanner = isBanner
        // Camera is added to the storage permissions, and the chooser opens only if all of them
        // are granted.
        val permissions = StoragePermissions.getPermissions().toMutableList()
        permissions.add(Manifest.permission.CAMERA)
        Dexter.withContext(this)
            .withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continues the request straight away instead of showing a rationale.
                    token.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    if (report.areAllPermissionsGranted()) {
                        startActivityForResult(
                            CropImage.getPickImageChooserIntent(
                                this@CreateLiveScheduleActivity,
                                getString(R.string.s_sen_live),
                                true,
                                false
                            ),
                            REQUEST_CODE_PICKER
                        )
                    }
                    // Checked separately from the grant check; any permanent denial shows a
                    // two-button dialog whose callback opens the app settings.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showDialog(
                            getString(R.string.s_live_stream_photo_permission_msg),
                            isTwo = true,
                            callback = OpenAppSettings(this@CreateLiveScheduleActivity)
                        )
                    }
                }
            }).onSameThread()
            .check()
    }

    private fun showBanner(banner: UploadImageResponse?) {
        // A null response puts the slot back to its placeholder with the add layout shown.
        if (banner == null) {
            showBannerPlaceholder()
            llButtonAddBanner.visible()
        } else {
            ivBanner.visible()
            // A missing url becomes an empty string, so the error listener handles that case; the
            // image is requested at 67 by 83.
            val link = banner.data?.url ?: ""
            Timber.d("Link: $link")
            LiveStreamConfig.imageHelper
                .displayImageWithOptions(
                    ivBanner, link, circleCrop = false, targetWidth = 67, targetHeight = 83,
                    loadListener = object : ImageLoader.DrawableListener {
                        override fun onSuccess(drawable: Drawable?) {
                            showBannerPlaceholder()
                            llButtonAddBanner.hide()
                            ivBanner.visible()
                        }
                    }, errorListener = object : ImageLoader.ErrorListener {
                        override fun onError(e: Exception) {
                            showBannerPlaceholder()
                            // On error the add button itself is shown, while success hides its
                            // surrounding layout.
                            buttonAddBanner.visible()
                            showToastFromRes(R.string.s_can_not_upload_banner)
                        }
                    }
                )
        }
    }

    /**
     * Works the same way as showBanner but for the cover slot and its own views; the parameter
     * holds the cover response.
     */
    private fun showCover(banner: UploadImageResponse?) {
        if (banner == null) {
            showCoverPlaceholder()
            buttonAddCover.visible()
        } else {
            ivCover.visible()
            val link = banner.data?.url ?: ""
            Timber.d("Link: $link")
            LiveStreamConfig.imageHelper
                .displayImageWithOptions(
                    ivCover, link, circleCrop = false, targetWidth = 67, targetHeight = 83,
                    loadListener = object : ImageLoader.DrawableListener {
                        override fun onSuccess(drawable: Drawable?) {
                            showCoverPlaceholder()
                            buttonAddCover.hide()
                            ivCover.visible()
                        }
                    },
                    errorListener = object : ImageLoader.ErrorListener {
                        override fun onError(e: Exception) {
                            showCoverPlaceholder()
                            buttonAddCover.visible()
                            showToastFromRes(R.string.s_can_not_upload_cover)
                        }
                    }
                )
        }
    }

    /**
     * Placeholder state: image hidden, add button shown, spinner hidden.
     */
    private fun showCoverPlaceholder() {
        ivCover.hide()
        buttonAddCover.visible()
        progressBarImage.hide()
    }

    private fun showBannerPlaceholder() {
        ivBanner.hide()
        llButtonAddBanner.visible()
        progressBarImageBanner.hide()
    }

    /**
     * Loading state while an upload runs: image and add button hidden, spinner shown.
     */
    private fun showCoverLoading() {
        ivCover.hide()
        buttonAddCover.hide()
        progressBarImage.visible()
    }

    private fun showBannerLoading() {
        ivBanner.hide()
        llButtonAddBanner.hide()
        progressBarImageBanner.visible()
    }

    /**
     * Callback from DatePickerFragment; updateDateLabel pushes the picked date to the view model.
     */
    override fun onDatePicked(date: Date) {
        scheduledDate = date
        updateDateLabel()
    }

    @SuppressLint("SetTextI18n")
    private fun updateDateLabel() {
        tvDateSelected?.visible()
        tvLabelDatePicker?.hide()
        tvDateSelected.text = "${scheduledDate?.formatTime()} \n ${scheduledDate?.formatDate()}"
        viewModel.scheduleDate = scheduledDate
        viewModel.updateSubmitEnabled(txtDescriptionPreview.text?.trim().toString())
    }

    /**
     * Dialog callback that opens this app's system details settings. FLAG_ACTIVITY_NEW_TASK is set
     * on the intent, and the default category is added.
     */
    class OpenAppSettings(private val activity: CreateLiveScheduleActivity) : DialogCallback() {
        override fun openSettings() {
            super.openSettings()
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

}
