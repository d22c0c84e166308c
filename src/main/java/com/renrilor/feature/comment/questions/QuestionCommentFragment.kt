/*
 * Shows a product's image and name taken from the fragment arguments, then lists questions about
 * that product, fetched through CommentManager into a QuestionCommentAdapter. A load runs when the
 * view is created, on pull-to-refresh, and whenever a local "update_question" broadcast arrives;
 * the receiver is registered in onViewCreated and unregistered in onDestroyView. The loading flag
 * is set by loadQuestions and cleared by hideLoading on both success and failure, and it blocks
 * opening a question detail while a request is pending. Tapping a row adds a detail fragment to
 * the activity's container, carrying the product id, comment id and keyboard flag.
 */
package com.renrilor.feature.comment.questions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garlano.seller.baseui.view.common.Loading
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.callback.ResultCallback2
import com.renrilor.R
import com.renrilor.feature.comment.SellerCommentActivity
import com.renrilor.feature.comment.detail.NewSellerCommentDetailFragment
import com.renrilor.feature.comment.model.NewCommentModel
import com.renrilor.feature.comment.questions.view.ItemQuestionCommentView
import com.renrilor.framework.managers.CommentManager
import com.renrilor.util.FragmentNavigator

class QuestionCommentFragment : Fragment() {
    /**
     * Read from the "product_id" argument in onViewCreated; it stays empty when the argument is
     * absent, and loadQuestions sends it unchanged.
     */
    private var productId = ""
    /**
     * Shared by loadQuestions, hideLoading and the row listener; it is true from the start of a
     * request until either callback runs.
     */
    private var loading = false
    private var adapter: QuestionCommentAdapter? = null
    /**
     * Any matching broadcast triggers a non-refresh reload, so the full Loading view shows instead
     * of the swipe spinner.
     */
    private val updateReplyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            loadQuestions(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(2131558854, container, false)

    }

    /**
     * Unregisters the receiver added in onViewCreated so broadcasts no longer reload into a
     * destroyed view. It also sets a different header title on the host activity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(updateReplyReceiver)
        }
        (activity as? SellerCommentActivity)?.setHeaderTitle("H\u1ecfi \u0111\u00e1p c\u1ee7a Shop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { LocalBroadcastManager.getInstance(it).registerReceiver(updateReplyReceiver, IntentFilter("update_question")) }
        (activity as? SellerCommentActivity)?.setHeaderTitle("H\u1ecfi \u0111\u00e1p v\u1ec1 s\u1ea3n ph\u1ea9m")
        loading = false
        val url = arguments?.getString("product_url", "") ?: ""
        val productName = arguments?.getString("product_name", "") ?: ""
        productId = arguments?.getString("product_id", "") ?: ""
        activity?.let {
            view.findViewById<SwipeRefreshLayout>(R.id.questionsComment_refreshLayout)?.setColorSchemeColors(
                    ContextCompat.getColor(it, com.garlano.selleroauth.R.color.red),
                    ContextCompat.getColor(it, com.garlano.selleroauth.R.color.red),
                    ContextCompat.getColor(it, vn.evrevex.aia.R.color.colorAccent),
                    ContextCompat.getColor(it, vn.evrevex.aia.R.color.colorAccent)
            )
        }
        // Passes true so loadQuestions leaves the full Loading view hidden while the swipe spinner
        // is shown; hideLoading later stops that spinner.
        view.findViewById<SwipeRefreshLayout>(R.id.questionsComment_refreshLayout)?.setOnRefreshListener {
            loadQuestions(true)
        }
        // The request is tied to this fragment's lifecycle. A placeholder shows while the image
        // loads, and the failure drawable shows if it cannot load.
        Glide.with(this)
                .load(url)
                .apply(RequestOptions()
                        .placeholder(com.garlano.seller.sku.R.drawable.ic_image_place_holder_loading)
                        .error(com.garlano.seller.sku.R.drawable.ic_image_place_holder_failure)
                        .centerCrop()
                )
                .into(view.findViewById<ImageView>(R.id.questionsComment_ivProduct))
        view.findViewById<STextView>(R.id.questionsComment_tvProductName)?.text = productName

        // Created and attached before the listener is set and before the first loadQuestions call,
        // so the first result always has an adapter to fill.
        adapter = QuestionCommentAdapter()
        view.findViewById<RecyclerView>(R.id.questionsComment_rvQuestion)?.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            adapter = this@QuestionCommentFragment.adapter
        }
        adapter?.setQuestionViewListener(object : ItemQuestionCommentView.QuestionViewListener {
            override fun onAction(commentId: String, showKeyboard: Boolean) {
                // Opening a detail is ignored while the questions are loading
                if (!loading) {
                    val fragment = NewSellerCommentDetailFragment()
                    val bundle = Bundle()
                    bundle.putString("product_id", productId)
                    bundle.putString("comment_id", commentId)
                    bundle.putBoolean("is_show_keyboard", showKeyboard)
                    fragment.arguments = bundle
                    // Does nothing when the fragment is no longer attached to an activity.
                    activity?.supportFragmentManager?.let { FragmentNavigator.addFragment(it, R.id.comment_flContainer, fragment, true) }
                }
            }
        })
        loadQuestions(false)
    }

    /**
     * For example, a pull-to-refresh passes true: only the flag is set and the swipe spinner stays
     * as the indicator. The first load passes false and shows the Loading view.
     */
    private fun loadQuestions(isRefresh: Boolean) {
        loading = true
        if (!isRefresh) {
            view?.findViewById<Loading>(R.id.questionsComment_loading)?.visibility = View.VISIBLE
        }
        // Callbacks may arrive after the view is gone; the view?. lookups then do nothing, though
        // the adapter still receives the data.
        CommentManager.getListQuestionFromProduct(productId, object : ResultCallback2<java.util.ArrayList<NewCommentModel>> {
            override fun onSucceed(data: java.util.ArrayList<NewCommentModel>?) {
                hideLoading()
                // Null data becomes an empty list, so the adapter clears its rows instead of
                // keeping the old ones.
                adapter?.setData(data ?: arrayListOf())
            }

            override fun onFailed(rawJSON: String, message: String?) {
                hideLoading()
                // On failure the current rows stay and only the message is shown.
                SToast(activity).makeFailureView(message)
            }
        })
    }

    /**
     * Clears both indicators whichever one loadQuestions showed, so this one routine serves the
     * refresh path and the full-load path.
     */
    private fun hideLoading() {
        loading = false
        view?.findViewById<SwipeRefreshLayout>(R.id.questionsComment_refreshLayout)?.let {
            if (it.isRefreshing) {
                it.isRefreshing = false
            }
        }
        view?.findViewById<Loading>(R.id.questionsComment_loading)?.visibility = View.GONE
    }
}
