package kotlinx.android.synthetic.main.sdds_dialog_titleanddes.view

import android.view.View
import com.garlano.sdds_component.R
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView

// View accessors for layout sdds_dialog_titleanddes, which kotlin-android-extensions used to make.
val View.tvTitle: SddsSendoTextView? get() = findViewById(R.id.tvTitle)
val View.tvDecs: SddsSendoTextView? get() = findViewById(R.id.tvDecs)
