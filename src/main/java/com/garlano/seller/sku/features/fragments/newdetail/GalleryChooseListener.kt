/*
 * Handles the file sheet's choices when adding certificates. Choosing a file starts
 * GalleryFileActivity in multi-choice mode and passes the current certificate count. Choosing an
 * image clears isErrorFile and asks the presenter to pick images with true and 5. Removing does
 * nothing.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.garlano.seller.sku.features.galleryfile.GalleryFileActivity

class GalleryChooseListener(private val fragment: ProductDetailFragment1, private val position: Int) : BottomChooseFileFragment1.FileChoiceListener {
    override fun onChooseFile() {
        var i = android.content.Intent(fragment.getNewActivity(), GalleryFileActivity::class.java)
        i.putExtra("countfile", fragment.certificates.size)
        i.putExtra("ismultichoose", true)
        fragment.startActivityForResult(i, fragment.requestChooseFile)


    }

    override fun onChooseImage() {
        fragment.isErrorFile = false
        fragment.presenter?.pickCertificateImages(position, true, 5)
    }

    override fun onRemove() {
    }
}
