/*
 * Rx subscriber that turns either a JsonObject response or an HTTP error body into a
 * NewServerModel. It reports the outcome through the abstract onCompleted(model) and
 * onError(message) overloads. Subclasses implement only those two, and the no-argument Rx
 * onCompleted does nothing.
 */
package com.garlano.seller.core.model

import com.google.gson.JsonObject
import com.garlano.seller.core.dataservice.model.NewServerModel
import retrofit2.HttpException
import rx.Subscriber

abstract class NewResponseData : Subscriber<JsonObject>() {

    abstract fun onCompleted(newServerModel: NewServerModel)
    abstract fun onError(message: String)

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        if (e is HttpException) {
            val responseBody = e.response()?.errorBody()
            // string() consumes the error body. A missing body gives empty text to parseData.
            val json = responseBody?.string() ?: ""
            val s = NewServerModel.parseData(json)
            s?.let {
                // An HTTP error whose body still parses with success true is delivered as a
                // completion, not as a failure.
                if (it.success == true) {
                    onCompleted(s)
                } else {
                    onError(s.message.orEmpty())
                }
            }?: kotlin.run {
                onError("Kết nối hệ thống thất bại, vui lòng kiểm tra lại")
            }
        } else {
            onError("Kết nối hệ thống thất bại, vui lòng kiểm tra lại")
        }
    }

    override fun onNext(t: JsonObject?) {
        if (t == null) {
            onError("Kết nối hệ thống thất bại, vui lòng kiểm tra lại")
            return
        }

        val json = t.toString()
        val s = NewServerModel.parseData(json)
        s?.let {
            if (it.success == true) {
                onCompleted(s)
            } else {
                onError(s.message.orEmpty())
            }
        }?: kotlin.run {
            // An unparseable success body gets a different fixed message from transport failures.
            onError("Lỗi dữ liệu")
        }
    }
}
