/*
 * Loads the labels for one order through two chained GET requests. The first fetches the labels
 * attached to the order and the second fetches the full label list. The attached flags are then
 * merged into the full list, which goes to the view. Toggling a label posts its flipped state and
 * then reloads both lists. The order id read from the launching intent is shared by every request.
 */
package com.garlano.module.features.label.list

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garlano.module.features.label.base.presenter.LabelBasePresenter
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
import java.util.HashMap

class ListLabelPresenter<V : IListLabel.View>(context: Context, view: V) : LabelBasePresenter<V>(context, view), IListLabel.Presenter {
    /**
     * Holds the labels from the order-scoped request; only their id and isActive are read, in
     * createFinalLabelList.
     */
    private var mActiveLabelList: MutableList<LabelModel>? = null
    /**
     * Holds the full label list, which is mutated in place and then returned to the view.
     */
    private var mLabelList: MutableList<LabelModel>? = null
    private var mOrderIdKeeper: Int? = 0

    /**
     * Falls back to 0 when the order id is null.
     */
    override fun getOrderId(): Int {
        return mOrderIdKeeper ?: 0
    }

    /**
     * Bundle.getInt yields 0 when "ID" is absent; with no intent or no extras the previously
     * stored id is kept.
     */
    override fun handleRecieveDataFromIntent(intent: Intent?) {
        val bundle: Bundle? = intent?.extras
        bundle?.run {
            setOrderIdKeeper(getInt("ID"))
        }
    }

    override fun requestActionStickOrRemoveLabel(label: LabelModel, requestCode: Int) {
        showLoading()
        requestCodeKeeper = requestCode
        // The sent state is the inverse of the current one, and the label object itself is not
        // changed here, so the later tracking check still sees the old state.
        val action = !label.isActive
        val params: HashMap<String, Any> = HashMap()
        params["id"] = label.id
        params["isActive"] = action
        params["orderId"] = getOrderIdKeeper()

        ApiClient.requestServerModelWithToken(
                DefineManager.getSellerApiMobileUrl() + ExtendServer.EX_STICK_OR_REMOVE_LABEL,
                Method.POST,
                params,
                SDUserManager.getUserModel().token,
                object : ResultCallback2<ServerModel> {
                    override fun onFailed(errorCode: String?, message: String?) {
                        makeError(message)
                        // Reloads without a loading indicator so the list reflects the server's
                        // state after a failed toggle.
                        requestLabelList(false)
                    }

                    override fun onSucceed(model: ServerModel?) {
                        handleActionStickOrRemoveLabelResponse(model, label)
                    }
                }
        )
    }

    /**
     * Always starts the chain with the order-scoped request and asks for a follow-up step.
     */
    override fun requestLabelList(shouldShowLoading: Boolean) {
        requestLabelListWithShowLoading(true, shouldShowLoading, true)
    }

    // *************** private function ****************************

    private fun requestLabelListWithShowLoading(shouldHandleActive: Boolean, shouldShowLoading: Boolean, needNextStep: Boolean) {
        if (shouldShowLoading)
            showLoading()
        var url: String = DefineManager.getSellerApiMobileUrl() + ExtendServer.EX_GET_LABEL_LIST
        // The orderId query selects the labels attached to this order; the follow-up call flips
        // this flag and fetches the full list.
        if (shouldHandleActive) {
            url += "?orderId=${getOrderIdKeeper()}"
        }
        ApiClient.requestServerModelWithToken(
                url,
                Method.GET,
                null,
                SDUserManager.getUserModel().token,
                object : ResultCallback2<ServerModel> {
                    override fun onFailed(errorCode: String?, message: String?) {
                        makeError(message)
                    }

                    override fun onSucceed(model: ServerModel?) {
                        // The first argument is true only on the final step. Trace:
                        // requestLabelList calls (true, x, true), which stores the attached list
                        // and then calls (false, false, false); that call stores the full list,
                        // merges the two and sends the result to the view.
                        if (handleServerModelResponse(!needNextStep, model)) {
                            mappingJSONToLabelList(shouldHandleActive, model?.resultJson)
                            if (needNextStep)
                                requestLabelListWithShowLoading(!shouldHandleActive, false, false)
                            else
                                view.onRequestLabelListResponse(createFinalLabelList())
                        }

                    }

                }
        )
    }

    private fun createFinalLabelList(): List<LabelModel> {
        // Copies each attached label's isActive onto the full-list entry with the same id;
        // unmatched entries keep the flag parsed from JSON. For example, attached [3] against full
        // [1, 2, 3] changes only id 3. The work is attached × full comparisons.
        for (labelActive in getActiveLabelList()) {
            for (label in getLabelList()) {
                if (label.id == labelActive.id) {
                    label.isActive = labelActive.isActive
                }
            }
        }
        return getLabelList()
    }

    private fun handleActionStickOrRemoveLabelResponse(model: ServerModel?, item: LabelModel) {
        if (handleServerModelResponse(false, model)) {
            // item.isActive still holds the state from before the request, so an active label logs
            // Remove_Label and an inactive one logs Stick_Label.
            if (item.isActive) SDTracking.sendEventTracking(context, "Shop_Label", "Remove_Label", "")
            else SDTracking.sendEventTracking(context, "Shop_Label", "Stick_Label", "")
        }
        // The list is reloaded whether or not the server reported success.
        requestLabelList(false)
    }

    private fun mappingJSONToLabelList(shouldHandleActive: Boolean, sourcesJSON: String?) {
        val labelList: List<LabelModel> = convertJSONToLabelList(sourcesJSON)
        // Each target list is cleared before it is filled, so a response replaces its previous
        // contents rather than appending to them.
        if (shouldHandleActive) {
            getActiveLabelList().run {
                clear()
                addAll(labelList)
            }
        } else {
            getLabelList().run {
                clear()
                addAll(labelList)
            }
        }
    }

    private fun convertJSONToLabelList(sourcesJSON: String?): List<LabelModel> {
        // Null or empty JSON gives an empty list without calling the parser, so the target list
        // ends up empty.
        if (sourcesJSON == null || sourcesJSON.isEmpty()) {
            return listOf()
        }
        return SDGsonHelper.convertJSONToList<LabelModel>(Array<LabelModel>::class.java, sourcesJSON)
    }

    private fun getLabelList(): MutableList<LabelModel> {
        return mLabelList.run {
            // A null or empty list is replaced with a fresh empty one, so callers always get a
            // non-null mutable list.
            if (mLabelList.isNullOrEmpty()) mLabelList = mutableListOf()
            mLabelList
        } ?: mutableListOf()
    }

    private fun getActiveLabelList(): MutableList<LabelModel> {
        return mActiveLabelList.run {
            if (mActiveLabelList.isNullOrEmpty()) mActiveLabelList = mutableListOf()
            mActiveLabelList
        } ?: mutableListOf()
    }

    private fun getOrderIdKeeper(): Int {
        mOrderIdKeeper.run {
            return mOrderIdKeeper ?: 0
        }
    }

    private fun setOrderIdKeeper(orderId: Int) {
        mOrderIdKeeper = orderId
    }
}
