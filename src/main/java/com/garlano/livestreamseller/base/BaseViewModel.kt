/*
 * Shared view model state published as LiveData, with each value wrapped in Resource. Loading,
 * response, error, message, code and text each have a setter that writes value and a getter that
 * returns the holder for observers. An RxJava CompositeDisposable is disposed when the model is
 * cleared.
 */
package com.garlano.livestreamseller.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.livestreamseller.data.entity.response.BaseResponse
import com.garlano.livestreamseller.util.Resource
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * JvmName renames the generated getters so they don't clash with the explicit getLoading,
     * getResponse, getError and getMessage methods.
     */
    @get:JvmName("loadingLiveData") val loading: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    @get:JvmName("responseLiveData") val response: MutableLiveData<Resource<BaseResponse>> = MutableLiveData()
    @get:JvmName("errorLiveData") val error: MutableLiveData<Resource<Throwable>> = MutableLiveData()
    @get:JvmName("messageLiveData") val message: MutableLiveData<Resource<String>> = MutableLiveData()
    /**
     * Private with no custom accessor, so Kotlin generates no getter and getCode() needs no
     * rename.
     */
    private val code: MutableLiveData<Resource<Int>> = MutableLiveData()
    private val isEmptyInput = MutableLiveData<Boolean>()
    private val textOrEmpty = MutableLiveData<Resource<String>>()


    fun getResponse(): MutableLiveData<Resource<BaseResponse>> {
        return this.response
    }
    fun getError(): MutableLiveData<Resource<Throwable>>{
        return this.error
    }

    fun getLoading(): MutableLiveData<Resource<Boolean>>{
        return this.loading
    }

    fun getMessage(): MutableLiveData<Resource<String>>{
        return this.message
    }

    fun getCode(): MutableLiveData<Resource<Int>>{
        return this.code
    }

    fun getTextOrEmpty(): MutableLiveData<Resource<String>>{
        return textOrEmpty
    }



    fun setResponse(response: BaseResponse){
        // Assigning value requires the main thread; LiveData throws otherwise, and the same holds
        // for every setter here.
        this.response.value = Resource(response)
    }

    fun setError(error: Throwable){
        this.error.value = Resource(error)
    }

    fun setLoading(isLoading: Boolean){
        this.loading.value = Resource(isLoading)
    }

    fun setCode(code: Int){
        this.code.value= Resource(code)
    }

    fun setMessage(message: String){
        this.message.value= Resource(message)
    }

    fun setTextOrEmpty(text: String?){
        // A null text becomes an empty string, so setTextOrEmpty(null) publishes Resource("").
        textOrEmpty.value= Resource(text?: "")
    }

    override fun onCleared() {
        // Dispose pending subscriptions before the framework finishes clearing the model.
        disposables.dispose()
        super.onCleared()
    }



}
