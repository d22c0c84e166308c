package com.renrilor.framework.adapters

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Toast
import com.garlano.core.util2.DateUtils2
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.seller.core.helper.formatFloatWithDots
import com.garlano.seller.core.router.PageNavigator
import com.renrilor.MasterActivity
import com.renrilor.R
import com.renrilor.model.ChatMessageDetail
import com.renrilor.router.Router
import com.renrilor.view.chat.ChatUtils
import kotlin.jvm.internal.Ref
import org.jivesoftware.smack.util.StringUtils

class ChatDetailAdapter : BaseAdapter() {

    interface GoOutsideListener {
        fun onGoOut()
    }

    private lateinit var activity: Activity
    private lateinit var router: PageNavigator
    private var mGoOutsideListener: GoOutsideListener? = null
    private var mItemTouchListener: ItemTouchListener? = null

    interface ItemTouchListener {
        fun onTouchItem(position: Int)
    }
    private lateinit var chatMessages: ArrayList<ChatMessageDetail>

    /**
     * Returns the remaining days, hours or minutes until the given time,
     * or the time formatted as HH:mm dd/MM/yyyy when less than a minute is left.
     *
     * @param timeStampLong: time in milliseconds
     */
    private fun getTimeRemain(timeStampLong: Long): String {
        val currentTime = System.currentTimeMillis()
        val diffTime = (timeStampLong - currentTime) / 1000
        val diffMinute = diffTime / 60
        val diffHour = diffMinute / 60
        val diffDays = diffHour / 24
        return if (diffDays > 0) {
            String.format("Còn %d ngày", diffDays)
        } else if (diffHour > 0) {
            String.format("Còn %d giờ", diffHour)
        } else if (diffMinute > 0) {
            String.format("Còn %d phút", diffMinute)
        } else {
            DateUtils2.helper.formatMillisWithPattern(
                    timeStampLong,
                    true,
                    "HH:mm dd/MM/yyyy")
        }
    }



