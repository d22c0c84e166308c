/*
 * RecyclerView adapter that shows one row for each error message string. Each message is parsed
 * with Html.fromHtml, so markup inside it is displayed as styled text. The text view is looked up
 * by id on every bind, because the view holder stores no fields.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.sku.R

class ErrorAdapter(private val context: Context, private val errorMessages: List<String>) :
    RecyclerView.Adapter<ErrorAdapter.ErrorViewHolder>() {

    override fun onBindViewHolder(holder: ErrorViewHolder, position: Int) {
        val productName = holder.itemView.findViewById<AppCompatTextView>(R.id.tvErrorProductName)
        productName.text = Html.fromHtml(errorMessages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ErrorViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_error_product_name, parent, false)
        return ErrorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return errorMessages.size
    }

    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
