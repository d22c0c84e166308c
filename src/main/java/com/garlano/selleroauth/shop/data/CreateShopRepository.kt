/*
 * Sends the seller's shop details as a POST carrying the session's sendoToken and turns the reply
 * into an ApiResult. createSenDoShop builds the parameter map and URL, then wraps createShop in a
 * Single. When the reply arrives, the listener parses its result into a UserModel and stores it
 * with SDUserManager. It then emits whatever the injected ShopCreateResultMapper makes of the
 * whole response.
 */
package com.garlano.selleroauth.shop.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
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
import com.garlano.selleroauth.error.ApiResult
import com.garlano.selleroauth.remote.auth.AuthApi
import com.garlano.selleroauth.shop.create.result.ShopCreateResultMapper
import com.garlano.selleroauth.shopinfo.ShopInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * AuthApi implementation whose createSenDoShop call creates a shop.
 */
class CreateShopRepository(
    private val createSenDoShopResultModelMapper: ShopCreateResultMapper
) : AuthApi {

    /**
     * Every key is always put in the map, with each value passed through orEmpty; only shopType is
     * a fixed literal rather than taken from shopInfo.
     */
    override fun createSenDoShop(shopInfo: ShopInfo): Single<ApiResult> {
        val params = HashMap<String, Any>()

        params["tcId"] = shopInfo?.userId.orEmpty()
        params["code"] = shopInfo?.shopCode.orEmpty()
        params["email"] = shopInfo?.email.orEmpty()
        params["taxNumber"] = shopInfo?.taxCode.orEmpty()
        params["identityNumber"] = shopInfo?.identification.orEmpty()
        params["storeName"] = shopInfo?.shopName.orEmpty()
        params["shopType"] = "SendoShop"
        params["linkShop"] = shopInfo?.linkShop.orEmpty()
        params["qtyExpected"] = shopInfo?.qtyExpected.orEmpty()
        params["categoryName"] = shopInfo?.categoryName.orEmpty()
        params["categoryId"] = shopInfo?.categoryId.orEmpty()

        // The endpoint is the seller API base path with the create-shop extension appended
        // directly, with no separator added here.
        val url = DefineManager.getSellerApiPath() + ExtendServer.EX_CREATE_SHOP_v3

        // Single.create defers the call: nothing is sent until subscription, and each new
        // subscriber triggers its own POST.
        return Single.create { emitter ->
            createShop(url, params, this, emitter)
        }
    }

    /**
     * The subclass fixes UserModel as the generic argument, so its type gives Gson the target
     * class for parsing.
     */
    private class UserModelTypeToken : TypeToken<UserModel>()

    /**
     * repo is this same repository, passed in so the listener can reach the mapper; each branch of
     * the listener signals the emitter once.
     */
    private fun createShop(
        url: String,
        param: HashMap<String, Any>,
        repo: CreateShopRepository,
        emitter: SingleEmitter<ApiResult>,
    ) {

        ApiClient.requestServerModelWithToken(
            url,
            Method.POST,
            param,
            CoreApp.getInstance().sessionManager.sendoToken,
            object : ISDResultResponseListener<ServerModel>() {
                override fun onResultResponse(
                    response: ISDResponseWrapper<SDBaseResponseModel>?,
                    headers: String?
                ) {

                    val serverResponse = response?.response()
                    // With no response, the Single ends with an error.
                    if (serverResponse == null) {
                        // tryOnError keeps an error raised after the subscriber has disposed from
                        // reaching RxJava's global error handler.
                        emitter.tryOnError(IllegalStateException("Empty server response"))
                        return
                    }

                    var userModel: UserModel? = null
                    // The result is converted by a JSON round trip: it is written out with nulls
                    // kept, then read back as a UserModel.
                    if (serverResponse.serverModel.result != null) {
                        val objectResult = serverResponse.serverModel.result
                        val gson = GsonBuilder().serializeNulls().create()
                        val jsonObjectResult = gson.toJson(objectResult)
                        if (jsonObjectResult.isNotEmpty()) {
                            userModel = Gson().fromJson(
                                jsonObjectResult,
                                UserModelTypeToken().type
                            )
                        }
                    }
                    // setUserModel runs whether or not parsing produced a model, so a reply with a
                    // null result passes null here before the mapper's value is emitted.
                    SDUserManager.setUserModel(userModel)
                    emitter.onSuccess(repo.createSenDoShopResultModelMapper.map(serverResponse))
                }
            })
    }

}
