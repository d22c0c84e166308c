/*
 * Gives the selected-product sheet a view model that reuses ProductAddViewModel, built with the
 * same API and scheduler.
 */
package com.garlano.livestreamseller.ui.product.sheet.selected

import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.ui.product.add.ProductAddViewModel
import com.garlano.livestreamseller.util.AuthPreferences
import rx.Scheduler

class SelectedProductViewModel(
    sellerUseCase: LiveStreamApi,
    scheduler: Scheduler,
    preferenceHelper: AuthPreferences
) : ProductAddViewModel(sellerUseCase, scheduler)
