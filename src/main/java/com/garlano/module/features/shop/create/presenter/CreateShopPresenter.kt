/*
 * Drives a shop-registration screen: it loads the registration form from the seller API, caches
 * it, and can then fetch existing shop info so the view can preselect brand and business type
 * positions. The cached form also backs the key and value lookups that the view uses for its two
 * pickers. Create requests for the two shop types are validated through the ValidatePresenter
 * helpers and gated by processing(). They are then posted to the create endpoint, and the response
 * replaces the stored user model before the view receives the next step. A separate check request
 * moves the view on to mall-info input, and generateShopCode turns a shop name into an ASCII code
 * joined by hyphens.
 */
package com.garlano.module.features.shop.create.presenter

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.garlano.module.R
import com.garlano.module.features.base.response.model.SDBaseResponseModel
import com.garlano.module.features.base.response.result.ISDResultResponseListener
import com.garlano.module.features.base.response.wrapper.ISDResponseWrapper
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.shop.form.model.FormShopModel
import com.garlano.module.features.shop.form.response.FormShopResponse
import com.garlano.module.features.shop.form.response.ShopInfoResponse
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.user.model.UserModel
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.validate.presenter.ValidatePresenter
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient
import java.text.Normalizer
import java.util.regex.Pattern

class CreateShopPresenter<V : ICreateShop.View>(context: Context, view: V) : ValidatePresenter<V>(context, view),
    ICreateShop.Presenter {

    /**
     * Stays 0 until setStoreId is called. getShopInfo sends its request only when this is null or
     * is neither 0 nor -1, so with the default value no shop info is fetched.
     */
    private var mStoreId: Int? = 0

    /**
     * Holds the first form that parsed successfully. Once it is set, getFormRegister answers from
     * it with no network call, and the picker list getters return empty lists while it is null.
     */
    private var formShopResponseKeeper: FormShopResponse? = null

    /**
     * On a cache hit only the plain form callback fires. The shop-info request and its second
     * callback happen only on the first successful load.
     */
    override fun getFormRegister() {
        if (formShopResponseKeeper != null) {
            view.onFormRegisterResponse(formShopResponseKeeper!!)
        } else {
            val url = DefineManager.getSellerApiPath() + ExtendServer.EX_GET_FORM_REGISTER
            ApiClient.requestServerModelWithToken(
                url,
                Method.GET,
                null,
                SDUserManager.getUserModel().token,
                object :
                    ISDResultResponseListener<ServerModel>() {
                    override fun onResultResponse(
                        responseModelWrapper: ISDResponseWrapper<SDBaseResponseModel>?,
                        errorMessage: String?
                    ) {
                        val sdResponseModel =
                            handleResponseWrapper(errorMessage, responseModelWrapper)
                        sdResponseModel?.let { response ->
                            // Re-serialize the raw result (keeping nulls) and parse it as the form model
                            val result: FormShopResponse? = if (response.serverModel.result != null) {
                                val json = GsonBuilder().serializeNulls().create().toJson(response.serverModel.result)
                                if (json.isNotEmpty()) {
                                    Gson().fromJson<FormShopResponse>(json, object : TypeToken<FormShopResponse>() {}.type)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                            // Nothing reaches the view when parsing yields null. The cache is
                            // written before getShopInfo runs so that handleFormRegisterSenMall
                            // can look positions up in it.
                            result?.let {
                                formShopResponseKeeper = it
                                view.onFormRegisterResponse(formShopResponseKeeper!!)
                                getShopInfo(it)
                            }
                        }
                    }
                })
        }
    }

    private fun getShopInfo(formShopResponse: FormShopResponse) {
        // Taken together, the two checks let the request through for null or for any id other than
        // -1 and 0. For example, setStoreId(5) fetches, while setStoreId(0) or setStoreId(-1) does
        // not.
        if (mStoreId == null || mStoreId != -1) {
            if (mStoreId == null || mStoreId != 0) {
                val url = DefineManager.getSellerApiPath() + ExtendServer.EX_GET_SHOP_INFO
                ApiClient.requestServerModelWithToken(
                    url,
                    Method.GET,
                    null,
                    SDUserManager.getUserModel().token,
                    object : ISDResultResponseListener<ServerModel>() {
                        override fun onResultResponse(
                            responseModelWrapper: ISDResponseWrapper<SDBaseResponseModel>?,
                            errorMessage: String?
                        ) {
                            val sdBaseResponseModel =
                                handleResponseWrapper(errorMessage, responseModelWrapper)

                            // The shop info is parsed from resultJson with the app-wide Gson
                            // instance, unlike the form, which is re-serialized from result.
                            sdBaseResponseModel?.let { model ->
                                val shopInfoResponse =
                                    CoreApp.instance.gson.fromJson(
                                        model.serverModel.resultJson,
                                        ShopInfoResponse::class.java
                                    )
                                handleFormRegisterSenMall(formShopResponse, shopInfoResponse)
                            }
                        }
                    })
            }
        }
    }

    private fun handleFormRegisterSenMall(formShopResponse: FormShopResponse, shopInfoResponse: ShopInfoResponse) {
        val businessType = shopInfoResponse.businessType
        val brandShopType = shopInfoResponse.brandShopType
        // Positions are looked up in the cached form, not in the formShopResponse argument.
        // indexOfFirst gives -1 when nothing matches. The result is null when the cache or the list is null. A
        // key that is not numeric makes toInt() throw NumberFormatException.
        val brandSelectedPos = formShopResponseKeeper?.brandShopType?.indexOfFirst {
            it.key?.toInt() == brandShopType
        }
        val businessTypeSelectedPos = formShopResponseKeeper?.businessType?.indexOfFirst {
            it.key?.toInt() == businessType
        }

        // This second callback carries the form that was passed in, the shop info and the two
        // positions, each of which may be -1 or null as described above.
        view.onFormRegisterResponse(
            formShopResponse,
            shopInfoResponse,
            brandSelectedPos,
            businessTypeSelectedPos
        )
    }

    override fun getBrandShopTypeList(): List<FormShopModel> =
        formShopResponseKeeper?.brandShopType ?: listOf()

    /**
     * Entries with a null value are skipped, so positions in this list can differ from positions
     * in getBrandShopTypeList when any value is null.
     */
    override fun getBrandShopTypeValueList(): List<String> {
        val resValues = arrayListOf<String>()
        getBrandShopTypeList().forEach {
            if (it.value != null) {
                resValues.add(it.value!!)
            }
        }
        return resValues
    }

    /**
     * Matches by substring, not equality, and returns the key of the first entry whose value
     * contains the argument. For example, with values "Brand A" and "Brand AB", the input "Brand
     * A" returns the first key. An empty argument matches the first entry that has both a value
     * and a key. Entries with a null key are passed over, and no match gives an empty string.
     */
    override fun getBrandShopTypeKeyFromValue(value: String): String {
        getBrandShopTypeList().forEach {
            if (it.value?.contains(value) == true && it.key != null) {
                return it.key!!
            }
        }
        return ""
    }

    override fun getBusinessTypeList(): List<FormShopModel> =
        formShopResponseKeeper?.businessType ?: listOf()

    /**
     * Uses the same filtering as getBrandShopTypeValueList, so valueOrEmpty here only ever
     * receives non-null values.
     */
    override fun getBusinessTypeValueList(): List<String> {
        val resValues = arrayListOf<String>()
        getBusinessTypeList().forEach {
            if (it.value != null) {
                resValues.add(it.value.valueOrEmpty())
            }
        }
        return resValues
    }

    /**
     * Follows the same first-match substring rule as getBrandShopTypeKeyFromValue and returns an
     * empty string when nothing matches.
     */
    override fun getBusinessTypeKeyFromValue(value: String): String {
        getBusinessTypeList().forEach {
            if (it.value?.contains(value) == true && it.key != null) {
                return it.key.valueOrEmpty()
            }
        }
        return ""
    }

    override fun createShopSendo(
        email: String,
        code: String,
        storeName: String
    ) {

        // A validation failure returns here before processing() is consulted. The create request
        // is sent only when processing() also returns true.
        if (!checkValidateListShopBase(email, code, storeName)) return

        if (processing()) {
            val param = hashMapOf<String, Any>()
            param["code"] = code.valueOrEmpty()
            param["email"] = email.valueOrEmpty()
            param["storeName"] = storeName.valueOrEmpty()
            param["shopType"] = ICreateShop.ShopType.SENDO

            handleCreateShopWithParam(param, ICreateShop.ShopType.SENDO)
        }

    }


    override fun createShopMall(
        brandShopType: String,
        businessLicenseNumber: String,
        businessType: String,
        companyName: String,
        email: String,
        code: String,
        storeName: String,
        shopRepresentative: String,
        taxNumber: String
    ) {

        // Only the six mall-specific fields are validated here. Email, code and storeName are sent
        // as given, without being checked in this method.
        val isPassedBox = checkValidateList(
            validateInput(
                brandShopType,
                context.getString(R.string.message_error_kind_of_brand),
                RequestCodeConstant.VALIDATE_BRAND_SHOP_TYPE
            ), validateInput(
                businessLicenseNumber,
                context.getString(R.string.message_error_business_license_number),
                RequestCodeConstant.VALIDATE_BUSINESS_LICENSE_NUMBER
            ), validateInput(
                businessType,
                context.getString(R.string.message_error_business_type),
                RequestCodeConstant.VALIDATE_BUSINESS_TYPE
            ), validateInput(
                companyName,
                context.getString(R.string.message_error_company_name),
                RequestCodeConstant.VALIDATE_COMPANY_NAME
            ), validateInput(
                shopRepresentative,
                context.getString(R.string.message_error_shop_owner_name),
                RequestCodeConstant.VALIDATE_SHOP_REPRESENTATIVE
            ), validateInput(
                taxNumber,
                context.getString(R.string.message_error_tax_code),
                RequestCodeConstant.VALIDATE_TAX_NUMBER
            )
        )

        if (!isPassedBox) return

        if (processing()) {
            val param = hashMapOf<String, Any>()
            param["brandShopType"] = brandShopType.valueOrEmpty()
            param["businessLicenseNumber"] = businessLicenseNumber.valueOrEmpty()
            param["businessType"] = businessType.valueOrEmpty()
            param["code"] = code.valueOrEmpty()
            param["companyName"] = companyName.valueOrEmpty()
            param["email"] = email.valueOrEmpty()
            param["storeName"] = storeName.valueOrEmpty()
            // shopType uses the same constant that handleCreateShopWithParam later passes back to
            // the view.
            param["shopType"] = ICreateShop.ShopType.SENMALL
            param["shopRepresentative"] = shopRepresentative.valueOrEmpty()
            param["taxNumber"] = taxNumber.valueOrEmpty()

            handleCreateShopWithParam(param, ICreateShop.ShopType.SENMALL)
        }
    }

    /**
     * Sends the base fields with the mall shop type to a check endpoint instead of creating the
     * shop. The token here comes from CoreApp's session manager, while the form requests take
     * theirs from SDUserManager's user model.
     */
    override fun checkValidateSenMallInfo(email: String, code: String, storeName: String) {
        if (!checkValidateListShopBase(email, code, storeName)) return

        if (processing()) {

            val url = DefineManager.getSellerApiPath() + ExtendServer.EX_CHECK_CREATE_SHOP_MALL
            val hashMap = hashMapOf<String, Any>()
            hashMap["email"] = email.valueOrEmpty()
            hashMap["storeName"] = storeName.valueOrEmpty()
            hashMap["code"] = code.valueOrEmpty()
            hashMap["shopType"] = ICreateShop.ShopType.SENMALL

            ApiClient.requestServerModelWithToken(url,
                Method.POST,
                hashMap,
                CoreApp.instance.sessionManager.token,
                object : ISDResultResponseListener<ServerModel>() {
                    override fun onResultResponse(
                        responseModelWrapper: ISDResponseWrapper<SDBaseResponseModel>?,
                        errorMessage: String?
                    ) {
                        // Errors are reported by handleResponseWrapper, and only a
                        // success status moves the view on.
                        val sdBaseResponseModel =
                            handleResponseWrapper(errorMessage, responseModelWrapper)
                        val isSuccess = sdBaseResponseModel?.serverModel?.isStatusCodeSuccess
                            ?: false
                        if (isSuccess) {
                            view.onGoToInputSenMallInfo()
                        }
                    }
                })
        }
    }

    /**
     * This has to be set before the form first loads successfully to affect whether shop info is
     * fetched, because getShopInfo is reached only on that load.
     */
    override fun setStoreId(mStoreId: Int?) {
        this.mStoreId = mStoreId
    }

    /**
     * Posts the create request. On success it replaces SDUserManager.getUserModel() and hands nextStep
     * to the view.
     */
    private fun handleCreateShopWithParam(param: HashMap<String, Any>, shopType: String) {
        val url = DefineManager.getSellerApiPath() + ExtendServer.EX_CREATE_SHOP
        ApiClient.requestServerModelWithToken(url,
            Method.POST,
            param,
            CoreApp.instance.sessionManager.token,
            object : ISDResultResponseListener<ServerModel>() {
                override fun onResultResponse(
                    responseModelWrapper: ISDResponseWrapper<SDBaseResponseModel>?,
                    errorMessage: String?
                ) {
                    val sdBaseResponseModel =
                        handleResponseWrapper(errorMessage, responseModelWrapper)
                    // When result is null or serializes to an empty string, setUserModel is given
                    // null.
                    sdBaseResponseModel?.let {
                        // Re-serialize the raw result (keeping nulls) and parse it as the user model
                        SDUserManager.setUserModel(if (it.serverModel.result != null) {
                            val json = GsonBuilder().serializeNulls().create().toJson(it.serverModel.result)
                            if (json.isNotEmpty()) {
                                Gson().fromJson<UserModel>(json, object : TypeToken<UserModel>() {}.type)
                            } else {
                                null
                            }
                        } else {
                            null
                        })
                        // nextStep is read from a second parse of resultJson rather than from the
                        // model just stored. A missing result or a missing nextStep sends an empty
                        // string to the view.
                        val result = CoreApp.instance.gson.fromJson(
                            it.serverModel.resultJson,
                            UserModel::class.java
                        )
                        view.onCreateShopResponse(shopType, result?.nextStep ?: "")
                    }
                }
            })
    }

    /**
     * Validates code, email and store name in that order and returns checkValidateList's combined
     * result. Only the store-name check supplies a message string.
     */
    private fun checkValidateListShopBase(
        email: String,
        code: String,
        storeName: String
    ): Boolean = checkValidateList(
        validateInput(
            code,
            RequestCodeConstant.VALIDATE_CODE
        ), validateInput(
            email,
            RequestCodeConstant.VALIDATE_EMAIL
        ), validateInput(
            storeName,
            context.getString(R.string.message_error_shop_name),
            RequestCodeConstant.VALIDATE_NAME
        )
    )

    override fun generateShopCode(shopName: String) {
        // For example, "Cà phê  Sữa!" is decomposed into base letters plus combining marks.
        // Dropping the marks gives "Ca phe  Sua!", and removing the other non-alphanumeric
        // characters leaves "Ca phe  Sua". Collapsing whitespace and trimming gives "Ca phe Sua",
        // and replacing spaces with hyphens gives "Ca-phe-Sua".
        val nfdNormalizedString = Normalizer.normalize(shopName, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        // The second regex removes entirely any letters that NFD does not split into a base and a
        // mark, as well as any non-Latin script, so a name made only of symbols yields an empty
        // code.
        var shopCode = pattern.matcher(nfdNormalizedString).replaceAll("").replace(Regex("[^A-Za-z0-9 ]"), "")
        shopCode = shopCode.replace(Regex("\\s+"), " ").trim()
        view.onGenerateShopCodeResponse(shopCode.replace(" ","-"))
    }
}
