/*
 * Drives the comment detail screen for one question thread: it loads the question and its replies,
 * posts a new reply, deletes a reply and enables or disables sending as text changes. Each network
 * action shows loading, calls CommentManager with a ResultCallback2, and in both callbacks hides
 * loading before passing the outcome to the view. The view reference is nullable, and onDestroy
 * clears it so that callbacks arriving later do nothing. The list sent to showComments uses a
 * leading null entry to mark the question header row.
 */
package com.renrilor.feature.comment.detail

import android.text.TextUtils
import com.garlano.seller.core.callback.ResultCallback2
import com.renrilor.feature.comment.model.NewCommentDetailModel
import com.renrilor.feature.comment.model.NewCommentModel
import com.renrilor.framework.managers.CommentManager

/**
 * Takes the view at construction, and its setter is private, so only onDestroy can detach it.
 */
class CommentDetailPresenter(view: CommentDetailView?) : CommentDetailPresenter2 {
    var view: CommentDetailView? = view
        private set

    override fun onContentChanged(content: String?) {
        // Null, empty or whitespace-only text disables the send button (disableSendButton);
        // anything else enables it (enableSendButton).
        if (TextUtils.isEmpty(content?.trim()))
            view?.disableSendButton()
        else
            view?.enableSendButton()
    }

    override fun removeComment(comment: NewCommentModel, productId: String, position: Int) {
        // Index 0 is the first reply when no question header is shown, so any valid position
        // starts a removal.
        if (position >= 0) {
            view?.showLoading()
            // A model without an id sends "0" as the comment id.
            CommentManager.removeComment(productId, comment.id?:"0", object :ResultCallback2<String> {
                override fun onSucceed(result: String?) {
                    view?.hideLoading()
                    // Hands the original position back so the view can drop that row; the result
                    // string from the server is not used.
                    view?.onReplyRemoved(position, "Xoá câu trả lời thành công")
                }

                // The server message is ignored here and a fixed failure text is shown instead.
                override fun onFailed(rawJSON: String, message: String?) {
                    view?.hideLoading()
                    view?.onFailed("Xoá câu trả lời không thành công")
                }

            })
        }
    }

    override fun onDestroy() {
        this.view = null
    }

    override fun postComment(productId: String, parentId: String, content: String) {
        // Counts raw characters, including spaces and without trimming: "abcd" (4) fails with no
        // request, and "abcde" proceeds.
        if (content.length < 5)
            view?.onFailed("Bạn cần nhập ít nhất 5 kí tự")
        else {
            view?.showLoading()
            CommentManager.addComment(productId, parentId, content, object :ResultCallback2<NewCommentModel> {
                override fun onSucceed(result: NewCommentModel?) {
                    view?.hideLoading()
                    view?.showPostSuccess("Gửi câu trả lời thành công")
                    // The returned model may be null and is passed on unchanged.
                    view?.showNewComment(result)
                }

                override fun onFailed(rawJSON: String, message: String?) {
                    view?.hideLoading()
                    view?.onFailed("Gửi câu trả lời không thành công")
                }
            })
        }
    }

    override fun loadCommentDetail(productId: String, commentId: String, isRefreshing: Boolean) {
        if (TextUtils.isEmpty(productId))
            view?.onFailed("Vui lòng chọn một sản phẩm có câu hỏi")
        else {
            // isRefreshing only decides whether loading is shown; hideLoading runs in every
            // callback anyway.
            if (isRefreshing)
                view?.showLoading()
            CommentManager.getCommentDetail(productId, commentId, object :ResultCallback2<NewCommentDetailModel>{
                override fun onSucceed(result: NewCommentDetailModel?) {
                    view?.hideLoading()
                    // A null result hides loading and updates nothing else.
                    if (result != null) {
                        view?.showProductImage(result.image?:"")
                        view?.showProductName(result.productName?:"")
                        // Example: a detail with replies r1 and r2 gives [null, r1, r2]; with no
                        // commentDetail it gives [r1, r2], and replies keep the server order.
                        val models = arrayListOf<NewCommentModel?>()
                        val commentDetail = result.commentDetail
                        if (commentDetail != null) {
                            view?.showQuestion(commentDetail)
                            // null entry stands for the question header row
                            models.add(0, null)
                        }
                        val listReply = result.listReply
                        if (listReply != null) {
                            models.addAll(listReply)
                        }
                        view?.showComments(models)
                    }
                }

                override fun onFailed(rawJSON: String, message: String?) {
                    view?.hideLoading()
                    // Unlike removal and posting, this failure forwards the server's own message.
                    view?.onFailed(message)
                }
            })
        }
    }
}
