package kotlinx.android.synthetic.main.fragment_itemtest

import android.app.Activity
import androidx.fragment.app.Fragment
import android.view.View
import com.garlano.livestreamseller.R

/* The views of fragment_itemtest.xml that the code names (kotlinx.android.synthetic). */
val Activity.view: View get() = findViewById(R.id.view)
val Fragment.view: View get() = requireView().findViewById(R.id.view)
