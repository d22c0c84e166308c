/*
 * Getters for the close button and list of filter_modal_bottom_sheet, for an Activity or a
 * Fragment, each looked up anew per read.
 */
package kotlinx.android.synthetic.main.filter_modal_bottom_sheet

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView

/* The views of filter_modal_bottom_sheet.xml that the code names (kotlinx.android.synthetic). */
val Activity.btnClose: Button get() = findViewById(R.id.btnClose)
/**
 * btnClose is typed android.widget.Button, so a MaterialButton in the layout also passes the cast,
 * since it extends Button.
 */
val Fragment.btnClose: Button get() = requireView().findViewById(R.id.btnClose)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
