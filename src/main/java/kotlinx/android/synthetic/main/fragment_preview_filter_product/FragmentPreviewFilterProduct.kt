/*
 * Getters for the list and the LinearLayout with id rootView of fragment_preview_filter_product,
 * each in Activity and Fragment form.
 */
package kotlinx.android.synthetic.main.fragment_preview_filter_product

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/* The views of fragment_preview_filter_product.xml that the code names (kotlinx.android.synthetic). */
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Activity.rootView: LinearLayout get() = findViewById(R.id.rootView)
/**
 * Fragment.rootView returns the view with that id found under requireView(), which may differ from
 * the root view that requireView() itself returns.
 */
val Fragment.rootView: LinearLayout get() = requireView().findViewById(R.id.rootView)
