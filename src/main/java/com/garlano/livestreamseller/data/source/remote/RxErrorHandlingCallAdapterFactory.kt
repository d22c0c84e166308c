/*
 * Wraps Retrofit's RxJava 1 call adapter so that Observables from the API interfaces subscribe on
 * the io scheduler and fail only with RetrofitException. Retrofit asks get() for one adapter per
 * interface method. The returned wrapper delegates responseType and adapt to the RxJava adapter,
 * then adds an onErrorResumeNext that classifies each throwable.
 */
package com.garlano.livestreamseller.data.source.remote

import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

class RxErrorHandlingCallAdapterFactory : CallAdapter.Factory() {
    /**
     * The RxJava factory is created on first use, then shared by every adapter this factory hands
     * out.
     */
    private val lazyRxFactory = lazy { RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()) }
    private val rxFactory: RxJavaCallAdapterFactory
        get() = lazyRxFactory.value

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        return RxCallAdapterWrapper<Any>(retrofit, rxFactory.get(returnType, annotations, retrofit) as CallAdapter<Any, *>)
    }

    private class RxCallAdapterWrapper<R>(private val retrofit: Retrofit, private val wrappedCallAdapter: CallAdapter<R, *>) : CallAdapter<R, Any> {

        override fun responseType(): Type {
            return wrappedCallAdapter.responseType()
        }

        /**
         * HttpException covers non-2xx responses. For example, a 401 becomes HTTP_400_WITH_DATA
         * with errorData parsed, and a 500 becomes plain HTTP. A socket timeout, being an
         * IOException, becomes NETWORK, and any other throwable becomes UNEXPECTED.
         */
        private fun toRetrofitException(e: Throwable): RetrofitException {
            val apiProtocolException: RetrofitException

            if (e is HttpException) {
                //  We had non-200 http error
                val response = e.response()!!
                val url = response.raw().request().url().toString()
                when (e.code()) {
                    400, 401 -> apiProtocolException = RetrofitException.httpErrorWithData(url, response, retrofit)
                    else -> apiProtocolException = RetrofitException.httpError(url, response, retrofit)
                }
            } else if (e is IOException) {
                // A network error happened
                apiProtocolException = RetrofitException.networkError(e)
            } else {
                // We don't know what happened. We need to simply convert to an unknown error
                apiProtocolException = RetrofitException.unexpectedError(e)
            }

            return apiProtocolException
        }


        // Observable results get their errors mapped to a RetrofitException
        override fun adapt(call: Call<R>): Any {
            // Only Observable results get the error mapping. Any other type the wrapped adapter
            // produces is returned untouched.
            var r: Any = wrappedCallAdapter.adapt(call)

            if (r is Observable<*>) {
                // onErrorResumeNext replaces the failed stream with one that emits only the
                // converted exception. Subscribers therefore see a RetrofitException instead of
                // the raw throwable.
                r = (r as Observable<Any?>).onErrorResumeNext(Func1<Throwable, Observable<Any?>> {
                    throwable ->
                    val retrofitException = toRetrofitException(throwable)
                    Observable.error(retrofitException)
                })
            }

            return r
        }
    }

    companion object {
        /**
         * Returns a new instance each time, so each Retrofit builder that uses it gets its own
         * lazily created RxJava factory.
         */
        fun create(): CallAdapter.Factory {
            return RxErrorHandlingCallAdapterFactory()
        }
    }
}
