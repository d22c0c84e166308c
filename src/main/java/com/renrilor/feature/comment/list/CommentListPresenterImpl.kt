/*
 * Loads the store's comment list page by page for a CommentListView and keeps the paging state
 * between calls. loadQuestions reads the stored profile and asks CommentManager for a page of 10
 * using the store id. It parses the JSON reply into models and then either replaces the list (page
 * 1) or appends to it. loadMore advances the page only while canLoadMore is set. That flag is
 * cleared for each such request and set again only by a non-empty page, so repeated scroll events
 * start at most one further page until a non-empty page arrives. View calls go through the
 * nullable view, so with a null view they do nothing.
 */
package com.renrilor.feature.comment.list

import android.os.Bundle
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.callback.ResultCallback2
import com.renrilor.feature.comment.model.NewQuestionModel
import com.renrilor.framework.managers.CommentManager
import org.json.JSONObject

class CommentListPresenterImpl(var view: CommentListView?) : CommentListPresenter {
    /**
     * Page number sent with each request, starting at 1. It is reset to 1 on create and on every
     * refresh.
     */
    private var page: Int = 1
    private var totalCount: Int = 0

    private var canLoadMore: Boolean = true

    /**
     * Resets paging, so the next non-refreshing load fetches page 1 and loadMore is allowed again.
     */
    override fun onCreate(bundle: Bundle?) {
        page = 1
        val questions = ArrayList<NewQuestionModel>()
        canLoadMore = true
    }

    /**
     * true restarts at page 1; false loads the current page, either the first load or a page
     * advanced by loadMore. Without a stored profile nothing happens: no lock and no loading view.
     */
    override fun loadQuestions(refreshing: Boolean) {
        if (refreshing) {
            page = 1
        }
        SessionManager.getInstance().loadProfile()?.let {
            // Locks the list and tabs until either callback calls unlockList.
            view?.lockList()
            if (!refreshing) {
                view?.showLoading()
            }

            CommentManager.getComments(it.storeIdString,
                page,
                10,
                object : ResultCallback2<String> {
                    override fun onSucceed(result: String?) {
                        // Unlocking and hiding happen before parsing, so the list is usable again
                        // even when parsing throws.
                        view?.unlockList()
                        view?.hideLoading()
                        try {
                            val jsonObject = JSONObject(result)
                            totalCount = jsonObject.optInt("total_count")
                            val jsonArray = jsonObject.optJSONArray("data")
                            jsonArray?.let {
                                val questions = ArrayList<NewQuestionModel>()
                                for (i in 0 until it.length()) {
                                    // An element that does not parse still yields an empty model,
                                    // so the list keeps one entry for each array item.
                                    var model: NewQuestionModel? = NewQuestionModel.parseQuestion(it.get(i)
                                        .toString())
                                    if (model == null) {
                                        model = NewQuestionModel()
                                    }
                                    questions.add(model)
                                }

                                view?.showQuestionList()

                                // Only a non-empty page turns loadMore back on. An empty page
                                // leaves it off, which ends paging until a refresh returns data or
                                // onCreate runs again.
                                if (questions.size > 0) {
                                    canLoadMore = true
                                }
                                // Page 1, as on a refresh, replaces the adapter data. Pages 2 and
                                // up, reached through loadMore, are appended.
                                if (page == 1) {
                                    view?.showQuestions(questions)
                                } else {
                                    view?.appendQuestions(questions)
                                }
                            }
                        } catch (e: Exception) {
                            // A parse error on a later page is dropped and the rows already shown
                            // stay. On a first page or a refresh, the error view is shown instead.
                            if (refreshing || page == 1) {
                                view?.showError(e.localizedMessage)
                            }
                        }
                    }

                    // A request failure shows the error view whatever the page.
                    override fun onFailed(rawJSON: String, message: String?) {
                        view?.unlockList()
                        view?.hideLoading()
                        view?.showError(message)
                    }
                })
        }
    }

    override fun loadPage(page: Int) {
        loadQuestions(true)
    }

    override fun loadMore() {
        if (canLoadMore) {
            // The flag is cleared before the request, so further scroll events do nothing until a
            // non-empty page sets it again. For example, from page 2 one call requests page 3.
            canLoadMore = false
            page += 1
            loadQuestions(false)
        }
    }
}
