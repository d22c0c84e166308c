/*
 * Lets the seller pick a category from a tree or from free-text search results. The tree shows a
 * level-1 list beside a level-2 list, and level-2 rows can expand into tag rows of deeper
 * categories. CategoryPresenterImpl does the loading and calls back through the CategoryView
 * methods here. Starting in onCreate, showCategories and loadNextLevel form a chain that requests
 * each successive level for the ids stored in categoryPath, advancing the shared pageLevel
 * counter. Tag and search-path clicks pass a restriction check before reaching the presenter, and
 * showCategoryResult packs the chosen path and ids into the result intent and finishes the screen.
 */
package com.garlano.seller.sku.features.category

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.garlano.seller.baseui.model.Category
import com.garlano.seller.baseui.model.CategoryPath
import com.garlano.seller.baseui.util.SendoLoading
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.core.utils.AppUtils
import com.garlano.seller.sku.R
import com.garlano.seller.sku.brand.SkuStateHolder
import java.util.ArrayList

/**
 * Acts as the presenter's view and as the click listener for the level-1 list adapter, which
 * receives this activity in onCreate.
 */
class CategoryActivity : AppCompatActivity(), CategoryView, OnCategoryClickListener {

    /**
     * Helpers here take the activity as a parameter; being in the companion they can still reach
     * its private loadingView.
     */
    companion object Key {
        private const val CATEGORY_PATH_KEY = "category_path"
        private const val DATA = "DATA"
        const val categoryPathKey = "cate_path"
        const val categoryKey = "cate_id"
        const val categoryKey2 = "cate2_id"

        /**
         * Exposes the private extra name that onCreate reads the starting CategoryPath from.
         */
        val key: String
            get() = CATEGORY_PATH_KEY

        /**
         * Hides the keyboard before finishing, then plays the same back animation used by
         * onBackPressed and showCategoryResult.
         */
        private fun onCloseClicked(context: CategoryActivity, view: View) {
            AppUtils.getInstance().hideKeyBoard(context)
            context.finish()
            context.overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit)
        }

        private fun onSearchClicked(context: CategoryActivity, view: View) {
            AppUtils.getInstance().hideKeyBoard(context)
        }

        private fun onSearchBarClicked(context: CategoryActivity, view: View) {
            AppUtils.getInstance().hideKeyBoard(context)
        }

        private fun dismissDialog(dialog: DialogInterface, whichButton: Int) {
            dialog.dismiss()
        }

