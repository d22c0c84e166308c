/*
 * Edits a list of attribute details shown in a recycler, working with a lazily created presenter
 * that loads the data and decides navigation. Start-up goes through onViewInitializated, which
 * builds the views and adapter before the presenter reads the launching intent. The presenter then
 * pushes lists back through onRequestUpdateModelList. Adapter callbacks record whether the user
 * changed the list, and re-check whether the add button may show. The two recorded flags travel to
 * the presenter when the user continues. Requests from other screens (pick image, remove a value,
 * upload result) arrive as shared preference writes, handled while the listener is registered
 * between onResume and onDestroy.
 */
package com.garlano.module.features.product.attribute.edit

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.R
import com.garlano.module.features.common.FlagConstant
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetailViewHolder
import com.garlano.module.features.product.attribute.input.detail.list.InputAttributeDetailListRecyclerAdapter
import com.garlano.module.features.product.attribute.input.value.InputAttributeValue
import com.garlano.module.features.utilities.helper.SDGsonHelper
import com.garlano.module.features.utilities.helper.SDStorageHelper

class EditAttributeDetailActivity : SDActivity(), IEditAttributeDetail.View, SharedPreferences.OnSharedPreferenceChangeListener {

    private var mInputAttributeDetailListRecyclerAdapter: InputAttributeDetailListRecyclerAdapter? = null
    /**
     * Built on first access with the presenter's editable flag and an empty list. The three
     * listeners are attached only then, so they are never added twice.
     */
    private val inputAttributeDetailListRecyclerAdapter: InputAttributeDetailListRecyclerAdapter
        get() {
            if (mInputAttributeDetailListRecyclerAdapter == null) {
                mInputAttributeDetailListRecyclerAdapter = InputAttributeDetailListRecyclerAdapter(this, editAttributeDetailPresenter.isEditable(), ArrayList())
                mInputAttributeDetailListRecyclerAdapter?.addChangedListener(object : ISDRecyclerAdapter.ChangedListener<InputAttributeDetail> {
                    override fun onModelListChanged(modelListChanged: MutableList<out InputAttributeDetail>) {
                        // A list change counts as a user edit only when it happens outside a
                        // presenter-driven update. Both keeper flags are set only inside
                        // onRequestUpdateModelList.
                        if (!updateFromSystemKeeper) {
                            if (!userChangeValueLevelKeeper) userChanged = true
                        }
                        editAttributeDetailPresenter.requestValidateAddInputAttributeDetailVisibility()
                        handleSetUserChangedAllLevel()
                    }
                })
                mInputAttributeDetailListRecyclerAdapter?.addInputAttributeValueListChangedListener(object : InputAttributeDetailListRecyclerAdapter.InputAttributeValueListChangedListener {
                    override fun onInputAttributeValueListChanged(inputAttributeValueList: List<InputAttributeValue>) {
                        editAttributeDetailPresenter.requestValidateAddInputAttributeDetailVisibility()
                        handleSetUserChangedAllLevel()
                    }

                })
                mInputAttributeDetailListRecyclerAdapter?.addClickListener(object : ISDRecyclerAdapter.ClickListener<InputAttributeDetail, InputAttributeDetailViewHolder> {
                    override fun onClickModel(model: InputAttributeDetail, holder: InputAttributeDetailViewHolder, view: View) {
                        // Tapping a row asks the presenter to search values for that row's detail.
                        editAttributeDetailPresenter.requestSearchAttributeValue(model.detail)
                    }
                })
            }
            return mInputAttributeDetailListRecyclerAdapter as InputAttributeDetailListRecyclerAdapter
        }

    private var mEditAttributeDetailPresenter: EditAttributeDetailPresenter<EditAttributeDetailActivity>? = null
    /**
     * Created on first access, passing this activity for both constructor arguments.
     */
    val editAttributeDetailPresenter: EditAttributeDetailPresenter<EditAttributeDetailActivity>
        get() {
            if (mEditAttributeDetailPresenter == null) {
                mEditAttributeDetailPresenter = EditAttributeDetailPresenter(this, this)
            }
            return mEditAttributeDetailPresenter as EditAttributeDetailPresenter<EditAttributeDetailActivity>
        }

