/*
 * Extension properties that fetch the filter screen's apply and reset buttons, select-all check
 * box, list and toolbar by id from activity_fillter_product, repeating the lookup on every read.
 */
package kotlinx.android.synthetic.main.activity_fillter_product

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import androidx.appcompat.widget.Toolbar

/* The views of activity_fillter_product.xml that the code names (kotlinx.android.synthetic). */
val Activity.btnApply: MaterialButton get() = findViewById(R.id.btnApply)
val Fragment.btnApply: MaterialButton get() = requireView().findViewById(R.id.btnApply)
val Activity.btnReset: MaterialButton get() = findViewById(R.id.btnReset)
val Fragment.btnReset: MaterialButton get() = requireView().findViewById(R.id.btnReset)
val Activity.cbCheckAll: CheckBox get() = findViewById(R.id.cbCheckAll)
val Fragment.cbCheckAll: CheckBox get() = requireView().findViewById(R.id.cbCheckAll)
val Activity.rvFilterProduct: RecyclerView get() = findViewById(R.id.rvFilterProduct)
val Fragment.rvFilterProduct: RecyclerView get() = requireView().findViewById(R.id.rvFilterProduct)
/**
 * Only an Activity getter exists for toolbar, so a Fragment showing this layout gets no toolbar
 * property from this package and has to look the view up itself.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
