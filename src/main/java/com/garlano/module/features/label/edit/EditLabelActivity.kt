/*
 * Drives the screen that creates or edits a label, with a name field, a five-column color grid and
 * buttons for save/create, delete, remove-name and cancel. On view init it asks the presenter to
 * read the intent and load colors, and the presenter answers through onRecieveLabelFromIntent and
 * onRequestColorListResponse. Edit mode means only that a label was received, and it decides the
 * delete area's visibility and the save button text. Save sends the trimmed name and the first
 * active color to the presenter, and every action response closes the screen, after a refresh
 * event for deletes.
 */
package com.garlano.module.features.label.edit

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.R
import com.garlano.module.features.common.RequestCodeConstant
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.base.component.SDButton
import com.garlano.module.features.base.component.SDEditText
import com.garlano.module.features.base.component.SDImageView
import com.garlano.module.features.base.component.SDTextView
import com.garlano.module.features.label.color.ColorLabelViewHolder
import com.garlano.module.features.label.color.list.ListColorLabelRecyclerAdapter
import com.garlano.module.features.label.color.model.ColorLabelModel
import com.garlano.module.features.label.model.LabelModel
import com.garlano.module.features.utilities.KeyboardUtils
import com.garlano.module.features.utils.GlobalEventObserver

class EditLabelActivity : SDActivity(), IEditLabel.View, View.OnClickListener {

    var mEditLabelPresenter: EditLabelPresenter<EditLabelActivity>? = null
    var mLabelModelKeeper: LabelModel? = null
    var mListColorLabelAdapter: ListColorLabelRecyclerAdapter? = null

    /**
     * Plain forwarding property over mLabelModelKeeper, with no extra logic in either accessor.
     */
    private var labelModelKeeper: LabelModel?
        get() = mLabelModelKeeper
        set(value) {
            mLabelModelKeeper = value
        }

    override fun onLayoutId() : Int {
        return R.layout.activity_label_edit
    }

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        
        /* Call Presenter */
        getEditLabelPresenter()?.handleRecieveDataFromIntent(intent)
        // setUpView runs after these calls, and updateViewSaveOrCreate re-reads isEditMode, so the
        // button text matches the mode set by the time the views are wired.
        getEditLabelPresenter()?.requestColorList()

