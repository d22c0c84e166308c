/*
 * Shows one product question with its replies and lets the seller post or delete replies.
 * onViewCreated reads the ids and flags from the arguments, wires the views and the reply adapter,
 * and starts the load through the presenter, which answers through the CommentDetailView callbacks
 * below. needUpdate records whether the replies changed; notifyQuestionUpdated turns it into an
 * "update_question" broadcast when the host asks. While attached to SellerCommentActivity, it
 * swaps the header title on view creation and destruction.
 */
package com.renrilor.feature.comment.detail

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garlano.seller.baseui.util.Utils
import com.garlano.seller.baseui.view.common.Loading
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.utils.AppUtils
import com.garlano.seller.sku.R
import com.renrilor.feature.comment.SellerCommentActivity
import com.renrilor.feature.comment.model.NewCommentModel

class NewSellerCommentDetailFragment : Fragment(), CommentDetailView {

    // View
    private var recyclerView: RecyclerView? = null
    private var productImage: ImageView? = null
    private var productNameView: TextView? = null
    private var contentEditText: EditText? = null
    private var sendButton: TextView? = null
    private var loadingView: Loading? = null

    // Presenter + Adapter
    private var presenter: CommentDetailPresenter2? = null
    private var adapter: CommentReplyAdapter? = null
    /**
     * Becomes true once replies are added or removed, or when the argument or the host sets it. It
     * gates the broadcast in notifyQuestionUpdated.
     */
    private var needUpdate = false
    private var refreshLayout: SwipeRefreshLayout? = null

    // Data
    private var productId = ""
    /**
     * Both ids fall back to "0" when absent from the arguments, and are reused for every presenter
     * call.
     */
    private var commentId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val view = inflater.inflate(2131558795, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The type check also covers a null activity, so other hosts keep their title.
        activity.let {
            if (it is SellerCommentActivity)
                it.setHeaderTitle("Chi tiết hỏi đáp")
        }

        val bundle = this.arguments
        // Missing flags default to false, so a bare bundle opens without the keyboard and without
        // a pending update.
        needUpdate = bundle?.getBoolean("is_need_update") ?: false
        productId = bundle?.getString("product_id") ?: "0"
        commentId = bundle?.getString("comment_id") ?: "0"
        val isShowKeyboard = bundle?.getBoolean("is_show_keyboard") ?: false

        // view
        recyclerView = view.findViewById(com.renrilor.R.id.detailComment_recyclerView_reply)
        productImage = view.findViewById(com.renrilor.R.id.detailComment_ivProduct)
        productNameView = view.findViewById(com.renrilor.R.id.detailComment_tvProductName)
        contentEditText = view.findViewById(com.renrilor.R.id.detailComment_etContent)
        sendButton = view.findViewById(com.renrilor.R.id.detailComment_btnSend)
        loadingView = view.findViewById(com.renrilor.R.id.detailComment_loading)
        refreshLayout = view.findViewById(com.renrilor.R.id.commentDetail_refreshLayout)
        val context = activity
        context?.let {
            refreshLayout?.setColorSchemeColors(
                ContextCompat.getColor(it, com.garlano.selleroauth.R.color.red),
                ContextCompat.getColor(it, com.garlano.selleroauth.R.color.red),
                ContextCompat.getColor(it, vn.evrevex.aia.R.color.colorAccent),
                ContextCompat.getColor(it, vn.evrevex.aia.R.color.colorAccent)
            )
        }
        refreshLayout?.setOnRefreshListener { onRefresh() }

        // When opened with is_show_keyboard, focus the input and raise the keyboard at once.
        if (isShowKeyboard) {
            contentEditText?.requestFocus()
            activity?.let { AppUtils.getInstance().showKeyBoard(contentEditText, it) }
        }

        // Delete taps go through a confirmation dialog; tapping the question only hides the
        // keyboard.
        adapter = CommentReplyAdapter(
                object : CommentReplyAdapter.ReplyActionListener {
                    override fun onDeleteReplyClick(data: NewCommentModel, position: Int) {
                        showDeleteConfirm(data, position)
                    }

                    override fun onQuestionClick() {
                        activity?.let { AppUtils.getInstance().hideKeyBoard(contentEditText, it) }
                    }
                }
        )
        val linearLayoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter

        // init presenter
        presenter = CommentDetailPresenter(this)
        // The first load passes true and pull-to-refresh passes false; the presenter decides what
        // the flag changes.
        presenter?.loadCommentDetail(productId, commentId, true)

        // Registered after the presenter exists, since every handler forwards to it through a
        // null-safe call.
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity.let {
            if (it is SellerCommentActivity)
                it.setHeaderTitle("Hỏi đáp về sản phẩm")
        }
    }

    /**
     * Clearing the reference turns any later listener callback into a no-op.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
        presenter = null
    }

    private fun setupListeners() {
        view?.setOnClickListener { view: View -> onRootClick(view) }
        contentEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Each keystroke hands the presenter the whole current text, not just the changed
            // range.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                presenter?.onContentChanged(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        sendButton?.setOnClickListener { view: View -> onSendClick(view) }
    }

    private fun onRootClick(view: View) {
        Utils.getInstance().hideKeyBoard(activity)
    }

    /**
     * Sends whatever the field holds at tap time, together with the ids from the arguments; the
     * outcome comes back through the view callbacks.
     */
    private fun onSendClick(view: View) {
        presenter?.postComment(
                productId,
                commentId,
                contentEditText?.text.toString()
        )
    }

