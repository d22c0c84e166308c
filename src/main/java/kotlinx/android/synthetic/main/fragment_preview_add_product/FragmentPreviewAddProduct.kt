/*
 * Getters for the search field, search count row and text, loading view and list of
 * fragment_preview_add_product in Activity and Fragment form, plus a Fragment-only snackbar. Every
 * read repeats the lookup.
 */
package kotlinx.android.synthetic.main.fragment_preview_add_product

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.livestreamseller.util.widget.LoadingView
import com.garlano.livestreamseller.util.widget.FadingSnackbar

/* The views of fragment_preview_add_product.xml that the code names (kotlinx.android.synthetic). */
val Activity.etSearch: TextView get() = findViewById(R.id.etSearch)
/**
 * etSearch is typed TextView, so callers see only TextView members; an EditText in the layout
 * still passes the cast, since EditText extends TextView.
 */
val Fragment.etSearch: TextView get() = requireView().findViewById(R.id.etSearch)
val Activity.llSearchCount: LinearLayout get() = findViewById(R.id.llSearchCount)
val Fragment.llSearchCount: LinearLayout get() = requireView().findViewById(R.id.llSearchCount)
val Activity.loadingView: LoadingView get() = findViewById(R.id.loadingView)
val Fragment.loadingView: LoadingView get() = requireView().findViewById(R.id.loadingView)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Activity.tvSearchCount: TextView get() = findViewById(R.id.tvSearchCount)
val Fragment.tvSearchCount: TextView get() = requireView().findViewById(R.id.tvSearchCount)
/**
 * snackBar has only a Fragment form, so an Activity showing this layout has no snackBar getter in
 * this package.
 */
val Fragment.snackBar: FadingSnackbar get() = requireView().findViewById(R.id.snackBar)
