package kotlinx.android.synthetic.main.dialog_fragment_notification_open_setting

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garlano.seller.order.R

// View accessors for layout dialog_fragment_notification_open_setting, which
// kotlin-android-extensions used to make.
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
val Fragment.tvContent: TextView get() = requireView().findViewById(R.id.tvContent)
