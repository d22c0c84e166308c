/*
 * Extension properties on Activity that look up the account screen's views by id. Each read calls
 * findViewById again, so nothing is cached and repeated reads repeat the lookup.
 */
package kotlinx.android.synthetic.main.activity_account_v2

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.garlano.module.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

// View accessors for layout activity_account_v2, which kotlin-android-extensions used to make.
val Activity.ivBackAccountActivity: AppCompatImageView get() = findViewById(R.id.ivBackAccountActivity)
val Activity.tvTitleSI_SU: AppCompatTextView get() = findViewById(R.id.tvTitleSI_SU)
val Activity.tvSI_SU: AppCompatTextView get() = findViewById(R.id.tvSI_SU)
/**
 * This is the only accessor typed as nullable, so callers must handle a layout without the pager.
 */
val Activity.vpAccount: ViewPager? get() = findViewById(R.id.vpAccount)
val Activity.flRootView: FrameLayout get() = findViewById(R.id.flRootView)
val Activity.tv_change_env: AppCompatTextView get() = findViewById(R.id.tv_change_env)
val Activity.floating_action_button_account_activity: FloatingActionButton get() = findViewById(R.id.floating_action_button_account_activity)
