/*
 * Submits a withdrawal: a TransactionRecord goes to the withdraw repository's postWithDraw, and
 * its WithdrawResult is emitted unchanged, with BaseUseCase given the schedulers.
 */
package com.garlano.sellerwallet.withdraw

import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.transaction.TransactionRecord
import com.garlano.sellerwallet.withdrawresult.WithdrawResult
import com.garlano.sellerwallet.repository.IWithDrawRepository
import io.reactivex.Single

/**
 * Shares IWithDrawRepository with WithdrawDetailUseCase, which requests the withdrawal OTP through
 * postWithDrawRequestOTP.
 */
class WithdrawUseCase(
    private val mWithDrawRepository: IWithDrawRepository,
    useCaseExecution: UseCaseSchedulers
) : BaseUseCase<WithdrawResult, TransactionRecord>(useCaseExecution) {

    /**
     * The whole TransactionRecord goes to postWithDraw, and this layer adds no validation before
     * the call.
     */
    override fun buildObservable(input: TransactionRecord): Single<WithdrawResult> {
        return mWithDrawRepository.postWithDraw(input)
    }

}
