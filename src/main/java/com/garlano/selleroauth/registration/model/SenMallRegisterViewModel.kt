/*
 * Holds the state of a multi-page seller registration flow: form fields bound as LiveData,
 * submit-button flags derived from them, per-field validity flags and server-side field errors.
 * loadFormData fetches the category and business-type options, then chains into loadShopInfo,
 * which turns stored ids back into dropdown positions, so the options are in place before
 * positions are computed. createAccount and createSenMall each check their arguments, publish one
 * flag per field, and send one request only when every check passes. The result and the per-field
 * detail errors come back through LiveData. All four use cases take an observer and are disposed
 * in onCleared.
 */
package com.garlano.selleroauth.registration.model

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.selleroauth.common.SingleLiveEvent
import com.garlano.selleroauth.common.convert.intOrZero
import com.garlano.selleroauth.common.convert.orEmpty
import com.garlano.selleroauth.updatesenmall.UpdateSenMallUseCase
import com.garlano.selleroauth.remote.model.account.updatesenmall.request.CreateSenMallRequest
import com.garlano.selleroauth.updatesenmall.response.UpdateSenMallResult
import com.garlano.selleroauth.shoptypes.GetShopTypesUseCase
import com.garlano.selleroauth.shoptypes.model.OptionItem
import com.garlano.selleroauth.shoptypes.model.ShopTypeList
import com.garlano.selleroauth.createsenmall.CreateSenMallUseCase
import com.garlano.selleroauth.createsenmall.request.CreateSenMallParams
import com.garlano.selleroauth.createsenmall.response.CreateSenMallResult
import com.garlano.selleroauth.createsenmall2.CreateSenMallUseCase as CreateSenMallInfoUseCase
import com.garlano.selleroauth.createsenmall.request2.CreateSenMallRequestModel
import com.garlano.selleroauth.model.shop.ResultState
import io.reactivex.observers.DisposableSingleObserver
import java.text.Normalizer
import java.util.regex.Pattern

