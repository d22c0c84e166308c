/*
 * Handles the result of loading a product's category and updates both the presenter and the
 * product. On success it records the category name, certificate flag, mall description and
 * self-shipping flag. It then applies vouchers, taking the product's own types and voucher first,
 * and falls back to the category's types with no voucher. Finally it refreshes the attributes. On
 * failure it only dismisses the loading dialog.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.garlano.seller.baseui.model.Category
import com.garlano.seller.baseui.model.ProductDetail
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.callback.ResultCallback2

class CategoryCallback(private val presenter: ProductEditPresenterImpl1, private val productDetail: ProductDetail)
    : ResultCallback2<Category> {

    override fun onSucceed(result: Category?) {
        // This must run before updateCategoryInfo, which dereferences presenter.productDetail with
        // !! and would throw if it were still null.
        presenter.productDetail = productDetail
        updateCategoryInfo(result)
        // When the product already has category types, those types are applied with the product's
        // voucher and the method returns early, so the category's own productTypes are ignored.
        productDetail.cateProductTypes?.let {
            if (it.isNotEmpty()) {
                presenter.applyVouchers(productDetail.cateProductTypes, productDetail.voucher)
                presenter.refreshAttributes(presenter.view, productDetail)
                return
            }
        }

        result?.productTypes?.let {
            if (it.isNotEmpty()) {
                presenter.applyVouchers(result.productTypes, null)
            }
        }

        presenter.refreshAttributes(presenter.view, productDetail)
    }

    private fun updateCategoryInfo(category: Category?) {
        presenter.productDetail!!.cateName = category?.categoryName ?: ""
        presenter.isCateRequired = category?.isRequiredCertificateFile ?: false
        presenter.setMallCateDesc(category?.senmallDescription ?: "")
        productDetail.isCategorySelfShipping = category?.isSelfShippingKeeper ?: false
        val profileData = SessionManager.getInstance().loadProfile()
        // The check reads as (profile exists and is not self-shipping) or (category is not
        // self-shipping). For example, with a null profile and a self-shipping category the
        // carrier flag is left unchanged, while a non-self-shipping category always clears it.
        if (profileData != null && !profileData.isSelfShipping || !productDetail.isCategorySelfShipping) {
            productDetail.shippingCarrier.isSelfShipping = false
        }
    }

    override fun onFailed(rawJSON: String, s: String?) {
        presenter.dismissLoadingDialog()
    }

}
