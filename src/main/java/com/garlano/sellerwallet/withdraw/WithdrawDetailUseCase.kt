package com.garlano.sellerwallet.withdraw

import com.garlano.sellerwallet.usecase.BaseUseCase
import com.garlano.sellerwallet.usecase.UseCaseSchedulers
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.withdrawresult.WithdrawVerifyResponse
import com.garlano.sellerwallet.repository.IWithDrawRepository
import io.reactivex.Single

class WithdrawDetailUseCase(
    private val mWithDrawRepository: IWithDrawRepository,
    useCaseExecution: UseCaseSchedulers
) : BaseUseCase<WithdrawVerifyResponse, Long>(useCaseExecution) {

    /**
     * The Long goes on to postWithDrawRequestOTP with no range check, so zero or negative ids reach the
     * repository.
     */
    override fun buildObservable(input: Long): Single<WithdrawVerifyResponse> {
        return mWithDrawRepository.postWithDrawRequestOTP(input.orZero())
    }

}
