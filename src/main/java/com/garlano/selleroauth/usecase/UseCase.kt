package com.garlano.selleroauth.usecase

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

typealias UseCaseExecution = com.garlano.selleroauth.core.usecase.execution.UseCaseExecution

/**
 * One call of the sign-in domain: buildObservable makes the Single for the request, execute runs
 * it on the execution's schedulers into the observer, dispose cancels what is still running
 * (the view models call it in onCleared).
 */
abstract class UseCase<T, P>(private val useCaseExecution: UseCaseExecution) {
    private val disposables = CompositeDisposable()

    abstract fun buildObservable(requestValues: P): Single<T>

    fun execute(observer: DisposableSingleObserver<T>, params: P) {
        disposables.add(
            buildObservable(params)
                .subscribeOn(useCaseExecution.execution)
                .observeOn(useCaseExecution.postExecution)
                .subscribeWith(observer)
        )
    }

    fun dispose() {
        disposables.clear()
    }
}
