/*
 * Fragment getters for the empty-list image, title and body of fragment_product_listing. They use
 * view?., so they return null instead of throwing when the fragment has no view, and callers
 * handle null.
 */
package kotlinx.android.synthetic.main.fragment_product_listing

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlano.seller.sku.R

// View accessors for layout fragment_product_listing, which kotlin-android-extensions used to make.
val Fragment.ivEmptyProductList: ImageView? get() = view?.findViewById(R.id.ivEmptyProductList)
val Fragment.tvEmptyProductListTitle: TextView? get() = view?.findViewById(R.id.tvEmptyProductListTitle)
val Fragment.tvEmptyProductListBody: TextView? get() = view?.findViewById(R.id.tvEmptyProductListBody)
