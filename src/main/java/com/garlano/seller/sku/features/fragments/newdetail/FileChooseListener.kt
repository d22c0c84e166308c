/*
 * Handles the file sheet's choices for one certificate. Choosing a file starts GalleryFileActivity
 * in single-choice mode with countfile 0. Choosing an image clears isErrorFile and asks the
 * presenter to pick images with false and 0. Removing deletes the certificate at index and
 * refreshes the certificate adapter.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import com.garlano.seller.sku.features.galleryfile.GalleryFileActivity

class FileChooseListener(private val fragment: ProductDetailFragment1, private val position: Int, private val index: Int) : BottomChooseFileFragment1.FileChoiceListener {
    override fun onChooseFile() {
        var i = android.content.Intent(fragment.getNewActivity(), GalleryFileActivity::class.java)
        i.putExtra("countfile", 0)
        i.putExtra("ismultichoose", false)
        fragment.startActivityForResult(i, fragment.requestChooseFile)


    }

    override fun onChooseImage() {
        fragment.isErrorFile = false
        fragment.presenter?.pickCertificateImages(position, false, 0)
    }

    override fun onRemove() {
        // removeAt throws IndexOutOfBoundsException if index no longer points into certificates.
        fragment.certificates.removeAt(index)
        fragment.certificateAdapter?.notifyDataSetChanged()

    }
}
