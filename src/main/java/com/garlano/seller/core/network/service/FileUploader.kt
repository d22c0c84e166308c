/*
 * Uploads each file as its own multipart request and merges the replies into one NewServerModel1
 * for a callback. upload builds one Retrofit observable per file, and zip waits for all of them.
 * UploadResultFunc then passes their bodies to buildResultJson, and UploadSubscriber parses the
 * merged text on the main thread. An error in any single request ends the whole batch through
 * onError.
 */
package com.garlano.seller.core.network.service

import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.model.NewServerModel1
import com.garlano.seller.core.network.RetrofitManager
import com.garlano.seller.core.network.request2.MultipartApi
import com.garlano.seller.core.utils.AppUtils
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.FuncN
import rx.schedulers.Schedulers

object FileUploader {

    /**
     * Final stage: merged JSON with success true goes to onSucceed. Anything else goes to onFailed
     * with an empty code and the parsed error message, which is null when the text is not JSON.
     */
    class UploadSubscriber(private val callback: ResultCallback2<NewServerModel1>) : Subscriber<String>() {
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
            e?.printStackTrace()
            callback.onFailed("", e?.message)
        }

        override fun onNext(data: String) {
            val model = NewServerModel1.parseData(data)
            if (model?.success == true) {
                callback.onSucceed(model)
            } else {
                callback.onFailed("", model?.message)
            }
        }
    }

    class UploadResultFunc(private val callback: ResultCallback2<NewServerModel1>) : FuncN<String> {
        /**
         * zip supplies the per-file bodies in the order of the observable list.
         */
        override fun call(vararg args: Any?): String {
            @Suppress("UNCHECKED_CAST")
            return buildResultJson(args.toList() as? List<String>, callback)
        }
    }

    private fun createFilePart(file: File): MultipartBody.Part {
        val requestBody = createRequestBody(file)
        return MultipartBody.Part.createFormData("Files", file.name.toLowerCase(), requestBody)
    }

    private fun createRequestBody(file: File): RequestBody {
        return RequestBody.create(MediaType.parse("image/*"), file)
    }

    /**
     * Merges the successful upload responses into one result; returns the first failed response as is.
     */
    private fun buildResultJson(list: List<String>?, callback: ResultCallback2<NewServerModel1>?): String {
        // Each successful reply contributes the first element of its result, which must be a JSON
        // array string. An empty or non-array result throws, and Rx routes that throw to the
        // subscriber's onError.
        val arrayList = arrayListOf<Any>()
        val result = JSONObject()
        list?.forEach { onRes ->
            if (!AppUtils.getInstance().isJSONValid(onRes)) return@buildResultJson onRes
            val model = NewServerModel1.parseData(onRes)
            if (model == null || model.success != true) {
                return@buildResultJson onRes
            } else {
                arrayList.add(JSONArray(model.result).get(0))
                // Suppose two replies have results ["a"] and ["b"]. The output's result is then
                // the string ["a","b"], and success is true.
                result.put("result", JSONArray(arrayList).toString())
                result.put("success", true)
            }
        }
        // With a null or empty list nothing is added, so the text is {}.
        return result.toString()
    }

    fun upload(
            url: String,
            host: String?,
            listPath: ArrayList<File>,
            resultListener: ResultCallback2<NewServerModel1>,
            wholeBody: Boolean = false
    ) {
        // get list result observable from service
        val observableList = arrayListOf<Observable<String>?>()
        listPath.forEachIndexed { _, file ->
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            val fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
            builder.addFormDataPart("Files", file.name, fileBody)
            val requestBody = builder.build()
            // A new Retrofit service is built for each file. host is forced non-null here, so a
            // null host throws as soon as the list holds a file.
            val requestUpload = RetrofitManager.initRetrofit(host!!)?.create(MultipartApi::class.java)
            // With wholeBody, the hand-built form body is sent with the original file name and a
            // multipart/form-data type. Otherwise createFilePart builds the part.
            val s = if (wholeBody) requestUpload?.postBody(requestBody, url)
            else requestUpload?.uploadMultipart(createFilePart(file), url)
            observableList.add(s)
        }

        // With no files, {} parses with success false, so the callback receives onFailed with an
        // empty message.
        val fromList = if (observableList.isEmpty()) Observable.just(buildResultJson(null, resultListener))
        else Observable.zip(observableList,
                UploadResultFunc(resultListener))
        // Requests run on the IO scheduler, and callbacks are delivered on the Android main
        // thread.
        fromList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UploadSubscriber(resultListener))
    }
}
