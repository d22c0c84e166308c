package kotlinx.android.synthetic.main.activity_web

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garlano.selleroauth.R

// View accessors for layout activity_web, which kotlin-android-extensions used to make.
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.btnBack: View get() = findViewById(R.id.btnBack)
