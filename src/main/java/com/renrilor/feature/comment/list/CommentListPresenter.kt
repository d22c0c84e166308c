package com.renrilor.feature.comment.list

import android.os.Bundle

/** The product questions list: first load, paging and refresh. */
interface CommentListPresenter {
    fun onCreate(bundle: Bundle?)
    fun loadQuestions(refreshing: Boolean)
    fun loadPage(page: Int)
    fun loadMore()
}
