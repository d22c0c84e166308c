/*
 * Fragment-only getters for the guide pager, its dots indicator and the dismiss icon of
 * bottom_sheet_guide_finish_create_shop. Each read calls requireView(), which throws
 * IllegalStateException while the fragment has no view.
 */
package kotlinx.android.synthetic.main.bottom_sheet_guide_finish_create_shop

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.renrilor.R
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

// View accessors for layout bottom_sheet_guide_finish_create_shop, which kotlin-android-extensions used to make.
val Fragment.vp3GuideFinishCreateShop: ViewPager get() = requireView().findViewById(R.id.vp3GuideFinishCreateShop)
val Fragment.dotsIndicator: DotsIndicator get() = requireView().findViewById(R.id.dotsIndicator)
val Fragment.ivDismiss: ImageView get() = requireView().findViewById(R.id.ivDismiss)
