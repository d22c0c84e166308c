/*
 * Shows the seller's comment list screen: a tab bar, a date spinner, a pull-to-refresh
 * RecyclerView of questions and a no-comment view. It acts as the CommentListView for a
 * CommentListPresenterImpl created in onCreate. onViewCreated finds the views, registers a local
 * broadcast receiver that reloads on "update_question", attaches the tab, scroll and refresh
 * listeners, and then starts the first load. While a request runs, the presenter calls lockList,
 * which blocks row taps, the spinner and tab touches until unlockList. Tapping a row opens
 * QuestionCommentFragment with the product and comment data from the model.
 */
package com.renrilor.feature.comment.list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.seller.baseui.view.common.Loading
import com.garlano.seller.core.uis.RecyclerScrollListener
import com.renrilor.R
import com.renrilor.feature.comment.model.NewQuestionModel
import com.renrilor.feature.comment.questions.QuestionCommentFragment
import com.renrilor.util.FragmentNavigator

class SellerCommentListFragment : Fragment(), CommentListView {

    /**
     * View references are looked up in onViewCreated and are null before that, so most uses go
     * through safe calls.
     */
    private var spinner: Spinner? = null
    private var tabLayout: TabLayout? = null
    private var recyclerView: RecyclerView? = null
    private var loading: Loading? = null
    private var adapter: CommentAdapter? = null
    private var noCommentView: View? = null
    private var swipeRefresh: SwipeRefreshLayout? = null

    private var presenter: CommentListPresenter? = null

    /**
     * Checked by the row click handler. lockList clears it and unlockList sets it.
     */
    private var isListEnabled: Boolean = true

