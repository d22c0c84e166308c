/*
 * Fragment getters for the policy bottom sheet's title, notice, web content, accept button and the
 * loading, error, main and bottom containers. Getters built on requireView() throw
 * IllegalStateException when the fragment has no view. Getters built on view?. return null then,
 * so the web view and the four containers can be read from callbacks that may run after
 * onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_bottom_sheet_aftee_policy

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlano.sdds_component.sddsComponent.SddsBigBtnLabel
import com.garlano.seller.order.R

// View accessors for layout fragment_bottom_sheet_aftee_policy, which kotlin-android-extensions
// used to make.
val Fragment.ivDismiss: ImageView get() = requireView().findViewById(R.id.ivDismiss)
val Fragment.btnAccept: SddsBigBtnLabel get() = requireView().findViewById(R.id.btnAccept)
val Fragment.tvTitleAfteePolicy: TextView get() = requireView().findViewById(R.id.tvTitleAfteePolicy)
val Fragment.wvContentAfteePolicy: WebView? get() = view?.findViewById(R.id.wvContentAfteePolicy)
val Fragment.tvNoticeAfteePolicy: TextView get() = requireView().findViewById(R.id.tvNoticeAfteePolicy)
val Fragment.loadingAfteePolicy: View? get() = view?.findViewById(R.id.loadingAfteePolicy)
val Fragment.ll_bottom: View? get() = view?.findViewById(R.id.ll_bottom)
val Fragment.errorViewAfteePolicy: View? get() = view?.findViewById(R.id.errorViewAfteePolicy)
val Fragment.mainViewAfteePolicy: View? get() = view?.findViewById(R.id.mainViewAfteePolicy)
