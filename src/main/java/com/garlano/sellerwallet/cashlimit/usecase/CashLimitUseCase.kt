package com.garlano.sellerwallet.cashlimit.usecase

import com.garlano.sellerwallet.cashlimit.usecase.model.CashLimitResponse2
import com.garlano.sellerwallet.repository.CashLimitRepository
import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import io.reactivex.Single

class CashLimitUseCase(private val mCashLimitRepository: CashLimitRepository,
                         useCaseExecution: UseCaseSchedulers): BaseUseCase<CashLimitResponse2, String>(useCaseExecution) {

    /**
     * The key goes to fetchCashLimit unchanged. The schedulers were handed to BaseUseCase in the
     * constructor.
     */
    override fun buildObservable(key: String): Single<CashLimitResponse2> {
        return mCashLimitRepository.fetchCashLimit(key);
    }
}
