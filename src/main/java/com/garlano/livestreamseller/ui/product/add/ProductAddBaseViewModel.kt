/*
 * Open BaseViewModel subclass whose constructor takes a LiveStreamApi and an Rx Scheduler but adds
 * no members.
 */
package com.garlano.livestreamseller.ui.product.add

import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.domain.LiveStreamApi
import rx.Scheduler

open class ProductAddBaseViewModel constructor(
    sellerUseCase: LiveStreamApi,
    scheduler: Scheduler
) : BaseViewModel()