class SenMallRegisterViewModel(
        private val checkValidateSenMallInfoUseCase: CreateSenMallUseCase,
        private val getFormRegisterSenMallUseCase: GetShopTypesUseCase,
        private val getShopInfoUseCase: CreateSenMallInfoUseCase,
        private val createSenMallUseCase: UpdateSenMallUseCase
) : ViewModel() {

    /**
     * Backing value for the slug built by generateSlug; slugLive hands out this same mutable
     * object, so any holder of it can also write the slug.
     */
    private val slug = MutableLiveData<String>()
    val slugLive: MutableLiveData<String> get() = slug

    /**
     * Two-way form fields that nothing in this class writes (createAccount's email is its own
     * parameter), so they hold whatever the bound views set and stay null until then.
     */
    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val storeName = MutableLiveData<String>()

    val shopCategory = MutableLiveData<String>()
    val shopType = MutableLiveData<String>()
    val province = MutableLiveData<String>()
    val district = MutableLiveData<String>()
    /**
     * Ids for the chosen province and district; isShopComplete treats an id of 0 as not chosen.
     */
    val provinceId = MutableLiveData<Int>()
    val districtId = MutableLiveData<Int>()
    /**
     * Id passed to loadShopInfo once loadFormData succeeds; it starts at 0 and changes only
     * through setCategoryId.
     */
    private var categoryId: Int? = 0

    val shopRepresentativeLive = MutableLiveData<String>()
    val identityNumberLive = MutableLiveData<String>()
    val taxNumberLive = MutableLiveData<String>()
    val companyNameLive = MutableLiveData<String>()
    val businessLicenseNumberLive = MutableLiveData<String>()
    /** Spinner positions counted with the hint row, so 0 means nothing chosen. */
    val categoryPositionLive = MutableLiveData<Int>()
    val businessTypePositionLive = MutableLiveData<Int>()

    private val canSubmitAccount = MediatorLiveData<Boolean>().apply {
        addSource(email) {
            value = isAccountComplete(password.value.orEmpty(), email.value.orEmpty())
        }
        addSource(password) {
            value = isAccountComplete(password.value.orEmpty(), email.value.orEmpty())
        }
    }
    val canSubmitAccountLive: MediatorLiveData<Boolean> get() = canSubmitAccount

    /**
     * Each of the seven sources re-runs the same full check on every field's current value, so the
     * result never depends on which field changed last.
     */
    private val canSubmitShop = MediatorLiveData<Boolean>().apply {
        addSource(storeName) {
            value = isShopComplete(storeName.value.orEmpty(), shopType.value.orEmpty(), shopCategory.value.orEmpty(), province.value.orEmpty(), district.value.orEmpty(), provinceId.value.intOrZero(), districtId.value.intOrZero())
        }
        addSource(shopType) {
            value = isShopComplete(storeName.value.orEmpty(), shopType.value.orEmpty(), shopCategory.value.orEmpty(), province.value.orEmpty(), district.value.orEmpty(), provinceId.value.intOrZero(), districtId.value.intOrZero())
        }
        addSource(shopCategory) {
            value = isShopComplete(storeName.value.orEmpty(), shopType.value.orEmpty(), shopCategory.value.orEmpty(), province.value.orEmpty(), district.value.orEmpty(), provinceId.value.intOrZero(), districtId.value.intOrZero())
        }

        addSource(province) {
            value = isShopComplete(storeName.value.orEmpty(), shopType.value.orEmpty(), shopCategory.value.orEmpty(), province.value.orEmpty(), district.value.orEmpty(), provinceId.value.intOrZero(), districtId.value.intOrZero())
        }

        addSource(district) {
            value = isShopComplete(storeName.value.orEmpty(), shopType.value.orEmpty(), shopCategory.value.orEmpty(), province.value.orEmpty(), district.value.orEmpty(), provinceId.value.intOrZero(), districtId.value.intOrZero())
        }

        addSource(provinceId) {
            value = isShopComplete(storeName.value.orEmpty(), shopType.value.orEmpty(), shopCategory.value.orEmpty(), province.value.orEmpty(), district.value.orEmpty(), provinceId.value.intOrZero(), districtId.value.intOrZero())
        }

        addSource(districtId) {
            value = isShopComplete(storeName.value.orEmpty(), shopType.value.orEmpty(), shopCategory.value.orEmpty(), province.value.orEmpty(), district.value.orEmpty(), provinceId.value.intOrZero(), districtId.value.intOrZero())
        }
    }
    val canSubmitShopLive: MediatorLiveData<Boolean> get() = canSubmitShop

    /**
     * Same pattern as the shop check but registered in a loop; the two positions have to be above
     * 0, so an untouched dropdown keeps the button off.
     */
    private val canSubmitCompany = MediatorLiveData<Boolean>().apply {
        // The company page's fields: each of them re-evaluates the company check.
        listOf(shopRepresentativeLive, identityNumberLive, taxNumberLive, companyNameLive, businessLicenseNumberLive, categoryPositionLive, businessTypePositionLive).forEach { field ->
            addSource(field) {
                value = isCompanyComplete(shopRepresentativeLive.value.orEmpty(), identityNumberLive.value.orEmpty(), taxNumberLive.value.orEmpty(), companyNameLive.value.orEmpty(), businessLicenseNumberLive.value.orEmpty(), categoryPositionLive.value.intOrZero(), businessTypePositionLive.value.intOrZero())
            }
        }
    }
    val canSubmitCompanyLive: MediatorLiveData<Boolean> get() = canSubmitCompany

    /**
     * Validity flags, each written only by its check method during a submit and left as is until
     * the next submit.
     */
    private val validEmail = MutableLiveData<Boolean>()
    val validEmailLive: MutableLiveData<Boolean> get() = validEmail

    private val categoryNames = MutableLiveData<List<String>>()
    val categoryNamesLive: MutableLiveData<List<String>> get() = categoryNames

    private val typeNames = MutableLiveData<List<String>>()
    val typeNamesLive: MutableLiveData<List<String>> get() = typeNames

    private val validPassword = MutableLiveData<Boolean>()
    val validPasswordLive: MutableLiveData<Boolean> get() = validPassword

    private val validConfirmPassword = MutableLiveData<Boolean>()
    val validConfirmPasswordLive: MutableLiveData<Boolean> get() = validConfirmPassword

    private val validStoreName = MutableLiveData<Boolean>()
    val validStoreNameLive: MutableLiveData<Boolean> get() = validStoreName

    private val validAddress = MutableLiveData<Boolean>()
    val validAddressLive: MutableLiveData<Boolean> get() = validAddress

    private val validTaxNumber = MutableLiveData<Boolean>()
    val validTaxNumberLive: MutableLiveData<Boolean> get() = validTaxNumber

    private val validLicense = MutableLiveData<Boolean>()
    val validLicenseLive: MutableLiveData<Boolean> get() = validLicense

    private val validIdentity = MutableLiveData<Boolean>()
    val validIdentityLive: MutableLiveData<Boolean> get() = validIdentity

    private val validShopType = MutableLiveData<Boolean>()
    val validShopTypeLive: MutableLiveData<Boolean> get() = validShopType

    private val validOptional = MutableLiveData<Boolean>()
    val validOptionalLive: MutableLiveData<Boolean> get() = validOptional

    /**
     * True while a create request is in flight; both create paths set it just before calling their
     * use case and clear it in both onSuccess and onError.
     */
    private val submitting = com.garlano.selleroauth.common.SingleLiveEvent<Boolean>()
    val submittingEvent: com.garlano.selleroauth.common.SingleLiveEvent<Boolean> get() = submitting

    private val registerResult = com.garlano.selleroauth.common.SingleLiveEvent<Boolean>()
    val registerResultLive: com.garlano.selleroauth.common.SingleLiveEvent<Boolean> get() = registerResult

    /**
     * Outcome of createSenMall; createAccount reports through registerResult instead.
     */
    private val createResult = MutableLiveData<Boolean>()
    val createResultLive: MutableLiveData<Boolean> get() = createResult

    /**
     * Per-field errors from createSenMall, filled from the response's detail errors by property
     * name; nothing here clears them between submits.
     */
    private val businessTypeField = MutableLiveData<ResultState>()
    val businessTypeFieldLive: MutableLiveData<ResultState> get() = businessTypeField

    private val businessLicenseField = MutableLiveData<ResultState>()
    val businessLicenseFieldLive: MutableLiveData<ResultState> get() = businessLicenseField

    private val bankAccountField = MutableLiveData<ResultState>()
    val bankAccountFieldLive: MutableLiveData<ResultState> get() = bankAccountField

    private val companyNameField = MutableLiveData<ResultState>()
    val companyNameFieldLive: MutableLiveData<ResultState> get() = companyNameField

    private val shopRepresentativeField = MutableLiveData<ResultState>()
    val shopRepresentativeFieldLive: MutableLiveData<ResultState> get() = shopRepresentativeField

    private val identityNumberField = MutableLiveData<ResultState>()
    val identityNumberFieldLive: MutableLiveData<ResultState> get() = identityNumberField

    private val taxNumberField = MutableLiveData<ResultState>()
    val taxNumberFieldLive: MutableLiveData<ResultState> get() = taxNumberField

    /**
     * Per-field errors from createAccount, filled by property name from the response.
     */
    private val categoryLookupResult = SingleLiveEvent<ResultState>()
    val categoryLookupResultLive: SingleLiveEvent<ResultState> get() = categoryLookupResult

    private val typeLookupResult = SingleLiveEvent<ResultState>()
    val typeLookupResultLive: SingleLiveEvent<ResultState> get() = typeLookupResult

    /**
     * Prefill for the company page, built in loadShopInfo.
     */
    private val shopInfoState = MutableLiveData<ShopRegistrationInfo>()
    val shopInfoStateLive: MutableLiveData<ShopRegistrationInfo> get() = shopInfoState

    /**
     * Options from loadFormData, appended in server order, the same order used to build
     * categoryNames and typeNames, so a position in one matches a position in the other.
     */
    private val categoryOptions = ArrayList<OptionItem>()
    private val typeOptions = ArrayList<OptionItem>()

    /**
     * Every check method has one shape: the only test is non-emptiness, the result goes to its
     * flag as a side effect, and it is also returned so the caller can combine results after all
     * flags are set.
     */
    private fun checkOptional(optional: String): Boolean {
        val valid = optional.isNotEmpty()
        validOptionalLive.value = valid
        return valid
    }

    private fun checkConfirmPassword(confirmPassword: String): Boolean {
        val valid = confirmPassword.isNotEmpty()
        validConfirmPasswordLive.value = valid
        return valid
    }

    private fun checkIdentity(identity: String): Boolean {
        val valid = identity.isNotEmpty()
        validIdentityLive.value = valid
        return valid
    }

    private fun checkEmail(email: String): Boolean {
        val valid = email.isNotEmpty()
        validEmailLive.value = valid
        return valid
    }

    private fun checkPassword(password: String): Boolean {
        val valid = password.isNotEmpty()
        validPasswordLive.value = valid
        return valid
    }

    private fun checkShopType(shopType: String): Boolean {
        val valid = shopType.isNotEmpty()
        validShopTypeLive.value = valid
        return valid
    }

    private fun checkStoreName(storeName: String): Boolean {
        val valid = storeName.isNotEmpty()
        validStoreNameLive.value = valid
        return valid
    }

    private fun checkAddress(address: String): Boolean {
        val valid = address.isNotEmpty()
        validAddressLive.value = valid
        return valid
    }

    private fun checkTaxNumber(taxNumber: String): Boolean {
        val valid = taxNumber.isNotEmpty()
        validTaxNumberLive.value = valid
        return valid
    }

    private fun checkLicense(license: String): Boolean {
        val valid = license.isNotEmpty()
        validLicenseLive.value = valid
        return valid
    }

    /**
     * True when every argument is non-empty; with no arguments the loop never runs and the result
     * is true.
     */
    private fun isAccountComplete(vararg strings: String): Boolean {
        strings.forEach {
            if (it.isEmpty()) return false
        }
        return true
    }

    /**
     * Names and ids both have to be set: a filled province name with provinceId 0 still fails.
     */
    private fun isShopComplete(storeName: String, shopType: String, shopCategory: String, province: String,
                               district: String, provinceId: Int, districtId: Int): Boolean {
        return storeName.isNotEmpty() && shopType.isNotEmpty() && shopCategory.isNotEmpty() &&
                province.isNotEmpty() && district.isNotEmpty() && provinceId != 0 && districtId != 0
    }

    /**
     * A position of 0 is the hint row, so both dropdowns need a real choice.
     */
    private fun isCompanyComplete(shopRepresentative: String, identityNumber: String, taxNumber: String, companyName: String,
                                  businessLicenseNumber: String, categoryPosition: Int, businessTypePosition: Int): Boolean {
        // For instance, all five strings filled with categoryPosition 2 and businessTypePosition 0
        // gives false.
        return shopRepresentative.isNotEmpty() && identityNumber.isNotEmpty() && taxNumber.isNotEmpty() && companyName.isNotEmpty() &&
                businessLicenseNumber.isNotEmpty() && categoryPosition > 0 && businessTypePosition > 0
    }

    /**
     * Linear scan comparing each key as an Int; returns the first matching position, or -1 when
     * nothing matches, which includes the case where the options are not loaded yet.
     */
    private fun indexOfCategory(id: Int): Int {
        categoryOptions.forEachIndexed { index, optionItem ->
            if (optionItem.key.toInt() == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Same lookup as indexOfCategory, over typeOptions.
     */
    private fun indexOfType(id: Int): Int {
        typeOptions.forEachIndexed { index, optionItem ->
            if (optionItem.key.toInt() == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Submits page one. All three checks run before the combined test, so every flag is published
     * even when an earlier one fails, and the request goes out only if all three pass.
     */
    fun createAccount(email: String?, shopCode: String?, shopName: String?) {
        val isValidEmail = checkEmail(email.orEmpty())
        val isValidPassword = checkPassword(shopName.orEmpty())
        val isValidConfirmPassword = checkConfirmPassword(shopCode.orEmpty())
        if (isValidEmail && isValidPassword && isValidConfirmPassword) {
            val createParams = CreateSenMallParams(
                    shopName = shopName.orEmpty(), email = email.orEmpty(), shopCode = shopCode.orEmpty()
            )
            // Set before execute so the page shows progress for the whole request.
            submitting.value = true
            checkValidateSenMallInfoUseCase.execute(object : DisposableSingleObserver<CreateSenMallResult>() {
                // registerResult is published before the detail errors are handled, and only
                // errors whose property name is storeName or email produce a field error; any
                // other name is ignored.
                override fun onSuccess(t: CreateSenMallResult) {
                    submitting.value = false
                    registerResult.value = t.isSuccess
                    // When several detail errors share a property name, the last one replaces the
                    // earlier ones.
                    t.error.detailErrors.forEach {
                        when (it.propertyName) {
                            "storeName" -> {
                                typeLookupResult.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }
                            "email" -> {
                                categoryLookupResult.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }
                        }
                    }
                }

                // A failure only clears the progress flag; registerResult is not set, so observers
                // get no result for this attempt.
                override fun onError(e: Throwable) {
                    submitting.value = false
                }

            }, createParams)
        }
    }

    /**
     * Submits page two, combining its own fields with the page-one values passed in as arguments;
     * seven of the eleven arguments are checked before sending.
     */
    fun createSenMall(tcId: String?, brandShopType: String?, businessLicenseNumber: String?, businessType: String?, companyName: String?,
                      email: String?, code: String?, storeName: String?, shopRepresentative: String?, identityNumber: String?, taxNumber: String?
    ) {
        // All checks run before the combined test so that every field's flag is published in one
        // pass. Chaining them with && would stop at the first failure and leave later flags stale.
        // Each flag is the one the page shows under that field.
        val brandShopTypeValid = checkStoreName(brandShopType.orEmpty())
        val licenseValid = checkAddress(businessLicenseNumber.orEmpty())
        val businessTypeValid = checkTaxNumber(businessType.orEmpty())
        val companyNameValid = checkLicense(companyName.orEmpty())
        val shopRepresentativeValid = checkIdentity(shopRepresentative.orEmpty())
        val taxNumberValid = checkShopType(taxNumber.orEmpty())
        val identityValid = checkOptional(identityNumber.orEmpty())

        if (brandShopTypeValid && licenseValid && businessTypeValid && companyNameValid && shopRepresentativeValid && taxNumberValid && identityValid) {
            // tcId, email, code and storeName are not checked here (page one checked the last
            // three), so a null value is sent as an empty string.
            val createParams = CreateSenMallRequest(
                    tcId = tcId.orEmpty(),
                    brandShopType = brandShopType.orEmpty(),
                    businessLicenseNumber = businessLicenseNumber.orEmpty(),
                    businessType = businessType.orEmpty(),
                    companyName = companyName.orEmpty(),
                    email = email.orEmpty(),
                    code = code.orEmpty(),
                    storeName = storeName.orEmpty(),
                    shopRepresentative = shopRepresentative.orEmpty(),
                    identityNumber = identityNumber.orEmpty(),
                    taxNumber = taxNumber.orEmpty()
            )
            // Set only after the request object is built and all checks have passed, so a failed
            // check never shows progress.
            submitting.value = true
            createSenMallUseCase.execute(object : DisposableSingleObserver<UpdateSenMallResult>() {
                // createResult is set first; each detail error then fills the LiveData for its
                // property name, names not listed below are ignored, and a later error for the
                // same field replaces an earlier one.
                override fun onSuccess(t: UpdateSenMallResult) {
                    submitting.value = false
                    createResult.value = t.isSuccess
                    val errors = t.error.detailErrors
                    errors.forEach {
                        when (it.propertyName) {
                            "shopRepresentative" -> {
                                shopRepresentativeField.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }
                            "businessType" -> {
                                businessTypeField.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }

                            "companyName" -> {
                                companyNameField.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }

                            "taxNumber" -> {
                                taxNumberField.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }

                            "businessLicenseNumber" -> {
                                businessLicenseField.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }

                            "identityNumber" -> {
                                identityNumberField.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }

                            "brandShopType" -> {
                                businessTypeField.value = ResultState(
                                        success = true,
                                        errorMessage = it.message
                                )
                            }
                        }
                    }
                }

                // A failure only clears the progress flag; createResult keeps whatever it held
                // before.
                override fun onError(e: Throwable) {
                    submitting.value = false
                }

            }, createParams)
        }
    }

    // Strips accents and special characters, then joins the words with hyphens
    fun generateSlug(storeName: String) {
        // NFD splits each accented letter into a base letter plus combining marks, which the next
        // step deletes. Example: Cà Phê & Trà  Ngon! becomes Ca Phe & Tra  Ngon!, then Ca Phe  Tra
        // Ngon, then Ca Phe Tra Ngon, and finally Ca-Phe-Tra-Ngon.
        val normalized = Normalizer.normalize(storeName, Normalizer.Form.NFD)
        val pattern = "\\p{InCombiningDiacriticalMarks}+"
        val result = Pattern.compile(pattern).matcher(normalized).replaceAll("")
        // Anything that is not an ASCII letter, digit or space is dropped here, including letters
        // with no decomposition such as ø, so a name made only of symbols yields an empty slug.
        // Letter case is kept.
        val removedSpecialChars = result.replace("[^A-Za-z0-9 ]".toRegex(), "")
        // Only plain spaces survive the previous step, so this collapses the runs left by removed
        // characters; trim then drops leading and trailing spaces before the remaining ones become
        // hyphens.
        val removedWhiteSpace = removedSpecialChars.replace("\\s+".toRegex(), " ")
        slug.value = removedWhiteSpace.trim().replace(" ", "-")
    }

    /**
     * Reverse lookup from a displayed name to its key; the first match wins if names repeat, and
     * an unknown name or unloaded options give an empty string.
     */
    fun getCategoryIdByName(value: String): String {
        categoryOptions.forEach {
            if (it.value == value)
                return it.key
        }
        return ""
    }

    /**
     * Same reverse lookup as getCategoryIdByName, over typeOptions.
     */
    fun getTypeIdByName(value: String): String {
        typeOptions.forEach {
            if (it.value == value)
                return it.key.orEmpty()
        }
        return ""
    }

    /**
     * Fills both option lists and the dropdown name lists, then at once loads the shop info with
     * the stored categoryId, so setCategoryId has to run before this for its id to be used.
     */
    fun loadFormData() {
        getFormRegisterSenMallUseCase.execute(object : DisposableSingleObserver<ShopTypeList>() {
            override fun onSuccess(t: ShopTypeList) {
                // The options are added before loadShopInfo runs, because that call needs them to
                // turn stored ids into positions.
                categoryOptions.addAll(t.brandShopTypes)
                typeOptions.addAll(t.businessTypes)
                val categories = mutableListOf<String>()
                val types = mutableListOf<String>()
                t.brandShopTypes.forEach { categories.add(it.value) }
                t.businessTypes.forEach { types.add(it.value) }
                categoryNames.value = categories
                typeNames.value = types
                // The name lists are published before this call, so the prefill built from it can
                // read them.
                loadShopInfo(categoryId)
            }

            override fun onError(e: Throwable) {
                submitting.value = false
            }

        }, Unit)
    }

    /**
     * Turns the stored shop's ids into dropdown positions through indexOfCategory and indexOfType;
     * if this runs before loadFormData has succeeded, both positions come out as -1.
     */
    fun loadShopInfo(shopId: Int?) {
        getShopInfoUseCase.execute(object : DisposableSingleObserver<CreateSenMallRequestModel>() {
            override fun onSuccess(t: CreateSenMallRequestModel) {
                submitting.value = false
                // The list fields are read from the name LiveData at the moment of success, so
                // they are null if the names were never published.
                shopInfoState.value =
                        ShopRegistrationInfo(
                                taxNumber = t.taxNumber,
                                shopRepresentative = t.shopRepresentative,
                                companyName = t.companyName,
                                businessLicenseNumber = t.businessLicenseNumber,
                                shopType = indexOfCategory(t.shopSize),
                                shopStatus = indexOfType(t.staffCount),
                                documentUrls = typeNames.value,
                                imageUrls = categoryNames.value
                        )
            }

            override fun onError(e: Throwable) {
                submitting.value = false
            }

        }, shopId)
    }

    /**
     * Only stores the id; it takes effect on the next loadFormData success.
     */
    fun setCategoryId(id: Int?) {
        this.categoryId = id.intOrZero()
    }

    /**
     * Pairs with the execute calls above: each use case this class runs is disposed here once the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        checkValidateSenMallInfoUseCase.dispose()
        getFormRegisterSenMallUseCase.dispose()
        getShopInfoUseCase.dispose()
        createSenMallUseCase.dispose()
    }
}
