/*
 * Inflates a question-comment row into this LinearLayout, caches its child views, and fills them
 * from a NewCommentModel handed to bind. Replies are shown in a nested vertical RecyclerView whose
 * ReplyAdapter is created on the first bind and reused after that. Taps on the reply text and on
 * the detail button both go to one QuestionViewListener with the bound comment's id and a flag
 * that tells them apart. Taps are only reported after setQuestionViewListener has been called.
 */
package com.renrilor.feature.comment.questions.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrilor.R
import com.renrilor.feature.comment.model.NewCommentModel
import com.renrilor.util.RelativeTimeFormatter

class ItemQuestionCommentView(context: Context?, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Last bound comment, read by the click handlers, so a tap before bind reports an empty id.
     */
    private var comment: NewCommentModel? = null

    private var adapter: ReplyAdapter? = null

    private var tvName: TextView? = null

    private var tvTime: TextView? = null

    var tvReply: TextView? = null

    private var line: View? = null

    private var rvReply: RecyclerView? = null

    private var tvTotalReply: TextView? = null

    private var tvQuestion: TextView? = null

    private var listener: QuestionViewListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.item_recycler_question_comment, this, true)
        tvQuestion = rootView?.findViewById(R.id.itemQuestionComment_tvQuestion)
        tvName = rootView?.findViewById(R.id.itemQuestionComment_tvName)
        tvTime = rootView?.findViewById(R.id.itemQuestionComment_tvTime)
        rvReply = rootView?.findViewById(R.id.itemQuestionComment_rvReply)
        tvTotalReply = rootView?.findViewById(R.id.itemQuestionComment_tvTotalReply)
        tvReply = rootView?.findViewById(R.id.itemQuestionComment_tvReply)
        line = rootView?.findViewById(R.id.itemQuestionComment_line)
        tvReply?.setOnClickListener { onReplyClicked(it) }
        findViewById<View>(R.id.itemQuestionComment_btnShowDetail)?.setOnClickListener {
            onDetailClicked(it)
        }
    }

    private fun onReplyClicked(view: View) {
        // true marks a reply tap; the detail button passes false.
        listener?.onAction(comment?.commentId ?: "", true)
    }

    private fun onDetailClicked(view: View) {
        listener?.onAction(comment?.commentId ?: "", false)
    }

    fun bind(data: NewCommentModel) {
        comment = data
        tvQuestion?.text = data.content ?: ""
        tvName?.text = data.customerName ?: ""
        tvTime?.text = RelativeTimeFormatter.formatTimeAgo(data.timeCreate ?: "0", true)

        // Adapter and layout manager are set only once, so rebinding a recycled row only swaps the
        // reply items.
        if (adapter == null) {
            adapter = ReplyAdapter()
            rvReply?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rvReply?.adapter = adapter
        }
        if (data.reply.isNullOrEmpty().not()) {
            line?.visibility = View.VISIBLE
            // A missing or non-numeric total counts as 0. Example: totalReply "5" with 2 loaded
            // replies shows the link with 5 - 2 = 3.
            val total = data.totalReply?.toIntOrNull() ?: 0
            if (total > 2) {
                tvTotalReply?.visibility = View.VISIBLE
                tvTotalReply?.text =
                    Html.fromHtml("<u>Xem thêm ${total - (data.reply?.size ?: 0)} câu trả lời</u>")
            } else {
                tvTotalReply?.visibility = View.GONE
            }
        } else {
            line?.visibility = View.GONE
            tvTotalReply?.visibility = View.GONE
        }
        // A null reply list becomes empty, which clears rows left over from an earlier bind.
        adapter?.setItems(data.reply ?: arrayListOf())
    }

    fun setQuestionViewListener(listener: QuestionViewListener) {
        this.listener = listener
    }

    interface QuestionViewListener {
        fun onAction(commentId: String, reply: Boolean)
    }
}
