/*
 * Product setup view model that adds nothing to ProductViewModel and passes on its API and
 * scheduler.
 */
package com.garlano.livestreamseller.ui.preview.sheet.before

import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.ui.product.ProductViewModel
import rx.Scheduler

class ProductSetupViewModel(
    sellerUseCase: LiveStreamApi,
    scheduler: Scheduler
) : ProductViewModel(sellerUseCase, scheduler)