    private fun isShopUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        val host = uri.host ?: return false
        if (!scheme.equals("https", true) && !scheme.equals("http", true)) return false
        return host.equals("shop.example", true) || host.endsWith(".shop.example", true)
    }

    private fun getTopicView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var convertView = convertView
        if (convertView == null) {
            val viewHolder = TopicVH()
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chat_topic, parent, false)
            viewHolder.imgProduct = convertView.findViewById(R.id.ivTopicProductImage)
            viewHolder.contentWrapper = convertView.findViewById(R.id.llTopicContent)
            viewHolder.tvMsgDate = convertView.findViewById(R.id.tvTopicTimestamp)
            viewHolder.llOrderName = convertView.findViewById(R.id.llOrderIncrement)
            viewHolder.tvOrderName = convertView.findViewById(R.id.tvTopicOrderIncrement)
            viewHolder.tvTopicOrderContent = convertView.findViewById(R.id.tvTopicOrderContent)
            viewHolder.tvOrderPrice = convertView.findViewById(R.id.tvTopicOrderPrice)
            viewHolder.tvProductName = convertView.findViewById(R.id.tvTopicProductName)
            viewHolder.tvFinalPrice = convertView.findViewById(R.id.tvTopicFinalPrice)
            viewHolder.tvPrice = convertView.findViewById(R.id.tvTopicPrice)
            viewHolder.tvSelectedAttribute = convertView.findViewById(R.id.tvProductSeletedAttributeLabel)
            convertView.tag = viewHolder
        }
        if (convertView != null) {
            val vh = convertView.tag as TopicVH
            val chatMessage = chatMessages[position]
            val chatMessageTopic = chatMessage.chatMessageTopic
            if (chatMessage.isFirstOfDay) {
                if (vh.tvMsgDate != null) {
                    vh.tvMsgDate!!.visibility = View.VISIBLE
                }
                if (vh.tvMsgDate != null) {
                    vh.tvMsgDate!!.text = DateUtils2.helper.formatDayLabel(chatMessage.timestamp)
                }
            } else {
                if (vh.tvMsgDate != null) {
                    vh.tvMsgDate!!.visibility = View.GONE
                }
            }
            if (chatMessageTopic.items == null || chatMessageTopic.items!!.size <= 0 || chatMessageTopic.type == null) {
                if (vh.contentWrapper != null) {
                    vh.contentWrapper!!.visibility = View.GONE
                }
                return convertView
            }
            try {
                val temp = chatMessageTopic.items!![0]
                if (vh.contentWrapper != null) {
                    vh.contentWrapper!!.visibility = if (chatMessageTopic.type != null && "shop" == chatMessageTopic.type) View.GONE else View.VISIBLE
                }
                if (temp.name != null && vh.tvProductName != null) {
                    vh.tvProductName!!.text = temp.name
                }
                if (chatMessageTopic.type != null && "livestream" == chatMessageTopic.type) {
                    if (vh.tvFinalPrice != null) {
                        vh.tvFinalPrice!!.visibility = View.GONE
                    }
                    if (vh.tvPrice != null) {
                        vh.tvPrice!!.visibility = View.GONE
                    }
                    if (vh.tvSelectedAttribute != null) {
                        vh.tvSelectedAttribute!!.visibility = View.GONE
                    }
                } else {
                    if (TextUtils.isEmpty(temp.finalPriceLabel)) {
                        if (TextUtils.isEmpty(temp.finalPrice) || "0" == temp.finalPrice) {
                            if (vh.tvFinalPrice != null) {
                                vh.tvFinalPrice!!.visibility = View.GONE
                            }
                            if (vh.tvPrice != null) {
                                vh.tvPrice!!.visibility = View.GONE
                            }
                        } else {
                            if (vh.tvFinalPrice != null) {
                                vh.tvFinalPrice!!.visibility = View.VISIBLE
                            }
                            if (vh.tvFinalPrice != null) {
                                vh.tvFinalPrice!!.text = temp.finalPrice!!.toFloat().formatFloatWithDots() + " đ"
                            }
                            if (TextUtils.isEmpty(temp.price) || "0" == temp.price || temp.finalPrice == temp.price) {
                                if (vh.tvPrice != null) {
                                    vh.tvPrice!!.visibility = View.GONE
                                }
                            } else {
                                if (vh.tvPrice != null) {
                                    vh.tvPrice!!.visibility = View.VISIBLE
                                }
                                if (vh.tvPrice != null) {
                                    vh.tvPrice!!.text = temp.price!!.toFloat().formatFloatWithDots() + " đ"
                                }
                            }
                        }
                    } else {
                        if (vh.tvFinalPrice != null) {
                            vh.tvFinalPrice!!.visibility = View.VISIBLE
                        }
                        if (vh.tvFinalPrice != null) {
                            vh.tvFinalPrice!!.text = temp.finalPriceLabel
                        }
                        if (TextUtils.isEmpty(temp.priceLabel) || temp.priceLabel == temp.finalPriceLabel) {
                            if (vh.tvPrice != null) {
                                vh.tvPrice!!.visibility = View.GONE
                            }
                        } else {
                            if (vh.tvPrice != null) {
                                vh.tvPrice!!.visibility = View.VISIBLE
                            }
                            if (vh.tvPrice != null) {
                                vh.tvPrice!!.text = temp.priceLabel
                            }
                        }
                    }
                    if (TextUtils.isEmpty(temp.selectedOptionsLabel)) {
                        if (vh.tvSelectedAttribute != null) {
                            vh.tvSelectedAttribute!!.visibility = View.GONE
                        }
                    } else {
                        if (vh.tvSelectedAttribute != null) {
                            vh.tvSelectedAttribute!!.visibility = View.VISIBLE
                        }
                        if (vh.tvSelectedAttribute != null) {
                            vh.tvSelectedAttribute!!.text = temp.selectedOptionsLabel
                        }
                    }
                }
                if (vh.imgProduct != null) {
                    if (chatMessageTopic.items!![0].imageUrl != null) {
                        SddsImageView.loadImage(vh.imgProduct!!, ChatUtils.makeImageFullLink(chatMessageTopic.items!![0].imageUrl))
                    }
                }
                if ("" != temp.id && chatMessageTopic.type != null && "product" == chatMessageTopic.type) {
                    if (vh.contentWrapper != null) {
                        vh.contentWrapper!!.setBackgroundResource(R.drawable.bg_border_gray)
                    }
                    if (vh.tvProductName != null) {
                        vh.tvProductName!!.visibility = View.VISIBLE
                    }
                }
                if ("" != temp.id && chatMessageTopic.type != null && "order" == chatMessageTopic.type) {
                    if (vh.llOrderName != null) {
                        vh.llOrderName!!.visibility = View.VISIBLE
                    }
                    if (TextUtils.isEmpty(temp.name)) {
                        if (vh.tvTopicOrderContent != null) {
                            vh.tvTopicOrderContent!!.visibility = View.GONE
                        }
                    } else {
                        if (vh.tvTopicOrderContent != null) {
                            vh.tvTopicOrderContent!!.visibility = View.VISIBLE
                        }
                    }
                    if (vh.tvTopicOrderContent != null) {
                        vh.tvTopicOrderContent!!.text = temp.name
                    }
                    if (vh.tvOrderName != null) {
                        vh.tvOrderName!!.text = temp.id
                    }
                    if (vh.tvOrderPrice != null) {
                        vh.tvOrderPrice!!.text = temp.finalPrice!!.toFloat().formatFloatWithDots() + " đ"
                    }
                    if (vh.tvProductName != null) {
                        vh.tvProductName!!.visibility = View.GONE
                    }
                    if (vh.tvFinalPrice != null) {
                        vh.tvFinalPrice!!.visibility = View.GONE
                    }
                    if (vh.tvSelectedAttribute != null) {
                        vh.tvSelectedAttribute!!.visibility = View.GONE
                    }
                    if (vh.tvPrice != null) {
                        vh.tvPrice!!.visibility = View.GONE
                    }
                    if (vh.contentWrapper != null) {
                        vh.contentWrapper!!.setBackgroundResource(R.drawable.bg_border_gray)
                    }
                } else {
                    if (vh.llOrderName != null) {
                        vh.llOrderName!!.visibility = View.GONE
                    }
                }
                if (vh.contentWrapper != null) {
                    vh.contentWrapper!!.setOnClickListener {
                        when (chatMessageTopic.type) {
                            "product" -> try {
                                val i = Intent(Intent.ACTION_VIEW)
                                if (chatMessageTopic.items!![0].url != null) {
                                    if (isShopUrl(chatMessageTopic.items!![0].url!!)) {
                                        i.data = Uri.parse(chatMessageTopic.items!![0].url)
                                    } else {
                                        i.data = Uri.parse("https://shop.example/" + chatMessageTopic.items!![0].url)
                                    }
                                    activity.startActivity(i)
                                }
                            } catch (ignored: Exception) {
                            }
                            "order" -> if (!StringUtils.isNullOrEmpty(chatMessageTopic.items!![0].id)) {
                                if (mGoOutsideListener != null) mGoOutsideListener!!.onGoOut()
                                val bundle = Bundle()
                                bundle.putString("orderNumber", chatMessageTopic.items!![0].id)
                                router.startRoute(Router.orderDetailPage, bundle)
                                if (activity is MasterActivity) {
                                    (activity as MasterActivity).applyStatusBarTheme(false)
                                    (activity as MasterActivity).setActionBarLineVisible(false)
                                }
                            }
                            "livestream" -> try {
                                val i = Intent(Intent.ACTION_VIEW)
                                if (chatMessageTopic.items!![0].url != null) {
                                    i.data = Uri.parse(chatMessageTopic.items!![0].url)
                                    activity.startActivity(i)
                                }
                            } catch (ignored: Exception) {
                            }
                            else -> {
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        return convertView
    }

    companion object {
        /**
         * Copy voucher to clipboard
         *
         * @param chatMessage Chat Message
         */
        private fun copyVoucherCode(chatMessage: ChatMessageDetail, chatSystemVH: Ref.ObjectRef<SystemVH>, convertView: Ref.ObjectRef<View>, v: View) {
            if ((chatMessage.chatMessageObject?.items?.size ?: 0) > 0 && chatMessage.chatMessageObject?.items?.get(0)?.voucherAttribute != null) {
                val voucherCode: String? = chatMessage.chatMessageObject?.items?.get(0)?.voucherAttribute?.voucherCode
                chatSystemVH.run {
                    element.myClipboard = (convertView.run {
                        this.element.context
                    }?.getSystemService(Context.CLIPBOARD_SERVICE) as (ClipboardManager?))
                }
                chatSystemVH.run {
                    this.element.myClip = ClipData.newPlainText("text", voucherCode)
                }
                chatSystemVH.element.myClip?.let { chatSystemVH.element.myClipboard?.setPrimaryClip(it) }
                Toast.makeText(convertView.element.context, "Mã Voucher " + chatSystemVH.element.myClip?.getItemAt(0)?.text + " đã được sao chép", Toast.LENGTH_SHORT).show()
            }
        }


        /**
         * Forwards the touched item position to the item touch listener
         * @param adapter ChatDetailAdapter
         * @param position Int
         * @param v View
         * @param event MotionEvent
         * @return Boolean
         */
        private fun onItemTouch(adapter: ChatDetailAdapter, position: Int, v: View, event: MotionEvent): Boolean {
            if (adapter.mItemTouchListener != null) {
                adapter.mItemTouchListener!!.onTouchItem(position)
            }
            return false
        }
    }
}
