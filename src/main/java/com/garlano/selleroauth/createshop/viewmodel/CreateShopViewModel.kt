/*
 * Collects the fields of a shop-creation form as LiveData, keeps a submit-enabled flag in step
 * with them, and sends the filled form to the create-shop use case. Any change to the seven
 * watched inputs recomputes submitEnabled. submit then checks its own arguments, publishes a
 * validity flag per field, and stops if any is empty. Otherwise it builds a ShopInfo, raises
 * loadingEvent and runs the use case. The reply ends in createSuccess, a general errorMessage or
 * one of the per-field error LiveData, and onCleared hands disposal to the use case.
 */
package com.garlano.selleroauth.createshop.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.core.CoreApp
import com.garlano.selleroauth.common.SingleLiveEvent
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.core.usecase.createsendoshop.CreateSenDoShopUseCase
import com.garlano.selleroauth.shopinfo.ShopInfo
import com.garlano.selleroauth.error.ApiResult
import com.garlano.selleroauth.model.shop.ResultState
import io.reactivex.observers.DisposableSingleObserver
import java.text.Normalizer
import java.util.regex.Pattern

class CreateShopViewModel(
        private val createSenDoShopUseCase: CreateSenDoShopUseCase) : ViewModel() {

    /**
     * Written only by updateStoreSlug and not part of the submit-enabled check.
     */
    val storeSlug = MutableLiveData<String>()

    val identityNumber = MutableLiveData<String>()
    val taxNumber = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val qtyExpected = MutableLiveData<String>()
    val categoryName = MutableLiveData<String>()
    val linkShop = MutableLiveData<String>()
    val storeName = MutableLiveData<String>()

    /**
     * Has no value until one of the seven sources emits while the mediator is observed; then it
     * holds the latest isFormValid result.
     */
    val submitEnabled = MediatorLiveData<Boolean>()
    val linkShopValid = MutableLiveData<Boolean>()
    val shopNameValid = MutableLiveData<Boolean>()
    val taxNumberValid = MutableLiveData<Boolean>()
    val emailValid = MutableLiveData<Boolean>()
    /**
     * These private flags are written only inside submit and are not exposed to the UI.
     */
    private val qtyExpectedValid = MutableLiveData<Boolean>()
    private val storeNameValid = MutableLiveData<Boolean>()
    private val categoryIdValid = MutableLiveData<Boolean>()
    private val taxCodeValid = MutableLiveData<Boolean>()

    /**
     * Set true just before the request and false in both the success and error callbacks.
     */
    val loadingEvent = SingleLiveEvent<Boolean>()
    /**
     * The per-field error holders are set only from detailErrors of a failed reply, and this class
     * never clears them.
     */
    val identityNumberError = MutableLiveData<ResultState>()
    val createSuccess = MutableLiveData<Boolean>()
    val taxNumberError = MutableLiveData<ResultState>()
    val emailError = MutableLiveData<ResultState>()
    val qtyExpectedError = MutableLiveData<ResultState>()
    val linkShopError = MutableLiveData<ResultState>()
    val categoryNameError = MutableLiveData<ResultState>()
    val storeNameError = MutableLiveData<ResultState>()
    val errorMessage = MutableLiveData<String>()


    /**
     * Each source uses the same recomputation, so the order of addSource calls does not matter.
     */
    init {
        submitEnabled.addSource(identityNumber) {
            submitEnabled.value = isFormValid()
        }
        submitEnabled.addSource(taxNumber) {
            submitEnabled.value = isFormValid()
        }
        submitEnabled.addSource(email) {
            submitEnabled.value = isFormValid()
        }
        submitEnabled.addSource(qtyExpected) {
            submitEnabled.value = isFormValid()
        }
        submitEnabled.addSource(storeName) {
            submitEnabled.value = isFormValid()
        }
        submitEnabled.addSource(linkShop) {
            submitEnabled.value = isFormValid()
        }
        submitEnabled.addSource(categoryName) {
            submitEnabled.value = isFormValid()
        }
    }

    //Update status input
    private fun updateValidity(data: MutableLiveData<Boolean>, input: String): Boolean {
        // Publishes and returns the same flag, so submit can update the UI and decide whether to
        // continue with one call.
        data.value = input.isNotEmpty()
        return input.isNotEmpty()
    }
    private fun updateCategoryIdValid(input: String): Boolean {
        categoryIdValid.value = input.isNotEmpty()
        return input.isNotEmpty()
    }
    private fun updateTaxNumberValid(input: String): Boolean {
        taxNumberValid.value = input.isNotEmpty()
        return input.isNotEmpty()
    }
    private fun updateEmailValid(input: String): Boolean {
        emailValid.value = input.isNotEmpty()
        return input.isNotEmpty()
    }
    private fun updateShopNameValid(input: String): Boolean {
        shopNameValid.value = input.isNotEmpty()
        return input.isNotEmpty()
    }
    private fun updateTaxCodeValid(input: String): Boolean {
        taxCodeValid.value = input.isNotEmpty()
        return input.isNotEmpty()
    }

    /**
     * storeName is nullable here, but isFormValid passes orEmpty, so null and "" are both
     * rejected.
     */
    private fun allFieldsFilled(
            taxNumber: String,
            identityNumber: String,
            qtyExpected: String,
            email: String,
            storeName: String?,
            linkShop: String,
            categoryName: String
    ) = taxNumber.isNotEmpty()
            && identityNumber.isNotEmpty()
            && qtyExpected.isNotEmpty()
            && email.isNotEmpty()
            && !storeName.isNullOrEmpty()
            && linkShop.isNotEmpty()
            && categoryName.isNotEmpty()

    /**
     * Reads the current LiveData values and treats an unset value as empty, so a field the user
     * never touched keeps submit disabled.
     */
    private fun isFormValid(): Boolean {
        return allFieldsFilled(
                taxNumber = taxNumber.value.orEmpty(),
                identityNumber = identityNumber.value.orEmpty(),
                qtyExpected = qtyExpected.value.orEmpty(),
                email = email.value.orEmpty(),
                storeName = storeName.value.orEmpty(),
                linkShop = linkShop.value.orEmpty(),
                categoryName = categoryName.value.orEmpty()
        )
    }


    /**
     * For example, "Café  Bánh Mì!" becomes "Cafe  Banh Mi!" after the accents are stripped. The
     * punctuation step gives "Cafe  Banh Mi", the space step gives "Cafe Banh Mi", and the final
     * result is "Cafe-Banh-Mi". Letters that NFD does not split into base plus mark are removed
     * entirely, and case is kept.
     */
    fun updateStoreSlug(storeName: String) {
        val nfdNormalizedString = Normalizer.normalize(storeName, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        val nfd =  pattern.matcher(nfdNormalizedString).replaceAll("")
        // Only a literal space survives this filter, so tabs and newlines are removed here rather
        // than turned into hyphens.
        val regex = Regex("[^A-Za-z0-9 ]")
        val charRm = regex.replace(nfd, "")
        val space = Regex("\\s+")
        val value = space.replace(charRm, " ")
        // Trimming before the replace stops leading or trailing spaces from producing hyphens at
        // the ends; all-symbol input yields "".
        storeSlug.value = value.trim().replace(" ", "-")
    }

    override fun onCleared() {
        super.onCleared()
        createSenDoShopUseCase.dispose()
    }

    fun submit(
            userId: String?,
            email: String?,
            shopCode: String?,
            shopName: String?,
            categoryId: String?,
            taxCode: String?,
            categoryName: String?,
            qtyExpected: String?,
            linkShop: String?,
            storeName: String?
    ) {

        // Every update runs before the combined check, so all flags refresh even when an earlier
        // field is empty.
        val emailValid = updateEmailValid(email.orEmpty())
        val shopNameValid = updateShopNameValid(shopName.orEmpty())
        val taxNumberValid = updateTaxNumberValid(taxCode.orEmpty())
        val taxCodeValid = updateTaxCodeValid(taxCode.orEmpty())
        val categoryIdValid = updateCategoryIdValid(categoryId.orEmpty())
        val qtyExpectedValid = updateValidity(qtyExpectedValid, qtyExpected.orEmpty())
        val linkShopValid = updateValidity(linkShopValid, linkShop.orEmpty())
        val storeNameValid = updateValidity(storeNameValid, storeName.orEmpty())

        // Any empty required argument ends submit silently, and the UI learns which ones only from
        // the flags. userId, shopCode and categoryName are not checked.
        if (!emailValid || !shopNameValid || !taxNumberValid || !taxCodeValid || !categoryIdValid
                || !qtyExpectedValid || !linkShopValid || !storeNameValid) {
            return
        }

        // The storeName argument is sent as identification.
        val shopInfo = ShopInfo(
                userId = userId.orEmpty(),
                shopCode = shopCode.orEmpty(),
                email = email.orEmpty(),
                shopName = shopName.orEmpty(),
                categoryId = categoryId.orEmpty(),
                taxCode = taxCode.orEmpty(),
                categoryName = categoryName.orEmpty(),
                qtyExpected = qtyExpected.orEmpty(),
                linkShop = linkShop.orEmpty(),
                identification = storeName.orEmpty()
        )

        loadingEvent.value = true
        createSenDoShopUseCase.execute(object : DisposableSingleObserver<ApiResult>() {
            override fun onSuccess(result: ApiResult) {
                loadingEvent.value = false
                // Only an explicit true counts as success; anything else takes the error branch.
                if (result.success == true) {
                    CoreApp.getInstance().sessionManager.setShopCreated(true)
                    // createSuccess receives the reply's isValid rather than a fixed true, while
                    // the session flag is set whenever success is true.
                    createSuccess.value = result.isValid
                } else {
                    // On a failed reply, isValid chooses between one general message and
                    // field-by-field errors.
                    if (result.isValid) {
                        errorMessage.value = result.error.message
                    } else {
                        // Property names not listed below are ignored. If two errors name the same
                        // property, the later one overwrites the earlier.
                        result.error.detailErrors.forEach { error ->
                            when (error.propertyName) {
                                "taxNumber" -> taxNumberError.value = ResultState(
                                        true,
                                        errorMessage = error.message
                                )
                                "identityNumber" -> identityNumberError.value = ResultState(
                                        true,
                                        errorMessage = error.message
                                )
                                "email" -> emailError.value = ResultState(true, errorMessage = error.message)
                                "qtyExpected" -> qtyExpectedError.value = ResultState(
                                        true,
                                        errorMessage = error.message
                                )
                                "categoryName" -> categoryNameError.value = ResultState(
                                        true,
                                        errorMessage = error.message
                                )
                                "storeName" -> storeNameError.value = ResultState(
                                        true,
                                        errorMessage = error.message
                                )
                                "linkShop" -> linkShopError.value = ResultState(true, errorMessage = error.message)
                            }
                        }
                    }
                }
            }

            // A failed call clears loading and sets the general message. No field error is set.
            override fun onError(error: Throwable) {
                loadingEvent.value = false
                // A throwable without a message still shows text, because its toString is used
                // instead.
                errorMessage.value = error.message ?: error.toString()
            }
        }, shopInfo)
    }
}
