/*
 * Wraps the product endpoints of the seller backend in callback-style calls. Most methods build a
 * request body, get ProductServiceAPI from the Domain3 service of APIManager, run the request on a
 * new thread and handle the answer on the Android main thread through a NewResponseData
 * subscriber. The JSON string in result.result is decoded with Gson into model types and passed to
 * a ResultCallback2. Most failures reach the callback as onFailed("", rawJSON). The two upload
 * methods use FileUploader with the session token instead. The object keeps no state, so calls may
 * be made in any order.
 */
package com.garlano.seller.baseui.dataservice.proxy

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.dataservice.remote.ProductServiceAPI
import com.garlano.seller.baseui.model.CarrierStoreModel
import com.garlano.seller.baseui.model.FileModel
import com.garlano.seller.baseui.model.NewProductStatus
import com.garlano.seller.baseui.model.Picture
import com.garlano.seller.baseui.model.ProductDetail
import com.garlano.seller.baseui.model.ProductDetailToSync
import com.garlano.seller.baseui.model.ProductListing
import com.garlano.seller.baseui.model.ShippingPackage
import com.garlano.seller.baseui.model.UpSearchModel
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.dataservice.model.NewServerModel
import com.garlano.seller.core.model.NewResponseData
import com.garlano.seller.core.model.NewServerModel1
import com.garlano.seller.core.network.APIManager
import com.garlano.seller.core.network.service.FileUploader
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File

/**
 * Stateless singleton: each method starts its own request, and nothing is cached or shared between
 * calls.
 */
