/*
 * Each public load or search method creates a CategoryApi service from APIManager's domain-3
 * service, runs the request on a new thread and hands the response to a nested NewResponseData
 * subclass on the Android main thread. That subclass turns the server model's result string into
 * typed data: by hand with JSONObject for a single category, and with Gson plus a TypeToken
 * subclass for lists. It then passes the data to the caller's ResultCallback2. Every onError
 * forwards its message to onFailed with an empty first argument. No state is kept between calls,
 * and each call builds a new service and subscriber.
 */
package com.garlano.seller.sku.api

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.model.Category
import com.garlano.seller.baseui.model.CategoryPath
import com.garlano.seller.baseui.model.FileModel
import com.garlano.seller.baseui.model.InstallmentItem
import com.garlano.seller.baseui.model.ProductCategory
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.dataservice.model.NewServerModel
import com.garlano.seller.core.model.NewResponseData
import com.garlano.seller.core.network.APIManager
import org.json.JSONObject
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object CategoryService {

    /**
     * The Int id is sent as a string, and the reply is parsed by CategoryCallback.
     */
    fun loadCategory(id: Int, callback: ResultCallback2<Category>) {
        // The !! throws at once if getDomain3Service returns null, so in that case the caller gets
        // an exception rather than onFailed.
        APIManager.getInstance().getDomain3Service()!!
            .createService(CategoryApi::class.java)
            .getCategoryByCateId(id.toString())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CategoryCallback(callback))
    }

    /**
     * Takes the id as a string and decodes the reply as a list of Category through
     * ChildCategoriesCallback.
     */
    fun loadChildCategories(id: String, callback: ResultCallback2<ArrayList<Category>>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(CategoryApi::class.java)
            .getCategoryDetail(id)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ChildCategoriesCallback(callback))
    }

    /**
     * Fills Category field by field, so only the keys read below are taken from the response.
     */
    class CategoryCallback(private val callback: ResultCallback2<Category>) : NewResponseData() {
        override fun onCompleted(result: NewServerModel) {
            // The result must be a JSON object text. The opt getters below give defaults (0, empty
            // string, false) for missing keys, so a reply without categoryLevel yields
            // categoryLevel 0.
            val data = JSONObject(result.result)
            val category = Category()
            category.categoryId = data.optInt("categoryId")
            category.categoryName = data.optString("categoryName")
            category.categoryLevel = data.optInt("categoryLevel")
            category.categoryParentId = data.optInt("categoryParentId")
            category.isRequiredCertificateFile = data.optBoolean("isRequiredCertificateFile")
            category.senmallDescription = data.optString("senmallDescription")
            category.isMallRestricted = data.optBoolean("isMallRestricted")
            // The JSON key isSelfShipping is stored in isSelfShippingKeeper.
            category.isSelfShippingKeeper = data.optBoolean("isSelfShipping")

            // optJSONArray gives null when the key is missing or is not an array. Otherwise each
            // entry is read with optInt, so [3, "x"] becomes [3, 0].
            val lstProductTypes = data.optJSONArray("productTypes")?.let {
                val arr = arrayListOf<Int>()
                for (i in 0 until it.length()) {
                    arr.add(it.optInt(i))
                }
                arr
            }

            // When there is no array, productTypes keeps the value it has after the Category
            // constructor.
            lstProductTypes?.let {
                category.productTypes = it
            }

            callback.onSucceed(category)
        }

        override fun onError(s: String) {
            callback.onFailed("", s)
        }
    }

    /**
     * Needs no argument; categoryTreeOfStore is the Java getter reached as a Kotlin property.
     */
    fun loadProductCategories(callback: ResultCallback2<ArrayList<ProductCategory>>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(CategoryApi::class.java)
            .categoryTreeOfStore
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProductCategoriesCallback(callback))
    }

    /**
     * The subclass keeps the full generic type for Gson, which erasure would lose with a plain
     * ArrayList class.
     */
    private class ProductCategoriesType : TypeToken<ArrayList<ProductCategory>>()

    class ProductCategoriesCallback(private val callback: ResultCallback2<ArrayList<ProductCategory>>) : NewResponseData() {
        override fun onCompleted(result: NewServerModel) {
            val data: ArrayList<ProductCategory>? = Gson().fromJson(result.result, ProductCategoriesType().type)
            // Gson returns null for empty input, and this branch turns that into an empty list for
            // the caller.
            if (data == null) {
                callback.onSucceed(arrayListOf())
            } else {
                callback.onSucceed(data)
            }
        }

        override fun onError(s: String) {
            callback.onFailed("", s)
        }
    }

    private class ChildCategoriesType : TypeToken<ArrayList<Category>>()

    class ChildCategoriesCallback(private val callback: ResultCallback2<ArrayList<Category>>) : NewResponseData() {
        override fun onCompleted(result: NewServerModel) {
            // Expects the result to be a top-level JSON array of categories.
            val data = Gson().fromJson<ArrayList<Category>>(result.result, ChildCategoriesType().type)
            callback.onSucceed(data)
        }

        override fun onError(s: String) {
            callback.onFailed("", s)
        }
    }

    /**
     * Both ids go to getCertificatesByCateBrand as given, with no check on them.
     */
    fun loadFileModels(cateid: String, brandid: String, callback: ResultCallback2<ArrayList<FileModel>>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(CategoryApi::class.java)
            .getCertificatesByCateBrand(cateid, brandid)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(FileModelsCallback(callback))
    }

    private class FileModelsType : TypeToken<ArrayList<FileModel>>()

    class FileModelsCallback(private val callback: ResultCallback2<ArrayList<FileModel>>) : NewResponseData() {
        override fun onCompleted(result: NewServerModel) {
            val data = Gson().fromJson<ArrayList<FileModel>>(result.result, FileModelsType().type)
            callback.onSucceed(data)
        }

        override fun onError(s: String) {
            callback.onFailed("", s)
        }
    }

    /**
     * Needs no argument, and the reply is read by InstallmentTermsCallback.
     */
    fun loadInstallmentTerms(callback: ResultCallback2<ArrayList<InstallmentItem>>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(CategoryApi::class.java)
            .shopInstallment
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InstallmentTermsCallback(callback))
    }

    private class InstallmentTermsType : TypeToken<ArrayList<InstallmentItem>>()

    class InstallmentTermsCallback(private val callback: ResultCallback2<ArrayList<InstallmentItem>>) : NewResponseData() {
        override fun onCompleted(result: NewServerModel) {
            val jsResult = JSONObject(result.result)
            // getString throws JSONException when installment_terms is missing. If the value is an
            // array, getString returns its JSON text, which Gson then reads into the list.
            val data = Gson().fromJson<ArrayList<InstallmentItem>>(jsResult.getString("installment_terms"), InstallmentTermsType().type)
            callback.onSucceed(data)
        }

        override fun onError(s: String) {
            callback.onFailed("", s)
        }
    }

    /**
     * The attribute reply is not parsed; the raw result string is passed on.
     */
    fun loadAttribute(cateId: String, callback: ResultCallback2<String>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(CategoryApi::class.java)
            .getAttribute(cateId)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AttributeCallback(callback))
    }

    class AttributeCallback(private val callback: ResultCallback2<String>) : NewResponseData() {
        override fun onCompleted(result: NewServerModel) {
            // A null result becomes an empty string, so onSucceed never gets null here.
            callback.onSucceed(result.result ?: "")
        }

        override fun onError(s: String) {
            callback.onFailed("", s)
        }
    }

    /**
     * The search text is passed unchanged, and the reply is decoded as a list of CategoryPath.
     */
    fun searchCategoryPaths(keysearch: String, callback: ResultCallback2<ArrayList<CategoryPath>>) {
        APIManager.getInstance().getDomain3Service()!!
            .createService(CategoryApi::class.java)
            .getCategoryByName(keysearch)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(CategoryPathsCallback(callback))
    }

    private class CategoryPathsType : TypeToken<ArrayList<CategoryPath>>()

    class CategoryPathsCallback(private val callback: ResultCallback2<ArrayList<CategoryPath>>) : NewResponseData() {
        override fun onCompleted(result: NewServerModel) {
            // Expects a top-level JSON array; Gson's result goes to onSucceed without further
            // checks.
            val data = Gson().fromJson<ArrayList<CategoryPath>>(result.result, CategoryPathsType().type)
            callback.onSucceed(data)
        }

        override fun onError(s: String) {
            callback.onFailed("", s)
        }
    }
}
