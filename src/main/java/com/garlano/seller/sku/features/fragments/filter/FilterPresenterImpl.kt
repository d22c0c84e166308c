/*
 * Loads the choices for a filter screen and hands them to a view. On create it starts three
 * separate requests: product statuses, categories and shipping packages. Each request shows the
 * loading indicator and hides it again on its own success or failure, so the three can overlap and
 * finish in any order. On success a null result reaches the view as an empty list. On failure only
 * the message is passed to showError.
 */
package com.garlano.seller.sku.features.fragments.filter

import android.os.Bundle
import com.garlano.seller.baseui.dataservice.proxy.NewProductManager
import com.garlano.seller.baseui.model.NewProductStatus
import com.garlano.seller.baseui.model.ProductCategory
import com.garlano.seller.baseui.model.ShippingPackage
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.sku.api.CategoryService

class FilterPresenterImpl(view: FilterOptionsView?) : FilterLifecycleCallback {

    /**
     * Nullable, so every callback reaches the view through a safe call, and nothing is shown when
     * it is null. The setter is private, so only the constructor assigns it.
     */
    var view: FilterOptionsView? = view
        private set

    private fun loadCategories() {
        view?.showLoading()

        CategoryService.loadProductCategories(object :
            ResultCallback2<ArrayList<ProductCategory>> {
            override fun onSucceed(result: ArrayList<ProductCategory>?) {
                view?.hideLoading()

                // A null result still calls showCategories with an empty list, so the view always
                // gets a category list on success.
                result?.let {
                    view?.showCategories(it)
                } ?: view?.showCategories(arrayListOf())
            }

            override fun onFailed(rawJSON: String, message: String?) {
                view?.hideLoading()
                view?.showError(message)
            }
        })
    }

    private fun loadStatuses() {
        view?.showLoading()

        NewProductManager.getListProductStatus(object :
            ResultCallback2<java.util.ArrayList<NewProductStatus>> {
            override fun onSucceed(result: java.util.ArrayList<NewProductStatus>?) {
                view?.hideLoading()

                result?.let {
                    view?.showStatuses(it)
                } ?: view?.showStatuses(arrayListOf())
            }

            override fun onFailed(rawJSON: String, message: String?) {
                view?.hideLoading()
                view?.showError(message)
            }
        })
    }

    private fun loadShippingPackages() {
        view?.showLoading()

        NewProductManager.getShippingPackage(object :
            ResultCallback2<java.util.ArrayList<ShippingPackage>> {
            override fun onSucceed(result: java.util.ArrayList<ShippingPackage>?) {
                view?.hideLoading()
                result?.let {
                    view?.showShippingPackages(it)
                } ?: view?.showShippingPackages(arrayListOf())
            }

            override fun onFailed(rawJSON: String, message: String?) {
                view?.hideLoading()
                view?.showError(message)
            }
        })
    }

    /**
     * The three loads start one after another without waiting for each other, and
     * savedInstanceState is not read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        loadStatuses()
        loadCategories()
        loadShippingPackages()
    }
}
