package kotlinx.android.synthetic.main.fragment_itemtest.view

import android.view.View
import com.garlano.livestreamseller.R

/* The views of fragment_itemtest.xml that the code names (kotlinx.android.synthetic). */

