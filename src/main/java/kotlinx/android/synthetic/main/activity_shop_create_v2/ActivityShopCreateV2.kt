/*
 * Activity getters for the app bar, collapsing toolbar, tabs and pager of activity_shop_create_v2,
 * each a fresh lookup per read.
 */
package kotlinx.android.synthetic.main.activity_shop_create_v2

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.garlano.module.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout

// View accessors for layout activity_shop_create_v2, which kotlin-android-extensions used to make.
val Activity.ablShopCreate: AppBarLayout? get() = findViewById(R.id.ablShopCreate)
/**
 * The app bar and the collapsing toolbar are typed nullable, so a layout without these ids yields
 * null that callers check. tlShopCreate and vpShopCreate are typed non-null and are taken to be
 * present.
 */
val Activity.ctlShopCreate: CollapsingToolbarLayout? get() = findViewById(R.id.ctlShopCreate)
val Activity.tlShopCreate: TabLayout get() = findViewById(R.id.tlShopCreate)
val Activity.vpShopCreate: ViewPager get() = findViewById(R.id.vpShopCreate)
