package com.garlano.sellerwallet.usecase

import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver

/**
 * A use case: buildObservable supplies the stream, execute runs it on the schedulers' execution
 * thread and delivers the result to the observer on their post-execution thread.
 */
abstract class BaseUseCase<T, Params>(private val useCaseExecution: UseCaseSchedulers) {

    abstract fun buildObservable(params: Params): Single<T>

    fun execute(observer: DisposableSingleObserver<T>, params: Params) {
        buildObservable(params)
            .subscribeOn(useCaseExecution.execution)
            .observeOn(useCaseExecution.postExecution)
            .subscribe(observer)
    }
}
