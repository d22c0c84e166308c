/*
 * Display callbacks for one question's page: the question, its product's name and image, the reply
 * list, a newly posted reply, removal of a reply at a list position, loading and error states, and
 * whether send can be pressed.
 */
package com.renrilor.feature.comment.detail

import com.renrilor.feature.comment.model.NewCommentModel

/** What CommentDetailPresenter shows on NewSellerCommentDetailFragment. */
interface CommentDetailView {
    fun showNewComment(model: NewCommentModel?)
    fun showPostSuccess(message: String?)
    fun showSendError(messageError: String?)
    fun showLoading()
    fun hideLoading()
    fun showQuestion(question: NewCommentModel)
    fun showComments(answers: ArrayList<NewCommentModel?>)
    fun onReplyRemoved(position: Int, message: String?)
    fun showProductName(name: String)
    fun showProductImage(url: String)
    fun onFailed(messageError: String?)
    fun disableSendButton()
    fun enableSendButton()
}
