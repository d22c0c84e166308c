/*
 * Binds a list of bot-suggested products into RecyclerView rows, each backed by a
 * BotProductBinding, and reports a row tap to the chat adapter's listener with that product's url.
 * setData swaps in a new list and redraws every row.
 */
package com.renrilor.view.chat.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrilor.wishlist.BotProductBinding
import com.renrilor.framework.adapters.ChatDetailAdapter
import com.renrilor.model.ChatMessageBotExtraDetailProduct

class ChatBotProductAdapter(private val context: Context?, var mPostbackButtonClickListener: ChatDetailAdapter.PostbackButtonClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by setData, which keeps the caller's list itself, so later edits to that
     * list show only after another notify.
     */
    var mData: ArrayList<ChatMessageBotExtraDetailProduct> = ArrayList()

    override fun getItemCount() = mData.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        val holder = holderItem as ViewHolder

        val data = mData[position]
        holder.view.also { binding ->
            binding.setProduct(data)
            // The click handler captures this row's product, so re-binding a recycled holder
            // replaces it with the new position's url.
            binding.root.setOnClickListener {
                mPostbackButtonClickListener?.onPostProductClick(data.url)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(BotProductBinding.inflate(LayoutInflater.from(parent.context)))

    fun setData(data: ArrayList<ChatMessageBotExtraDetailProduct>) {
        mData = data
        notifyDataSetChanged()
    }

    inner class ViewHolder(var view: BotProductBinding) : RecyclerView.ViewHolder(view.root)

}
