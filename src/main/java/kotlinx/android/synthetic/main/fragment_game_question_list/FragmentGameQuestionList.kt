/*
 * Getters for the start button and question list of fragment_game_question_list, in Activity and
 * Fragment form. Each read repeats findViewById and casts the result to the declared type.
 */
package kotlinx.android.synthetic.main.fragment_game_question_list

import android.app.Activity
import androidx.fragment.app.Fragment
import com.garlano.livestreamseller.R
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/* The views of fragment_game_question_list.xml that the code names (kotlinx.android.synthetic). */
val Activity.btnStartGame: MaterialButton get() = findViewById(R.id.btnStartGame)
val Fragment.btnStartGame: MaterialButton get() = requireView().findViewById(R.id.btnStartGame)
val Activity.rcvQuestion: RecyclerView get() = findViewById(R.id.rcvQuestion)
val Fragment.rcvQuestion: RecyclerView get() = requireView().findViewById(R.id.rcvQuestion)
