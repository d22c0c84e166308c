/*
 * Renders a bot message's buttons as RecyclerView rows and routes each tap by the button's type:
 * postbacks go to the chat adapter's listener and web links to that adapter's openLink. Rows come
 * from ButtonBarBinding, only the white button is ever made visible, and setData replaces the
 * whole list before redrawing.
 */
package com.renrilor.view.chat.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrilor.wishlist.ButtonBarBinding
import com.renrilor.framework.adapters.ChatDetailAdapter
import com.renrilor.model.ChatMessageBot
import com.renrilor.model.ChatMessageBotButton

/**
 * adapter defaults to null, and then web-link buttons do nothing when tapped.
 */
class ChatButtonAdapter(private val context: Context?,
                        var mPostbackButtonClickListener: ChatDetailAdapter.PostbackButtonClickListener?,
                        var adapter: ChatDetailAdapter? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mData: ArrayList<ChatMessageBotButton> = ArrayList()

    override fun getItemCount() = mData.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        val holder = holderItem as ViewHolder
        val data = mData[position]

        // Both buttons are hidden before the white one is shown, so a recycled row never keeps the
        // red button visible.
        holder.view.whiteButton.let {
            it.visibility = View.GONE
            holder.view.redButton.visibility = View.GONE

            it.visibility = View.VISIBLE
            it.text = data.title
            it.setOnClickListener {
                // Types other than postback and web url match no branch, so such buttons show a
                // title but ignore taps; a null url reaches openLink as an empty string.
                when (data.type) {
                    ChatMessageBot.postbackType -> {
                        mPostbackButtonClickListener?.onPostbackClick(data.title, data.payload, data.replyInHidden)
                    }
                    ChatMessageBot.webUrlType -> {
                        adapter?.openLink(context, data.url ?: "")
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(ButtonBarBinding.inflate(LayoutInflater.from(parent.context)))

    fun setData(data: ArrayList<ChatMessageBotButton>) {
        mData = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(var view: ButtonBarBinding) : RecyclerView.ViewHolder(view.root)

}
