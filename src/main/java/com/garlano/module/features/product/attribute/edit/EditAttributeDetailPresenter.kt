/*
 * Acts as the presenter for an attribute-editing screen. It loads serialized attribute details
 * from the launching intent. It sends the user to add-attribute, value-search, image-picker and
 * matrix screens, and handles each result by its request code. Result handlers clone the view's
 * current list, change the copy and push it back through onRequestUpdateModelList. Before
 * launching any screen it checks limits from ProductConstant: the number of value combinations
 * (the product of the selected value counts), the number of attributes and the number of values
 * per attribute. The editable flag, the removed-value list and the variant JSON are held across
 * calls and passed on to the matrix screen.
 */
package com.garlano.module.features.product.attribute.edit

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.esafirm.imagepicker.features.ImagePicker
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.garlano.module.R
import com.garlano.module.features.common.FlagConstant
import com.garlano.module.features.product.ProductConstant
import com.garlano.module.features.base.presenter.SDBasePresenter
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.product.attribute.add.AddAttributeDetailActivity
import com.garlano.module.features.product.attribute.detail.AttributeDetail
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail
import com.garlano.module.features.product.attribute.search.list.SearchAttributeValueListActivity
import com.garlano.module.features.product.attribute.value.AttributeValue
import com.garlano.module.features.utilities.helper.SDObjectHelper
import com.garlano.module.features.utilities.helper.SDStorageHelper
import com.garlano.seller.core.permission.StoragePermissions

