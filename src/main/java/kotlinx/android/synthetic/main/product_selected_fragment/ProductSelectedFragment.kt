/*
 * Getters for the progress bar and list of product_selected_fragment in Activity and Fragment
 * form. The same two names and ids appear in the before_live_product_selected_fragment package
 * under the same R class, so both resolve to identical lookups, and a star import of both packages
 * makes the names ambiguous.
 */
package kotlinx.android.synthetic.main.product_selected_fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView

/* The views of product_selected_fragment.xml that the code names (kotlinx.android.synthetic). */
val Activity.progressBarBottomSheet: ProgressBar get() = findViewById(R.id.progressBarBottomSheet)
val Fragment.progressBarBottomSheet: ProgressBar get() = requireView().findViewById(R.id.progressBarBottomSheet)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
