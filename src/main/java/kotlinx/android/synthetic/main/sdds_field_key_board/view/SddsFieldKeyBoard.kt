package kotlinx.android.synthetic.main.sdds_field_key_board.view

import android.view.View
import android.widget.LinearLayout
import com.garlano.sdds_component.R
import com.garlano.sdds_component.sddsComponent.SddsEditText

// View accessors for layout sdds_field_key_board, which kotlin-android-extensions used to make.
val View.llRoot: LinearLayout? get() = findViewById(R.id.llRoot)
val View.edText: SddsEditText? get() = findViewById(R.id.edText)
