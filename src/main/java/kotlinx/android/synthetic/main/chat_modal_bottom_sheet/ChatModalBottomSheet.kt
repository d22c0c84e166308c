/*
 * Getters for the block and cancel rows of chat_modal_bottom_sheet, in an Activity form and a
 * Fragment form for each, both typed LinearLayout and looked up again on every read.
 */
package kotlinx.android.synthetic.main.chat_modal_bottom_sheet

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.widget.LinearLayout

/* The views of chat_modal_bottom_sheet.xml that the code names (kotlinx.android.synthetic). */
val Activity.llBlock: LinearLayout get() = findViewById(R.id.llBlock)
val Fragment.llBlock: LinearLayout get() = requireView().findViewById(R.id.llBlock)
val Activity.llCancel: LinearLayout get() = findViewById(R.id.llCancel)
val Fragment.llCancel: LinearLayout get() = requireView().findViewById(R.id.llCancel)
