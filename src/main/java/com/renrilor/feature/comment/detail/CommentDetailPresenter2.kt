package com.renrilor.feature.comment.detail

import com.renrilor.feature.comment.model.NewCommentModel

/** One question with its replies: load, reply, delete a reply, and the send button's state. */
interface CommentDetailPresenter2 {
    fun onContentChanged(content: String?)
    fun removeComment(comment: NewCommentModel, productId: String, position: Int)
    fun onDestroy()
    fun postComment(productId: String, parentId: String, content: String)
    fun loadCommentDetail(productId: String, commentId: String, isRefreshing: Boolean)
}
