/*
 * Fragment-only getters for the instalment row and check box, the SEO score views, the product
 * name button, the attribute list and the inventory text of fragment_product_editing. Each calls
 * requireView() and throws IllegalStateException when the fragment has no view.
 */
package kotlinx.android.synthetic.main.fragment_product_editing

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.sku.R

// View accessors for layout fragment_product_editing, which kotlin-android-extensions used to make.
val Fragment.llInstalmentChild: LinearLayout get() = requireView().findViewById(R.id.llInstalmentChild)
val Fragment.cbInstallment: CheckBox get() = requireView().findViewById(R.id.cbInstallment)
val Fragment.seoScoreProgress: ProgressBar get() = requireView().findViewById(R.id.seoScoreProgress)
val Fragment.txtSEOScore: TextView get() = requireView().findViewById(R.id.txtSEOScore)
/**
 * btnInputProductName is typed View, giving callers only click and visibility handling without a
 * cast.
 */
val Fragment.btnInputProductName: View get() = requireView().findViewById(R.id.btnInputProductName)
val Fragment.tvSeoPoint: TextView get() = requireView().findViewById(R.id.tvSeoPoint)
val Fragment.rvAttributeProductEditing: RecyclerView get() = requireView().findViewById(R.id.rvAttributeProductEditing)
/**
 * tvInventoryProductEditing is cast to the module's STextView, so the layout tag has to be that
 * class or a subclass of it.
 */
val Fragment.tvInventoryProductEditing: STextView get() = requireView().findViewById(R.id.tvInventoryProductEditing)
