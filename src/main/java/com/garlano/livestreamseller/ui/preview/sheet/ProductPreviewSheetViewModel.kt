/*
 * Adds no members of its own, so it behaves exactly as ProductViewModel with the given API and
 * scheduler.
 */
package com.garlano.livestreamseller.ui.preview.sheet

import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.ui.product.ProductViewModel
import rx.Scheduler

class ProductPreviewSheetViewModel (
        sellerUseCase: LiveStreamApi,
        scheduler: Scheduler
) : ProductViewModel(sellerUseCase, scheduler) {


}