object NewProductManager {
    /**
     * Deletes one product by wrapping its id in a one-element array under "productIds". Success
     * reports an empty string and ignores the response body.
     */
    fun deleteProduct(productId: Long, callback: ResultCallback2<String>) {
        val list = arrayOf(productId)
        val params = HashMap<String, Any>().apply {
            put("productIds", list)
        }
        // The !! throws a NullPointerException on the caller's thread if getDomain3Service()
        // returns null, before any request is subscribed.
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .deleteProduct(params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    callback.onSucceed("")
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Sends the whole ProductDetailToSync as the request body. On success the raw result string
     * from the server is passed through unparsed.
     */
    fun addProduct(params: ProductDetailToSync, callback: ResultCallback2<String>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .addProduct(params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    callback.onSucceed(result.result)
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * On success it always reports true, whatever the body holds, so callers only learn that the
     * request completed.
     */
    fun changeStock(id: String, stockAvailability: Boolean, callback: ResultCallback2<Boolean>) {
        val params = JsonObject().apply {
            addProperty("id", id)
            addProperty("stockAvailability", stockAvailability)
        }
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .changeStock(params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    callback.onSucceed(true)
                }

                override fun onError(error: String) {
                    callback.onFailed("", error);
                }
            })
    }

    /**
     * Fetches the carrier store list.
     */
    fun checkCarrierStore(callback: ResultCallback2<ArrayList<CarrierStoreModel>>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .checkCarrierStore()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    // A TypeToken is needed because the element type of ArrayList is erased at
                    // runtime.
                    val carrierStoreListType = object : TypeToken<ArrayList<CarrierStoreModel>>() {}.type
                    // Gson returns null for an empty or "null" result, and the elvis turns that
                    // into an empty list, so onSucceed never gets null here.
                    callback.onSucceed(Gson().fromJson(result.result, carrierStoreListType) ?: arrayListOf())
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Several arguments use sentinels meaning "leave out": categoryId -1, productStatus 99,
     * keySort "created_date_desc" and extendedShippingPackage -1. ProductStock, PageIndex and
     * PageSize are always sent.
     */
    fun getListProduct(pageIndex: Int, pageSize: Int, productStock: String, keySearch: String, productStatus: Int, categoryId: Int, keySort: String, sortPrice: String, extendedShippingPackage: Int, callback: ResultCallback2<ArrayList<ProductListing>?>) {
        val params = HashMap<String, Any>().apply {
            put("ProductStock", productStock)
            put("PageIndex", pageIndex)
            put("PageSize", pageSize)
            // One search term is sent as both Name and ProductSKU, so either field can match it.
            if (!TextUtils.isEmpty(keySearch)) {
                put("Name", keySearch)
                put("ProductSKU", keySearch)
            }
            if (categoryId != -1) put("CategoryID", categoryId)
            if (productStatus != 99) put("ProductStatus", productStatus)
            if (keySort != "created_date_desc") put("KeySort", keySort)
            // A non-empty sortPrice replaces any KeySort set on the line above. For example,
            // keySort "name_asc" with sortPrice "price_desc" sends KeySort "price_desc".
            if (!TextUtils.isEmpty(sortPrice)) put("KeySort", sortPrice)
            if (extendedShippingPackage != -1) put("extended_shipping_package", extendedShippingPackage)
        }

        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .getListProduct(params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    // The list sits under "data" inside the result object. optString gives "" when
                    // the key is missing, which Gson decodes to null. That is why the callback
                    // type is nullable.
                    val dataRaw = JSONObject(result.result).optString("data")
                    val productType = object : TypeToken<ArrayList<ProductListing>>() {}.type
                    val product: ArrayList<ProductListing>? = Gson().fromJson(dataRaw, productType)
                    callback.onSucceed(product)
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Loads the product status options used for filtering.
     */
    fun getListProductStatus(callback: ResultCallback2<ArrayList<NewProductStatus>>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .getListStatusProduct()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    val dataRaw = result.result
                    val typePayment = object : TypeToken<ArrayList<NewProductStatus>>() {}.type
                    val productStatus: ArrayList<NewProductStatus>? = Gson().fromJson(dataRaw, typePayment)
                    // A null decode is replaced by an empty list, so callers always get a list.
                    if (productStatus == null) callback.onSucceed(arrayListOf())
                    else callback.onSucceed(productStatus)
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Passes the whole NewServerModel through, so the caller must read the counts out of result
     * itself.
     */
    fun getProductCount(callback: ResultCallback2<NewServerModel>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .getCountProduct()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    callback.onSucceed(result)
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Sends an empty JSON object as the body.
     */
    fun getUpCountProduct(callback: ResultCallback2<UpSearchModel>) {
        val params = JsonObject()
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .getUpCount(params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    // The try makes malformed JSON in result.result end in onFailed with two empty
                    // strings rather than an exception on the main thread.
                    try {
                        val json = JSONObject(result.result)
                        // optInt gives 0 for a missing or non-numeric key, so absent fields become
                        // 0 instead of failing.
                        val score = json.optInt("score")
                        val autoScore = json.optInt("autoScore")
                        val model = UpSearchModel()
                        model.score = score
                        model.autoScore = autoScore
                        callback.onSucceed(model)
                    } catch (e: Exception) {
                        callback.onFailed("", "")
                    }
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Boosts several products in one request. The ids are copied into a JsonArray, and the body
     * also carries the current API token from CoreApp and a partner key.
     */
    fun upListProduct(list: ArrayList<String>, isUpExtra: Boolean, callback: ResultCallback2<NewServerModel>) {
        val arrayList = JsonArray()
        for (i in list) {
            arrayList.add(i)
        }
        val params = JsonObject().apply {
            addProperty("Token", CoreApp.getInstance().apiToken)
            addProperty("PartnerKey", "YOUR_PARTNER_KEY")
            add("ProductIds", arrayList)
            addProperty("IsUpExtra", isUpExtra)
        }
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .upProduct(DefineManager.getVasDomain(), "", params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    // success is compared with == true, so a null value counts as failure, the
                    // same as false.
                    if (result.success == true) {
                        callback.onSucceed(result)
                    } else {
                        // Serialize the whole response, nulls included, as the raw JSON of the failure
                        val gson = GsonBuilder().serializeNulls().create()
                        callback.onFailed(gson.toJson(result), result.message)
                    }
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Boosts a single product by id and type. Unlike upListProduct, it adds no token or partner
     * key to the body.
     */
    fun upProduct(productId: Long, type: Int, callback: ResultCallback2<UpSearchModel>) {
        val params = JsonObject().apply {
            addProperty("productId", productId)
            addProperty("type", type)
        }
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .upProduct(params)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    // The result is decoded straight into UpSearchModel. An empty or "null" result
                    // gives null, even though the callback type is not nullable.
                    callback.onSucceed(Gson().fromJson(result.result, UpSearchModel::class.java))
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Same decode pattern as checkCarrierStore: a null decode becomes an empty list.
     */
    fun getShippingPackage(callback: ResultCallback2<ArrayList<ShippingPackage>>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .getShippingPackage()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    val resultType = object : TypeToken<ArrayList<ShippingPackage>>() {}.type
                    callback.onSucceed(Gson().fromJson(result.result, resultType) ?: arrayListOf())
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * The id is passed straight to the API call. The decoded ProductDetail can be null if
     * result.result is empty.
     */
    fun getProductDetail(id: String, callback: ResultCallback2<ProductDetail>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(ProductServiceAPI::class.java)
            .getProductDetail(id)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NewResponseData() {
                override fun onCompleted(result: NewServerModel) {
                    callback.onSucceed(Gson().fromJson(result.result, ProductDetail::class.java))
                }

                override fun onError(rawJSON: String) {
                    callback.onFailed("", rawJSON)
                }
            })
    }

    /**
     * Uploads certificate files to a path appended to the seller mobile API base URL.
     */
    fun uploadCertification(list: ArrayList<File>, callback: ResultCallback2<ArrayList<FileModel>>) {
        val url = DefineManager.getSellerApiMobileUrl() + "v1/Upload/certificatefile"
        val profile = SessionManager.getInstance().loadProfile()
        // The token comes from the saved profile. If the profile or token is null, toString()
        // yields the literal text "null", which is sent as the token. This call passes true as the
        // last argument, while uploadImage passes nothing.
        FileUploader.upload(url, profile?.token.toString(), list, object : ResultCallback2<NewServerModel1> {
            override fun onSucceed(data: NewServerModel1) {
                val typeFile = object : TypeToken<ArrayList<FileModel>>() {}.type
                // The decoded list is nullable and is forwarded as is, so callers may receive
                // null.
                val arrayList: ArrayList<FileModel>? = Gson().fromJson(data.result, typeFile)
                callback.onSucceed(arrayList)
            }

            // Upload failures are forwarded unchanged, keeping both the raw JSON and the message.
            override fun onFailed(rawJSON: String, msg: String?) {
                callback.onFailed(rawJSON, msg)
            }

        }, true)
    }

    /**
     * Uploads product images to the imageproduct path. The token is handled the same way as in
     * uploadCertification.
     */
    fun uploadImage(list: ArrayList<File>, callback: ResultCallback2<ArrayList<Picture>>) {
        val url = DefineManager.getSellerApiMobileUrl() + "v1/Upload/imageproduct"
        val profile = SessionManager.getInstance().loadProfile()
        FileUploader.upload(url, profile?.token.toString(), list, object : ResultCallback2<NewServerModel1> {
            override fun onSucceed(model: NewServerModel1?) {
                val typeFile = object : TypeToken<ArrayList<Picture>>() {}.type
                // If model or its result is null, toString() produces "null", which Gson decodes
                // to null, so onSucceed can receive null here as well.
                val arrayList: ArrayList<Picture>? = Gson().fromJson(model?.result.toString(), typeFile)
                callback.onSucceed(arrayList)
            }

            override fun onFailed(rawJSON: String, msg: String?) {
                callback.onFailed(rawJSON, msg)
            }
        })
    }
}
