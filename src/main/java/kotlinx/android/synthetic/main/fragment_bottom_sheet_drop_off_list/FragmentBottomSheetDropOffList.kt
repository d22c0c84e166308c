package kotlinx.android.synthetic.main.fragment_bottom_sheet_drop_off_list

import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.order.R

// View accessors for layout fragment_bottom_sheet_drop_off_list, which kotlin-android-extensions
// used to make.
val Fragment.spinnerAddress: Spinner get() = requireView().findViewById(R.id.spinnerAddress)
val Fragment.rvInfoAddress: RecyclerView get() = requireView().findViewById(R.id.rvInfoAddress)
