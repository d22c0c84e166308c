/*
 * Base RecyclerView holder that keeps a Context and gives no-op ISDViewHolder.View callbacks;
 * onReceiveResult reports a result as unhandled by returning false.
 */
package com.garlano.module.features.base.view.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class SDViewHolder<M: ISDViewHolder.Model>(protected var context: Context, itemView: View): RecyclerView.ViewHolder(itemView), ISDViewHolder.View<M> {

    override fun onViewHolderInitializated(model: M, position: Int) = Unit

    override fun onReceiveResult(message: String?, requestCode: Int, resultCode: Int, isSuccess: Boolean): Boolean = false

}
