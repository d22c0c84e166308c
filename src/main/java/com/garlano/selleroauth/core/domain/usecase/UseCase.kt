package com.garlano.selleroauth.core.domain.usecase

import io.reactivex.Single

typealias UseCaseExecution = com.garlano.selleroauth.core.usecase.execution.UseCaseExecution

/**
 * The use-case base of the captcha, shop-type and SenMall use cases, which build their Single in
 * buildUseCaseObservable; otherwise com.garlano.selleroauth.usecase.UseCase.
 */
abstract class UseCase<T, P>(useCaseExecution: UseCaseExecution) :
    com.garlano.selleroauth.usecase.UseCase<T, P>(useCaseExecution) {

    abstract fun buildUseCaseObservable(params: P): Single<T>

    override fun buildObservable(requestValues: P): Single<T> = buildUseCaseObservable(requestValues)
}
