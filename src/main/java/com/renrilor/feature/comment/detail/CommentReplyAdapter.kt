/*
 * Shows a question header row and reply rows from one list in which a null entry marks the header,
 * while the header's text comes from questionModel rather than from the list. setData replaces the
 * list, and addReply and removeReply change it in place with matching insert and remove
 * notifications. The reply count is kept as a string on questionModel, adjusted on add and remove,
 * and redrawn by rebinding position 0. Each reply row's delete button reports the reply and its
 * current position to ReplyActionListener. setQuestionModel should be called before the header
 * binds, or the header shows empty text and the bare label.
 */
package com.renrilor.feature.comment.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.garlano.seller.core.SessionManager
import com.garlano.seller.sku.R
import com.renrilor.feature.comment.model.NewCommentModel
import com.renrilor.util.RelativeTimeFormatter

/**
 * With a null listener, question and delete clicks do nothing.
 */
class CommentReplyAdapter(val listener: ReplyActionListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Source of all header text; totalReply is a numeric string that the count methods parse and
     * rewrite.
     */
    private var questionModel: NewCommentModel? = null

    private var items = arrayListOf<NewCommentModel?>()
    /**
     * Null list entries map to this type, and non-null entries map to replyViewType.
     */
    private var headerViewType: Int = 0
    private val replyViewType: Int = 1

    fun addReply(newReply: NewCommentModel?) {
        // Assumes index 0 is the header, so [null, r1] becomes [null, new, r1]; if the list holds
        // replies only, the new one lands after the first reply, and an empty list puts it at 0.
        if (items.size > 0) {
            items.add(1, newReply)
            notifyItemInserted(1)
        } else {
            items.add(0, newReply)
            notifyItemInserted(0)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] == null)
            headerViewType
        else
            replyViewType
    }

    fun removeReply(position: Int) {
        notifyItemRemoved(position)
        items.removeAt(position)
        // Example: "3" becomes "2" and "0" stays "0"; an unparseable or null count leaves 0 and
        // writes "0".
        var replyCount = 0
        try {
            replyCount = questionModel?.totalReply?.toInt()?: 0
            if (replyCount > 0)
                replyCount--
        }catch (e: Exception) {}
        if (questionModel != null) {
            questionModel?.totalReply = replyCount.toString()
            // Rebinds row 0 so the header shows the new count.
            notifyItemChanged(0)
        }
    }

    fun setQuestionModel(data: NewCommentModel) {this.questionModel = data}

    fun incrementReplyCount() {
        // Example: "4" becomes "5" and null becomes "1"; an unparseable string throws before the
        // increment, so "0" is written.
        var replyCount = 0
        try {
            replyCount = questionModel?.totalReply?.toInt() ?: 0
            replyCount++
        }catch (e: Exception) {}
        if (questionModel != null) {
            questionModel?.totalReply = replyCount.toString()
            notifyItemChanged(0)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is QuestionViewHolder) {
            holder.name?.text = questionModel?.customerName ?: ""
            holder.question?.text = questionModel?.data?:""
            holder.time?.text = RelativeTimeFormatter.formatParsedDateTime(questionModel?.timeCreate?:"0")
            val replyCount = questionModel?.totalReply
            // A null, empty or "0" count shows the bare label; any other value is shown before the
            // label text.
            if (!TextUtils.isEmpty(replyCount)) {
                if ("0".contentEquals(replyCount!!))
                    holder.replyCount?.text = "Trả lời"
                else
                    holder.replyCount?.text = "${questionModel?.totalReply} trả lời"
            } else {
                holder.replyCount?.text = "Trả lời"
            }
            holder.itemView?.setOnClickListener { listener?.onQuestionClick() }
        } else if (holder is ReplyViewHolder) {
            // The profile is loaded again on every reply bind to compare ids.
            val profilePref = SessionManager.getInstance().loadProfile()
            val reply = items[position]
            holder.line?.visibility = View.VISIBLE
            holder.content?.text = reply?.data
            holder.name?.text = reply?.customerName ?: ""
            holder.time?.text = RelativeTimeFormatter.formatParsedDateTime(reply?.timeCreate?:"0")

            val logo = reply?.customerLogo ?: ""
            Glide.with(holder.avatar).load(logo).apply(RequestOptions().placeholder(R.drawable.ic_image_place_holder_loading).error(R.drawable.ic_image_place_holder_failure).centerCrop()).into(holder.avatar)
            // Delete and its marker appear only when isWithinLastHour is true for the reply's time
            // and the reply's customerId equals the profile's id. Both branches set visibility
            // because recycled holders keep the state of earlier rows.
            if (RelativeTimeFormatter.isWithinLastHour(reply?.timeCreate?:"0") && reply?.customerId == profilePref?.sendoId) {
                holder.circle?.visibility = View.VISIBLE
                holder.delete?.visibility = View.VISIBLE

            } else {
                holder.circle?.visibility = View.GONE
                holder.delete?.visibility = View.GONE
            }
            holder.delete?.setOnClickListener {
                // Read at click time so that inserts and removals after binding are reflected;
                // NO_POSITION means the row is leaving, so the click is dropped.
                val current = holder.adapterPosition
                if (reply != null && current != RecyclerView.NO_POSITION)
                    listener?.onDeleteReplyClick(reply, current)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so the layout follows whether the entry is null.
        return if (viewType == headerViewType)
            QuestionViewHolder(LayoutInflater.from(parent.context).inflate(2131559002, parent,false))
        else
            ReplyViewHolder(LayoutInflater.from(parent.context).inflate(2131558955, parent, false))
    }

    class ReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar = itemView.findViewById<RoundedImageView>(com.renrilor.R.id.itemReply_imageView_avatar)
        val content = itemView.findViewById<TextView>(com.renrilor.R.id.itemReply_textView_content)
        val name = itemView.findViewById<TextView>(com.renrilor.R.id.itemReply_textView_name)
        val time = itemView.findViewById<TextView>(com.renrilor.R.id.itemReply_textView_time)
        val delete = itemView.findViewById<TextView>(com.renrilor.R.id.itemReply_textView_delete)
        val circle = itemView.findViewById<View>(com.renrilor.R.id.itemReply_circle)
        val line = itemView.findViewById<View>(com.renrilor.R.id.itemReply_line)
    }

    class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val question = itemView.findViewById<TextView>(com.renrilor.R.id.detailComment_tvQuestion)
        val name = itemView.findViewById<TextView>(com.renrilor.R.id.detailComment_tvName)
        val time = itemView.findViewById<TextView>(com.renrilor.R.id.detailComment_tvTime)
        val replyCount = itemView.findViewById<TextView>(com.renrilor.R.id.detailComment_tvReplyNumber)
    }

    fun setData(list: ArrayList<NewCommentModel?>){
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // here without a notification.
        this.items = list
        notifyDataSetChanged()
    }

    /**
     * Callbacks for the delete control on a reply row and for a tap on the question header.
     */
    interface ReplyActionListener {
        fun onDeleteReplyClick(reply: NewCommentModel, position: Int)
        fun onQuestionClick()
    }
}
