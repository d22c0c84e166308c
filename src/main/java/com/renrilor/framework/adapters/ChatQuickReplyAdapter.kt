/*
 * Shows a bot's quick-reply chips in a RecyclerView, one data-bound item per reply. Each bind sets
 * the reply's title, loads its icon with Glide when there is one, and sets a tap that passes title
 * and payload to the PostbackButtonClickListener. A null or empty list gives zero items, and a
 * null entry is skipped.
 */
package com.renrilor.framework.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.renrilor.R
import com.renrilor.model.ChatMessageBotQuickReply

class ChatQuickReplyAdapter(private val mContext: Context?, private val mData: List<ChatMessageBotQuickReply?>?, private val mPostbackClick: ChatDetailAdapter.PostbackButtonClickListener?) : RecyclerView.Adapter<ChatQuickReplyAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return if (mData.isNullOrEmpty()) 0 else mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returning early leaves a recycled chip showing its previous reply.
        if (mData == null || mData[position] == null) return
        val item = mData[position]
        val binding = holder.binding
        val left8 = binding.getRoot().findViewById<View>(R.id.left8)
        val tvItem = binding.getRoot().findViewById<View>(R.id.icon)
        val textView = binding.getRoot().findViewById<TextView>(R.id.text)
        val root = binding.getRoot().findViewById<View>(R.id.root)

        // GONE removes the first chip's left spacer, while INVISIBLE keeps it taking space, so
        // only the gaps between chips remain.
        if (position == 0) {
            left8.setVisibility(View.GONE)
        } else {
            left8.setVisibility(View.INVISIBLE)
        }
        textView.text = item?.title
        (tvItem as ImageView).visibility = View.GONE
        // The icon was just set to GONE so a recycled chip never shows an old image; it is shown
        // again only when a context exists and imageUrl is non-empty.
        if (mContext != null) {
            if (!TextUtils.isEmpty(item?.imageUrl)) {
                tvItem.visibility = View.VISIBLE
                Glide.with(mContext)
                        .load(item?.imageUrl)
                        .into(tvItem)
            }
        }
        // With no listener the tap does nothing; the lambda captures this bind's item, so
        // rebinding replaces it.
        root.setOnClickListener(View.OnClickListener {
            if (mPostbackClick != null) {
                mPostbackClick.onPostbackClick(item?.title, item?.payload)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Same item layout as ChatQuickReplyAdapterV2.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), R.layout.item_image_chat_quick_reply, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        var binding: ViewDataBinding = binding

        init {
            binding.executePendingBindings()
        }
    }
}
