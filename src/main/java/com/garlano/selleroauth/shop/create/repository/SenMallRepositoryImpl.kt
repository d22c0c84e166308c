/*
 * Implements AccountApi by wrapping callback-based ApiClient calls to the seller API in RxJava
 * Singles, one for each operation: a create-shop check, a shop info load, a registration form load
 * and the shop create/update submission. Each request goes out only when its Single is subscribed,
 * and again on every new subscription. The response model is then handed to one of the four
 * injected mappers. The submission also replaces the user stored in SDUserManager before it emits.
 */
package com.garlano.selleroauth.shop.create.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.result.ISDResultResponseListener
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.user.model.UserModel
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.createsenmall.request.CreateSenMallParams
import com.garlano.selleroauth.createsenmall.request2.CreateSenMallRequestModel
import com.garlano.selleroauth.createsenmall.response.CreateSenMallResult
import com.garlano.selleroauth.remote.account.AccountApi
import com.garlano.selleroauth.shop.create.mapper.CreateShopResponseMapper
import com.garlano.selleroauth.shop.create.mapper.ErrorResponseMapper
import com.garlano.selleroauth.shop.create.mapper.ProfileMapper
import com.garlano.selleroauth.shop.create.mapper.SellerListMapper
import com.garlano.selleroauth.shoptypes.model.ShopTypeList
import com.garlano.selleroauth.remote.model.account.updatesenmall.request.CreateSenMallRequest
import com.garlano.selleroauth.updatesenmall.response.UpdateSenMallResult

import io.reactivex.Single

/**
 * Holds no state of its own beyond the mappers; which mapper serves which call is set by the
 * method bodies below.
 */
