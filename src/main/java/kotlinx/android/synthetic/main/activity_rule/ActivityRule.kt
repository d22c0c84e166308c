/*
 * Getters for the apply button and the MarkdownView of activity_rule, for an Activity and for a
 * Fragment; each read searches the view tree again.
 */
package kotlinx.android.synthetic.main.activity_rule

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.widget.MarkdownView
import com.google.android.material.button.MaterialButton

/* The views of activity_rule.xml that the code names (kotlinx.android.synthetic). */
val Activity.btnApplySelected: MaterialButton get() = findViewById(R.id.btnApplySelected)
val Fragment.btnApplySelected: MaterialButton get() = requireView().findViewById(R.id.btnApplySelected)
/**
 * ruleView is cast to the app's own MarkdownView, so moving that widget to another package means
 * updating the import here as well.
 */
val Activity.ruleView: MarkdownView get() = findViewById(R.id.ruleView)
val Fragment.ruleView: MarkdownView get() = requireView().findViewById(R.id.ruleView)
