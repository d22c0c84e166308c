/*
 * Preset pair: work executes on Schedulers.io(), and post-execution runs on the Android main
 * thread.
 */
package com.garlano.sellerwallet.usecase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IoToMainUseCase() : UseCaseSchedulers(Schedulers.io(), AndroidSchedulers.mainThread())
