/*
 * Hosts the seller question-and-answer screen, a single container that shows either the question
 * list or one question's detail fragment. initFragment decides what that container shows on first
 * launch and on each new intent, and refreshes whichever fragment is already there. Back handling
 * first lets a detail fragment broadcast pending changes, then broadcasts "show_notify" when
 * leaving with an empty back stack. The detail fragment renames the header through setHeaderTitle.
 */
package com.renrilor.feature.comment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garlano.core.tracking.TrackingTool
import com.garlano.seller.baseui.base.BaseActivity
import com.garlano.seller.baseui.framework.interfaces.IFragmentDestroyListener
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.core.utils.AppUtils
import com.renrilor.R
import com.renrilor.feature.comment.detail.NewSellerCommentDetailFragment
import com.renrilor.feature.comment.list.SellerCommentListFragment
import com.renrilor.util.FragmentNavigator

class SellerCommentActivity : BaseActivity() {

    // View
    private var backButton: CoreButton? = null
    private var titleView: TextView? = null


    /**
     * Order matters: the detail fragment must broadcast its update before super pops it. With an
     * empty back stack super finishes the activity, which is when "show_notify" goes out.
     */
    override fun onBackPressed() {
        getFragmentCurrent()?.notifyQuestionUpdated()
        AppUtils.getInstance().hideKeyBoard(this)
        if (supportFragmentManager.backStackEntryCount == 0) {
            val intent = Intent("show_notify")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
        super.onBackPressed()
        overridePendingTransition(com.garlano.seller.baseui.R.anim.go_back_enter, com.garlano.seller.baseui.R.anim.go_back_exit)
    }

    /**
     * A new intent reuses this instance, so initFragment refreshes or resets the current container
     * instead of rebuilding the screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra("comment_id")
        intent?.getStringExtra("product_id")
        initFragment()
    }

    override fun onResume() {
        super.onResume()
        setTrackingScreen(TrackingTool.ScreenNames.shopQuestionAndAnswerMain, SellerCommentActivity::class.java.getName())
    }

    override fun initView() {
        setContentView(2131558442)
        backButton = findViewById(R.id.comment_btnBack)
        titleView = findViewById(R.id.comment_tvTitle)

        // read intent extras and init fragment
        intent?.getStringExtra("comment_id")
        intent?.getStringExtra("product_id")
        initFragment()

        backButton?.setOnClickListener { view: View -> onBackClick(view) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * If the detail is showing, mark it changed, let it broadcast, then pop every back-stack
     * entry. If the list is showing, refresh it. If the container is empty, add a new list.
     */
    private fun initFragment() {
        var fragment = supportFragmentManager.findFragmentById(R.id.comment_flContainer)
        if (fragment is NewSellerCommentDetailFragment) {
            (fragment as NewSellerCommentDetailFragment).setNeedUpdate(true)
            (fragment as NewSellerCommentDetailFragment).notifyQuestionUpdated()

            // pop all back stack
            if (supportFragmentManager.backStackEntryCount > 0) {
                val backCount = supportFragmentManager.backStackEntryCount
                // Runs backCount times; for example, 2 entries give i = 1 then 0. Each pop is
                // synchronous, so the stack is settled before returning.
                for (i in backCount - 1 downTo 0) {
                    supportFragmentManager.popBackStackImmediate()
                }
            }
        } else if (fragment is SellerCommentListFragment) {
            (fragment as SellerCommentListFragment).refreshQuestions()
        } else {
            FragmentNavigator.replaceFragment(supportFragmentManager, R.id.comment_flContainer, SellerCommentListFragment())
        }
    }

    /**
     * Returns null when the container is empty or holds the list, so onBackPressed skips the
     * notify.
     */
    private fun getFragmentCurrent(): NewSellerCommentDetailFragment? {
        val fragment = supportFragmentManager.findFragmentById(R.id.comment_flContainer)
        return if (fragment is NewSellerCommentDetailFragment) fragment else null
    }

    fun setHeaderTitle(strTitle: String) {
        if (titleView != null) {
            titleView!!.text = strTitle
        }
    }

    override fun initShopWarning(warning: String?, isShow: Boolean, iFragmentDestroyListener: IFragmentDestroyListener?) {
        // DO NOTHING
    }

    override fun isCanSlideMenu(isCanSlide: Boolean) {
        // DO NOTHING
    }
}
