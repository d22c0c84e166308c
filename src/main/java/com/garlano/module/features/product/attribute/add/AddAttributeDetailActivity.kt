/*
 * Screen for entering one new attribute name. A single editable input row is shown in a list, and
 * the save button sends the typed name, plus the existing names from the launching intent's "DATA"
 * extra, to the presenter. The presenter validates them and either reports a message or calls
 * onRequestBack, which returns its intent with RESULT_OK and closes the screen. The presenter and
 * adapter are created lazily on first access and then reused, so setUpView, run from
 * onViewInitializated, builds the adapter before any click can read from it.
 */
package com.garlano.module.features.product.attribute.add

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlano.module.R
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.product.attribute.input.detail.InputAttributeDetail
import com.garlano.module.features.product.attribute.input.detail.list.InputAttributeDetailListRecyclerAdapter

class AddAttributeDetailActivity : SDActivity(), IAddAttributeDetail.View{
    private var mAddAttributeDetailPresenter: AddAttributeDetailPresenter<AddAttributeDetailActivity>? = null
    private var mInputAttributeDetailListRecyclerAdapter: InputAttributeDetailListRecyclerAdapter? = null

    // region variable private

    private val addAttributeValuePresenter: AddAttributeDetailPresenter<AddAttributeDetailActivity>
        get() {
            // Created on first use with this activity as both context and view; later reads return
            // the same instance.
            if (mAddAttributeDetailPresenter == null) {
                mAddAttributeDetailPresenter = AddAttributeDetailPresenter(this, this)
            }
            return mAddAttributeDetailPresenter!!
        }

    private val inputAttributeDetailListRecyclerAdapter: InputAttributeDetailListRecyclerAdapter
        get() {
            // Built once with a single editable row labelled with the attribute-name string;
            // queryAttributeName reads back from the first row of this same adapter.
            if (mInputAttributeDetailListRecyclerAdapter == null) {
                val inputAttributeDetailList: MutableList<InputAttributeDetail> = ArrayList()

                val inputAttributeDetail = InputAttributeDetail(null, getString(R.string.attribute_name))
                inputAttributeDetail.editable = true
                inputAttributeDetailList.add(inputAttributeDetail)

                mInputAttributeDetailListRecyclerAdapter = InputAttributeDetailListRecyclerAdapter(this, true, inputAttributeDetailList)
            }

            return mInputAttributeDetailListRecyclerAdapter!!
        }

    // endregion

    // region function private

    private fun queryAttributeName(): String {
        var attributeValueName = ""

        val inputAttributeDetailList = inputAttributeDetailListRecyclerAdapter.modelList()
        // An empty model list or a null valueKeeper yields an empty name, which the presenter then
        // rejects as blank.
        if (inputAttributeDetailList.isNotEmpty()) {
            attributeValueName = inputAttributeDetailList[0].valueKeeper ?: ""
        }

        return attributeValueName
    }

    private fun queryCurrentAttributeNameList(): List<String> {
        // A missing intent, missing extras or missing "DATA" list all give an empty list, so the
        // duplicate check finds nothing to match.
        return this.intent?.extras?.getStringArrayList("DATA")
            ?: emptyList()
    }

    private fun setUpView() {
        setUpViewAddAttributeDetailRecyclerView()
        setUpViewAddAttributeDetailToolbar()
        setUpViewSaveAddAttributeDetailButton()
    }

    private fun setUpViewAddAttributeDetailRecyclerView() {
        val rvAddAttributeDetail = findViewById<RecyclerView>(R.id.rvAddAttributeDetail)
        rvAddAttributeDetail.adapter = inputAttributeDetailListRecyclerAdapter
        rvAddAttributeDetail.layoutManager = LinearLayoutManager(this)
    }

    private fun setUpViewAddAttributeDetailToolbar() {
        val btnBack = findViewById<View>(R.id.btn_back)
        // Goes straight to the superclass back handling and skips onRequestBack, so no result
        // intent is set on this path.
        btnBack?.setOnClickListener { super.onBackPressed() }

        val tvAddAttributeDetail = findViewById<TextView>(R.id.action_bar_title)
        // The toolbar views are looked up with safe calls, so a layout without them is tolerated;
        // the recycler and save button lookups are not.
        tvAddAttributeDetail?.text = getString(R.string.add_attribute)
    }

    private fun setUpViewSaveAddAttributeDetailButton() {
        val btnSaveAddAttributeDetail = findViewById<Button>(R.id.btnSaveAddAttributeDetail)
        btnSaveAddAttributeDetail.setOnClickListener {
            // Both values are read at click time, so each press passes the current text and the
            // intent's name list.
            addAttributeValuePresenter.handleOnClickAddAttributeDetail(
                    queryAttributeName(),
                    queryCurrentAttributeNameList()
            )
        }
    }

    // endregion

    // region function override

    override fun onLayoutId(): Int {
        return R.layout.activity_add_attribute_detail
    }

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)

        setUpView()
    }

    // endregion

    // region function public override

    override fun onRequestBack(intent: Intent) {
        // Called by the presenter only after the name passed both checks; the intent carries the
        // trimmed name under "DATA".
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    // endregion
}
