package com.garlano.sellerwallet.databinding;

import android.view.View;

import com.garlano.sellerwallet.BR;
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryFlatteningModel;

/** The binding of item_transaction_history_title_date_format: the month title of the history list. */
public abstract class HistoryItemBinding extends RowBinding<TransactionHistoryFlatteningModel> {

    protected HistoryItemBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, BR.transactionHistoryFlatteningModelView);
    }
}
