/*
 * Adapter for the reply rows under a question. Each row shows the reply's content, author name,
 * relative time and avatar. A marker and a delete label appear only for replies written by the
 * signed-in profile within the last hour. Row taps pass the item and its position to clickListener
 * when one is set.
 */
package com.renrilor.feature.comment.questions.view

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
import com.renrilor.util.ItemClickListener
import com.renrilor.util.RelativeTimeFormatter

class ReplyAdapter : RecyclerView.Adapter<ReplyAdapter.ReplyViewHolder>() {

    private var items: ArrayList<NewCommentModel> = arrayListOf()

    private var clickListener: ItemClickListener<Any>? = null

    /**
     * Replaces the list with the given one and redraws every row.
     */
    fun setItems(data: ArrayList<NewCommentModel>) {
        items = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ReplyViewHolder, position: Int) {
        // Loaded on each bind and compared with the reply's customerId below.
        val profile = SessionManager.getInstance().loadProfile()
        // The divider shows on every row but the last. Example: with 3 items, positions 0 and 1
        // show it and 2 hides it, and a single item never shows it.
        holder.line?.visibility = if (items.size > 1 && position != (items.size - 1)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val item = items[position]
        holder.content?.text = item.content
        holder.name?.text = item.customerName ?: ""
        holder.time?.text =
            RelativeTimeFormatter.formatTimeAgo(item.timeCreate ?: "0", true)

        // A placeholder shows while the image loads and the failure drawable if the load fails,
        // and the image is center-cropped.
        holder.avatar?.let { avatar ->
            Glide.with(avatar)
                .load(item.customerLogo ?: "")
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.ic_image_place_holder_loading)
                        .error(R.drawable.ic_image_place_holder_failure)
                        .centerCrop()
                )
                .into(avatar)
        }

        // Both checks must pass: recent enough, and written by the current profile. A missing
        // timeCreate is passed as "0".
        if (RelativeTimeFormatter.isWithinLastHour(item.timeCreate ?: "0") && item.customerId == profile?.sendoId) {
            holder.circle?.visibility = View.VISIBLE
            holder.delete?.visibility = View.VISIBLE
        } else {
            holder.circle?.visibility = View.GONE
            holder.delete?.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            // position is the one captured at bind time, not looked up at tap time.
            clickListener?.onItemClick(item, position)
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyViewHolder {
        return ReplyViewHolder(LayoutInflater.from(parent.context).inflate(com.renrilor.R.layout.item_recycler_reply_qa_comment, parent, false))
    }

    /**
     * Views are looked up once per holder. They are nullable, so any view that is not found is
     * skipped by the ?. calls.
     */
    class ReplyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: RoundedImageView? = itemView.findViewById(com.renrilor.R.id.itemReply_imageView_avatar)
        val name: TextView? = itemView.findViewById(com.renrilor.R.id.itemReply_textView_name)
        val time: TextView? = itemView.findViewById(com.renrilor.R.id.itemReply_textView_time)
        val delete: TextView? = itemView.findViewById(com.renrilor.R.id.itemReply_textView_delete)
        val content: TextView? = itemView.findViewById(com.renrilor.R.id.itemReply_textView_content)
        val line: View? = itemView.findViewById(com.renrilor.R.id.itemReply_line)
        val circle: View? = itemView.findViewById(com.renrilor.R.id.itemReply_circle)
    }
}
