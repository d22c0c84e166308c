/*
 * View extensions that find the loading frame, the progress bar and the empty-state block with its
 * icon, title and text by id inside a given view. Each returns null when that view's subtree lacks
 * the id.
 */
package kotlinx.android.synthetic.main.sdds_empty_states.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.garlano.sdds_component.R
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView

// View accessors for layout sdds_empty_states, which kotlin-android-extensions used to make.
val View.parentLoading: FrameLayout? get() = findViewById(R.id.parentLoading)
val View.progressBar: ProgressBar? get() = findViewById(R.id.progressBar)
val View.llEmpty: LinearLayout? get() = findViewById(R.id.llEmpty)
val View.ivIcon: ImageView? get() = findViewById(R.id.ivIcon)
/**
 * Same name and same R.id.tvTitle as the title accessor for sdds_dialog_titleanddes; the imported
 * package decides which one a call uses.
 */
val View.tvTitle: SddsSendoTextView? get() = findViewById(R.id.tvTitle)
val View.tvContent: SddsSendoTextView? get() = findViewById(R.id.tvContent)