    // <editor-fold defaultstate="collapsed" desc="** Check Changed **">
    private var userChanged = false
    private var userChangeImage = false
    private var userChangeAllLevel = false
    /**
     * These two flags are true only while onRequestUpdateModelList runs. Any listener callback
     * fired during that window is treated as a system change.
     */
    private var updateFromSystemKeeper = false
    private var userChangeValueLevelKeeper = false
    private fun handleSetUserChangedAllLevel() {
        // Marks an all-level change unless a system update or a recent image change is in
        // progress. Each call schedules a reset of the image flag one second later. Example: an
        // upload response at 0 s sets the image flag, so a list change at 0.5 s leaves
        // userChangeAllLevel unchanged, while one at 1.5 s sets it.
        if (!updateFromSystemKeeper ) if (!userChangeImage) userChangeAllLevel = true
        Handler().postDelayed({ userChangeImage = false }, 1_000)
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** SETUP VIEW **">
    private fun setUpBackPress() {
        // Leaves through the default back handling without setting a result, unlike onRequestBack,
        // which returns RESULT_OK with the presenter's intent.
        findViewById<View>(R.id.btn_back)?.let { mBack -> mBack.setOnClickListener { super.onBackPressed() } }
    }

    /**
     * Dispatches on the changed key's prefix; writes under any other key are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String) { when {
        key.startsWith(FlagConstant.REQUEST_PICK_IMAGE_TO_EDIT_FLAG) -> {
            editAttributeDetailPresenter.requestPickImage(this, SDStorageHelper.string(applicationContext, FlagConstant.REQUEST_PICK_IMAGE_TO_EDIT_KEY))
        }
        key.startsWith(FlagConstant.REQUEST_REMOVE_ATTRIBUTE_VALUE_FLAG) -> {
            // A missing or empty JSON value means nothing to remove. Removal also happens only
            // when the parsed object carries a non-null value.
            val removeValueJson  = sharedPreferences?.getString(FlagConstant.REQUEST_REMOVE_ATTRIBUTE_VALUE_JSON, "") ?: ""
            if (removeValueJson.isNotEmpty()) {
                val removeValue = SDGsonHelper.toModel<InputAttributeValue>(removeValueJson)
                removeValue.value?.let { editAttributeDetailPresenter.handleRemoveAttributeValue(it) }
            }
        }
        key.startsWith(FlagConstant.RESPONSE_UPLOAD_IMAGE_TO_EDIT_FLAG) -> {
            val keyEdited = SDStorageHelper.string(applicationContext, FlagConstant.RESPONSE_UPLOAD_IMAGE_TO_EDIT_KEY)
            val urlEdited = SDStorageHelper.string(applicationContext, FlagConstant.RESPONSE_UPLOAD_IMAGE_TO_EDIT_URL)
            // Set before the presenter handles the response, so list changes it causes within the
            // next second do not count as an all-level change.
            userChangeImage = true
            editAttributeDetailPresenter.handleUploadImageFromMainResponse(keyEdited, urlEdited)
        }
        else -> {
        }
    } }

    private fun setUpView() {
        setUpViewAddInputAttributeDetailButton()
        setUpViewContinueEditAttributeDetailButton()
        setUpViewEditAttributeDetailToolbar()
        setUpViewInputAttributeDetailRecyclerView()
        setUpBackPress()
    }


    private fun setUpViewAddInputAttributeDetailButton() {
        findViewById<Button>(R.id.btnAddAttributeDetail).setOnClickListener { editAttributeDetailPresenter.requestAddInputAttributeDetail() }
    }

    private fun setUpViewContinueEditAttributeDetailButton() {
        // Hands the presenter the change flags as they stand at the moment of the tap.
        findViewById<Button>(R.id.btnContinueEditAttributeDetail).setOnClickListener { editAttributeDetailPresenter.requestGoToMatrix(userChanged, userChangeAllLevel) }
    }

    private fun setUpViewEditAttributeDetailToolbar() {
        findViewById<TextView>(R.id.action_bar_title)?.text = getString(R.string.select_attribute)
    }

    private fun setUpViewInputAttributeDetailRecyclerView() {
        findViewById<RecyclerView>(R.id.rvEditAttributeDetail).apply {
            adapter = inputAttributeDetailListRecyclerAdapter
            layoutManager = LinearLayoutManager(this@EditAttributeDetailActivity)
        }
    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** Register Preference Listener **">
    override fun onResume() {
        super.onResume()
        // Registers on every resume but unregisters only in onDestroy, so preference events are
        // also handled while the screen is paused or stopped.
        SDStorageHelper.register(applicationContext, this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops preference events from reaching the presenter after the screen
        // is gone.
        SDStorageHelper.unregister(applicationContext, this)
    }
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="** CONTRACT **">
    override fun onRequestBack(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onRequestStart(intent: Intent, requestCode: Int) {
        startActivityForResult(intent, requestCode)
    }

    override fun bindCurrentAttributeNameArrayList(): ArrayList<String> {
        // Returns a new list of the current row names, in display order.
        return ArrayList(inputAttributeDetailListRecyclerAdapter.modelList().map { it.name })
    }

    override fun bindCurrentInputAttributeDetailList(): List<InputAttributeDetail> {
        return inputAttributeDetailListRecyclerAdapter.modelList()
    }

    override fun onRequestUpdateModelList(valueLevelKeeper: Boolean, modelList: MutableList<out InputAttributeDetail>, fromSystemKeeper: Boolean) {
        // The keeper flags are raised before the adapter update and cleared after it. Adapter
        // listeners firing in between then see the change as coming from the system.
        updateFromSystemKeeper = fromSystemKeeper
        userChangeValueLevelKeeper = valueLevelKeeper
        inputAttributeDetailListRecyclerAdapter
                .updateModelListWithEditable(editAttributeDetailPresenter.isEditable(), modelList)
        // Re-checks add-button visibility against the new list while the keeper flags are still
        // raised.
        editAttributeDetailPresenter.requestValidateAddInputAttributeDetailVisibility()
        updateFromSystemKeeper = false
        userChangeValueLevelKeeper = false
    }

    override fun onRequestAddInputAttributeDetailVisibility(visible: Boolean) {
        // GONE also removes the button from layout, rather than only hiding it.
        findViewById<Button>(R.id.btnAddAttributeDetail).visibility = if (visible) View.VISIBLE else View.GONE
    }


    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="** CALLBACK DATA FROM OTHER ACTIVITY **">
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data never reach the presenter.
        if (resultCode == Activity.RESULT_OK && data != null) {
            editAttributeDetailPresenter.handleOnActivityResult(data, requestCode, resultCode)
        }
    }
    // </editor-fold>

    override fun onLayoutId(): Int = R.layout.activity_edit_attribute_detail

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        // Views, and with them the adapter, must exist before the presenter reads the intent,
        // because it pushes the loaded list back into the adapter.
        setUpView()
        editAttributeDetailPresenter.requestDataFromIntent(intent)
    }
}