        private fun showLoadingView(context: CategoryActivity) {
            context.loadingView?.showLoading()
        }
    }

    private var searchEditText: EditText? = null
    private var searchResultList: RecyclerView? = null
    private var level1List: RecyclerView? = null
    private var level2List: RecyclerView? = null
    private var loadingView: SendoLoading? = null
    private var emptySearchLayout: RelativeLayout? = null
    private var notFoundText: TextView? = null
    /**
     * Set in onCreate from the launching intent and read throughout; its level-3 id is overwritten
     * with -1 when another level-1 category is picked.
     */
    private lateinit var categoryPath: CategoryPath
    private var presenter: CategoryPresenter? = null
    private var searchAdapter: CategoryPathAdapter? = null
    private var level1Adapter: CategoryListAdapter? = null
    private var level2Adapter: CategoryTagAdapter? = null
    /**
     * Rebuilt every time level-3 or sub-category data arrives; the instance created in onCreate
     * starts with the empty categories list and selection -1.
     */
    private lateinit var tagAdapter: CategoryTagFlowAdapter
    private var categories: ArrayList<Category> = ArrayList()
    /**
     * Level the load chain will request next; it starts at 1, is only increased by loadNextLevel,
     * and stops growing once it passes 3, so it ends at most at 4.
     */
    private var pageLevel = 1
    /**
     * Returns true when the selection must be blocked, in which case the dialog has already been
     * shown.
     */
    private fun isRestrictedCategory(activity: CategoryActivity, isMallRestricted: Boolean): Boolean {
        return activity.showRestrictionIfNeeded(isMallRestricted)
    }
    /**
     * Blocks only when the category is mall-restricted and the saved profile has isShopTypeTwo set
     * with brandType 0; with no saved profile nothing is blocked.
     */
    private fun showRestrictionIfNeeded(isMallRestricted: Boolean): Boolean {
        if (isMallRestricted) {
            val profile = SessionManager.getInstance().loadProfile()
            if (profile != null && profile.isShopTypeTwo && profile.brandType == 0) {
                showMessageDialog("Ngành hàng không\u00a0phù hợp tiêu chí loại gian hàng mà nhà bán hàng đăng ký. Xin vui lòng liên hệ hotline BrandStore: 1800 0000 để được hướng dẫn chi tiết")
                return true
            }
        }
        return false
    }
    /**
     * Must run after the views and searchAdapter are created in onCreate, since every binding uses
     * a safe call and would silently skip a null view or adapter.
     */
    private fun bindListeners() {
        findViewById<View>(R.id.btn_close)?.setOnClickListener { view -> onCloseClicked(this@CategoryActivity, view) }
        findViewById<View>(R.id.btn_search)?.setOnClickListener { view -> onSearchClicked(this@CategoryActivity, view) }
        emptySearchLayout?.setOnClickListener { view ->
            onSearchBarClicked(this@CategoryActivity, view)
        }
        searchEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Forwards every edit, including clearing the field, as the full current query.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter?.onSearchQueryChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // A search hit goes to the presenter as a whole path with a null category; a restricted
        // path stops here after the dialog.
        searchAdapter?.setOnPathClickListener(object : CategoryPathAdapter.OnPathClickListener {
            override fun onPathSelected(item: CategoryPath, position: Int) {
                AppUtils.getInstance().hideKeyBoard(this@CategoryActivity)
                if (isRestrictedCategory(this@CategoryActivity, item.isMallRestricted)) {
                    return
                }
                presenter?.onPathSelected(null, item)
            }
        })
    }

    /**
     * The title is empty and the only button, Ok, just dismisses the dialog.
     */
    private fun showMessageDialog(message: String) {
        val builder = AlertDialog.Builder(this@CategoryActivity)
        builder.setTitle("")
        builder.setMessage(message)
        builder.setNegativeButton("Ok") { dialog, whichButton ->
            dismissDialog(dialog, whichButton)
        }
        builder.create().show()
    }

    /**
     * Handles a click in the level-1 list: marks it selected and reloads level 2 for it.
     */
    override fun onCategoryClick(category: Category, position: Int) {
        AppUtils.getInstance().hideKeyBoard(this)
        level2Adapter?.resetTagPosition()
        level1Adapter?.selectCategoryById(category.categoryId)
        level1Adapter?.notifyDataSetChanged()
        // With the level-3 id at -1, findCategoryIndex finds nothing when level 2 comes back, so
        // no placeholder row is reserved under any child.
        categoryPath.categoryIdLv3 = -1

        presenter?.onCategoryLoaded(category.categoryId.toString(), 2)
    }

    /**
     * categoryLevel is the level this batch belongs to. The checks below hide the loader at the
     * end of the initial chain (level 3 while pageLevel is 3, or any level of 4 or more) and after
     * a level-2 reload once the chain has finished (pageLevel above 3).
     */
    override fun showCategories(categories: ArrayList<Category>, categoryLevel: Int) {
        if (pageLevel == 3 && categoryLevel == 3) {
            hideLoading()
        }

        if (pageLevel > 3 && categoryLevel == 2) {
            hideLoading()
        }

        if (categoryLevel >= 4) {
            hideLoading()
        }

        // Level 1 fills the parent list and reselects categoryIdLv2, level 2 fills the child list
        // and level 3 becomes a tag row; any other level changes no list.
        when (categoryLevel) {
            1 -> {
                level1Adapter?.setData(categories)
                level1Adapter?.selectCategoryById(categoryPath.categoryIdLv2)
            }
            2 -> {
                val tempCategories = arrayListOf<Category?>()
                tempCategories.addAll(categories)
                // Example: children with ids 5, 9, 12 and categoryIdLv3 9 give index 1, so a null
                // goes in at 2 and the list becomes 5, 9, null, 12.
                val categoryIdLv3 = findCategoryIndex(tempCategories, categoryPath.categoryIdLv3)
                // reserve a row right after the selected category
                if (categoryIdLv3 != -1) {
                    tempCategories.add(categoryIdLv3 + 1, null)
                }

                level2Adapter?.setSelectedId(categoryPath.categoryIdLv3)
                level2Adapter?.setData(tempCategories)
            }
            // Inserts with position -1, unlike showSubCategories, which passes the position it was
            // given.
            3 -> {
                this.categories = categories
                tagAdapter = CategoryTagFlowAdapter(categories, tagClickListener, categoryPath.categoryIdLv4)
                level2Adapter?.insertTagRow(tagAdapter, -1)
            }
        }
        // Runs after every batch so the initial chain continues. With pageLevel 1,
        // loadNextLevel(1) takes the id categoryPath holds for level 1, bumps pageLevel to 2 and
        // requests level 2 with it, and so on. Once pageLevel exceeds 3 the call does nothing, so
        // later reloads do not restart the chain.
        loadNextLevel(pageLevel)
    }
    /**
     * Click on a deeper category inside a tag row; the restriction check runs before the keyboard
     * is hidden, so a blocked pick leaves the keyboard as is.
     */
    private val tagClickListener = object : OnCategoryClickListener {
        override fun onCategoryClick(category: Category, position: Int) {
            if (isRestrictedCategory(this@CategoryActivity , category.isMallRestricted)) {
                return
            }

            AppUtils.getInstance().hideKeyBoard(this@CategoryActivity)
            presenter?.onPathSelected(category, null)
        }
    }

    override fun showError(message: String?) {
        SToast(this).makeFailureView(message)
    }

    override fun showMessage(message: String?) {
        // Clears previous hits before showing the message in the empty layout, so no stale results
        // remain under it.
        searchAdapter?.setData(arrayListOf())
        emptySearchLayout?.visibility = View.VISIBLE
        notFoundText?.text = message
    }

    override fun showSearchPaths(paths: ArrayList<CategoryPath>) {
        emptySearchLayout?.visibility = View.GONE
        searchResultList?.visibility = View.VISIBLE
        searchAdapter?.setData(paths)
    }

    override fun showEmptyView() {
        searchResultList?.visibility = View.GONE
        emptySearchLayout?.visibility = View.GONE
        AppUtils.getInstance().hideKeyBoard(this)
    }

    /**
     * Goes through ThreadUtils.runOnUiThread, while hideLoading touches the loader directly on the
     * calling thread.
     */
    override fun showLoading() {
        ThreadUtils.runOnUiThread { showLoadingView(this@CategoryActivity) }
    }

    override fun hideLoading() {
        loadingView?.hideLoading()
    }

    /**
     * Builds a fresh tag row from these children and inserts it at purePosition, replacing the
     * tagAdapter and categories fields.
     */
    override fun showSubCategories(categories: ArrayList<Category>, purePosition: Int) {
        this.categories = categories
        tagAdapter = CategoryTagFlowAdapter(categories, tagClickListener, categoryPath.categoryIdLv4)

        level2Adapter?.insertTagRow(tagAdapter, purePosition)
    }

    /**
     * A non-null categoryPath is returned as it is, with its level-3 id as the second id;
     * otherwise a path is assembled from the selected level-1 category, the selected level-2 child
     * and category.
     */
    override fun showCategoryResult(category: Category?, categoryPath: CategoryPath?, strAttribute: String) {
        val level1Category = level1Adapter?.selectedCategory
        val level2Category = level2Adapter?.selectedChild
        var categoryId = level2Category?.categoryId
        val newCategoryPath = CategoryPath()
        var path = categoryPath
        if (categoryPath != null) {
            categoryId = path?.categoryIdLv3
        } else {
            // Example: level-1 "A", child "B" and category "C" give catePath "A > B > C", with
            // Lv2, Lv3 and Lv4 ids taken from those three.
            level1Category?.let {
                newCategoryPath.categoryIdLv2 = it.categoryId
                newCategoryPath.catePath = it.categoryName
            }

            level2Category?.let {
                newCategoryPath.categoryIdLv3 = it.categoryId
                newCategoryPath.catePath = newCategoryPath.catePath.plus(" > ")?.plus(it.categoryName)
            }

            // Picking the category that is already the current level-4 choice closes the screen
            // without setResult, so the caller gets the default cancelled result and
            // SkuStateHolder is left unchanged.
            category?.let { newLevel3Category ->
                if (newLevel3Category.categoryId == this@CategoryActivity.categoryPath.categoryIdLv4) {
                    finish()
                    overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit)
                    return
                }
                newCategoryPath.categoryIdLv4 = newLevel3Category.categoryId
                newCategoryPath.catePath = newCategoryPath.catePath.plus(" > ")?.plus(newLevel3Category.categoryName)
                newCategoryPath.isMallRestricted = newLevel3Category.isMallRestricted
                newCategoryPath.isRequiredCertificateFile = newLevel3Category.isRequiredCertificateFile()
                newCategoryPath.senmallDescription = newLevel3Category.senmallDescription
            }
            path = newCategoryPath
        }
        val returnIntent = Intent()
        // The attribute string travels through the shared SkuStateHolder rather than the intent.
        SkuStateHolder.value = strAttribute
        returnIntent.putExtra(categoryPathKey, path)
        // categoryKey carries the picked category's id, null when only a path was chosen, and
        // categoryKey2 the level-3 id.
        returnIntent.putExtra(categoryKey, category?.categoryId)
        returnIntent.putExtra(categoryKey2, categoryId)
        if (category != null) {
            // serializeNulls keeps null fields of Category as explicit JSON nulls; the DATA extra
            // is absent when category is null.
            val gson = GsonBuilder().serializeNulls().create()
            val jsonData: String = gson.toJson(category)
            returnIntent.putExtra(DATA, jsonData)
        }
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
        overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit)
    }
    /**
     * Index of the first non-null entry with the given id, or -1 when the id is -1 or not present;
     * null placeholders are skipped.
     */
    private fun findCategoryIndex(categories: ArrayList<Category?>, id: Int): Int {
        if (id == -1) {
            return -1
        }

        val size = categories.size
        for (i in 0 until size) {
            val category = categories[i]
            if (category != null && category.categoryId == id) {
                return i
            }
        }

        return -1
    }
    /**
     * super.onBackPressed finishes the activity first, then the back animation is applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category_detail)
        searchEditText = findViewById(R.id.edt_search)
        searchResultList = findViewById(R.id.category_rvListSearch)
        level1List = findViewById(R.id.category_rvList1)
        level2List = findViewById(R.id.category_rvList2)
        emptySearchLayout = findViewById(R.id.v_empty_search)
        notFoundText = findViewById(R.id.category_textView_notFound)
        loadingView = SendoLoading(this, true,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)

        // A missing or wrong-typed extra falls back to an empty CategoryPath.
        categoryPath = intent?.getSerializableExtra(CATEGORY_PATH_KEY) as? CategoryPath ?: CategoryPath()
        // no category chosen yet: start from a default path
        if (categoryPath.categoryIdLv2 == 0
            && categoryPath.categoryIdLv3 == 0
            && categoryPath.categoryIdLv4 == 0) {
            // Only an all-zero path is replaced; these ids feed the load chain started below.
            categoryPath.categoryIdLv2 = 8
            categoryPath.categoryIdLv3 = 9
        }

        // region setup category parent list
        level1Adapter = CategoryListAdapter(this, this)
        level1List?.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL))
        }
        level1List?.adapter = level1Adapter
        // endregion

        // region setup category child list
        tagAdapter = CategoryTagFlowAdapter(categories, tagClickListener, -1)
        // Gets the initial tag adapter and level2ClickListener; both listeners are properties
        // initialised at construction, before onCreate runs.
        level2Adapter = CategoryTagAdapter(tagAdapter, level2ClickListener)
        level2List?.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            it.addItemDecoration(DividerItemDecoration(it.context, DividerItemDecoration.VERTICAL))
        }
        level2List?.adapter = level2Adapter
        // endregion

        // region setup category search list
        searchAdapter = CategoryPathAdapter(arrayListOf())
        searchResultList?.let { it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
        searchResultList?.adapter = searchAdapter
        // endregion

        presenter = CategoryPresenterImpl(this@CategoryActivity)
        // Starts the load chain at level 1 with parent id "2"; bindListeners comes last, once
        // every view and adapter it touches exists.
        presenter?.onCreate(null)
        presenter?.onCategoryLoaded("2", pageLevel)
        bindListeners()
    }
    /**
     * Click on a level-2 row; the row position goes to the presenter along with the id.
     */
    private val level2ClickListener = object : OnCategoryClickListener {
        override fun onCategoryClick(category: Category, position: Int) {
            AppUtils.getInstance().hideKeyBoard(this@CategoryActivity)
            presenter?.onCategoryChosen(category.categoryId.toString(), position)
        }
    }
    /**
     * currentLevel is pageLevel at call time, and levels above 3 stop the chain. Otherwise
     * pageLevel advances even when the stored id is 0, but no request is made, so the chain ends
     * there.
     */
    private fun loadNextLevel(currentLevel: Int) {
        if (currentLevel > 3) {
            return
        }

        // Example: at currentLevel 3 the id stored for level 3 is sent as a level-4 request,
        // pageLevel becomes 4, and the level-4 batch only hides the loader.
        val nextLevelCategoryId = categoryPath.getCategoryId(currentLevel)
        pageLevel++
        if (nextLevelCategoryId != 0) {
            presenter?.onCategoryLoaded(nextLevelCategoryId.toString(), pageLevel)
        }
    }
}
