/*
 * Getters for the apply button, back button and list of fragment_select_product_list_dialog, in
 * Activity and Fragment form, each looked up anew per read.
 */
package kotlinx.android.synthetic.main.fragment_select_product_list_dialog

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/* The views of fragment_select_product_list_dialog.xml that the code names (kotlinx.android.synthetic). */
val Activity.btnApplySelected: MaterialButton get() = findViewById(R.id.btnApplySelected)
val Fragment.btnApplySelected: MaterialButton get() = requireView().findViewById(R.id.btnApplySelected)
/**
 * btnBack here is a MaterialButton, while the getters of the same name in the
 * activity_matrix_edit_product and activity_web packages are typed View and use other R classes.
 */
val Activity.btnBack: MaterialButton get() = findViewById(R.id.btnBack)
val Fragment.btnBack: MaterialButton get() = requireView().findViewById(R.id.btnBack)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
