/*
 * Shows a list of header rows and turns a tap on a row into a route to a notification screen. Each
 * row has an icon loaded through GlideLoader from the item's code, a title and a count badge. The
 * adapter gives its router to each holder when the holder is created, and copies its
 * chatListingFragment into the holder on every bind, so a fragment set on the adapter reaches rows
 * bound after that. A tap picks a notification mode from the row's position, hides the fragment's
 * chat search bar, then starts the route with the title and mode in a Bundle.
 */
package com.renrilor.view.chat.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.seller.core.router.PageNavigator
import com.renrilor.R
import com.renrilor.framework.fragments.ChatListingFragment
import com.renrilor.model.TitledAmount

class HeaderChatAdapter(
    var listItemHeader: List<TitledAmount>,
    var context: Context,
    var router: PageNavigator? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var chatListingFragment: ChatListingFragment? = null

    override fun getItemCount(): Int {
        return listItemHeader.size
    }

    /**
     * The fragment is assigned after bindData runs, but the click listener reads it only when the
     * row is tapped, so the tap sees the value assigned here.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as HeaderHolder).bindData(listItemHeader[position], context)
        viewHolder.chatListingFragment = chatListingFragment
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderHolder(
            LayoutInflater.from(
                viewGroup.context
            ).inflate(R.layout.item_header_notification, viewGroup, false), router = router
        )
    }

    class HeaderHolder(itemView: View, var router: PageNavigator? = null) :
        RecyclerView.ViewHolder(itemView) {

        var chatListingFragment: ChatListingFragment? = null

        fun bindData(itemHeader: TitledAmount, context: Context) {
            GlideLoader.loadObject(
                context,
                itemView.findViewById<ImageView>(R.id.ivHeader),
                itemHeader.code
            )
            itemView.findViewById<SddsSendoTextView>(R.id.tvTitle).text = itemHeader.title

            // Badge rule: an amount of 0 or less hides the badge, 1 to 20 shows the number itself
            // (7 shows "7"), and anything above 20 (35, say) shows "20+".
            if (itemHeader.amount > 0) {
                itemView.findViewById<SddsSendoTextView>(R.id.tvNumberNoti).visibility =
                    View.VISIBLE
                if (itemHeader.amount > 20) {
                    itemView.findViewById<SddsSendoTextView>(R.id.tvNumberNoti).text = "20+"
                } else {
                    itemView.findViewById<SddsSendoTextView>(R.id.tvNumberNoti).text =
                        "" + itemHeader.amount
                }
            } else {
                itemView.findViewById<SddsSendoTextView>(R.id.tvNumberNoti).visibility = View.GONE

            }

            // adapterPosition is read when the row is tapped, not when it is bound, so the mode
            // follows the row's current position; positions 0 to 3 map to the four modes and any
            // other position does nothing.
            itemView.setOnClickListener {
                when (adapterPosition) {
                    0 -> gotoItem(itemHeader.title, "shop_update")
                    1 -> gotoItem(itemHeader.title, "buyer_update")
                    2 -> gotoItem(itemHeader.title, "event")
                    3 -> gotoItem(itemHeader.title, "news")
                }
            }
        }

        /**
         * Each step is skipped when its target is null: without a fragment the search bar is left
         * as it is, and without a router no navigation happens.
         */
        fun gotoItem(title: String?, notificationMode: String?) {
            chatListingFragment?.let { it.hideSearchBarChat() }

            router?.run {
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("notificationMode", notificationMode)
                startRoute("NotificationParentFragment.class", bundle, false)

            }

        }

    }

}
