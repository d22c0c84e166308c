/*
 * Declares the contract between the create-shop screen and its presenter and extends the shared
 * validation contracts. The presenter's picker lookups answer synchronously from its cached form,
 * while the results of network calls come back through the View callbacks. ShopType holds the two
 * string values that are sent as shopType in requests and passed back in onCreateShopResponse.
 */
package com.garlano.module.features.shop.create.presenter

import com.garlano.module.features.shop.form.model.FormShopModel
import com.garlano.module.features.shop.form.response.FormShopResponse
import com.garlano.module.features.shop.form.response.ShopInfoResponse
import com.garlano.module.features.validate.presenter.IValidate

interface ICreateShop {
    interface View : IValidate.View {
        /**
         * Called once with only the form and, when shop info is fetched, a second time with that
         * info and the preselected positions. The defaults mean no shop info and no selection.
         */
        fun onFormRegisterResponse(
            formRegisterRes: FormShopResponse,
            shopInfoResponse: ShopInfoResponse? = ShopInfoResponse(),
            brandShopTypeSelectedPos: Int? = -1,
            businessTypeSelectedPos: Int? = -1
        )

        /**
         * nextStep is an empty string when the create response carries none.
         */
        fun onCreateShopResponse(shopType: String, nextStep: String)
        fun onGoToInputSenMallInfo()
        fun onGenerateShopCodeResponse(shopCode: String)
    }

    interface Presenter : IValidate.Presenter {
        fun getFormRegister()
        fun getBrandShopTypeList(): List<FormShopModel>
        fun getBrandShopTypeValueList(): List<String>
        fun getBrandShopTypeKeyFromValue(value: String): String
        fun getBusinessTypeList(): List<FormShopModel>
        fun getBusinessTypeValueList(): List<String>
        fun getBusinessTypeKeyFromValue(value: String): String

        fun createShopSendo(
            email: String, //Truyền ở email
            code: String, //Truyền ở code
            storeName: String //Truyền ở storeName
        )

        fun createShopMall(
            brandShopType: String, //Chọn từ brandShopType
            businessLicenseNumber: String, //Nhập ở businessLicenseNumber
            businessType: String, //Chọn ở businessType
            companyName: String, //Nhập ở companyName
            email: String, //Truyền ở email
            code: String, //Truyền ở code
            storeName: String, //Truyền ở storeName
            shopRepresentative: String, //Nhập ở shopRepresentative
            taxNumber: String //Nhập ở taxNumber
        )

        fun checkValidateSenMallInfo(email: String, code: String, storeName: String)

        /**
         * Decides whether the presenter fetches existing shop info after loading the form.
         */
        fun setStoreId(mStoreId: Int?)

        fun generateShopCode(shopName: String)
    }

    interface Model : IValidate.Model {
    }

    /**
     * With SOURCE retention the annotation is not kept at runtime, and its constants are used
     * directly as plain strings.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShopType {
        companion object {
            const val SENDO = "SendoShop"
            const val SENMALL = "Senmall"
        }
    }
}
