/*
 * Fetches a category's structure by id with an authenticated POST and returns it as an RxJava
 * Single of CateFormula. fetchCategoryStructure builds the body and URL, then wraps request in
 * Single.create, so nothing is sent until something subscribes, and each subscription sends its
 * own call. request hands the session token to ApiClient. Its callback parses the reply's result
 * JSON with the app's Gson into CategoryStructure and emits the wrapped categoryStruct. If no
 * response came back, it fails the Single with the callback's error text.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.a.a.a

import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.result.ISDResultResponseListener
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient
import com.garlano.seller.sku.features.fragments.newdetail.seoscore.data.remote.model.response.CategoryStructure
import com.garlano.seller.sku.features.fragments.newdetail.seoscore.domain.repository.CategoryStructureApi
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.a.CateFormula
import io.reactivex.Single
import io.reactivex.SingleEmitter

class CateStructRepositoryImpl : CategoryStructureApi {

    override fun fetchCategoryStructure(cate2Id: String): Single<CateFormula> {

        val param = hashMapOf<String, Any>("category_id" to cate2Id)
        val url = DefineManager.getSellerApiPath() + "mobile/v1/Product/cate-struct"
        return Single.create { emitter ->
            run {
                request(url, param, emitter)
            }
        }

    }


    private fun request(url: String, param: HashMap<String, Any>, emitter: SingleEmitter<CateFormula>) {
        ApiClient.requestServerModelWithToken(url, Method.POST, param, CoreApp.getInstance().sessionManager.token, object : ISDResultResponseListener<ServerModel>() {
            override fun onResultResponse(wrapper: ISDResponseWrapper<SDBaseResponseModel>?, error: String?) {
                // The elvis branch runs only when the wrapper or its response is null, and
                // tryOnError drops the error if the subscriber has already disposed.
                wrapper?.response()?.let { sdBaseResponseModel ->
                    val elements = CoreApp.getInstance().gson.fromJson(sdBaseResponseModel.serverModel.resultJson, CategoryStructure::class.java)
                    val catformula = CateFormula(cateFormula = elements.categoryStruct.valueOrEmpty())
                    emitter.onSuccess(catformula)
                } ?: emitter.tryOnError(Exception(error))
            }
        })
    }
}
