/*
 * Carries a failed Retrofit call as one runtime exception tagged with a Kind. It is built through
 * the companion factories that RxErrorHandlingCallAdapterFactory calls. For status-code errors it
 * keeps the Response and the Retrofit instance so the JSON error body can be parsed with Gson.
 * httpErrorWithData parses that body at once into errorData, while the other factories leave
 * errorData null.
 */
package com.garlano.livestreamseller.data.source.remote

import com.google.gson.Gson
import com.garlano.livestreamseller.data.entity.response.DefaultResponse
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

/**
 * The message and the cause go to RuntimeException, so getMessage and getCause behave as usual.
 */
class RetrofitException(
    private val _message: String?, private val _url: String?, private val _response: Response<*>?, private val _kind: Kind,
    private val _exception: Throwable?, private val _retrofit: Retrofit?
) : RuntimeException(_message, _exception) {

    private var _errorData: DefaultResponse? = null
    private val _gson = Gson()

    val kind: Kind
        get() = _kind

    val errorData: DefaultResponse?
        get() = _errorData

    /**
     * An IOException while reading the body is only logged, and errorData stays null.
     */
    private fun loadErrorData() {
        if (_response?.errorBody() != null) {
            try {
                _errorData = this.parseErrorBody(DefaultResponse::class.java)
            } catch (e: IOException) {
                Timber.w("Retrofit error $e")
            }

        }
    }

    @Throws(IOException::class)
    fun <T : Any> parseErrorBody(type: Class<T>): T? {
        if (_response?.errorBody() != null && _retrofit != null) {
            val value: ResponseBody? = _response.errorBody()
            return _gson.fromJson(value?.string(), type)
        }
        return null
    }


    enum class Kind {
        /**
         * An [IOException] occurred while communicating to the server.
         */
        NETWORK,
        /**
         * A non-200 HTTP status code was received from the server.
         */
        HTTP,
        /**
         * HTTP 400
         */
        HTTP_400_WITH_DATA,
        /**
         * HTTP 401
         */
        HTTP_401_WITH_DATA,
        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED
    }

    companion object {

        fun httpError(url: String, response: Response<*>, retrofit: Retrofit): RetrofitException {
            // The message is the status code followed by the reason: for example 404 with "Not
            // Found" gives "404 Not Found".
            val message = response.code().toString() + " " + response.message()
            return RetrofitException(message, url, response, Kind.HTTP, null, retrofit)
        }

        fun httpErrorWithData(url: String, response: Response<*>, retrofit: Retrofit): RetrofitException {
            val message = response.code().toString() + " " + response.message()
            // This is the only factory that loads error data. Every caller gets Kind
            // HTTP_400_WITH_DATA, whether the status was 400 or 401.
            val exception = RetrofitException(message, url, response, Kind.HTTP_400_WITH_DATA, null, retrofit)
            exception.loadErrorData()
            return exception
        }

        fun networkError(exception: IOException): RetrofitException {
            return RetrofitException(exception.message, null, null, Kind.NETWORK, exception, null)
        }

        fun unexpectedError(exception: Throwable): RetrofitException {
            return RetrofitException(exception.message, null, null, Kind.UNEXPECTED, exception, null)
        }
    }
}
