/*
 * Scores a product title against a category with an authenticated POST and returns the score and
 * title errors as an RxJava Single of SeoScoreResult. The request is built eagerly but is only
 * sent on subscription, through Single.create. The callback parses the result JSON with the app's
 * Gson into SeoScoreResponse and copies its fields into the domain type, or fails the Single with
 * the error text when no response arrived.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.a.a.b

import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.result.ISDResultResponseListener
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient
import com.garlano.seller.sku.features.fragments.newdetail.q1.a.a.b.c.SeoScoreResponse
import com.garlano.seller.sku.features.fragments.newdetail.seoscore.domain.repository.CategoryAttributeApi
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b.SeoScoreResult
import io.reactivex.Single
import io.reactivex.SingleEmitter

class SeoScoreRepositoryImpl : CategoryAttributeApi {

    override fun fetchCategoryAttributes(cate2Id: String, productName: String): Single<SeoScoreResult> {

        // flag_errs is always sent as 1, next to the category id and the title as given.
        val param = hashMapOf<String, Any>(
                "category_id" to cate2Id,
                "title" to productName,
                "flag_errs" to 1
        )
        val url = DefineManager.getSellerApiPath() + "mobile/v1/Product/seoscore-title"
        return Single.create { emitter ->
            run {
                request(url, param, emitter)
            }
        }

    }


    private fun request(url: String, param: HashMap<String, Any>, emitter: SingleEmitter<SeoScoreResult>) {
        ApiClient.requestServerModelWithToken(url, Method.POST, param, CoreApp.getInstance().sessionManager.token, object : ISDResultResponseListener<ServerModel>() {
            override fun onResultResponse(wrapper: ISDResponseWrapper<SDBaseResponseModel>?, error: String?) {
                wrapper?.response()?.let { sdBaseResponseModel ->
                    val element = CoreApp.getInstance().gson.fromJson(sdBaseResponseModel.serverModel.resultJson, SeoScoreResponse::class.java)
                    // Fields are copied without null checks, so nulls in SeoScoreResponse stay
                    // null in SeoScoreResult.
                    val s = SeoScoreResult(element.errors, element.titleScore)
                    emitter.onSuccess(s)
                } ?: emitter.tryOnError(Exception(error))
            }
        })
    }
}
