/*
 * Activity getters for the back icon, the list and the pull-to-refresh container of
 * activity_wallet_links, each a fresh lookup per read.
 */
package kotlinx.android.synthetic.main.activity_wallet_links

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlano.sellerwallet.R

// View accessors for layout activity_wallet_links, which kotlin-android-extensions used to make.
val Activity.ivBackWalletLinks: AppCompatImageView get() = findViewById(R.id.ivBackWalletLinks)
val Activity.rvWalletLinks: RecyclerView get() = findViewById(R.id.rvWalletLinks)
/**
 * The refresh container's id is srlWalletBalance and the property name follows the id, so renaming
 * one means renaming the other.
 */
val Activity.srlWalletBalance: SwipeRefreshLayout get() = findViewById(R.id.srlWalletBalance)
