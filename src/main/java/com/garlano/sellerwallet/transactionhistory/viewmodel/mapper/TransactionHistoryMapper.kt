/*
 * Groups transaction records by their creation day for the history list. Each record's millisecond
 * createdAt is rewritten in place to a day label, and the distinct labels are collected in
 * first-seen order. Each label becomes a group holding that day's records, converted to display
 * models.
 */
package com.garlano.sellerwallet.transactionhistory.viewmodel.mapper

import com.garlano.sellerwallet.base2.Mapper
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryRecordResultModel
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryMonthGroup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TransactionHistoryMapper : Mapper<List<TransactionHistoryRecordResultModel>, List<TransactionHistoryMonthGroup>>() {
    override fun map(input: List<TransactionHistoryRecordResultModel>): List<TransactionHistoryMonthGroup> {
        return buildSections(input)
    }

    private fun buildSections(list: List<TransactionHistoryRecordResultModel>): List<TransactionHistoryMonthGroup> {
        // The label holds day, month and year, so grouping is by calendar day.
        val dateFormat = SimpleDateFormat("dd 'THÁNG' MM - yyyy", Locale.getDefault())
        val dates = mutableListOf<TransactionHistoryMonthGroup>()
        // This mutates the input records, so createdAt must still be a numeric millisecond string.
        // An unparseable value makes toLong throw NumberFormatException.
        list.forEach { item ->
            item.createdAt = dateFormat.format(Date(item.createdAt.toLong()))
        }
        val uniqueDates = arrayListOf<String>()
        list.forEach {
            if (!uniqueDates.contains(it.createdAt)) {
                uniqueDates.add(it.createdAt)
            }
        }
        // Example: records dated A, B, A yield group A with two records, then group B with one.
        // Records keep their input order within a group.
        uniqueDates.forEach { date ->
            val model = TransactionHistoryMonthGroup(title = date)
            val historyModelViews = mutableListOf<TransactionHistoryModel>()
            list.forEach {
                if (it.createdAt == date) {
                    val modelView = it.run {
                        TransactionHistoryModel(
                            description = this.description, statusTransaction = this.transactionStatus,
                            totalAmount = this.transactionAmount, transactionType = this.transactionType
                        )
                    }
                    historyModelViews.add(modelView)
                }
            }
            model.dates = historyModelViews
            dates.add(model)
        }
        return dates
    }
}
