/*
 * Binds a list of question models to comment rows in a RecyclerView: each row shows an image
 * loaded with Glide, the comment text, the customer name, a reply label and a relative creation
 * time. setData replaces the list and addQuestions extends it, and both redraw every row. A tap on
 * a row or on its reply label goes to the optional QuestionClickListener with the bound position
 * and model.
 */
package com.renrilor.feature.comment.list

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renrilor.R
import com.renrilor.feature.comment.model.NewQuestionModel
import com.renrilor.util.RelativeTimeFormatter

class CommentAdapter(val mContext: Context, private val clickListener: QuestionClickListener?) : RecyclerView.Adapter<CommentAdapter.QuestionViewHolder>() {

    /**
     * Read by getItemCount and onBindViewHolder. setData stores the caller's list object itself,
     * so later addQuestions calls add to that same list.
     */
    private var questions = arrayListOf<NewQuestionModel>()

    fun addQuestions(list: ArrayList<NewQuestionModel>) {
        questions.addAll(list)
        notifyDataSetChanged()
    }

    fun setData(list: ArrayList<NewQuestionModel>) {
        questions = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, i: Int) {
        val model = questions[i]
        holder.image?.let { Glide.with(mContext).load(model.image ?: "").into(it) }
        holder.content?.text = model.comment?.content
        holder.name?.text = model.comment?.customerName

        val totalReply = model.comment?.totalReply
        // Null, empty and "0" counts all show the bare label. Any other value is appended in
        // parentheses, so "3" gives "Trả lời (3)".
        if (TextUtils.isEmpty(totalReply)) {
            holder.replyNumber?.text = "Trả lời"
        } else if (totalReply == "0") {
            holder.replyNumber?.text = "Trả lời"
        } else {
            holder.replyNumber?.text = "Trả lời ($totalReply)"
        }

        // A missing creation time is formatted as "0".
        val time = model.comment?.timeCreate ?: "0"
        holder.time?.text = RelativeTimeFormatter.formatTimeAgo(time,true)

        // The row and its reply label report the same position and model, so either tap reaches
        // the listener the same way.
        holder.itemView.setOnClickListener(View.OnClickListener {
            clickListener?.onQuestionClick(i, model)
        })

        holder.replyNumber?.setOnClickListener {
            clickListener?.onQuestionClick(i, model)
        }
    }

    override fun getItemCount(): Int {
        return questions.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return QuestionViewHolder(inflater.inflate(R.layout.item_comment, parent, false))
    }

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image: ImageView? = itemView.findViewById(R.id.itemComment_ivPicture)
        val content: TextView? = itemView.findViewById(R.id.itemComment_textView_contentQuestion)
        val name: TextView? = itemView.findViewById(R.id.itemComment_textView_name)
        val time: TextView? = itemView.findViewById(R.id.itemComment_textView_timeQuestion)
        val replyNumber: TextView? = itemView.findViewById(R.id.itemComment_textView_replyNumber)
    }

    interface QuestionClickListener {
        fun onQuestionClick(position: Int, data: NewQuestionModel)
    }
}