        /* Set Up View */
        setUpView()
    }

    /* Setup View */
    private fun setUpView() {
        /* Component */
        setUpViewCancel()
        setUpViewDelete()
        setUpViewGetListLabelRecyclerView()
        setUpViewRemove()
        setUpViewSaveOrCreate()
    }

    private fun setUpViewCancel() {
        val tvCancel: SDTextView = findViewById(R.id.tvCancelLabelEdit)
        tvCancel.setOnClickListener(this)
    }

    private fun setUpViewDelete() {
        val btnDelete: SDButton = findViewById(R.id.btnDeleteLabelEdit)
        btnDelete.setOnClickListener(this)
    }

    private fun updateViewDelete() {
        val flDelete: FrameLayout? = findViewById(R.id.flDeleteLabelEdit)
        flDelete?.visibility = if (isEditMode()) View.VISIBLE else View.GONE
    }

    private fun setUpViewGetListLabelRecyclerView() {
        val rvGetList: RecyclerView = findViewById(R.id.rvColorLabelEdit)
        rvGetList.adapter = getListColorLabelRecyclerAdapter()
        // The grid shows five swatches per row.
        rvGetList.layoutManager = GridLayoutManager(applicationContext, 5)
        rvGetList.requestFocus()
    }

    private fun setUpViewRemove() {
        val ivRemoveName: SDImageView = findViewById(R.id.ivRemoveNameLabelEdit)
        ivRemoveName.setOnClickListener(this)
    }

    private fun setUpViewSaveOrCreate() {
        val tvSaveOrCreate: SDTextView = findViewById(R.id.tvSaveOrCreateLabelEdit)
        tvSaveOrCreate.setOnClickListener(this)
        updateViewSaveOrCreate()
    }
    
    private fun updateViewSaveOrCreate() {
        val tvSaveOrCreate: SDTextView = findViewById(R.id.tvSaveOrCreateLabelEdit)
        tvSaveOrCreate.text = if (isEditMode()) getString(R.string.save) else getString(R.string.create_new)
    }

    private fun updateViewColor() {
        // Sends the stored label's color through the same presenter handler a grid tap uses, so
        // preselection follows the tap path. With no label, null is passed.
        getEditLabelPresenter()?.handleOnClickColor(labelModelKeeper?.color)
    }

    private fun updateViewName() {
        val etName: SDEditText? = findViewById(R.id.etNameLabelEdit)
        if (etName != null) {
            val name: String? = labelModelKeeper?.name
            etName.setText(name)
            // Puts the cursor at the end of the name, or at 0 when the name is null.
            etName.setSelection(name?.length ?: 0)
        }
    }

    /* Event Handler */
    private fun handleDeleteLabel() {
        val dialog = AlertDialog.Builder(this)
            .setMessage(R.string.message_delete_label)
            .setPositiveButton(R.string.delete) { dialog, which ->
                getEditLabelPresenter()?.requestActionDeleteLabel(RequestCodeConstant.DELETE_LABEL)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel_edit_label) { dialog, which ->
                dialog.dismiss()
            }
            .create()

        dialog.show()
    }

    private fun handleRequestColorListResponse(colorList: MutableList<out ColorLabelModel>) {
        // Replaces the adapter's list with the presenter's colors.
        getListColorLabelRecyclerAdapter().updateModelList(colorList)
    }

    private fun clearName() {
        val etName: SDEditText? = findViewById(R.id.etNameLabelEdit)
        etName?.text?.clear()
    }

    private fun requestActionAddOrUpdateLabel() {
        val etName: SDEditText? = findViewById(R.id.etNameLabelEdit)
        if (etName != null) {
            // The keyboard is hidden before the request, since a response closes the screen.
            KeyboardUtils.hideKeyboard(applicationContext, etName)
        }

        getEditLabelPresenter()?.requestActionAddOrUpdateLabel(
            queryColor(), 
            queryName(), 
            0
            )
    }


    /* Adapter */
    private fun getListColorLabelRecyclerAdapter(): ListColorLabelRecyclerAdapter {
        if (mListColorLabelAdapter == null) {
            // Built with an empty list, and filled later by handleRequestColorListResponse.
            mListColorLabelAdapter = ListColorLabelRecyclerAdapter(applicationContext, mutableListOf())
            mListColorLabelAdapter?.addClickListener(object : ISDRecyclerAdapter.ClickListener<ColorLabelModel, ColorLabelViewHolder>{
                override fun onClickModel(model: ColorLabelModel, holder: ColorLabelViewHolder, view: View) {
                    /* Send Event to Presenter */
                    getEditLabelPresenter()?.handleOnClickColor(model.color)
                }
            })
        }
        // The assertion holds because the field is assigned above on the first call.
        return mListColorLabelAdapter!!
    }


    /* Action Method */
    override fun onClick(view: View?) {
        // A null view has a null id, which matches no branch.
        when (view?.id) {
            R.id.btnDeleteLabelEdit -> handleDeleteLabel()
            R.id.ivRemoveNameLabelEdit -> clearName()
            R.id.tvCancelLabelEdit -> onBackPressed()
            R.id.tvSaveOrCreateLabelEdit -> requestActionAddOrUpdateLabel()
        }
    }


    /* Presenter Response Method */
    override fun onRecieveLabelFromIntent(model: LabelModel?) {
        labelModelKeeper = model
        updateViewColor()
        updateViewDelete()
        updateViewName()
        updateViewSaveOrCreate()
    }

    override fun onRequestActionLabelResponse(responseLabelCode: Int) {           
        // Only a delete response broadcasts the refresh event, while every response code falls
        // through to onBackPressed.
        if (responseLabelCode == RequestCodeConstant.DELETE_LABEL)
        {
            GlobalEventObserver.getInstance().sendEvent(
                "order_list_need_refresh_event", null
            )
        }

        onBackPressed()
    }

    override fun onRequestColorListResponse(colorList: MutableList<out ColorLabelModel>) {
        handleRequestColorListResponse(colorList)
    }


    /* Private Methods */
    private fun getEditLabelPresenter(): EditLabelPresenter<EditLabelActivity>? {
        if (mEditLabelPresenter == null) {
            mEditLabelPresenter = EditLabelPresenter(this, this)
        }
        return mEditLabelPresenter
    }



    /* Presenter View Method */
    override fun onQueryCurrentColorLabelList(): MutableList<ColorLabelModel> {
        // The list is cloned item by item, so the caller can change the copies without altering
        // the adapter's models.
        return getListColorLabelRecyclerAdapter().modelList().map { it.clone() }.toMutableList()
    }



    /* PRivate Method */
    private fun isEditMode(): Boolean {
        return labelModelKeeper != null
    }

    private fun queryName(): String {
        val etName: SDEditText? = findViewById(R.id.etNameLabelEdit)
        if (etName != null) {
            // The name is trimmed, so "  Work " becomes "Work". A missing field yields "".
            return etName.text.toString().trim()
        }
        return ""
    }

    private fun queryColor(): String {
        /* Find the first active item */
        getListColorLabelRecyclerAdapter().modelList().forEach { 
            if (it.isActive) 
                return it.color
        }
        return ""
    }
}
