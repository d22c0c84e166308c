/*
 * Bottom sheet where the user picks a tag from a fixed list of labels shown as chips. When its
 * views are set up, one chip per label is added to the chip group. A checked-change listener then
 * enables or disables the save button. The close and save buttons both dismiss the sheet. The
 * selection lives only in the chip group, and the fragment keeps no field for it.
 */
package com.garlano.livestreamseller.ui.preview.fragment.tag

import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseBottomSheetFragment
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import com.garlano.livestreamseller.util.extension.setOnClickAction
import timber.log.Timber

class TagFragment : BaseBottomSheetFragment<LiveStreamPreviewViewModel>(
    LiveStreamPreviewViewModel::class
) {
    /**
     * Labels shown as chips, in this order; the text of a chip is what gets logged when it is
     * checked.
     */
    private val tags = listOf(
        "Chip",
        "Chip Chip",
        "ABC",
        "PHAM VAN MINH",
        "Go",
        "Ting Ting",
        "Tic Tic"
    )

    // The save button is only enabled while a tag is selected
    private fun onChipCheckedChanged(group: ChipGroup, id: Int) {
        // When the selection is cleared, the group reports an id that matches no child, so this
        // lookup yields null and the save button is disabled.
        val chip = group.findViewById<Chip>(id)
        if (chip == null) {
            view?.findViewById<Button>(R.id.btnSaveTag)?.isEnabled = false
        }
        chip?.let {
            Timber.tag("TagFragment").d(it.text.toString())
            view?.findViewById<Button>(R.id.btnSaveTag)?.isEnabled = true
        }
    }

    override fun getLayoutResId() = R.layout.fragment_tag

    private fun setupViews() {
        tags.forEach {
            // Each chip is built in code and styled through the theme attribute, then added to the
            // group found by id.
            val chip = Chip(context, null, R.attr.CustomTagChipChoiceStyle).apply {
                this.text = it
            }
            view?.findViewById<ViewGroup>(R.id.chipGroup)?.addView(chip)
        }

        // The listener is attached only after all chips exist; onChipCheckedChanged then drives
        // the save button's enabled state.
        view?.findViewById<ChipGroup>(R.id.chipGroup)
            ?.setOnCheckedChangeListener { chipGroup, id ->
                onChipCheckedChanged(chipGroup, id)
            }

        view?.findViewById<AppCompatImageView>(R.id.btnCloseTagSheet)?.setOnClickAction {
            dismissAllowingStateLoss()
        }

        // Saving, like closing, only dismisses the sheet, allowing state loss so the call does not
        // throw if state was already saved.
        view?.findViewById<MaterialButton>(R.id.btnSaveTag)?.setOnClickAction {
            dismissAllowingStateLoss()
        }

    }

    override fun initViews() {
        setupViews()
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
