/*
 * Maps an account verification response into a VerifyAccountResponse that holds a resolved status
 * and a message whose source depends on the response code.
 */
package com.garlano.sellerwallet.data.respository.verification

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.data.api.response.confirmotp.ConfirmOTPErrorDetailsResponse
import com.garlano.sellerwallet.data.api.response.confirmotp.VerificationAccountResponse
import com.garlano.sellerwallet.data.respository.ApiStatusMapper
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.verifyaccount.response.VerifyAccountResponse

class VerificationAccountResultMapper : Mapper<VerificationAccountResponse, VerifyAccountResponse>() {

   /**
    * If the code is 400004 but errorDetails is null or empty, getOrNull(0) gives null and orEmpty
    * supplies the message. The top-level message is ignored for that code.
    */
   private fun toMessage(errorCode: Int?, message : String? , errorList : List<ConfirmOTPErrorDetailsResponse>?) : String{
       // For error 400004 the message is taken from the first error detail
       return if (errorCode == 400004)
           (errorList?.getOrNull(0)?.message).orEmpty()
       else
           message.orEmpty()
   }

    private fun toStatus(integer: Int?): StatusResponseAPI {
        return ApiStatusMapper(integer.orZero()).resolveStatus()
    }

    /**
     * toMessage receives the raw nullable code, so a null code never matches 400004, while
     * toStatus receives the code after orZero.
     */
    override fun map(input: VerificationAccountResponse): VerifyAccountResponse {
        return VerifyAccountResponse(
            statusResponseAPI = toStatus(input.code.orZero()),
            message =  toMessage(input.code ,input.message, input.requestOTPDataResponse?.errorDetails)
        )
    }
}
