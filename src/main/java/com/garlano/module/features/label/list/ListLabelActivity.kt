/*
 * Shows the labels in a swipe-to-refresh list and opens the edit screen to add or change one. The
 * presenter and adapter are created on first access through their getters and reused afterwards.
 * The list reloads on every resume, on pull-to-refresh and after a label action finishes; list
 * responses and result messages also stop the refresh spinner. Tapping a row's edit icon opens the
 * editor, and tapping its action area sends the label to the presenter's stick-or-remove request.
 */
package com.garlano.module.features.label.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.garlano.module.R
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.base.component.SDImageButton
import com.garlano.module.features.base.component.SDImageView
import com.garlano.module.features.label.LabelViewHolder
import com.garlano.module.features.label.edit.EditLabelActivity
import com.garlano.module.features.label.model.LabelModel

class ListLabelActivity : SDActivity(), IListLabel.View, View.OnClickListener {

    var mListLabelPresenter: ListLabelPresenter<ListLabelActivity>? = null

    /**
     * Created on first read and cached in mListLabelPresenter, so this getter never returns null
     * and the null checks below pass.
     */
    private val listLabelPresenter: ListLabelPresenter<ListLabelActivity>?
        get() {
            if (mListLabelPresenter == null) {
                mListLabelPresenter =
                    ListLabelPresenter(
                        this,
                        this
                    )
            }
            return mListLabelPresenter
        }

    var mListLabelAdapter: ListLabelRecyclerAdapter? = null

    /**
     * Creates and caches the adapter on first read. The inner apply runs on that same adapter, so
     * the click listener is registered once and row clicks reach handleOnClickLabel.
     */
    private val listLabelRecyclerAdapter
        get ()= mListLabelAdapter ?: ListLabelRecyclerAdapter(applicationContext, ArrayList<LabelModel>()).apply {
            mListLabelAdapter = apply {
                addClickListener(
                    object : ISDRecyclerAdapter.ClickListener<LabelModel, LabelViewHolder> {
                        override fun onClickModel(model: LabelModel, holder: LabelViewHolder, view: View) {
                            handleOnClickLabel(model, view)
                        }
                    }
                )
            }
        }

    override fun onLayoutId(): Int {
        return R.layout.activity_label_list
    }

    /**
     * Intent data goes to the presenter before the views and their listeners are set up.
     */
    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)
        if (listLabelPresenter != null) {
            listLabelPresenter!!.handleRecieveDataFromIntent(intent)
        }
        setUpView()
    }

    /**
     * Reloads on every resume, including the return from the edit screen, so saved or deleted
     * labels appear.
     */
    override fun onResume() {
        super.onResume()
        if (listLabelPresenter != null) {
            listLabelPresenter!!.requestLabelList(true)
        }
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ibAddNewLabelList -> goToEditLabel(null)
            R.id.ivBackLabelList -> onBackPressed()
        }
    }

    /**
     * Editing an existing label is always allowed. Adding is allowed only when the list is null,
     * empty or holds fewer than 20 labels: with 19 the editor opens, with 20 the limit message is
     * shown instead. The label goes as JSON under DATA and the presenter's order id under ID, the
     * keys EditLabelPresenter reads.
     */
    private fun goToEditLabel(label: LabelModel?) {
        if (label != null || listLabelRecyclerAdapter.modelList()?.isNotEmpty() != true || listLabelRecyclerAdapter.modelList()?.size!! < 20) {
            val intent = Intent(
                this,
                EditLabelActivity::class.java
            )
            val bundle = Bundle()
            if (label != null) {
                bundle.putString(
                    "DATA",
                    Gson().toJson(label)
                )
            }
            bundle.putInt("ID", if (listLabelPresenter != null) listLabelPresenter!!.orderId else 0)
            intent.putExtras(bundle)
            startActivity(intent)
        } else {
            onReceiveResult(
                "Bạn được tạo tối đa 20 nhãn. Vui lòng xóa bớt trước khi tạo mới.",
                0,
                0,
                false
            )
        }
    }

    /**
     * view must be non-null, and other view ids are ignored. The action area passes the label to
     * the presenter with request code 0.
     */
    private fun handleOnClickLabel(model: LabelModel?, view: View?) {
        when (view!!.id) {
            R.id.ivEditLabelItem -> goToEditLabel(model)
            R.id.llActionLabelItem -> {
                if (listLabelPresenter != null)
                    listLabelPresenter!!.requestActionStickOrRemoveLabel(
                        model!!,
                        0
                    )
            }
        }
    }

    private fun handleOnSwipeRefreshLayoutFinish() {
        findViewById<SwipeRefreshLayout>(R.id.srlLabelList).let {
            if (it.isRefreshing)
                it.isRefreshing = false
        }
    }

    private fun setUpGetListLabelRecyclerView() {
        findViewById<RecyclerView>(R.id.rvLabelList).apply {
            adapter = listLabelRecyclerAdapter; layoutManager = LinearLayoutManager(applicationContext)
        }
    }

    private fun setUpSwipeRefreshLayout() {
        findViewById<SwipeRefreshLayout>(R.id.srlLabelList).let {
            it.setColorSchemeColors(
                ContextCompat.getColor(
                    applicationContext,
                    R.color.primaryColor
                )
            )
            // Pull-to-refresh passes false, while resume and post-action reloads pass true.
            it.setOnRefreshListener {
                it.isRefreshing = true
                if (listLabelPresenter != null) {
                    listLabelPresenter!!.requestLabelList(false)
                }
            }
        }
    }

    private fun setUpView() {
        setUpViewAddNew()
        setUpViewBack()
        setUpGetListLabelRecyclerView()
        setUpSwipeRefreshLayout()
    }

    private fun setUpViewAddNew() {
        findViewById<SDImageButton>(R.id.ibAddNewLabelList)?.apply { setOnClickListener(this@ListLabelActivity) }
    }

    private fun setUpViewBack() {
        findViewById<SDImageView>(R.id.ivBackLabelList)?.apply { setOnClickListener(this@ListLabelActivity) }
    }

    /**
     * Every result, including errors and the label-limit notice, stops the refresh spinner before
     * the base handling runs.
     */
    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccessResult: Boolean): Boolean {
        handleOnSwipeRefreshLayoutFinish()
        return super.onReceiveResult(message, requestCode, resultCode, isSuccessResult)
    }

    /**
     * Any finished label action triggers a fresh list load; the request code is not inspected.
     */
    override fun onRequestActionLabelResponse(requestCode: Int) {
        if (listLabelPresenter != null) {
            listLabelPresenter!!.requestLabelList(true)
        }
    }

    /**
     * Replaces the adapter's rows with the new list and ends any pull-to-refresh in progress.
     */
    override fun onRequestLabelListResponse(labelList: List<LabelModel>) {
        listLabelRecyclerAdapter.updateModelList(labelList)
        handleOnSwipeRefreshLayoutFinish()
    }
}
