/*
 * Base for use cases that build a Single from an input, subscribe it on the execution scheduler
 * and observe it on the post-execution scheduler. Each subscription is kept in one
 * CompositeDisposable, so resetDisposables can cancel every pending call.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.a

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver

abstract class SingleUseCase<T, Input>(private val useCaseExecution: UseCaseExecution) {

    private var disposables = CompositeDisposable()

    protected abstract fun buildUseCaseSingle(input: Input): Single<T>

    private fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun resetDisposables() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        // A disposed CompositeDisposable disposes anything added to it later, so a fresh one lets
        // execute keep working.
        disposables = CompositeDisposable()
    }

    open fun execute(singleObserver: DisposableSingleObserver<T>, input: Input): UseCaseDisposable {
        return buildUseCaseSingle(input)
                .subscribeOn(useCaseExecution.execution)
                .observeOn(useCaseExecution.postExecution)
                .subscribeWith(singleObserver)
                .also(::addDisposable)
                .let(::UseCaseDisposable)
    }
}
