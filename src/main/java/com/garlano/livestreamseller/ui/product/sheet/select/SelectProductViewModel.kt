/*
 * Gives the select-product sheet a view model that reuses ProductAddViewModel, built with the same
 * API and scheduler.
 */
package com.garlano.livestreamseller.ui.product.sheet.select

import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.ui.product.add.ProductAddViewModel
import com.garlano.livestreamseller.util.AuthPreferences
import rx.Scheduler

class SelectProductViewModel(
    sellerUseCase: LiveStreamApi,
    scheduler: Scheduler,
    preferenceHelper: AuthPreferences
) : ProductAddViewModel(sellerUseCase, scheduler)
