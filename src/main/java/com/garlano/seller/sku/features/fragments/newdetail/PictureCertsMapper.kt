/*
 * Maps a Picture to its certs FileModel, which is null when the picture has none.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.garlano.seller.baseui.model.FileModel
import com.garlano.seller.baseui.model.Picture

object PictureCertsMapper : (Picture) -> FileModel? {
    override fun invoke(item: Picture): FileModel? {
        return item.certs
    }
}
