/*
 * Extension properties that look up the add-product screen's views by id, each with an Activity
 * form and usually a Fragment form. Every read repeats the lookup and caches nothing.
 */
package kotlinx.android.synthetic.main.activity_add_product

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.view.View
import com.google.android.material.button.MaterialButton

/* The views of activity_add_product.xml that the code names (kotlinx.android.synthetic). */
val Activity.backgroundBottomSheet: View get() = findViewById(R.id.backgroundBottomSheet)
/**
 * The Fragment forms go through requireView(), so they may only be read while the fragment's view
 * exists, between onCreateView and onDestroyView. Outside that span requireView throws
 * IllegalStateException.
 */
val Fragment.backgroundBottomSheet: View get() = requireView().findViewById(R.id.backgroundBottomSheet)
val Activity.btnApplyFilter: MaterialButton get() = findViewById(R.id.btnApplyFilter)
val Fragment.btnApplyFilter: MaterialButton get() = requireView().findViewById(R.id.btnApplyFilter)
val Activity.btnResetFilter: MaterialButton get() = findViewById(R.id.btnResetFilter)
val Fragment.btnResetFilter: MaterialButton get() = requireView().findViewById(R.id.btnResetFilter)
val Activity.vgAddProductBottom: View get() = findViewById(R.id.vgAddProductBottom)
val Fragment.vgAddProductBottom: View get() = requireView().findViewById(R.id.vgAddProductBottom)
val Activity.vgFilterBottom: View get() = findViewById(R.id.vgFilterBottom)
val Fragment.vgFilterBottom: View get() = requireView().findViewById(R.id.vgFilterBottom)
/**
 * This container has only an Activity accessor, with no Fragment counterpart.
 */
val Activity.bottomSheetContainer: View get() = findViewById(R.id.bottomSheetContainer)
