/*
 * Hosts the attribute-value search screen: it reads a JSON AttributeDetail from the launching
 * intent, hands it to the presenter, and shows the presenter's filtered list in a RecyclerView.
 * Each keystroke in the search field runs the filter again, and tapping a row asks the presenter
 * to select that value. When the presenter accepts a selection, the updated detail comes back
 * through onRequestBack and is returned to the caller as an OK result.
 */
package com.garlano.module.features.product.attribute.search.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlano.module.R
import com.garlano.module.features.base.activity.SDActivity
import com.garlano.module.features.base.adapter.recycler.ISDRecyclerAdapter
import com.garlano.module.features.product.attribute.detail.AttributeDetail
import com.garlano.module.features.product.attribute.search.ISearchAttributeValue
import com.garlano.module.features.product.attribute.search.SearchAttributeValuePresenter
import com.garlano.module.features.product.attribute.search.SearchAttributeValueViewHolder
import com.garlano.module.features.product.attribute.value.AttributeValue

class SearchAttributeValueListActivity: SDActivity(), ISearchAttributeValue.View<AttributeValue> {

    /**
     * Created lazily by getSearchAttributeValuePresenter, with this activity as both context and
     * view.
     */
    private var mSearchAttributeValuePresenter: SearchAttributeValuePresenter<SearchAttributeValueListActivity>? = null

    private var mSearchAttributeValueListRecyclerAdapter: SearchAttributeValueListRecyclerAdapter? = null

    private fun requestData() {
        intent.extras?.let {
            requestInputAttributeDetailList(it)
        }
    }

    private fun requestInputAttributeDetailList(bundle: Bundle) {
        // Missing or empty data leaves the presenter without a kept detail, so later searches and
        // selections do nothing.
        bundle.getString("DATA")?.let {
            if(it.isNotEmpty()) {
                getSearchAttributeValuePresenter().setAttributeDetailKeeper(Gson().fromJson<AttributeDetail>(it, object: TypeToken<AttributeDetail>(){}.type))
                // An empty, suppressed query fills the list with every value the pruned detail
                // still holds and records the empty string as the previous query.
                getSearchAttributeValuePresenter().handleOnQueryTextChangeForAddAttributeValue(true, "")
            }
        }
    }

    private fun setUpView() {
        setUpViewSearchAttributeValueRecyclerView()
        setUpViewSearchAttributeValueSearchView()
        setUpViewSearchAttributeValueToolbar()
    }

    private fun setUpViewSearchAttributeValueRecyclerView() {
        findViewById<RecyclerView>(R.id.rvSearchAttributeValue).apply {
            adapter = getSearchAttributeValueListRecyclerAdapter()
            layoutManager = LinearLayoutManager(this@SearchAttributeValueListActivity)
        }
    }

    private fun setUpViewSearchAttributeValueSearchView() {
        findViewById<EditText>(R.id.edt_search).also {
            // Appends to any filters already set from the layout; 14 matches the presenter's
            // maximum name length.
            it.filters = it.filters.plus(InputFilter.LengthFilter(14))
            setUpViewSearchAttributeValueSearchViewListener(it)
        }
    }

    private fun setUpViewSearchAttributeValueSearchViewListener(editText: EditText?) {
        editText?.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the field's whole text instead of s, with messages allowed, so every edit
                // filters the list again and may trigger validation.
                getSearchAttributeValuePresenter().handleOnQueryTextChangeForAddAttributeValue(false, editText.text.toString())
            }
        })
    }

    private fun setUpViewSearchAttributeValueToolbar() {
        // No result is set on this path, unlike onRequestBack.
        findViewById<View>(R.id.btn_back)?.setOnClickListener { super.onBackPressed() }
    }

    override fun onLayoutId(): Int {
        return R.layout.activity_search_attribute_value
    }

    override fun onRequestBack(intent: Intent) {
        /* Return the result and finish the activity. */
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onRequestUpdateModelList(modelList: List<AttributeValue>) {
        getSearchAttributeValueListRecyclerAdapter().updateModelList(modelList)
    }

    override fun onViewInitializated(view: View) {
        super.onViewInitializated(view)

        // The views, and with them the adapter, are set up before requestData, because loading the
        // data pushes a list to the adapter straight away.
        setUpView()

        requestData()

    }

    private fun getSearchAttributeValueListRecyclerAdapter(): SearchAttributeValueListRecyclerAdapter {
        // The adapter and its single click listener are created once; each tap forwards the tapped
        // model to the presenter.
        if(mSearchAttributeValueListRecyclerAdapter == null) {
            mSearchAttributeValueListRecyclerAdapter = SearchAttributeValueListRecyclerAdapter(this, ArrayList())
            mSearchAttributeValueListRecyclerAdapter?.addClickListener(object: ISDRecyclerAdapter.ClickListener<AttributeValue, SearchAttributeValueViewHolder>{
                override fun onClickModel(model: AttributeValue, viewHolder: SearchAttributeValueViewHolder, view: View) {
                    getSearchAttributeValuePresenter().handleSelectAttributeValue(model)
                }
            })
        }
        return mSearchAttributeValueListRecyclerAdapter!!
    }

    fun getSearchAttributeValuePresenter(): SearchAttributeValuePresenter<SearchAttributeValueListActivity> {
        mSearchAttributeValuePresenter = mSearchAttributeValuePresenter ?: SearchAttributeValuePresenter(this, this)
        return mSearchAttributeValuePresenter!!
    }

}
