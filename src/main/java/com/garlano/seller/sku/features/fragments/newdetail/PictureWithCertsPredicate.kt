/*
 * Returns true only for a Picture whose certs field is non-null.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.garlano.seller.baseui.model.Picture

object PictureWithCertsPredicate: (Picture) -> Boolean {
    override fun invoke(file: Picture): Boolean {
        return file.certs != null
    }
}
