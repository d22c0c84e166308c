/*
 * Shows a list of question and answer rows in which at most one answer is open at a time, drawn as
 * HTML inside a WebView. The pair currentPosition and isExpand is the shared state that picks the
 * open row; a tap on a question updates that pair and calls notifyDataSetChanged, so every row is
 * bound again against the new state. A touch overlay (id view) takes in touches and tells the
 * listener to stop scrolling the parent list. setData swaps in new rows, and
 * setEnableViewOnWebView controls whether the next bind shows the overlay.
 */
package com.garlano.module.features.intro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.R
import com.garlano.module.features.intro.OnItemIntroPageListener
import com.garlano.module.features.intro.model.FrequentlyQuestionsAnswerModelView

class FrequentlyQuestionAdapter(
        private val mContext: Context,
        private val mOnItemIntroPageListener: OnItemIntroPageListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mFrequentlyQuestionAndAnswers = mutableListOf<FrequentlyQuestionsAnswerModelView>()

    /**
     * The row at currentPosition is open only while this is true; it starts true and
     * currentPosition starts at 0, so the first row is open at first display.
     */
    private var isExpand = true

    private var currentPosition = 0

    /**
     * When true, each bind makes the overlay visible; when false, bind leaves the overlay's
     * visibility as it is.
     */
    private var isEnableViewOnWebView = false

    override fun getItemCount(): Int {
        return mFrequentlyQuestionAndAnswers.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        val frequentlyQuestionAndAnswer = mFrequentlyQuestionAndAnswers[position]

        //Faq
        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvQuestion).text = frequentlyQuestionAndAnswer.question

        // getDimension returns pixels as a Float, which is cut down by toInt and used as the
        // WebView's default font size.
        val htmlFaqWithAnswerPadding = mContext.resources?.getDimension(R.dimen.sd_default_font_h4)
        viewHolder.itemView.findViewById<WebView>(R.id.wvAnswer).settings.loadWithOverviewMode = true
        viewHolder.itemView.findViewById<WebView>(R.id.wvAnswer).settings.useWideViewPort = true
        viewHolder.itemView.findViewById<WebView>(R.id.wvAnswer).settings.defaultFontSize = htmlFaqWithAnswerPadding!!.toInt()

        viewHolder.itemView.isVerticalScrollBarEnabled = false
        viewHolder.itemView.isHorizontalScrollBarEnabled = false

        // Each bind first closes the row and sets the down chevron, because a recycled holder may
        // still show another row's open state; only the selected row is opened again below.
        viewHolder.itemView.findViewById<WebView>(R.id.wvAnswer).visibility = View.GONE
        viewHolder.itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setImageResource(R.drawable.ic_chevron_bottom)
        if (currentPosition == position && isExpand) {
            // The answer HTML is loaded with a null base URL, and only for the open row, so closed
            // rows never load content.
            viewHolder.itemView.findViewById<WebView>(R.id.wvAnswer).loadDataWithBaseURL(null, frequentlyQuestionAndAnswer.answer, "text/html", "utf-8", null)
            viewHolder.itemView.findViewById<WebView>(R.id.wvAnswer).visibility = View.VISIBLE
            viewHolder.itemView.findViewById<AppCompatImageView>(R.id.ivExpand).setImageResource(R.drawable.ic_chevron_up)
        }

        if (isEnableViewOnWebView)
            viewHolder.itemView.findViewById<View>(R.id.view).visibility = View.VISIBLE

        // The listener returns true and so takes every event on the overlay, and each event asks
        // the listener to turn off RecyclerView scrolling; a move gesture hides the overlay.
        viewHolder.itemView.findViewById<View>(R.id.view).setOnTouchListener { v, event ->
            mOnItemIntroPageListener?.onEnableScrollRecyclerView(false)
            if (event.action == MotionEvent.ACTION_MOVE) {
                viewHolder.itemView.findViewById<View>(R.id.view).visibility = View.GONE
            }

            //Disable Scroll Webview in RecyclerView
            true
        }

        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.tvQuestion).setOnClickListener {
            // Example: tapping the open row (same position, isExpand true) gives false and closes
            // it, a second tap gives true and opens it again, and tapping any other row always
            // gives true. adapterPosition is read at click time because the bound position can go
            // stale.
            isExpand =
                    if (currentPosition == viewHolder.adapterPosition && isExpand)
                        false
                    else if (currentPosition == viewHolder.adapterPosition && !isExpand)
                        true
                    else if (currentPosition != viewHolder.adapterPosition) true else true

            currentPosition = viewHolder.adapterPosition
            viewHolder.itemView.findViewById<View>(R.id.view).visibility = View.VISIBLE
            // A full refresh is needed so the row that was open before is bound again and closed.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_frequently_question, parent, false)
        return VHFrequentlyQuestionAndAnswer(view)
    }

    /**
     * currentPosition is not reset here, so the same index stays open in the new list.
     */
    fun setData(frequentlyQuestionAndAnswerAnswers: List<FrequentlyQuestionsAnswerModelView>) {
        mFrequentlyQuestionAndAnswers.clear()
        mFrequentlyQuestionAndAnswers.addAll(frequentlyQuestionAndAnswerAnswers)
        notifyDataSetChanged()
    }

    fun setEnableViewOnWebView(isEnableViewOnWebView: Boolean) {
        this.isEnableViewOnWebView = isEnableViewOnWebView
        notifyDataSetChanged()
    }

    class VHFrequentlyQuestionAndAnswer(val view: View) : RecyclerView.ViewHolder(view)
}
