/*
 * Binds each Product into a row whose image Glide loads from imageUrl, center-cropped. The delete
 * button is registered for child clicks, so the host reacts to it through the adapter's
 * child-click listener.
 */
package com.garlano.livestreamseller.ui.info

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.Product

class ProductAdapter(dataList: MutableList<Product>) : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_info_product, dataList) {

    override fun convert(helper: BaseViewHolder?, product: Product?) {
        helper?.getView<ImageView>(R.id.ivProductImage)?.run {
            // The load is tied to the adapter's context. A null product passes a null URL to
            // Glide.
            Glide.with(this@ProductAdapter.mContext)
                .load(product?.imageUrl)
                .apply(RequestOptions().centerCrop())
                .into(this)
        }

        // No delete logic lives here. The click, with the row position, goes to whatever
        // child-click listener is set on the adapter.
        helper?.addOnClickListener(R.id.btnDelete)
    }
}
