/*
 * Activity and Fragment getters for the chat preview: the chat and action lists, the action
 * switcher and progress bar, the new-message banner, the join notice texts and background, and the
 * fading edge container. Each pair differs only in where it searches. The Activity form asks the
 * activity, and the Fragment form asks the fragment's own root view through requireView(). Nothing
 * is cached, so code that reads recyclerChat on every incoming message repeats the tree search
 * each time; holding the result in a local keeps it to one lookup.
 */
package kotlinx.android.synthetic.main.fragment_chat_preview

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.ProgressBar
import android.widget.ViewSwitcher
import com.garlano.livestreamseller.util.widget.FadingEdgeLayout

/* The views of fragment_chat_preview.xml that the code names (kotlinx.android.synthetic). */
val Activity.actionSwitcher: ViewSwitcher get() = findViewById(R.id.actionSwitcher)
/**
 * actionSwitcher is a ViewSwitcher, which holds two children and shows one at a time; the caller
 * chooses which child is shown.
 */
val Fragment.actionSwitcher: ViewSwitcher get() = requireView().findViewById(R.id.actionSwitcher)
val Activity.fadingEdgeLayout: FadingEdgeLayout get() = findViewById(R.id.fadingEdgeLayout)
/**
 * fadingEdgeLayout is cast to the app's own FadingEdgeLayout, so the layout tag has to be that
 * class or a subclass of it.
 */
val Fragment.fadingEdgeLayout: FadingEdgeLayout get() = requireView().findViewById(R.id.fadingEdgeLayout)
val Activity.groupAction: LinearLayout get() = findViewById(R.id.groupAction)
val Fragment.groupAction: LinearLayout get() = requireView().findViewById(R.id.groupAction)
val Activity.imgBkgUserJoinRoom: AppCompatImageView get() = findViewById(R.id.imgBkgUserJoinRoom)
val Fragment.imgBkgUserJoinRoom: AppCompatImageView get() = requireView().findViewById(R.id.imgBkgUserJoinRoom)
val Activity.llNewMessage: LinearLayout get() = findViewById(R.id.llNewMessage)
val Fragment.llNewMessage: LinearLayout get() = requireView().findViewById(R.id.llNewMessage)
val Activity.message: View get() = findViewById(R.id.message)
/**
 * message is typed only as View, so text or image members of the widget the layout uses need an
 * explicit cast by the caller.
 */
val Fragment.message: View get() = requireView().findViewById(R.id.message)
val Activity.recyclerAction: RecyclerView get() = findViewById(R.id.recyclerAction)
val Fragment.recyclerAction: RecyclerView get() = requireView().findViewById(R.id.recyclerAction)
val Activity.recyclerChat: RecyclerView get() = findViewById(R.id.recyclerChat)
val Fragment.recyclerChat: RecyclerView get() = requireView().findViewById(R.id.recyclerChat)
val Activity.tvUserJoinRoom1: TextView get() = findViewById(R.id.tvUserJoinRoom1)
val Fragment.tvUserJoinRoom1: TextView get() = requireView().findViewById(R.id.tvUserJoinRoom1)
val Activity.tvUserJoinRoom2: TextView get() = findViewById(R.id.tvUserJoinRoom2)
val Fragment.tvUserJoinRoom2: TextView get() = requireView().findViewById(R.id.tvUserJoinRoom2)
val Activity.viewActionDivider: View get() = findViewById(R.id.viewActionDivider)
val Fragment.viewActionDivider: View get() = requireView().findViewById(R.id.viewActionDivider)
val Activity.progressBarAction: ProgressBar get() = findViewById(R.id.progressBarAction)
val Fragment.progressBarAction: ProgressBar get() = requireView().findViewById(R.id.progressBarAction)
val Activity.tvNewMessage: TextView get() = findViewById(R.id.tvNewMessage)
val Fragment.tvNewMessage: TextView get() = requireView().findViewById(R.id.tvNewMessage)
