/*
 * Use case that scores a product title for a category through a CategoryAttributeApi.
 * SingleUseCase schedules and tracks the call.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b

import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.a.SingleUseCase
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.a.UseCaseExecution
import com.garlano.seller.sku.features.fragments.newdetail.seoscore.domain.repository.CategoryAttributeApi
import io.reactivex.Single

class SeoScoreUseCase(
        private val seoScoreRepository: CategoryAttributeApi,
        useCaseExecution: UseCaseExecution
): SingleUseCase<SeoScoreResult, SeoScoreParams?>(useCaseExecution) {

    override fun buildUseCaseSingle(input: SeoScoreParams?): Single<SeoScoreResult> {
        // A null params object is accepted: each field goes through valueOrEmpty after a safe
        // call, so the repository always receives two String arguments.
        return seoScoreRepository.fetchCategoryAttributes(input?.cate2ID.valueOrEmpty(), input?.productName.valueOrEmpty())
    }
}
