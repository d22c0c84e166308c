package kotlinx.android.synthetic.main.fragment_preview_add_product

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.util.widget.LoadingView
import com.garlano.livestreamseller.util.widget.FadingSnackbar

/* The views of fragment_preview_add_product.xml that the code names (kotlinx.android.synthetic). */
val Activity.errorEvent: View get() = findViewById(R.id.errorEvent)
val Fragment.errorEvent: View get() = requireView().findViewById(R.id.errorEvent)
val Activity.errorMessage: View get() = findViewById(R.id.errorMessage)
val Fragment.errorMessage: View get() = requireView().findViewById(R.id.errorMessage)
val Activity.etSearch: TextView get() = findViewById(R.id.etSearch)
val Fragment.etSearch: TextView get() = requireView().findViewById(R.id.etSearch)
val Activity.eventOnClickApply: View get() = findViewById(R.id.eventOnClickApply)
val Fragment.eventOnClickApply: View get() = requireView().findViewById(R.id.eventOnClickApply)
val Activity.filterItems: View get() = findViewById(R.id.filterItems)
val Fragment.filterItems: View get() = requireView().findViewById(R.id.filterItems)
val Activity.firstPageProducts: View get() = findViewById(R.id.firstPageProducts)
val Fragment.firstPageProducts: View get() = requireView().findViewById(R.id.firstPageProducts)
val Activity.hasMorePagesEvent: View get() = findViewById(R.id.hasMorePagesEvent)
val Fragment.hasMorePagesEvent: View get() = requireView().findViewById(R.id.hasMorePagesEvent)
val Activity.llSearchCount: LinearLayout get() = findViewById(R.id.llSearchCount)
val Fragment.llSearchCount: LinearLayout get() = requireView().findViewById(R.id.llSearchCount)
val Activity.loadingView: LoadingView get() = findViewById(R.id.loadingView)
val Fragment.loadingView: LoadingView get() = requireView().findViewById(R.id.loadingView)
val Activity.nextPageProducts: View get() = findViewById(R.id.nextPageProducts)
val Fragment.nextPageProducts: View get() = requireView().findViewById(R.id.nextPageProducts)
val Activity.noMoreProductEvent: View get() = findViewById(R.id.noMoreProductEvent)
val Fragment.noMoreProductEvent: View get() = requireView().findViewById(R.id.noMoreProductEvent)
val Activity.productCount: View get() = findViewById(R.id.productCount)
val Fragment.productCount: View get() = requireView().findViewById(R.id.productCount)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Activity.selectedCount: View get() = findViewById(R.id.selectedCount)
val Fragment.selectedCount: View get() = requireView().findViewById(R.id.selectedCount)
val Activity.selectedProducts: View get() = findViewById(R.id.selectedProducts)
val Fragment.selectedProducts: View get() = requireView().findViewById(R.id.selectedProducts)
val Activity.showEmptyError: View get() = findViewById(R.id.showEmptyError)
val Fragment.showEmptyError: View get() = requireView().findViewById(R.id.showEmptyError)
val Activity.showSearchResultEvent: View get() = findViewById(R.id.showSearchResultEvent)
val Fragment.showSearchResultEvent: View get() = requireView().findViewById(R.id.showSearchResultEvent)
val Activity.tvSearchCount: TextView get() = findViewById(R.id.tvSearchCount)
val Fragment.tvSearchCount: TextView get() = requireView().findViewById(R.id.tvSearchCount)
val Fragment.snackBar: FadingSnackbar get() = requireView().findViewById(R.id.snackBar)