    /**
     * Any local broadcast with the action "update_question" shows the Loading view and reloads
     * from page 1.
     */
    private val updateReplyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            showLoading()
            presenter?.loadQuestions(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created here, before any view exists, and holds this fragment as its
        // view.
        presenter = CommentListPresenterImpl(this)
        presenter?.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.seller_comment_list_fragment,
                container, false)
    }

    override fun onDestroyView() {
        // Pairs with the registration in onViewCreated, so a broadcast after this point no longer
        // triggers a reload.
        activity?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(updateReplyReceiver)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        spinner = view.findViewById(R.id.commentList_spinnerDate)
        val refreshImage = view.findViewById<ImageView>(R.id.commentList_ivDate)
        tabLayout = view.findViewById(R.id.commentList_tab)
        recyclerView = view.findViewById(R.id.commentList_rvResult)
        loading = view.findViewById(R.id.commentList_loading)
        val textUnReply = view.findViewById<TextView>(R.id.commentList_tvTotalUnReply)
        noCommentView = view.findViewById(R.id.commentList_rllNoComment)
        swipeRefresh = view.findViewById(R.id.commentList_refreshLayout)

        // Tabs are added before the selection listener is attached, so selecting the first tab
        // here starts no load. The initial load is the loadQuestions(false) call at the end.
        tabLayout?.let {
            it.addTab(it.newTab().setText("TẤT CẢ"), true)
            it.addTab(it.newTab().setText("chưa phản hồi"))
        }

        activity?.let {
            // Registered with the activity as context, the same context used for unregistering in
            // onDestroyView.
            LocalBroadcastManager.getInstance(it).registerReceiver(updateReplyReceiver, IntentFilter("update_question"))
            swipeRefresh?.setColorSchemeColors(
                ContextCompat.getColor(it, com.garlano.selleroauth.R.color.red),
                ContextCompat.getColor(it, com.garlano.selleroauth.R.color.red),
                ContextCompat.getColor(it, vn.evrevex.aia.R.color.colorAccent),
                ContextCompat.getColor(it, vn.evrevex.aia.R.color.colorAccent)
            )
        }

        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Any later tab selection, including a switch back to the first tab, calls loadPage
            // with the tab index, or with 0 when the tab is null.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                presenter?.loadPage(tab?.position ?: 0)
            }
        })

        activity?.let {
            // The adapter gets the application context, which it uses for inflating rows and for
            // Glide loads.
            adapter = CommentAdapter(it.applicationContext, object : CommentAdapter.QuestionClickListener {
                override fun onQuestionClick(position: Int, data: NewQuestionModel) {
                    // Taps are ignored while a request is in flight. lockList clears this flag
                    // and unlockList sets it again.
                    if (isListEnabled) {
                        val fragment = QuestionCommentFragment()
                        val bundle = Bundle()
                        bundle.putString("product_id", data.productId)
                        // A missing comment id is sent as "0" and a missing image as an empty
                        // string. Product id and name are passed as they are and may be null.
                        bundle.putString("comment_id", data.comment?.commentId ?: "0")
                        bundle.putString("product_name", data.name)
                        bundle.putString("product_url", data.image.orEmpty())
                        bundle.putBoolean("is_show_keyboard", false)

                        fragment.arguments = bundle
                        activity?.let {
                            FragmentNavigator.addFragment(it.supportFragmentManager,
                                R.id.comment_flContainer,
                                fragment,
                                true)
                        }
                    }
                }
            })

            val layoutManager = LinearLayoutManager(it,
                RecyclerView.VERTICAL,
                false)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
        }

        setTabTypeface()

        // Load-more events from scrolling are filtered by the presenter's canLoadMore flag, so
        // repeated events do not stack requests.
        recyclerView?.addOnScrollListener(object : RecyclerScrollListener() {
            override fun onScrollUp() {}

            override fun onLoadMore() {
                presenter?.loadMore()
            }

            override fun onScrollDown() {}
        })

        // A pull-to-refresh reloads page 1. The presenter skips showLoading for refreshing loads,
        // and hideLoading clears the swipe indicator afterwards.
        swipeRefresh?.setOnRefreshListener {
            presenter?.loadQuestions(true)
        }

        // First load. The page is 1 from onCreate, and because refreshing is false the Loading
        // view is shown.
        presenter?.loadQuestions(false)
    }

    /**
     * Expects the TabLayout's first child to be the ViewGroup that holds the tab views, and each
     * tab to be a ViewGroup. Every TextView inside gets the regular font from assets. It runs
     * after both tabs are added, so tabs added later would keep the default font.
     */
    private fun setTabTypeface() {
        val typefaceNormal = Typeface.createFromAsset(activity?.assets, "fonts/Roboto-Regular.ttf")

        val vg = tabLayout?.getChildAt(0) as ViewGroup
        for (j in 0 until vg.childCount) {
            val vgTab = vg.getChildAt(j) as ViewGroup
            for (i in 0 until vgTab.childCount) {
                val tabViewChild = vgTab.getChildAt(i)
                if (tabViewChild is TextView) {
                    tabViewChild.typeface = typefaceNormal
                }
            }
        }
    }

    /**
     * Sends a failure event through TrackingUtils. The error text is attached only when it is
     * non-null, and nothing is sent when the fragment has no activity.
     */
    private fun trackError(message: String?) {
        val eventProperties = TrackingTool.EventProperties()
        eventProperties.name = TrackingTool.NotificationEvents.touchNotiComment
        eventProperties.group = TrackingTool.NotificationEvents.sellerFailGroup
        if (message != null) {
            eventProperties.params["error"] = message
        }
        activity?.let { TrackingUtils.getInstance(it)?.trackEvent(eventProperties) }
    }

    /**
     * Called by the presenter after each successful parse of a data array. It reverses the
     * visibility set by showError.
     */
    override fun showQuestionList() {
        recyclerView?.visibility = View.VISIBLE
        noCommentView?.visibility = View.GONE
    }

    /**
     * Undoes lockList by re-enabling taps and the spinner. Tab touch listeners return false, so
     * touches reach the tabs again.
     */
    override fun unlockList() {
        isListEnabled = true
        spinner?.isEnabled = true
        val vg = tabLayout?.getChildAt(0) as LinearLayout
        for (i in 0 until vg.childCount) {
            val tabChild = vg.getChildAt(i)
            tabChild.setOnTouchListener { v, event -> false }
        }
    }

    /**
     * Same reload as the broadcast receiver: it shows the Loading view, then asks for page 1.
     */
    fun refreshQuestions() {
        showLoading()
        presenter?.loadQuestions(true)
    }

    override fun appendQuestions(data: ArrayList<NewQuestionModel>) {
        // Used for page 2 and up. Rows are added at the end of the adapter's list.
        adapter?.addQuestions(data)
    }

    /**
     * hide trạng thái đang load dữ liệu
     */
    override fun hideLoading() {
        // Clears both indicators, whichever one the load started. Each is changed only if it is
        // currently shown.
        loading?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.GONE
            }
        }
        swipeRefresh?.let {
            if (it.isRefreshing) {
                it.isRefreshing = false
            }
        }
    }

    override fun showQuestions(data: ArrayList<NewQuestionModel>) {
        // Used for page 1. The adapter keeps this list object, and later appends go into it.
        adapter?.setData(data)
    }

    override fun showLoading() {
        // Shows only the Loading view. The swipe indicator is started by SwipeRefreshLayout
        // itself.
        loading?.let {
            if (it.visibility == View.GONE) {
                it.visibility = View.VISIBLE
            }
        }
    }

    override fun showError(message: String?) {
        // Hides the list, shows the no-comment view and reports the message to tracking.
        // showQuestionList reverses this on the next successful load.
        recyclerView?.visibility = View.GONE
        noCommentView?.visibility = View.VISIBLE
        trackError(message)
    }

    // k cho reload lại hoặc ấn sang tab khác khi đang có dữ liệu
    override fun lockList() {
        isListEnabled = false
        spinner?.isEnabled = false

        // With this safe cast, tabs stay touchable if the first child is not a LinearLayout, while
        // the flag and the spinner are still locked.
        val vg = tabLayout?.getChildAt(0) as? LinearLayout
        if (vg != null) {
            for (i in 0 until vg.childCount) {
                val tabChild = vg.getChildAt(i)
                // Returning true consumes each touch, so tabs cannot be switched until unlockList
                // runs.
                tabChild.setOnTouchListener { v, event -> true }
            }
        }
    }
}
