/*
 * Displays a flattened transaction history in one RecyclerView, where each entry's count field
 * selects the row layout: 0 a date title, 1 a top-border row, 2 a no-border row, 3 a bottom-border
 * row, and any other value the bordered row. getItemViewType exposes that field,
 * onCreateViewHolder inflates the matching data-binding layout and holder, and onBindViewHolder
 * branches on the same value again. For transaction rows the holder's own bind runs first, then
 * the adapter writes the status label and colour from statusTransaction and the amount text from
 * transactionType. setData swaps in a new list and redraws everything.
 */
package com.garlano.sellerwallet.features.view.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.databinding.HistoryItemBinding
import com.garlano.sellerwallet.databinding.HistoryItemLayoutBinding
import com.garlano.sellerwallet.databinding.HistoryListBaseBinding
import com.garlano.sellerwallet.databinding.TransactionItemBinding
import com.garlano.sellerwallet.databinding.TransactionItemSecondaryBinding
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryFlatteningModel
import com.garlano.sellerwallet.features.view.history.viewholder.BottomBorderViewHolder
import com.garlano.sellerwallet.features.view.history.viewholder.NoBorderViewHolder
import com.garlano.sellerwallet.features.view.history.viewholder.TitleDateViewHolder
import com.garlano.sellerwallet.features.view.history.viewholder.TopBorderViewHolder
import com.garlano.sellerwallet.features.view.history.viewholder.TransactionHistoryViewHolder
import com.garlano.sellerwallet.util2.MoneyFormatter

/**
 * mContext supplies the colour and string resources used during binding, so it must be a context
 * that can resolve this app's resources; the adapter holds it for its whole life.
 */
class TransactionHistoryAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows shown by the adapter; only setData changes this list, and every position used below
     * indexes into it.
     */
    private val items: ArrayList<TransactionHistoryFlatteningModel> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returns count unchanged, so count acts as the row kind rather than a quantity; an entry with
     * count 2, for example, is created as a NoBorderViewHolder and bound by the 2 branch.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].count
    }

    /**
     * Each branch inflates through DataBindingUtil with attachToRoot false, since RecyclerView
     * attaches the row itself; the else branch catches 4 and any value outside 0 to 3.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder = when (viewType) {
            0 -> {
                val itemTitleFormatDateBinding: HistoryItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_transaction_history_title_date_format, parent, false)
                TitleDateViewHolder(itemTitleFormatDateBinding)
            }
            1 -> {
                val itemTypeTransactionHistoryTopBorderBinding: HistoryListBaseBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_transaction_history_type_top_border, parent, false)
                TopBorderViewHolder(itemTypeTransactionHistoryTopBorderBinding)
            }
            2 -> {
                val itemTypeTransactionHistoryNoBorderBinding: HistoryItemLayoutBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_transaction_history_type_no_border, parent, false)
                NoBorderViewHolder(itemTypeTransactionHistoryNoBorderBinding)
            }
            3 -> {
                val itemTypeTransactionHistoryBottomBorderBinding: TransactionItemSecondaryBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_transaction_history_type_bottom_border, parent, false)
                BottomBorderViewHolder(itemTypeTransactionHistoryBottomBorderBinding)
            }
            else -> {
                val itemTypeTransactionHistoryBorderBinding: TransactionItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_transaction_history_type_border, parent, false)
                TransactionHistoryViewHolder(itemTypeTransactionHistoryBorderBinding)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switching on getItemViewType again keeps the cast in step with the holder made in
        // onCreateViewHolder; the safe casts yield null on a mismatch, and every following call is
        // null-safe, so such a row is left unbound instead of throwing.
        when (getItemViewType(position)) {
            0 -> {
                (holder as? TitleDateViewHolder)?.bind(items[position])
            }
            1 -> {
                val viewHolder = holder as? TopBorderViewHolder
                viewHolder?.bind(items[position].itemTransactionHistory)
                // Maps statusTransaction to a label and colour: NEW and PROCESSING show
                // processing, FAILED_FROM_PARTNER and FAILED show failed, COMPLETED shows success.
                // Any other status, including a different spelling or case, matches no branch and
                // leaves the view with whatever text and colour it had before this block.
                when (items[position].itemTransactionHistory.statusTransaction) {
                    "NEW", "PROCESSING" -> {
                        viewHolder?.binding?.moneyText?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_history_processing))
                        viewHolder?.binding?.moneyText?.text = mContext.getString(R.string.transaction_history_processing)
                    }
                    "FAILED_FROM_PARTNER", "FAILED" -> {
                        viewHolder?.binding?.moneyText?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_notification_header_end_color_background_error))
                        viewHolder?.binding?.moneyText?.text = mContext.getString(R.string.transaction_history_failed)
                    }
                    "COMPLETED" -> {
                        // This row kind takes the transaction_history_success colour for
                        // COMPLETED, while the other transaction rows use green600.
                        viewHolder?.binding?.moneyText?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_history_success))
                        viewHolder?.binding?.moneyText?.text = mContext.getString(R.string.transaction_history_success)
                    }
                }
                // Outgoing transaction types show the amount as a deduction
                when (items[position].itemTransactionHistory.transactionType) {
                    "WITHDRAW", "COLLECT_FUND", "REFUND", "ESCROW", "HOLD" -> {
                        // The amount is formatted by MoneyFormatter.formatThousands in both
                        // branches, so the deduction and addition styles differ only through the
                        // chosen string resource, sub_money or add_money.
                        viewHolder?.binding?.statusText?.text = mContext.getString(R.string.transaction_history_sub_money, MoneyFormatter.formatThousands(items[position].itemTransactionHistory.totalAmount))
                    }
                    else -> {
                        viewHolder?.binding?.statusText?.text = mContext.getString(R.string.transaction_history_add_money, MoneyFormatter.formatThousands(items[position].itemTransactionHistory.totalAmount))
                    }
                }
            }
            // Same status and amount rules as the top-border row, applied to the no-border
            // layout's views.
            2 -> {
                val viewHolder = holder as? NoBorderViewHolder
                viewHolder?.bind(items[position].itemTransactionHistory)
                when (items[position].itemTransactionHistory.statusTransaction) {
                    "NEW", "PROCESSING" -> {
                        viewHolder?.binding?.moneyText?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_history_processing))
                        viewHolder?.binding?.moneyText?.text = mContext.getString(R.string.transaction_history_processing)
                    }
                    "FAILED_FROM_PARTNER", "FAILED" -> {
                        viewHolder?.binding?.moneyText?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_notification_header_end_color_background_error))
                        viewHolder?.binding?.moneyText?.text = mContext.getString(R.string.transaction_history_failed)
                    }
                    "COMPLETED" -> {
                        viewHolder?.binding?.moneyText?.setTextColor(ContextCompat.getColor(mContext, R.color.green600))
                        viewHolder?.binding?.moneyText?.text = mContext.getString(R.string.transaction_history_success)
                    }
                }
                // A HOLD or ESCROW entry, for example, is shown through
                // transaction_history_sub_money like a WITHDRAW; every type outside the five
                // listed falls to add_money.
                when (items[position].itemTransactionHistory.transactionType) {
                    "WITHDRAW", "COLLECT_FUND", "REFUND", "ESCROW", "HOLD" -> {
                        viewHolder?.binding?.statusText?.text = mContext.getString(R.string.transaction_history_sub_money, MoneyFormatter.formatThousands(items[position].itemTransactionHistory.totalAmount))
                    }
                    else -> {
                        viewHolder?.binding?.statusText?.text = mContext.getString(R.string.transaction_history_add_money, MoneyFormatter.formatThousands(items[position].itemTransactionHistory.totalAmount))
                    }
                }

            }
            // The bottom-border and bordered layouts expose the status as tvTransactionStatus and
            // the amount as tvMoney, but follow the same mappings as the rows above.
            3 -> {
                val viewHolder = holder as? BottomBorderViewHolder
                viewHolder?.bind(items[position].itemTransactionHistory)
                when (items[position].itemTransactionHistory.statusTransaction) {
                    "NEW", "PROCESSING" -> {
                        viewHolder?.binding?.tvTransactionStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_history_processing))
                        viewHolder?.binding?.tvTransactionStatus?.text = mContext.getString(R.string.transaction_history_processing)
                    }
                    "FAILED_FROM_PARTNER", "FAILED" -> {
                        viewHolder?.binding?.tvTransactionStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_notification_header_end_color_background_error))
                        viewHolder?.binding?.tvTransactionStatus?.text = mContext.getString(R.string.transaction_history_failed)
                    }
                    "COMPLETED" -> {
                        viewHolder?.binding?.tvTransactionStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.green600))
                        viewHolder?.binding?.tvTransactionStatus?.text = mContext.getString(R.string.transaction_history_success)
                    }
                }
                // The type list matches the other branches; keep all four copies identical when
                // adding a type, or the same transaction would show a different amount style
                // depending on which row layout it lands in.
                when (items[position].itemTransactionHistory.transactionType) {
                    "WITHDRAW", "COLLECT_FUND", "REFUND", "ESCROW", "HOLD" -> {
                        viewHolder?.binding?.tvMoney?.text = mContext.getString(R.string.transaction_history_sub_money, MoneyFormatter.formatThousands(items[position].itemTransactionHistory.totalAmount))
                    }
                    else -> {
                        viewHolder?.binding?.tvMoney?.text = mContext.getString(R.string.transaction_history_add_money, MoneyFormatter.formatThousands(items[position].itemTransactionHistory.totalAmount))
                    }
                }

            }
            // Bordered row, the one onCreateViewHolder's else branch creates; its type list names
            // HOLD before ESCROW but covers the same five types as the other branches.
            4 -> {
                val viewHolder = holder as? TransactionHistoryViewHolder
                viewHolder?.bind(items[position].itemTransactionHistory)
                when (items[position].itemTransactionHistory.statusTransaction) {
                    "NEW", "PROCESSING" -> {
                        viewHolder?.binding?.tvTransactionStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_history_processing))
                        viewHolder?.binding?.tvTransactionStatus?.text = mContext.getString(R.string.transaction_history_processing)
                    }
                    "FAILED_FROM_PARTNER", "FAILED" -> {
                        viewHolder?.binding?.tvTransactionStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.transaction_notification_header_end_color_background_error))
                        viewHolder?.binding?.tvTransactionStatus?.text = mContext.getString(R.string.transaction_history_failed)
                    }
                    "COMPLETED" -> {
                        viewHolder?.binding?.tvTransactionStatus?.setTextColor(ContextCompat.getColor(mContext, R.color.green600))
                        viewHolder?.binding?.tvTransactionStatus?.text = mContext.getString(R.string.transaction_history_success)
                    }
                }
                when (items[position].itemTransactionHistory.transactionType) {
                    "WITHDRAW", "COLLECT_FUND", "REFUND", "HOLD", "ESCROW" -> {
                        viewHolder?.binding?.tvMoney?.text = mContext.getString(R.string.transaction_history_sub_money, MoneyFormatter.formatThousands(items[position].itemTransactionHistory.totalAmount))
                    }
                    else -> {
                        viewHolder?.binding?.tvMoney?.text = mContext.getString(R.string.transaction_history_add_money, MoneyFormatter.formatThousands(items[position].itemTransactionHistory.totalAmount))
                    }
                }

            }
        }
    }

    /**
     * A null list empties the adapter. The elements are copied into items, so later changes to the
     * caller's list are not seen until setData runs again; notifyDataSetChanged then rebinds every
     * row because no finer change information is computed.
     */
    fun setData(items: List<TransactionHistoryFlatteningModel>?) {
        this.items.clear()
        if (items != null)
            this.items.addAll(items)
        notifyDataSetChanged()
    }


}
