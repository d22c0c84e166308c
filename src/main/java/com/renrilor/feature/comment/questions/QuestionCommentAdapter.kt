/*
 * Feeds a RecyclerView with comment models, with each row drawn by an ItemQuestionCommentView. Row
 * actions go through one listener held by the adapter, which is read only when an action fires, so
 * the host may set it before or after rows are bound.
 */
package com.renrilor.feature.comment.questions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrilor.R
import com.renrilor.feature.comment.model.NewCommentModel
import com.renrilor.feature.comment.questions.view.ItemQuestionCommentView

class QuestionCommentAdapter : RecyclerView.Adapter<QuestionCommentAdapter.QuestionViewHolder>() {
    /**
     * setData replaces this reference rather than copying the list, so the caller's list becomes
     * the backing list.
     */
    private var items = arrayListOf<NewCommentModel>()
    private var listener: ItemQuestionCommentView.QuestionViewListener? = null

    class QuestionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null when the inflated layout has no view with this id; binding then skips the row
         * without error.
         */
        val questionView: ItemQuestionCommentView? = view.findViewById(R.id.item_viewQuestion)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        return QuestionViewHolder(LayoutInflater.from(parent.context)
                .inflate(2131558953, parent, false))
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val data = items[position]
        holder.questionView?.bind(data)
        // A new listener is attached on every bind, replacing the one a recycled row carried. It
        // reads the adapter's listener at action time, so a listener set later is still used.
        holder.questionView?.setQuestionViewListener(object : ItemQuestionCommentView.QuestionViewListener {
            override fun onAction(commentId: String, showKeyboard: Boolean) {
                listener?.onAction(commentId, showKeyboard)
            }
        })
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(data: java.util.ArrayList<NewCommentModel>) {
        items = data
        notifyDataSetChanged()
    }

    fun setQuestionViewListener(listener: ItemQuestionCommentView.QuestionViewListener) {
        this.listener = listener
    }
}
