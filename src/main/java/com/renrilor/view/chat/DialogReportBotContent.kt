/*
 * Shows a full-screen, title-less dialog that quotes a bot message's text so the user can report
 * it, and turns a submit tap into a postback sent through the chat adapter's listener. Callers set
 * the listener, the bot message and the text (through updateReportContent) on the same instance;
 * onCreateView copies whatever text is stored at that moment into the layout. The companion's
 * showNow takes a second route: it builds an SddsDialogConfirmation02 instead and sends the same
 * title and payload on confirm.
 */
package com.renrilor.view.chat

import android.app.DialogFragment
import android.app.FragmentManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.Gson
import com.garlano.sdds_component.sddsComponent.SddsDialogConfirmation02
import com.renrilor.R
import com.renrilor.framework.adapters.ChatDetailAdapter
import com.renrilor.model.ChatMessageBot

class DialogReportBotContent : DialogFragment(), View.OnClickListener {

    var mContext: Context? = null
    var mView: View? = null
    /**
     * Text quoted in the dialog and in the postback title; empty until updateReportContent sets
     * it.
     */
    var mBotContent: String? = ""
    var mPostbackButtonClickListener: ChatDetailAdapter.PostbackButtonClickListener? = null
    /**
     * Serialized with Gson into the postback payload on submit.
     */
    var mBotMessage: ChatMessageBot? = null
    fun setPostbackButtonClickListener(postbackButtonClickListener: ChatDetailAdapter.PostbackButtonClickListener?) {
        mPostbackButtonClickListener = postbackButtonClickListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    fun setBotMessage(botMessage: ChatMessageBot?) {
        mBotMessage = botMessage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before the dialog's content is set, so it is done
        // here before the layout is returned.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        mView = inflater.inflate(R.layout.dialog_seller_center_survey_report_bot_content, container, false)
        mView?.findViewById<TextView>(R.id.tvReportSubmit)?.setOnClickListener(this)
        mView?.findViewById<ImageView>(R.id.ivBtnClose)?.setOnClickListener(this)
        // Wraps the stored text in double quotes; later changes go through updateReportContent.
        mView?.findViewById<TextView>(R.id.tvReportContent)?.text = "\"$mBotContent\""
        return mView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.let {
            // With a match-parent size and a transparent window background, the inflated layout
            // alone decides what is drawn, and a tap outside it does not cancel the dialog.
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            dialog.window?.setLayout(width, height)
            val back = ColorDrawable(Color.TRANSPARENT)
            dialog.window?.setBackgroundDrawable(back)
            dialog.setCanceledOnTouchOutside(false)
        }
    }

    fun updateReportContent(mBotContent: String?) {
        this.mBotContent = mBotContent
        // Updates the shown text in place, with the same quote wrapping as onCreateView.
        view.findViewById<TextView>(R.id.tvReportContent)?.text = "\"" + this.mBotContent + "\""
    }

    /**
     * Commits with commitAllowingStateLoss, so showing still goes ahead after the host has saved
     * its state, at the cost that the added fragment may be lost on restore.
     */
    override fun show(fragmentManager: FragmentManager, tag: String) {
        val ft = fragmentManager.beginTransaction()
        ft?.add(this, tag)
        ft?.commitAllowingStateLoss()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ivBtnClose  -> dismiss()

            R.id.tvReportSubmit -> {
                mPostbackButtonClickListener?.let {
                    // Caps the quoted text at 100 characters and treats a null text as length 0: a
                    // 40-character text is kept whole and closed with a quote, while a
                    // 150-character one keeps its first 100 characters followed by an ellipsis and
                    // the closing quote.
                    val content = if ((mBotContent?.length ?: 0) <= 100) {
                        mBotContent + "\""
                    } else {
                        mBotContent?.substring(0, 100) + "...\""
                    }
                    // The prefix ends with a newline and an opening quote, which pairs with the
                    // closing quote added above.
                    val title = "Tôi muốn báo cáo nội dung:\n\"$content"
                    // A fixed prefix followed by a JSON object whose type is 2 and whose message
                    // is the whole bot message serialized by Gson.
                    val payload = "sendo-payload|survey|{\"type\":2,\"message\":" + Gson().toJson(mBotMessage) + "}"

                    it.onPostbackClick(title, payload)
                }
                // Runs whether or not a listener is set, so a submit with no listener only closes
                // the dialog.
                dismiss()
            }

        }
    }
    companion object {

        const val TAG = "DialogReportBotContent"
        fun newInstance(): DialogReportBotContent {
            return DialogReportBotContent()
        }

        fun newInstance2(): DialogReportBotContent? {
            return DialogReportBotContent()
        }

        /**
         * Builds and shows the confirmation dialog in one call; nothing is shown when manager is
         * null, and with a null listener confirm only dismisses.
         */
        fun showNow(bot: ChatMessageBot?, botContent: String?, listener: ChatDetailAdapter.PostbackButtonClickListener?, manager: androidx.fragment.app.FragmentManager?) {
            SddsDialogConfirmation02().let {
                it.setTitle("Bạn muốn báo cáo về nội dung")
                it.isCancelable = true
                it.setDescription("Cảm ơn đánh giá của bạn!\n\nChúc bạn có những trải nghiệm tuyệt vời hơn khi sử dụng các dịch vụ của Maxora nhé!\n\nÝ kiến đóng góp của bạn là sự hỗ trợ rất lớn cho việc cải thiện chất lượng dịch vụ để chúng tôi có thể phục vụ bạn tốt hơn nữa.")
                it.setCancelText("Hủy")
                it.setOkText("Báo cáo")
                it.setClickListener(object : SddsDialogConfirmation02.ConfirmationClickListener {
                    override fun cancelClick() {
                    }

                    override fun okClick() {
                        listener?.apply {
                            // Same 100-character truncation and quoting as onClick, applied to
                            // botContent.
                            val content = if ((botContent?.length ?: 0) <= 100) {
                                botContent + "\""
                            } else {
                                botContent?.substring(0, 100) + "...\""
                            }

                            val title = "Tôi muốn báo cáo nội dung:\n\"$content"
                            val payload = "sendo-payload|survey|{\"type\":2,\"message\":" + Gson().toJson(bot) + "}"
                            onPostbackClick(title, payload)
                        }

                        it.dismiss()
                    }
                })
                // Shown with an empty tag, so it is not registered under TAG.
                manager?.apply { it.show(manager, "") }
            }

        }
    }
}
