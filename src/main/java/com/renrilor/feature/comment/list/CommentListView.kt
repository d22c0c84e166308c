/*
 * Display callbacks for the questions list: a full list or a further page of questions, loading
 * and error states, and locking or unlocking the list.
 */
package com.renrilor.feature.comment.list

import com.renrilor.feature.comment.model.NewQuestionModel

/** What CommentListPresenterImpl shows on SellerCommentListFragment. */
interface CommentListView {
    fun showQuestionList()
    fun unlockList()
    fun appendQuestions(data: ArrayList<NewQuestionModel>)
    fun hideLoading()
    fun showQuestions(data: ArrayList<NewQuestionModel>)
    fun showLoading()
    fun showError(message: String?)
    fun lockList()
}
