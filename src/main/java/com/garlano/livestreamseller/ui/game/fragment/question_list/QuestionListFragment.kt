/*
 * Shows the game's question list and a start button. Questions observed from the shared
 * gameControlViewModel replace the contents of a QuestionListAdapter, and tapping the button asks
 * the view model to start the game.
 */
package com.garlano.livestreamseller.ui.game.fragment.question_list

import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.ui.game.control.BaseGameFragment
import kotlinx.android.synthetic.main.fragment_game_question_list.*

class QuestionListFragment : BaseGameFragment() {

    override fun getLayoutId() = R.layout.fragment_game_question_list

    private lateinit var questionListingAdapter: QuestionListAdapter

    override fun setupViews() {
        setupStartButton()
        setupRecyclerView()
    }

    private fun setupStartButton() {
        btnStartGame?.setOnClickListener {
            startGame()
        }
    }

    // The adapter is created only when a context exists, yet setupObservers dereferences this
    // lateinit field, so the observer relies on this method having run first.
    private fun setupRecyclerView() {
        if (context == null) return
        questionListingAdapter = QuestionListAdapter(mutableListOf())
        rcvQuestion?.let {
            it.adapter = questionListingAdapter
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.setHasFixedSize(true)
        }
    }

    // Each emission replaces the whole list and redraws every row.
    override fun setupObservers() {
        gameControlViewModel.questions.observe(this) {
            questionListingAdapter.setNewData(it)
            questionListingAdapter.notifyDataSetChanged()
        }
    }

    private fun startGame() {
        gameControlViewModel.startGame(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
