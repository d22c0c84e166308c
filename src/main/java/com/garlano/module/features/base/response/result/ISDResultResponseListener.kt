/*
 * Turns the two ResultCallback2 outcomes into one onResultResponse call. A success, or a failure
 * that still carries a body, goes through onSucceed. That path wraps the ServerModel in
 * SDBaseResponseModel and an anonymous ISDResponseWrapper that reads the model's validated fields.
 * A failure with an empty body sends a null wrapper, with the message s passed as rawJSON.
 */
package com.garlano.module.features.base.response.result

import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.module.features.utilities.helper.SDGsonHelper
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.model.ServerModel

abstract class ISDResultResponseListener<T: ServerModel>(): ResultCallback2<T> {

  abstract fun onResultResponse(response: ISDResponseWrapper<SDBaseResponseModel>?, rawJSON: String?)

  override fun onFailed(rawJSON: String, s: String?) {
    // A non-empty failure body is parsed as ServerModel and handled like a success, so listeners
    // tell the outcome apart through isSuccess.
    if (rawJSON.isNotEmpty()) {
      @Suppress("UNCHECKED_CAST")
      onSucceed(SDGsonHelper.toModel<ServerModel>(rawJSON) as T)
    } else {
      onResultResponse(null, s)
    }
  }

  override fun onSucceed(data: T) {
    val model = SDBaseResponseModel(data)
    // On this path the rawJSON argument is always null.
    onResultResponse(object: ISDResponseWrapper<SDBaseResponseModel> {
      override fun isSuccess(): Boolean = model.serverModel.isSuccessValid
      override fun message(): String = model.serverModel.messageValid
      override fun errorType(): String = model.serverModel.errorTypeValid
      // True for the LIMIT_LOGIN_FAIL error type or non-empty errorDetails; a null error or
      // details counts as false.
      override fun hasSpecialError(): Boolean {
        return model.serverModel.errorTypeValid == "LIMIT_LOGIN_FAIL"
                ||
                (model.serverModel.error?.errorDetails?.isNotEmpty() == true)
      }
      override fun response(): SDBaseResponseModel? {
        return model
      }

    }, null)
  }

}