class EditAttributeDetailPresenter<V : IEditAttributeDetail.View>(
    context: Context,
    view: V
) : SDBasePresenter<V>(context, view),
    IEditAttributeDetail.Presenter {

    /**
     * Grows by one entry per handleRemoveAttributeValue call and is never cleared here. It is sent
     * to the matrix screen as JSON under VARIANT_REMOVED_LIST only when it has entries.
     */
    private val attributeValueRemovedListKeeper = mutableListOf<AttributeValue>()

    /**
     * Starts as true, but requestDataFromIntent overwrites it. It becomes false when the intent
     * has no extras or no EDITABLE key.
     */
    var editable = true
    /**
     * Replaced by the VARIANT_LIST extra, which may be null. It is passed unchanged to
     * prepareProductDetailIntent.
     */
    var variantJSONKeeper: String? = ""

    // Number of value combinations; changeLevelValue is added to the value count at changeLevelIndex
    private fun calculateEstimateGenerateMatrix(
        changeLevelValue: Int,
        changeLevelIndex: Int,
        attributeList: List<InputAttributeDetail>
    ) : Int {
        // Starts at 1, so an empty list yields 1. An entry whose detail is null adds a factor of
        // 1, and an attribute with no selected values makes the total 0. Example: selected counts
        // 3, 2, 4 with changeLevelValue 1 at index 1 give 3 × 3 × 4 = 36.
        var total = 1
        for ((index, inputDetail) in attributeList.withIndex()) {
            inputDetail.detail?.let { it ->
                var numberOfAttributeValueExceptType = it.valueSelectedList.size
                // A changeLevelIndex of -1 turns the adjustment off, so the plain current product
                // is returned.
                if (changeLevelIndex > -1 && index == changeLevelIndex) {
                    numberOfAttributeValueExceptType += changeLevelValue
                }
                total *= numberOfAttributeValueExceptType
            }
        }
        return total
    }

    private fun handleOnActivityResultAddAttributeDetail(data: Intent) {
        // A missing or empty DATA string leaves the list untouched.
        val detailStr = data.extras?.getString("DATA")
        if (detailStr != null && detailStr.isNotEmpty()) {
            // The copy keeps the view's own list from being changed before the view accepts the
            // new one. The new attribute gets false for the flag that the search handler fills
            // with the existing item's editable value.
            val newList = SDObjectHelper.cloneList(view.bindCurrentInputAttributeDetailList()).toMutableList()
            val detail = AttributeDetail.generate(detailStr)
            newList.add(InputAttributeDetail.copyAsCustom(detail, false))
            view.onRequestUpdateModelList(false, newList, false)
        }
    }

    private fun handleOnActivityResultMatrixAttribute(data: Intent) {
        // The matrix screen's result data goes back to the view unchanged.
        view.onRequestBack(data)
    }

    private fun handleOnActivityResultPickImageForAttributeValue(data: Intent) {
        // Only the first picked image is read; requestPickImage limits the picker to one image.
        val image = ImagePicker.getImages(data).let {
            it[0]
        }
        val url = image.path
        if (url.isNotEmpty()) {
            // The key was stored under REQUEST_UPLOAD_IMAGE_TO_APP_KEY before the picker opened.
            // The path is stored next to it, and the flag is stored last.
            SDStorageHelper.storage(context, FlagConstant.REQUEST_UPLOAD_IMAGE_TO_APP_PATH, url)
            SDStorageHelper.storageUp(context, FlagConstant.REQUEST_UPLOAD_IMAGE_TO_APP_FLAG)
        }
    }

    private fun handleOnActivityResultSearchAttributeValue(data: Intent) {
        val detailStr = data.extras?.getString("DATA")
        if (detailStr != null && detailStr.isNotEmpty()) {
            // The returned detail replaces the list entry with the same modelKey and keeps that
            // entry's editable flag. Every other entry is cloned, so the new list shares no items
            // with the view's list.
            val detail = Gson().fromJson<AttributeDetail>(detailStr, object : TypeToken<AttributeDetail>() {}.type)
            val newList = arrayListOf<InputAttributeDetail>()
            for (inputAttributeDetail in view.bindCurrentInputAttributeDetailList()) {
                if (inputAttributeDetail.modelKey() == detail.modelKey()) {
                    newList.add(InputAttributeDetail.copyAsCustom(detail, inputAttributeDetail.editable))
                } else {
                    newList.add(inputAttributeDetail.clone())
                }
            }
            view.onRequestUpdateModelList(true, newList, false)
        }
    }

    private fun prepareAddInputAttributeDetailIntent() : Intent {

        val intent = Intent(context, AddAttributeDetailActivity::class.java)
        // DATA is added only when at least one attribute name exists.
        view.bindCurrentAttributeNameArrayList().let { list ->
            if (list.size > 0) {
                intent.putExtras(Bundle().apply {
                    putStringArrayList("DATA", list)
                })
            }
        }
        return intent
    }

    private fun prepareProductDetailIntent(detailList: ArrayList<String>,
                                           isResetProduct : Boolean,
                                           isChangeLevel : Boolean,
                                           variantListStr : String?) : Intent {

        // The activity class is looked up by name at runtime. Class.forName throws
        // ClassNotFoundException if the class is not on the classpath.
        val intent = Intent(context, Class.forName("com.garlano.seller.sku.features.attribute.matrix.MatrixAttributeActivity"))
        intent.putExtras(Bundle().apply {
            putStringArrayList("DATA", detailList)
            // IS_CHANGE carries isResetProduct, and IS_CHANGE_ALL_LEVEL carries isChangeLevel.
            putBoolean("IS_CHANGE", isResetProduct)
            putBoolean("IS_CHANGE_ALL_LEVEL", isChangeLevel)

            var isEditable = isEditable()
            putBoolean("EDITABLE", isEditable)

            if (!attributeValueRemovedListKeeper.isNullOrEmpty()) {
                val attributeValueListRemovedStr = Gson().toJson(attributeValueRemovedListKeeper)
                putString("VARIANT_REMOVED_LIST", attributeValueListRemovedStr)
            }

            // VARIANT_LIST is left out when the held JSON is null or empty.
            if (variantListStr != null && variantListStr.isNotEmpty()) {
                putString("VARIANT_LIST", variantListStr)
            }

        })

        return intent
    }

    private fun prepareSearchAttributeValue(detail : AttributeDetail?) : Intent {
        val intent = Intent(context, SearchAttributeValueListActivity::class.java)
        val bundle = Bundle().apply {
            // serializeNulls keeps null fields in the JSON sent to the search screen.
            val dataStr = GsonBuilder().serializeNulls().create().toJson(detail)
            if (dataStr.isNotEmpty()) {
                putString("DATA", dataStr)
            }
        }
        intent.putExtras(bundle)
        return intent
    }

    private fun validateAddInputAttributeDetail(showErrorMessage : Boolean) : Boolean {

        var isValid : Boolean
        view.bindCurrentInputAttributeDetailList().toList().let {
            // Nothing is added to any attribute here, and the comparison is strict: a count equal
            // to the maximum fails. validateEstimateGenerateMatrix allows equality.
            isValid = calculateEstimateGenerateMatrix(0, -1, it) < ProductConstant.NUMBER_OF_ESTIMATE_GENERATE_MATRIX_MAX
            if (!isValid && showErrorMessage) {
                view.onReceiveResult(
                    context.getString(
                        R.string.message_not_exceed_estimate_generate_max,
                        ProductConstant.NUMBER_OF_ESTIMATE_GENERATE_MATRIX_MAX
                    ),
                    0,
                    0,
                    false
                )
            }
            // The attribute count must stay below the maximum so that one more can be added. This
            // check shows no message, even when showErrorMessage is true.
            isValid = isValid && (it.size < ProductConstant.NUMBER_OF_ATTRIBUTE_MAX)
        }
        return isValid
    }

    private fun validateAttributeDetailIsEmptyValueList(attributeDetail : AttributeDetail?, showErrorMessage : Boolean) : Boolean {
        // True only for a non-null detail with zero selected values. A null detail counts as not
        // empty.
        var isEmptyValueList = attributeDetail != null && attributeDetail.valueSelectedList.size == 0
        if (attributeDetail != null && isEmptyValueList && showErrorMessage) {
            view.onReceiveResult(
                context.getString(R.string.message_attribute_param_empty_value, attributeDetail?.name),
                0,
                0,
                false
            )
        }
        return isEmptyValueList
    }

    private fun validateEstimateGenerateMatrix(changeLevelValue : Int, changeLevelIndex : Int, showErrorMessage : Boolean) : Boolean {
        var isValid: Boolean
        view.bindCurrentInputAttributeDetailList().toList().let {
            // Checks the count as it would be after adding changeLevelValue values at
            // changeLevelIndex. Example: counts [2, 3] with one value added at index 1 give 2 × 4
            // = 8, which must be at most the maximum.
            isValid = calculateEstimateGenerateMatrix(changeLevelValue, changeLevelIndex, it) <= ProductConstant.NUMBER_OF_ESTIMATE_GENERATE_MATRIX_MAX
            if (!isValid && showErrorMessage) {
                view.onReceiveResult(
                    context.getString(R.string.message_not_exceed_estimate_generate_max, ProductConstant.NUMBER_OF_ESTIMATE_GENERATE_MATRIX_MAX),
                    0,
                    0,
                    false
                )
            }
        }
        return isValid
    }

    private fun validateGoToMatrix() : ArrayList<String>? {
        val detailList = arrayListOf<String>()
        view.bindCurrentInputAttributeDetailList().let {
            // Returns null at the first attribute with no selected values, after that method has
            // shown its message. No intent is built in that case.
            run loop@{
                for (inputAttributeDetail in it) {
                    if (validateAttributeDetailIsEmptyValueList(inputAttributeDetail.detail, true)) {
                        return null
                    }
                    // Each InputAttributeDetail is serialized with nulls kept, and the strings go
                    // under DATA.
                    detailList.add(GsonBuilder().serializeNulls().create().toJson(inputAttributeDetail))
                }
            }
        }
        // An empty attribute list also yields null, so requestGoToMatrix does nothing.
        return if(detailList.size > 0) detailList else null
    }

    private fun validateNumberOfValueInAttribute(detail : AttributeDetail, showErrorMessage : Boolean) : Boolean {
        // The value count must stay below the maximum so that the search screen can add one more.
        var isValid = detail.valueSelectedList.size < ProductConstant.NUMBER_OF_VALUE_IN_ATTRIBUTE_MAX
        if (!isValid && showErrorMessage) {
            view.onReceiveResult(
                context.getString(R.string.message_not_exceed_value_of_attribute_max, ProductConstant.NUMBER_OF_VALUE_IN_ATTRIBUTE_MAX),
                0,
                0,
                false
            )
        }
        return isValid
    }

    private fun validateSearchAttributeValue(detail : AttributeDetail) : Boolean {
        var isValid : Boolean
        view.bindCurrentInputAttributeDetailList().let {
            val listDetail = arrayListOf<AttributeDetail?>().apply {
                for (inputAttributeDetail in it) {
                    add(inputAttributeDetail.detail)
                }
            }
            // indexOf compares with equals. A detail not found gives -1, which short-circuits the
            // checks, so no message is shown.
            val index = listDetail.indexOf(detail)
            isValid = index >= 0 && validateEstimateGenerateMatrix(1, index, true)
            // Runs only if the combination check passed, so at most one error message is shown.
            isValid = isValid && validateNumberOfValueInAttribute(detail, true)
        }
        return isValid
    }

    override fun handleOnActivityResult(data: Intent, requestCode: Int, resultCode: Int) {
        // Results are dispatched by requestCode only; unknown codes are ignored.
        if (requestCode == RequestCodeConstant.ADD_ATTRIBUTE) {
            handleOnActivityResultAddAttributeDetail(data)
        } else if (requestCode == RequestCodeConstant.MATRIX_ATTRIBUTE) {
            handleOnActivityResultMatrixAttribute(data)
        } else if (requestCode == RequestCodeConstant.PICK_IMAGE_FOR_ATTRIBUTE_VALUE) {
            handleOnActivityResultPickImageForAttributeValue(data)
        } else if (requestCode == RequestCodeConstant.SEARCH_ATTRIBUTE_VALUE) {
            handleOnActivityResultSearchAttributeValue(data)
        }
    }

    override fun handleRemoveAttributeValue(attributeValue: AttributeValue) {
        // Collected for the matrix screen, which receives the list as VARIANT_REMOVED_LIST.
        attributeValueRemovedListKeeper.add(attributeValue)
    }

    override fun handleUploadImageFromMainResponse(key: String, url: String) {
        val newList = SDObjectHelper.cloneList(view.bindCurrentInputAttributeDetailList()).toMutableList()
        for (inputModel in newList) {
            val detail = inputModel.detail
            // Assumes every entry has a detail; a null detail throws here.
            for (value in detail!!.valueSelectedList) {
                if (value.modelKey() == key) {
                    value.imageUrlKeeper = url
                    // The break leaves only the value loop, so later attributes are still searched
                    // for the same key.
                    break
                }
            }
        }
        view.onRequestUpdateModelList(true, newList, false)
    }

    override fun isEditable(): Boolean {
        return editable
    }

    override fun requestAddInputAttributeDetail() {
        // The add screen opens only when editing is allowed and both the combination and
        // attribute-count limits pass. A failure on the combination limit shows a message.
        if (isEditable() && validateAddInputAttributeDetail(true)) {
            view.onRequestStart(prepareAddInputAttributeDetailIntent(), RequestCodeConstant.ADD_ATTRIBUTE)
        }
    }

    override fun requestDataFromIntent(intent : Intent) {
        val detailList = intent.extras?.getStringArrayList("DATA")
        // Must run before the other request methods, since they read editable and
        // variantJSONKeeper.
        editable = intent.extras?.getBoolean("EDITABLE") ?: false
        variantJSONKeeper = intent.extras?.getString("VARIANT_LIST")
        val newList = arrayListOf<InputAttributeDetail>().apply {
            detailList?.forEach {
                // Every loaded item is forced to editable = false, whatever its JSON says.
                val detail = Gson().fromJson<InputAttributeDetail>(it, object : TypeToken<InputAttributeDetail>() {}.type).apply {
                    this.editable = false
                }
                add(detail)
            }
        }
        // This is the only call that passes true as the third argument; the first argument is
        // false.
        view.onRequestUpdateModelList(false, newList, true)
    }

    override fun requestGoToMatrix(isResetProduct: Boolean, isChangeAllLevel: Boolean) {
        val detailList = validateGoToMatrix()
        if (detailList != null) {
            view.onRequestStart(prepareProductDetailIntent(detailList, isResetProduct, isChangeAllLevel, variantJSONKeeper), RequestCodeConstant.MATRIX_ATTRIBUTE)
        }
    }

    override fun requestPickImage(activity: Activity, key : String) {
        if (isEditable()) {

            // The camera permission is requested together with the storage permissions, even
            // though the picker below hides the camera.
            var permissions = StoragePermissions.getPermissions().toMutableList().apply {
                add(Manifest.permission.CAMERA)
            }

            Dexter.withContext(activity)
                .withPermissions(permissions)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // If any permission is denied, nothing happens and the picker does not
                        // open.
                        if (report != null && report.areAllPermissionsGranted()) {

                            // The value key is saved before the picker starts, so the saved path
                            // can later be paired with the value it belongs to.
                            SDStorageHelper.storage(context, FlagConstant.REQUEST_UPLOAD_IMAGE_TO_APP_KEY, key)

                            val imagePicker = ImagePicker.create(activity).apply {
                                limit(1)
                                showCamera(false)
                            }
                            imagePicker.start(RequestCodeConstant.PICK_IMAGE_FOR_ATTRIBUTE_VALUE)
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?
                    ) {
                        // Continues the permission request without showing any rationale.
                        token?.continuePermissionRequest()
                    }
                })
                .check()
        }
    }

    override fun requestSearchAttributeValue(detail: AttributeDetail?) {
        // The search screen opens only for an editable screen and a non-null detail that passes
        // both the combination and value-count limits.
        if (isEditable() && detail != null && validateSearchAttributeValue(detail)) {
            view.onRequestStart(prepareSearchAttributeValue(detail), RequestCodeConstant.SEARCH_ATTRIBUTE_VALUE)
        }
    }

    override fun requestValidateAddInputAttributeDetailVisibility() {
        // Runs the add checks silently, to show or hide the add control.
        view.onRequestAddInputAttributeDetailVisibility(validateAddInputAttributeDetail(false))
    }
}
