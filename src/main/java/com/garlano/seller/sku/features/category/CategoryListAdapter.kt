/*
 * Shows a list of categories, each row with a thumbnail, a name and a red background when its id
 * matches the selected id. Selection is kept twice: `selectedId` drives the highlight, and
 * `selectedCategory` holds the matching object. `selectedCategory` is updated by
 * `selectCategoryById`, by binding the matching row and by a row tap. `selectCategoryById`
 * searches the current `items`, so calling it before `setData` leaves `selectedCategory` null
 * until the matching row is bound.
 */
package com.garlano.seller.sku.features.category

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garlano.seller.baseui.model.Category
import com.garlano.seller.sku.R

class CategoryListAdapter(var mContext: Context, private val listener: OnCategoryClickListener?) :
    RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder>() {
    /**
     * Written from three places: `selectCategoryById`, binding the highlighted row, and a row tap.
     * Readers get whichever happened last.
     */
    var selectedCategory: Category? = null
        private set
    private var items = ArrayList<Category>()

    /**
     * A value of -1 means no highlighted row; any other value is compared with `categoryId` on
     * every bind.
     */
    private var selectedId: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_product_editing_category_parent_item, parent, false)
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

        val category = items[position]

        // A null or empty thumbnail uses the launcher icon directly, with no Glide request.
        if (TextUtils.isEmpty(category.thumbnail)) {
            holder.thumbnail?.setImageResource(R.drawable.ic_launcher)
        } else {
            holder.thumbnail?.let {
                Glide.with(mContext)
                    .load(category.thumbnail)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.ic_launcher)
                            .error(R.drawable.ic_launcher)
                            .centerCrop()
                    )
                    .into(it)
            }
        }
        holder.title?.text = category.categoryName.toString()

        // Zero is a fully transparent colour, so every non-selected row is reset on each bind.
        // Without this reset, a recycled row would keep the red background from a previously
        // selected row.
        var bgColor = 0
        if (selectedId != -1
            && selectedId == category.categoryId
        ) {
            bgColor = ContextCompat.getColor(mContext, R.color.red)
            selectedCategory = category
        }
        holder.itemView.setBackgroundColor(bgColor)

        // A tap updates `selectedCategory` but not `selectedId`, so the red highlight moves only
        // after `selectCategoryById` and a rebind. The position passed on is the one captured at
        // bind time.
        holder.itemView.setOnClickListener {
            selectedCategory = category
            listener?.onCategoryClick(category, position)
        }
    }

    /**
     * Passing -1 clears the highlight but leaves `selectedCategory` unchanged. An id with no
     * matching item sets `selectedCategory` to null.
     */
    fun selectCategoryById(categoryId: Int) {
        selectedId = categoryId
        if (categoryId != -1) {
            val item = items.firstOrNull { it.categoryId == selectedId }
            selectedCategory = item
        }
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up on the next
     * redraw.
     */
    fun setData(datas: ArrayList<Category>) {
        items = datas
        notifyDataSetChanged()
    }

    /**
     * The `!!` throws if it is given a null view.
     */
    class CategoryViewHolder constructor(view: View?) : RecyclerView.ViewHolder(view!!) {
        val thumbnail = itemView.findViewById<ImageView>(R.id.img_icon)

        val title = itemView.findViewById<TextView>(R.id.txt_title)
    }
}
