/*
 * Holds the state of the live-schedule form (two uploaded images, title, schedule date, start
 * time) and works out whether submit is allowed. initFromArgs prefills it from an existing
 * ManageLive, and uploadCover checks a file's size, uploads it through LiveStreamApi and routes
 * the result to the cover or thumbnail slot by isBanner. Loading, messages and per-image error
 * flags are published as LiveData, and createRequest builds the request from the stored image URLs
 * and a date.
 */
package com.garlano.livestreamseller.ui.manage.create

import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.request.CreateLiveScheduleReq
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.extension.isSuccessCode
import rx.Scheduler
import timber.log.Timber
import java.io.File
import java.util.Calendar
import java.util.Date

class CreateLiveScheduleViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler
) : BaseViewModel() {

    val coverTooLarge = MutableLiveData<Boolean>()
    val thumbnailTooLarge = MutableLiveData<Boolean>()

    private val coverImage = MutableLiveData<UploadImageResponse?>()
    /**
     * Both of these are the same MutableLiveData instances as the private fields, exposed under
     * public names.
     */
    val coverImageData = coverImage
    private val thumbnailImage = MutableLiveData<UploadImageResponse?>()
    val thumbnailImageData = thumbnailImage

    val coverUploadError = MutableLiveData<Boolean>()
    val thumbnailUploadError = MutableLiveData<Boolean>()
    val title = MutableLiveData<String?>()
    var scheduleDate: Date? = null
    val startTime = MutableLiveData<Long>()
    val submitEnabled = MutableLiveData<Boolean>()

    private var live: ManageLive? = null

    fun updateSubmitEnabled(title: String?) {
        submitEnabled.value = isFormValid(title)
    }

    /**
     * Submit needs both image slots filled, a scheduleDate and a non-empty title; the title is
     * passed in rather than read from the title LiveData.
     */
    private fun isFormValid(title: String?): Boolean {
        return coverImage.value != null
                && thumbnailImage.value != null
                && scheduleDate != null
                && !title.isNullOrEmpty()
    }

    /**
     * A path that is not a regular file, such as a missing path or a directory, counts as 0.0 MB;
     * 3,145,728 bytes gives 3.0.
     */
    private fun fileSizeMb(file: File): Double {
        val sizeMb = when {
            file.isFile -> file.length().toDouble() / (1024.0 * 1024.0)
            else -> 0.0
        }
        return sizeMb
    }


    private fun bindLive(live: ManageLive?) {
        if (live == null) return
        thumbnailImage.value = UploadImageResponse(data = UploadImageResponse.Data(url = live.waitingImage))
        coverImage.value = UploadImageResponse(data = UploadImageResponse.Data(url = live.image))
        title.value = live.title
        // The server start time is in seconds and is stored in milliseconds, with null becoming 0;
        // scheduleDate is not set here.
        startTime.value = (live.startTime ?: 0) * 1000
        updateSubmitEnabled(live.title)
    }

    private fun onUploadStart() {
        setLoading(true)
    }

    private fun onUploadEnd() {
        setLoading(false)
    }

    /**
     * isBanner true targets the thumbnail slot and false the cover slot; a non-success status
     * empties that slot, so isFormValid fails, and passes the response to setResponse.
     */
    private fun onUploadResult(isBanner: Boolean, response: UploadImageResponse) {
        if (response.status?.isSuccessCode() == true) {
            if (!isBanner) coverImage.value = response else thumbnailImage.value = response
        } else {
            if (!isBanner) coverImage.value = null else thumbnailImage.value = null
            setResponse(response)
        }
    }

    /**
     * An HTTP 400 with error data shows that data, and any other failure shows the generic retry
     * message; the slot's error flag is raised in every case.
     */
    private fun onUploadError(isBanner: Boolean, e: Throwable) {
        if (e is RetrofitException) {
            when (e.kind) {
                RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                    val errorData = e.errorData
                    if (errorData != null) setResponse(errorData)
                }
                else -> {
                    setCode(R.string.s_error_message_and_retry)
                }
            }
        } else {
            setCode(R.string.s_error_message_and_retry)
        }

        if (!isBanner) coverUploadError.value = true else thumbnailUploadError.value = true
        Timber.d(e)
    }

    fun createRequest(contentDescription: String, date: Date?): CreateLiveScheduleReq {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // Epoch milliseconds are truncated to whole seconds, so 1,500 ms becomes 1.
        val inSeconds = calendar.timeInMillis / 1000
        val image = coverImageData.value?.data?.url
        val waitingImage = thumbnailImageData.value?.data?.url
        return CreateLiveScheduleReq(image, inSeconds, contentDescription, waitingImage)
    }

    // The image must be non-empty and at most 2 MB.
    fun isFileValid(file: File): Boolean {
        return fileSizeMb(file) != 0.0 && fileSizeMb(file) <= 2.0
    }

    fun initFromArgs(args: CreateLiveScheduleArgs) {
        this.live = args.live
        bindLive(this.live)
    }

    fun uploadCover(file: File, isBanner: Boolean) {
        Timber.d("Image size cropped ${fileSizeMb(file)}")

        // Any rejected file, including an empty one, raises its slot's too-large flag, and nothing
        // is uploaded.
        if (isFileValid(file).not()) {
            if (isBanner) thumbnailTooLarge.value = true
            else coverTooLarge.value = true
            return
        }

        // Callbacks run on the injected scheduler; loading turns on at subscription and off after
        // either success or error.
        sellerUseCase.uploadImage(file)
            .observeOn(scheduler)
            .doOnSubscribe { onUploadStart() }
            .doAfterTerminate { onUploadEnd() }
            .subscribe({ r -> onUploadResult(isBanner, r) }, { e -> onUploadError(isBanner, e) })
    }
}
