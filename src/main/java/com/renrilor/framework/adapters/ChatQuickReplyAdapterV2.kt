/*
 * Shows a bot's quick-reply chips in a RecyclerView, the same way ChatQuickReplyAdapter does but
 * with no spacer handling, and loads icons through GlideLoader. Each bind sets the title, shows an
 * icon only for a non-empty imageUrl and sets a tap that passes title and payload to the
 * PostbackButtonClickListener.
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
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.renrilor.R
import com.renrilor.model.ChatMessageBotQuickReply

class ChatQuickReplyAdapterV2(private val mContext: Context?, private val mData: List<ChatMessageBotQuickReply?>?, private val mPostbackClick: ChatDetailAdapter.PostbackButtonClickListener?) : RecyclerView.Adapter<ChatQuickReplyAdapterV2.ViewHolder>() {
    override fun getItemCount(): Int {
        return if (mData.isNullOrEmpty()) 0 else mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null list or null entry leaves the chip unbound, so a recycled chip keeps its old
        // title and icon.
        if (mData == null || mData[position] == null) return
        val item = mData[position]
        val binding = holder.binding
        val tvItem = binding.getRoot().findViewById<View>(R.id.icon)
        val textView = binding.getRoot().findViewById<TextView>(R.id.text)
        val root = binding.getRoot().findViewById<View>(R.id.root)

        textView.text = item?.title
        (tvItem as ImageView).visibility = View.GONE
        // The icon is hidden just above on every bind, so a chip without an image never shows one
        // left over from recycling.
        if (mContext != null) {
            if (!TextUtils.isEmpty(item?.imageUrl)) {
                tvItem.visibility = View.VISIBLE
                GlideLoader.loadUrl(mContext, tvItem, item?.imageUrl)
            }
        }
        // Tapping does nothing when no listener was given.
        root.setOnClickListener(View.OnClickListener {
            if (mPostbackClick != null) {
                mPostbackClick.onPostbackClick(item?.title, item?.payload)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), R.layout.item_image_chat_quick_reply, parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        var binding: ViewDataBinding = binding

        init {
            // Flushes pending bindings once when the holder is built.
            binding.executePendingBindings()
        }
    }
}