    /**
     * Pull-to-refresh reloads the same question; hideLoading later stops the spinner.
     */
    private fun onRefresh() {
        presenter?.loadCommentDetail(productId, commentId, false)
    }

    // Handle show dialog to delete reply
    private fun showDeleteConfirm(model: NewCommentModel, position: Int) {
        val context = activity
        context?.let {
            val builder = AlertDialog.Builder(it)
            builder.setMessage("Bạn có chắc muốn xóa phản hồi này không?")
            // Only the positive button removes the reply; the negative button just closes the
            // dialog.
            builder.setPositiveButton(
                    "Đồng ý"
            ) { dialog, id ->
                onDeleteConfirmed(
                        model,
                        position,
                        dialog,
                        id
                )
            }
            builder.setNegativeButton(
                    "Không"
            ) { dialog, id -> onDeleteCancelled(dialog, id) }
            val dialog = builder.create()
            dialog.show()
        }
    }

    private fun onDeleteConfirmed(
        model: NewCommentModel,
        position: Int,
        dialog: DialogInterface,
        id: Int
    ) {
        // The position is passed through so onReplyRemoved can drop the same adapter row.
        dialog.dismiss()
        presenter?.removeComment(model, productId, position)
    }

    private fun onDeleteCancelled(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
    }

    /**
     * Marks the screen changed so that going back broadcasts an update. It then bumps the reply
     * count, clears the input, hides the keyboard and scrolls to the top before the adapter
     * receives the reply.
     */
    override fun showNewComment(model: NewCommentModel?) {
        needUpdate = true
        adapter?.incrementReplyCount()
        contentEditText?.setText("")
        Utils.getInstance().hideKeyBoard(activity)
        recyclerView?.smoothScrollToPosition(0)
        adapter?.addReply(model)
    }

    override fun showPostSuccess(message: String?) {
        SToast(activity).makeSuccessView(message)
    }

    override fun showSendError(messageError: String?) {
        SToast(activity).makeFailureView(messageError)
    }

    override fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // Clears the loading view and the pull-to-refresh spinner alike, so one call ends a load
        // whichever indicator is showing.
        if (loadingView?.visibility == View.VISIBLE) loadingView?.visibility = View.GONE
        if (refreshLayout?.isRefreshing == true) refreshLayout?.isRefreshing = false
    }

    override fun showQuestion(question: NewCommentModel) {
        adapter?.setQuestionModel(question)
    }

    override fun showComments(answers: ArrayList<NewCommentModel?>) {
        adapter?.setData(answers)
    }

    /**
     * Marks the data changed as showNewComment does, then removes the row at the position given to
     * removeComment.
     */
    override fun onReplyRemoved(position: Int, message: String?) {
        needUpdate = true
        SToast(activity).makeSuccessView(message)
        adapter?.removeReply(position)
    }

    override fun showProductName(name: String) {
        productNameView?.text = name
    }

    override fun showProductImage(url: String) {
        // Glide ties the request to this view and crops the image to fill it. The placeholder
        // shows while loading, and the failure drawable shows if the URL cannot be loaded.
        productImage?.let {
            Glide.with(it)
                    .load(url)
                    .apply(RequestOptions()
                            .placeholder(R.drawable.ic_image_place_holder_loading)
                            .error(R.drawable.ic_image_place_holder_failure)
                            .centerCrop()
                    )
                    .into(it)
        }
    }

    override fun onFailed(messageError: String?) {
        SToast(activity).makeFailureView(messageError)
    }

    /**
     * Lets the host force a broadcast on the next notifyQuestionUpdated, as initFragment does
     * before popping back.
     */
    fun setNeedUpdate(needUpdate: Boolean) {
        this.needUpdate = needUpdate
    }

    /**
     * Called by the host on back and on a new intent. It broadcasts only when needUpdate is set
     * and an activity is attached, so unchanged detail screens stay silent.
     */
    fun notifyQuestionUpdated() {
        if (needUpdate) {
            activity?.let {
                val intent = Intent("update_question")
                LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
            }
        }
    }

    /**
     * The disabled state and the gray text change together; without an activity only the enabled
     * flag changes.
     */
    override fun disableSendButton() {
        // Disable sendButton
        sendButton?.isEnabled = false

        // Change sendButton text color
        val context = activity
        context?.let { ctx ->
            sendButton?.let {
                it.setTextColor(
                        ContextCompat.getColor(
                                ctx,
                                android.R.color.darker_gray
                        )
                )
            }
        }
    }

    /**
     * Mirror of disableSendButton, restoring the orange text color.
     */
    override fun enableSendButton() {
        // Enable sendButton
        sendButton?.isEnabled = true

        // Change sendButton text color
        val context = activity
        context?.let { ctx ->
            sendButton?.let {
                it.setTextColor(ContextCompat.getColor(ctx, R.color.orange))
            }
        }
    }

}
