/*
 * Use case that turns a category id into a CateFormula by delegating to a CategoryStructureApi. It
 * inherits scheduling and disposal from SingleUseCase.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.a

import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.a.SingleUseCase
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.a.UseCaseExecution
import com.garlano.seller.sku.features.fragments.newdetail.seoscore.domain.repository.CategoryStructureApi
import io.reactivex.Single

class CateStructUseCase(
        private val cateFormulaRepository: CategoryStructureApi,
        useCaseExecution: UseCaseExecution
): SingleUseCase<CateFormula, String>(useCaseExecution) {

    override fun buildUseCaseSingle(input: String): Single<CateFormula> {
        // The id passes through valueOrEmpty before it reaches the repository, which sends it as
        // category_id.
        return cateFormulaRepository.fetchCategoryStructure(input.valueOrEmpty())
    }
}
