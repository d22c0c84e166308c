package com.garlano.module.features.utils.base

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs work on the RxJava io scheduler and delivers results on Android's main thread.
 */
class AndroidUseCaseExecution : UseCaseExecution(Schedulers.io(), AndroidSchedulers.mainThread())
