/*
 * Getters for the pin and remove rows and the pin title and subtitle of menu_modal_bottom_sheet,
 * in Activity and Fragment form, with a fresh lookup on every read.
 */
package kotlinx.android.synthetic.main.menu_modal_bottom_sheet

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.widget.LinearLayout
import android.widget.TextView

/* The views of menu_modal_bottom_sheet.xml that the code names (kotlinx.android.synthetic). */
val Activity.llPin: LinearLayout get() = findViewById(R.id.llPin)
val Fragment.llPin: LinearLayout get() = requireView().findViewById(R.id.llPin)
val Activity.llRemove: LinearLayout get() = findViewById(R.id.llRemove)
val Fragment.llRemove: LinearLayout get() = requireView().findViewById(R.id.llRemove)
/**
 * tvTitlePin and tvSubTitlePin are separate lookups, so setting the title leaves the subtitle as
 * it is.
 */
val Activity.tvSubTitlePin: TextView get() = findViewById(R.id.tvSubTitlePin)
val Fragment.tvSubTitlePin: TextView get() = requireView().findViewById(R.id.tvSubTitlePin)
val Activity.tvTitlePin: TextView get() = findViewById(R.id.tvTitlePin)
val Fragment.tvTitlePin: TextView get() = requireView().findViewById(R.id.tvTitlePin)
