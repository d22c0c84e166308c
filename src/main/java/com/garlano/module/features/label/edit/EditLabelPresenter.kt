/*
 * Drives the screen that creates, edits or deletes one label and picks its color.
 * handleRecieveDataFromIntent must run first: it stores the label being edited and an order id,
 * and later requests read them through labelIdKeeper and orderIdKeeper. requestColorList loads the
 * palette and marks the label's current color active, and handleOnClickColor then moves the active
 * mark within the view's current list. The add-or-update and delete requests store the caller's
 * request code and hand it back to the view once the response passes handleServerModelResponse.
 */
package com.garlano.module.features.label.edit

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlano.module.features.label.base.presenter.LabelBasePresenter
import com.garlano.module.features.label.color.model.ColorLabelModel
import com.garlano.module.features.label.model.LabelModel
import com.garlano.module.features.user.manager.SDUserManager
import com.garlano.module.features.utilities.SDGsonHelper
import com.garlano.module.features.utilities.SDTracking
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient

class EditLabelPresenter<V : IEditLabel.View>(context: Context, view: V) : LabelBasePresenter<V>(context, view), IEditLabel.Presenter {
    /**
     * Label parsed from the intent's DATA extra, paired with the order id from the ID extra (0
     * when absent). A null label makes labelIdKeeper 0, which selects the create path.
     */
    private var labelKeeper: LabelModel? = null
    private var orderIdKeeper = 0

    /**
     * Empty string when there is no label or it has no color, so callers never deal with null.
     */
    private val labelColorKeeper: String
        get() = if (labelKeeper == null || labelKeeper!!.color == null) "" else labelKeeper!!.color!!

    private val labelIdKeeper: Int
        get() = if (labelKeeper == null) 0 else labelKeeper!!.id

    /**
     * Returns an empty list for null or empty input. Otherwise each color string becomes an entry
     * that is active only if it equals the edited label's color. For example, palette [red, blue]
     * with label color blue gives red inactive and blue active. With no current color, every entry
     * starts inactive.
     */
    private fun convertJSONToColorLabelList(data: String?): List<ColorLabelModel> {
        if (data != null && !data.isEmpty()) {
            val stringList = SDGsonHelper.convertJSONToList(
                Array<String>::class.java,
                data
            )
            val colorLabelModelList: MutableList<ColorLabelModel> = java.util.ArrayList()
            if (labelColorKeeper.isEmpty()) {
                for (color in stringList) {
                    colorLabelModelList.add(
                        ColorLabelModel(
                            color,
                            false
                        )
                    )
                }
            } else {
                for (color in stringList) {
                    colorLabelModelList.add(
                        ColorLabelModel(
                            color,
                            color == labelColorKeeper
                        )
                    )
                }
            }
            return colorLabelModelList
        }
        return emptyList()
    }

    /**
     * Checks color before name, so only one error is shown at a time. Returns true only when both
     * are non-empty.
     */
    private fun validateRequest(color: String?, labelName: String?): Boolean {
        if (color.isNullOrEmpty()) {
            makeError("Vui lòng chọn màu cho nhãn")
        } else if (labelName.isNullOrEmpty()) {
            makeError("Vui lòng nhập tên nhãn")
        } else {
            return true
        }
        return false
    }

    /**
     * Sets entries equal to the tapped color active and all others inactive, changing the view's
     * own list in place before handing it back to be redrawn. A null or empty color changes
     * nothing.
     */
    override fun handleOnClickColor(color: String?) {
        if (!color.isNullOrEmpty()) {
            val colorList = view.onQueryCurrentColorLabelList()
            for (colorLabel in colorList) {
                colorLabel.isActive =
                    colorLabel.color == color
            }
            view.onRequestColorListResponse(colorList)
        }
    }

    /**
     * Reads DATA (a label as JSON) and ID (an order id) from the extras, the keys the list screen
     * puts in. Without an intent or DATA, the view is told there is no label, which means create
     * mode. ID is still kept whenever extras exist.
     */
    override fun handleRecieveDataFromIntent(intent: Intent?) {
        if (intent != null) {
            val bundle = intent.extras
            val data = bundle?.getString("DATA")
            orderIdKeeper = bundle?.getInt("ID") ?: 0
            if (!data.isNullOrEmpty()) {
                labelKeeper = Gson().fromJson(
                    data,
                    object :
                        TypeToken<LabelModel?>() {}.type
                )
                view.onRecieveLabelFromIntent(labelKeeper)
                return
            }
        }
        view.onRecieveLabelFromIntent(null)
    }

