package com.garlano.selleroauth.core.usecase.execution

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers a use case runs on: module's UseCaseExecution, under the name the sign-in use
 * cases import. DIDomainLayer shares one UseCaseExecutionImpl among them.
 */
typealias UseCaseExecution = com.garlano.module.features.utils.base.UseCaseExecution

/** Work on the IO threads, results on the main thread. */
class UseCaseExecutionImpl : UseCaseExecution(Schedulers.io(), AndroidSchedulers.mainThread())