internal class SenMallRepositoryImpl constructor(
    private val checkValidateSenMallInfoResultModelMapper: ErrorResponseMapper,
    private val formRegisterSenMallResultModelMapper: SellerListMapper,
    private val shopInfoResultModelMapper: ProfileMapper,
    private val createSenMallShopResultModelMapper: CreateShopResponseMapper
) : AccountApi {

    override fun register(params: CreateSenMallParams): Single<CreateSenMallResult> {
        // HashMap<String, Any> accepts no nulls, so every value passes through orEmpty; shopType
        // is always the fixed string and never taken from params.
        val createParams = HashMap<String, Any>()
        createParams["code"] = params?.shopCode.orEmpty()
        createParams["email"] = params?.email.orEmpty()
        createParams["storeName"] = params?.shopName.orEmpty()
        createParams["shopType"] = "Senmall"


        // The check mapper receives the response model even when the wrapper or its response is
        // null, so this Single has no error branch of its own.
        return Single.create { emitter ->
            ApiClient.requestServerModelWithToken(DefineManager.getSellerApiPath() + "${ExtendServer.EX_CHECK_CREATE_SHOP_MALL}", Method.POST, createParams, CoreApp.getInstance().sessionManager.sendoToken, object : ISDResultResponseListener<ServerModel>() {
                override fun onResultResponse(wrapper: ISDResponseWrapper<SDBaseResponseModel>?, message: String?) {
                    val model = wrapper?.response()
                    val result = checkValidateSenMallInfoResultModelMapper.map(model)
                    emitter.onSuccess(result)
                }
            })
        }
    }

    /**
     * accountId only selects the branch and is not sent with the request; this call authenticates
     * with the token of the user in SDUserManager, not the session token used by the other calls.
     */
    override fun getSenMallInfo(accountId: Int?): Single<CreateSenMallRequestModel> {
        // Without an id there is nothing to load, so an empty model is emitted.
        return when (accountId) {
            null, 0 -> Single.create { emitter -> emitter.onSuccess(CreateSenMallRequestModel()) }
            else -> Single.create { emitter ->
                ApiClient.requestServerModelWithToken(DefineManager.getSellerApiPath() + "${ExtendServer.EX_GET_SHOP_INFO}", Method.GET, null, SDUserManager.getUserModel().token, object : ISDResultResponseListener<ServerModel>() {
                    override fun onResultResponse(wrapper: ISDResponseWrapper<SDBaseResponseModel>?, message: String?) {
                        // A null wrapper or response becomes an IllegalStateException carrying the
                        // callback message; tryOnError drops it if the subscriber has already
                        // disposed.
                        wrapper?.response()?.let{it ->
                            val result = shopInfoResultModelMapper.map(it)
                            emitter.onSuccess(result)
                        } ?: emitter.tryOnError(IllegalStateException(message))
                    }
                })
            }
        }
    }

    override fun getRegisterForm(): Single<ShopTypeList> {
        // Follows the same success and error path as the shop info load, but uses the session
        // token and the registration form mapper.
        return Single.create { emitter ->
            ApiClient.requestServerModelWithToken(DefineManager.getSellerApiPath() + "${ExtendServer.EX_GET_FORM_REGISTER}", Method.GET, null, CoreApp.getInstance().sessionManager.sendoToken, object : ISDResultResponseListener<ServerModel>() {
                override fun onResultResponse(wrapper: ISDResponseWrapper<SDBaseResponseModel>?, message: String?) {
                    wrapper?.response()?.let{
                        emitter.onSuccess(formRegisterSenMallResultModelMapper.map(it))
                    } ?: emitter.tryOnError(IllegalStateException(message))
                }
            })
        }
    }

    override fun updateAccount(params: CreateSenMallRequest): Single<UpdateSenMallResult> {
        // Every field passes through orEmpty, so every key is present with a non-null value;
        // shopType is again fixed rather than read from params.
        val updateParams = HashMap<String, Any>()

        updateParams["tcId"] = params?.tcId.orEmpty()
        updateParams["brandShopType"] = params?.brandShopType.orEmpty()
        updateParams["businessLicenseNumber"] = params?.businessLicenseNumber.orEmpty()
        updateParams["businessType"] = params?.businessType.orEmpty()
        updateParams["code"] = params?.code.orEmpty()
        updateParams["companyName"] = params?.companyName.orEmpty()
        updateParams["email"] = params?.email.orEmpty()
        updateParams["storeName"] = params?.storeName.orEmpty()
        updateParams["shopType"] = "Senmall"
        updateParams["shopRepresentative"] = params?.shopRepresentative.orEmpty()
        updateParams["identityNumber"] = params?.identityNumber.orEmpty()
        updateParams["taxNumber"] = params?.taxNumber.orEmpty()

        return Single.create { emitter ->
            ApiClient.requestServerModelWithToken(DefineManager.getSellerApiPath() + "${ExtendServer.EX_CREATE_SHOP_v3}", Method.POST, updateParams, CoreApp.getInstance().sessionManager.sendoToken, object : ISDResultResponseListener<ServerModel>() {
                override fun onResultResponse(wrapper: ISDResponseWrapper<SDBaseResponseModel>?, message: String?) {
                    // The stored user is replaced before mapping and emitting, so code that reads
                    // SDUserManager on success already sees the new user.
                    wrapper?.response()?.let {sdBaseResponseModel ->
                        // The server result is re-serialized and read back as the current user.
                        var userModel: UserModel? = null
                        val serverResult = sdBaseResponseModel.serverModel.result
                        if (serverResult != null) {
                            // serializeNulls writes null fields as explicit JSON nulls instead of
                            // dropping them.
                            val json = GsonBuilder().serializeNulls().create().toJson(serverResult)
                            if (json.isNotEmpty()) {
                                // UserModelTypeToken supplies the UserModel type that Gson needs
                                // to build the object.
                                userModel = Gson().fromJson(json, UserModelTypeToken().type)
                            }
                        }
                        // Called even when result is missing; setUserModel ignores a null user model.
                        SDUserManager.setUserModel(userModel)

                        val result = createSenMallShopResultModelMapper.map(sdBaseResponseModel)

                        emitter.onSuccess(result)
                    } ?: emitter.tryOnError(IllegalStateException(message))
                }
            })
        }
    }
}
