/*
 * Drives the category picker: a debounced path search, loading child categories for a level or a
 * tapped row, and loading attributes for the final choice. Each action calls `CategoryService` and
 * sends the result to the nullable `view`, so results are dropped while `view` is null. The search
 * shares `version` with `PathListCallback`: each query change bumps it, and a response is shown
 * only if its captured version still matches.
 */
package com.garlano.seller.sku.features.category

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garlano.seller.baseui.model.Category
import com.garlano.seller.baseui.model.CategoryPath
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.sku.api.CategoryService

class CategoryPresenterImpl(view: CategoryView?) : CategoryPresenter {
    var view: CategoryView? = view

    private var query: String = ""
    /**
     * Incremented on every query change and compared in `PathListCallback`. The search result that
     * reaches the view is always the one for the newest query.
     */
    private var version: Long = 0L

    class CategoryTypeToken : TypeToken<Category>()

    /**
     * Parses `json` into a new `Category`. With no base category, the parsed one is returned as
     * is. Otherwise only `productTypes` is copied, and only when parsed non-null, onto the passed
     * object, which is modified and returned.
     */
    private fun mergeCategory(category: Category?, json: String): Category {
        val category2 =
            Gson().fromJson<Category>(json, CategoryTypeToken().type)
        return if (category == null) category2 else {
            if (category2.productTypes != null)
                category.productTypes = category2.productTypes
            category
        }
    }

    override fun onCreate(data: Bundle?) {
        Handler()
        query = ""
        version = 0L
    }

    /**
     * The version is bumped even when nothing is fetched. Example: typing "a" gives version 1 and
     * no fetch, because the query is too short. Typing "ab" then gives version 2 and schedules a
     * fetch after 300 ms. An empty query shows the empty view instead.
     */
    override fun onSearchQueryChanged(query: String) {
        this.query = query
        version++

        if (TextUtils.isEmpty(query))
            view?.showEmptyView()
        else if (query.length >= 2) {
            // Captured now, so the delayed fetch carries the version current at scheduling time
            // rather than at firing time.
            val currentVersion = version
            val handler = Handler()
            handler.postDelayed({
                fetchSuggestions(currentVersion)
            }, 300)
        }

    }

    /**
     * Reads `this.query` when the delayed call fires. A fetch scheduled for an older query still
     * runs, but its response fails the version check in the callback.
     */
    private fun fetchSuggestions(version: Long) {
        CategoryService.searchCategoryPaths(query, PathListCallback(version, this))
    }

    class PathListCallback(private val version: Long, private val presenter: CategoryPresenterImpl) :
        ResultCallback2<ArrayList<CategoryPath>> {
        override fun onSucceed(data: ArrayList<CategoryPath>?) {
            // Results of a search that a newer query has replaced are dropped
            if (this.version != presenter.version)
                return

            // A null or empty result shows a fixed not-found message instead of the path list.
            if (data == null || data.isEmpty()) {
                presenter.view?.showMessage("Không tìm thấy ngành hàng.\nVui lòng thử lại")
            } else {
                presenter.view?.showSearchPaths(data)
            }
        }

        /**
         * Failures skip the version check, so an error from any search is shown.
         */
        override fun onFailed(rawJSON: String, error: String?) {
            presenter.view?.showMessage(error)
        }

    }

    override fun onCategoryChosen(categoryId: String, position: Int) {
        view?.showLoading()
        CategoryService.loadChildCategories(categoryId, object : ResultCallback2<ArrayList<Category>> {
            override fun onSucceed(data: ArrayList<Category>?) {
                view?.hideLoading()
                // A null result is shown as an empty child list at the same position.
                data?.let {
                    view?.showSubCategories(it, position)
                } ?: view?.showSubCategories(ArrayList(), position)

            }

            override fun onFailed(rawJSON: String, error: String?) {
                view?.hideLoading()
                view?.showError(error)
            }

        })
    }

    override fun onPathSelected(category: Category?, path: CategoryPath?) {
        view?.showLoading()

        // A non-null path wins, and its level-4 id is used; otherwise the category's own id is
        // used.
        val categoryId = if (path != null) path.categoryIdLv4.toString() else category?.categoryId.toString()
        CategoryService.loadAttribute(categoryId, object : ResultCallback2<String> {
            override fun onSucceed(data: String) {
                view?.hideLoading()
                val mergerCategory = mergeCategory(category, data)
                // The view receives both the merged category and the raw JSON it came from.
                view?.showCategoryResult(mergerCategory, path, data)
            }

            override fun onFailed(rawJSON: String, error: String?) {
                view?.hideLoading()
                view?.showError(error)
            }

        })
    }

    override fun onCategoryLoaded(categoryId: String, level: Int) {
        view?.showLoading()
        CategoryService.loadChildCategories(categoryId, object : ResultCallback2<ArrayList<Category>> {
            override fun onSucceed(data: ArrayList<Category>?) {
                data?.let {
                    // The level is passed through unchanged, so the view can tell which level the
                    // children belong to.
                    view?.showCategories(it, level)
                } ?: view?.showCategories(ArrayList(), level)

            }

            override fun onFailed(rawJSON: String, error: String?) {
                view?.hideLoading()
                view?.showError(error)
            }

        })
    }
}
