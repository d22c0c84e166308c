/*
 * Abstract RecyclerView holder base whose constructor passes a null item view to its superclass.
 */
package vn.evrevex.view.transactionhistory;

import androidx.recyclerview.widget.RecyclerView;

abstract class BaseTransactionViewHolder extends RecyclerView.ViewHolder {

    protected BaseTransactionViewHolder() {
        super(null);
    }

}
