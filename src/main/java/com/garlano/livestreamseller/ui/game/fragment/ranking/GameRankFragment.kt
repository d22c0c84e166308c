/*
 * Shows the game ranking list and starts in an empty state until data arrives. Observers on the
 * shared gameControlViewModel fill the adapter from gameRank. They also push a count derived from
 * questions back into the view model. The adapter is lateinit and created in setupRecyclerView, so
 * setupViews must have run before any gameRank value arrives.
 */
package com.garlano.livestreamseller.ui.game.fragment.ranking

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.game.GameRank
import com.garlano.livestreamseller.data.entity.response.game.Question
import com.garlano.livestreamseller.ui.game.control.BaseGameFragment
import com.garlano.livestreamseller.ui.game.control.GameControlActivity
import com.garlano.livestreamseller.util.extension.onClick

class GameRankFragment : BaseGameFragment() {

    private lateinit var adapter: GameRankAdapter
    /**
     * Holds the last count of questions whose isDemo is not 1. It is also forwarded to the view
     * model.
     */
    private var incorrectCount = 0

    override fun getLayoutId() = R.layout.s_fragment_game_ranking

    override fun setupViews() {
        setupRecyclerView()
        initViews()
    }

    private fun setupRecyclerView() {
        // Starts empty, and rows arrive only through setNewData in onRankingLoaded.
        adapter = GameRankAdapter(mutableListOf())
        view?.findViewById<RecyclerView>(R.id.rvWinner)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@GameRankFragment.adapter
        }
    }

    override fun setupObservers() {
        gameControlViewModel.gameRank.observe(this) { rank ->
            onRankingLoaded(rank)
        }

        gameControlViewModel.questions.observe(this) { questions ->
            onQuestionsLoaded(questions)
        }
    }

    private fun onRankingLoaded(rank: GameRank?) {
        // A null ranking is ignored, so whatever is currently shown stays.
        rank ?: return

        // The total is set before the data so the newly bound rows already use the view model's
        // totalGamerCount as their denominator.
        adapter.setTotalCount(gameControlViewModel.totalGamerCount)
        adapter.setNewData(rank.rankList)
        updateRankingSummary(rank)
    }

    private fun onQuestionsLoaded(questions: List<Question>?) {
        questions ?: return

        // Counts questions whose isDemo is anything but 1, so flags 1, 0, 0 give 2.
        incorrectCount = questions.count { it.isDemo != 1 }
        gameControlViewModel.setIncorrectCount(incorrectCount)
    }

    private fun updateRankingSummary(rank: GameRank?) {
        rank ?: return

        // Show/hide empty state
        if (rank.rankList != null) {
            // A non-null rankList, even an empty one, hides the empty text and shows the list. A
            // missing totalGamer is shown as 0.
            view?.findViewById<TextView>(R.id.txtEmptyPlayer)?.visibility = GONE
            view?.findViewById<RecyclerView>(R.id.rvWinner)?.visibility = VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.txtEmptyPlayer)?.visibility = VISIBLE
            view?.findViewById<RecyclerView>(R.id.rvWinner)?.visibility = GONE
        }

        // Update total users
        view?.findViewById<TextView>(R.id.txtTotalUserJoinGameRank)?.text =
            getString(R.string.s_str_all_user_join_game, rank.totalGamer ?: 0)
    }

    private fun initViews() {
        // Closing goes through the host activity. If the fragment is not inside a
        // GameControlActivity, the click does nothing.
        view?.findViewById<AppCompatImageView>(R.id.btnCloseRanking)?.onClick {
            (activity as? GameControlActivity)?.hideRankFragment()
        }

        // This is the initial state before any ranking arrives: the empty message is shown, the
        // list is hidden and the joined count reads 0.
        view?.findViewById<TextView>(R.id.txtEmptyPlayer)?.visibility = VISIBLE
        view?.findViewById<RecyclerView>(R.id.rvWinner)?.visibility = GONE
        view?.findViewById<TextView>(R.id.txtTotalUserJoinGameRank)?.text =
            getString(R.string.s_str_all_user_join_game, 0)
    }
}