    override fun requestActionAddOrUpdateLabel(
        color: String,
        name: String,
        requestCode: Int
    ) {
        if (validateRequest(color, name)) {
            showLoading()
            // Kept on the presenter so the asynchronous callback can return the same code to the
            // view.
            requestCodeKeeper = requestCode
            var method = Method.POST
            val requestParameters: HashMap<String, Any> = HashMap()
            requestParameters["color"] = color
            // A positive label id sends id with PUT; otherwise the request is a POST, with orderId
            // added when it is positive. For example, label id 7 gives PUT {color, id=7, name},
            // and a new label with order 12 gives POST {color, orderId=12, name}.
            if (labelIdKeeper > 0) {
                requestParameters["id"] = labelIdKeeper
                method = Method.PUT
            } else if (orderIdKeeper > 0) {
                requestParameters["orderId"] = orderIdKeeper
            }
            requestParameters["name"] = name
            ApiClient.requestServerModelWithToken(
                DefineManager.getSellerApiMobileUrl() + ExtendServer.EX_ADD_OR_UPDATE_LABEL,
                method,
                requestParameters,
                SDUserManager.getUserModel().token,
                object :
                    ResultCallback2<ServerModel?> {
                    override fun onFailed(errorCode: String?, message: String?) {
                        makeError(message)
                    }

                    override fun onSucceed(model: ServerModel?) {
                        if (handleServerModelResponse(model)) {
                            if (model?.resultJson != null && !model.resultJson!!.isEmpty()) {
                                // Track label creation
                                val labelModel = Gson().fromJson<LabelModel>(
                                    model.resultJson,
                                    object :
                                        TypeToken<LabelModel?>() {}.type
                                )
                                // Tracked only when creating, where there was no label id; the
                                // event name uses the id the server returned.
                                if (labelIdKeeper == 0) {
                                    SDTracking.sendEventTracking(context,
                                        "Shop_Label",
                                        "Create_Label_" + labelModel.id,
                                        "")
                                }
                            }
                            // Runs whether or not resultJson was present, as long as the response
                            // passed handleServerModelResponse.
                            view.onRequestActionLabelResponse(requestCodeKeeper)
                        }
                    }
                })
        }
    }

    /**
     * Only a stored label with a positive id can be deleted, and that id is appended to the delete
     * path. Otherwise makeError is called with no message and nothing is sent.
     */
    override fun requestActionDeleteLabel(requestCode: Int) {
        if (labelIdKeeper > 0) {
            requestCodeKeeper = requestCode
            ApiClient.requestServerModelWithToken(
                DefineManager.getSellerApiMobileUrl() + ExtendServer.EX_DELETE_LABEL + "/" + labelIdKeeper,
                Method.DELETE,
                null,
                SDUserManager.getUserModel().token,
                object : ResultCallback2<ServerModel?> {
                    override fun onFailed(errorCode: String?, message: String?) {
                        makeError(message)
                    }

                    override fun onSucceed(model: ServerModel?) {
                        if (handleServerModelResponse(model)) {
                            view.onRequestActionLabelResponse(requestCodeKeeper)
                        }
                    }
                })
        } else {
            makeError(null)
        }
    }

    override fun requestColorList() {
        showLoading()
        ApiClient.requestServerModelWithToken(
            DefineManager.getSellerApiMobileUrl() + ExtendServer.EX_GET_LABEL_COLOR,
            Method.GET,
            null,
            SDUserManager.getUserModel().token,
            object : ResultCallback2<ServerModel?> {
                override fun onFailed(errorCode: String?, message: String?) {
                    makeError(message)
                }

                override fun onSucceed(model: ServerModel?) {
                    if (handleServerModelResponse(model)) {
                        // The active mark depends on the stored label, so requestColorList should
                        // follow handleRecieveDataFromIntent.
                        view.onRequestColorListResponse(convertJSONToColorLabelList(model?.resultJson))
                    }
                }
            })
    }
}
