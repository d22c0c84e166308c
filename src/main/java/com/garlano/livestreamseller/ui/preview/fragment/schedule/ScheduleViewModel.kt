/*
 * Holds the state of the schedule screen for a live: the chosen date, the start time and an
 * uploaded waiting image. An image either comes from an existing live through updateFromLive or is
 * uploaded by uploadImage. uploadImage checks the file size, calls sellerUseCase.uploadImage,
 * observes the result on the injected scheduler and toggles loading while the call runs. A
 * successful response is stored in uploadResult. canSubmit only changes when updateCanSubmit is
 * called, so callers must call it after they set scheduledDate or an upload finishes.
 */
package com.garlano.livestreamseller.ui.preview.fragment.schedule

import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.ManageLive
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.data.source.remote.RetrofitException
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler
import timber.log.Timber
import java.io.File
import java.util.Date

class ScheduleViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler
) : BaseViewModel() {

    val imageSizeError = MutableLiveData<Boolean>()
    var scheduledDate: Date? = null
    /**
     * Init value from live case
     */
    val timeMillis = MutableLiveData<Long>()
    val canSubmit = MutableLiveData<Boolean>()
    /**
     * Upload flow
     */
    private val uploadResult = MutableLiveData<UploadImageResponse>()
    val uploadResultLiveData: MutableLiveData<UploadImageResponse>
        get() = uploadResult

    val uploadError = MutableLiveData<Boolean>()

    fun updateCanSubmit() {
        canSubmit.value = isReady()
    }

    fun getUploadResult() = uploadResult.value

    fun updateFromLive(live: ManageLive?) {
        // Returns early once both the time and the image are set, so a later call cannot overwrite
        // an image the user has uploaded since.
        if (live == null || (timeMillis.value != null && uploadResult.value != null)) {
            return
        }
        val image = live.waitingImage
        val time = live.startTime
        if (!image.isNullOrBlank() && time != null) {
            // The start time is multiplied by 1000 into timeMillis, so 1500 becomes 1500000.
            timeMillis.value = time * 1000
            // The existing image string is wrapped as an upload response, so isReady counts it the
            // same as a fresh upload.
            uploadResult.value = UploadImageResponse(
                UploadImageResponse.Data(image)
            )
        }
    }

    fun uploadImage(file: File) {
        Timber.d("Image size cropped ${getFileSizeMb(file)}")
        // A file of 3 MiB gives 3.0, which is over 2 and is rejected. A path that is not a regular
        // file gives 0 and is rejected too.
        if (!isSizeValid(file)) {
            imageSizeError.value = true
            return
        }
        sellerUseCase.uploadImage(file)
            .observeOn(scheduler)
            .doOnSubscribe { showProgress() }
            .doAfterTerminate { hideProgress() }
            .subscribe(
                { onUploadSuccess(it) }
                , { onUploadError(it) }
            )
    }

    private fun isReady() : Boolean = uploadResult.value != null && scheduledDate != null

    private fun isSizeValid(file : File) = getFileSizeMb(file) != 0.toDouble() && getFileSizeMb(file) <= 2

    /**
     * Bytes are divided by 1024 twice: 1572864 bytes gives 1536 KB, which gives 1.5.
     */
    private fun getFileSizeMb(file : File) : Double {
        if (file.isFile) {
            val fileSizeInBytes: Long = file.length()
            val fileSizeInKB = fileSizeInBytes.toDouble() / 1024
            return fileSizeInKB.div(1024)
        }

        return 0.toDouble()
    }

    private fun showProgress() {
        setLoading(true)
    }

    private fun hideProgress() {
        setLoading(false)
    }

    private fun onUploadSuccess(response: UploadImageResponse) {
        // A non-success status clears uploadResult, so isReady becomes false, and the response
        // goes to setResponse.
        if (response.status?.isSuccess() == true) {
            uploadResult.value = response
        } else {
            uploadResult.value = null
            setResponse(response)
        }
    }

    private fun onUploadError(error: Throwable) {
        when (error) {
            is RetrofitException -> {
                when (error.kind) {
                    // Only a 400 with data uses the server payload. If errorData is null, no
                    // message is set, but uploadError still fires.
                    RetrofitException.Kind.HTTP_400_WITH_DATA -> {
                        error.errorData?.let { setResponse(it) }
                    }
                    else -> setCode(R.string.s_error_message_and_retry)
                }
            }
            else -> setCode(R.string.s_error_message_and_retry)
        }
        // Set for every kind of failure, after the message has been chosen.
        uploadError.value = true
        Timber.d(error)
    }
}
