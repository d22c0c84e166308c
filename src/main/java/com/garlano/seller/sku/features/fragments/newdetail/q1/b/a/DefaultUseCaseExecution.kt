/*
 * Runs use case work on the RxJava io scheduler and delivers results on Android's main thread.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.a

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DefaultUseCaseExecution
    : UseCaseExecution(Schedulers.io(), AndroidSchedulers.mainThread())
