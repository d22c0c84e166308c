package kotlinx.android.synthetic.main.activity_rule

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.view.View
import com.google.android.material.button.MaterialButton

/* The views of activity_rule.xml that the code names (kotlinx.android.synthetic). */
val Activity.btnApplySelected: MaterialButton get() = findViewById(R.id.btnApplySelected)
val Fragment.btnApplySelected: MaterialButton get() = requireView().findViewById(R.id.btnApplySelected)
val Activity.ruleView: View get() = findViewById(R.id.ruleView)
val Fragment.ruleView: View get() = requireView().findViewById(R.id.ruleView)
