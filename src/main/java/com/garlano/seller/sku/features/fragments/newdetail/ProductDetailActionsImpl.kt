/*
 * Carries out product detail operations: loading, saving pictures, publishing, deleting, fetching
 * the up count, upProduct and permission checks. Every outcome is reported through a
 * ProductDetailCallback. Most operations hand a single request to NewProductManager with a small
 * nested callback that maps success or failure to the matching ProductDetailCallback method,
 * several of them replacing a null reason with an empty one. saveDetail is the multi-step path: it
 * collects the pictures still held locally, scales them down in parallel with RxJava, uploads the
 * scaled files, and writes the uploaded pictures back into the product before reporting
 * onPicturesUploaded.
 */
package com.garlano.seller.sku.features.fragments.newdetail

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.garlano.seller.baseui.dataservice.proxy.NewProductManager
import com.garlano.seller.baseui.model.LocalImageData
import com.garlano.seller.baseui.model.Picture
import com.garlano.seller.baseui.model.ProductDetail
import com.garlano.seller.baseui.model.UpSearchModel
import com.garlano.seller.baseui.util.ImageUtils
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.dataservice.model.NewServerModel
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.sku.R
import java.io.File
import java.util.Locale
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.Observable
import rx.functions.FuncN
import rx.schedulers.Schedulers

class ProductDetailActionsImpl : ProductDetailActions {

    /**
     * Calls NewProductManager.deleteProduct, and success is reported as onDetailDeleted with this
     * same id.
     */
    override fun deleteProduct(id: Long, iFinished: ProductDetailActions.ProductDetailCallback) {
        NewProductManager.deleteProduct(id, DeleteProductCallback(iFinished, id))
    }

    override fun fetchDetail(id: Long, iFinished: ProductDetailActions.ProductDetailCallback) {
        // The manager takes the id as a string.
        NewProductManager.getProductDetail(id.toString(), DetailLoadCallback(iFinished))
    }

    override fun checkImagePermissions(
        activity: Activity,
        fragment: Fragment,
        showRationale: Boolean,
        requestCode: Int,
        position: Int,
        multiChoose: Boolean,
        iFinished: ProductDetailActions.ProductDetailCallback
    ) {
        try {
            // Below API 23, permissions are granted at install time, so the granted callback goes
            // ahead without any runtime check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Collects only the permissions not yet granted, so the system prompt asks for
                // just those.
                val noPermission = java.util.ArrayList<String?>()
                if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.CAMERA
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    noPermission.add(Manifest.permission.CAMERA)
                }
                // From API 33 on, storage write permission is not checked, so only the camera
                // permission can block the granted path.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        noPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                }

                // The granted callback is made only when every needed permission is already
                // granted.
                if (noPermission.isEmpty()) {
                    iFinished.onPermissionsGranted(position, requestCode, multiChoose)
                    return
                }

                // Without a rationale, the system prompt is shown and the result comes back to the
                // fragment under requestCode. With a rationale, the caller is told through
                // onPermissionsDenied instead.
                if (!showRationale) {
                    fragment.requestPermissions(noPermission.toTypedArray(), requestCode)
                    return
                } else {
                    iFinished.onPermissionsDenied(requestCode)
                }
            } else {
                iFinished.onPermissionsGranted(position, requestCode, multiChoose)
            }
        } catch (e: Exception) {
            // Any exception during the checks falls back to the same onPermissionsDenied path as the
            // rationale case.
            iFinished.onPermissionsDenied(requestCode)
        }
    }

    override fun saveDetail(
        productDetail: ProductDetail,
        iFinished: ProductDetailActions.ProductDetailCallback
    ) {
        // Works on a copy of the picture list: UploadCallback edits this copy and puts it back on
        // the product only after the upload succeeds.
        val pictures = ArrayList<Picture>(productDetail.productPictures)
        val images = getLocalImages(pictures)
        // With no local pictures nothing is uploaded, and onPicturesUploaded is reported straight
        // away with the unchanged product.
        if (images.isNotEmpty()) {
            // Scale every local image down before uploading them together
            val observables: MutableList<Observable<File>> = mutableListOf()
            for (img in images)
                observables.add(ImageUtils.FileScaleDown(img.filePath, img.name))
            // zip emits one list once every scale-down has produced its file, in the same order as
            // images. If any one of them fails, onError runs instead and nothing is uploaded.
            // Scaling runs on the io scheduler, and the result is handled on the main thread.
            Observable.zip(observables, ScaleFileFunc())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<List<Any>>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        val errorMsg =
                            CoreApp.getInstance().applicationContext.getString(R.string.toast_noti_invalid_photo)
                        iFinished.onUploadError(errorMsg)
                    }

                    override fun onNext(files: List<Any>?) {
                        val filesToUpload = java.util.ArrayList<File>()
                        // Keeps only File entries, since ScaleFileFunc passes the zipped values
                        // through untyped.
                        files?.forEach {
                            if (it is File)
                                filesToUpload.add(it)
                        }
                        uploadImage(filesToUpload, pictures, productDetail, iFinished)
                    }
                })
        } else
            iFinished.onPicturesUploaded(productDetail)
    }

    override fun fetchUpCount(iFinished: ProductDetailActions.ProductDetailCallback) {
        NewProductManager.getUpCountProduct(UpCountCallback(iFinished))
    }

    override fun publishDetail(
        productDetail: ProductDetail,
        iFinished: ProductDetailActions.ProductDetailCallback
    ) {
        // The first entry of productPictures becomes the product's main picture.
        if (productDetail.productPictures != null && productDetail.productPictures.size >= 1) {
            productDetail.picture = productDetail.productPictures[0]
            productDetail.productImage = productDetail.productImage
        }

        Gson().toJson(productDetail)
        // productImage takes the first picture's URL. It keeps its old value when the list is null
        // or empty or that URL is null.
        productDetail.productImage = productDetail.productPictures?.firstOrNull()?.pictureURL ?: productDetail.productImage
        // Only productUpdateModel is sent. AddProductCallback keeps the whole productDetail so it
        // can choose between the add and update callbacks by its id.
        NewProductManager.addProduct(
            productDetail.productUpdateModel,
            AddProductCallback(productDetail, iFinished)
        )
    }

    override fun upProduct(
        productId: Long,
        mode: Int,
        iFinished: ProductDetailActions.ProductDetailCallback
    ) {
        val ids: ArrayList<String> = java.util.ArrayList()
        ids.add(productId.toString())
        // mode 1 sends false as the second argument and every other mode sends true. The request
        // always carries a list with one id.
        NewProductManager.upListProduct(
            ids,
            mode != 1,
            UpSearchCallback(iFinished)
        )
    }

    //region private region
    private fun getLocalImages(pictures: List<Picture>?): java.util.ArrayList<LocalImageData> {
        // Returns the localImageData of each picture marked isInLocal, in list order. Null or
        // empty input gives an empty list.
        val data: java.util.ArrayList<LocalImageData> = java.util.ArrayList()
        if (pictures == null || pictures.isEmpty()) return data
        for (picture in pictures) {
            if (picture.isInLocal)
                data.add(picture.localImageData)
        }
        return data
    }

    /**
     * Gathers the zipped results in argument order, which keeps the scaled files aligned with the
     * order of the local images.
     */
    private class ScaleFileFunc : FuncN<List<Any>> {
        override fun call(vararg args: Any): List<Any> {
            return args.asList()
        }
    }

    private fun uploadImage(
        files: ArrayList<File>,
        pictures: ArrayList<Picture>,
        productDetail: ProductDetail,
        iFinished: ProductDetailActions.ProductDetailCallback
    ) {
        NewProductManager.uploadImage(files, UploadCallback(iFinished, productDetail, pictures))
    }

    class DetailLoadCallback(private val iFinished: ProductDetailActions.ProductDetailCallback) :
        ResultCallback2<ProductDetail> {
        override fun onSucceed(data: ProductDetail) {
            iFinished.onDetailLoaded(data)
        }

        override fun onFailed(rawJSON: String, reason: String) {
            // Only the reason is forwarded; rawJSON is dropped.
            iFinished.onLoadError(reason)
        }

    }

    class UploadCallback(
        private val iFinished: ProductDetailActions.ProductDetailCallback,
        private val productDetail: ProductDetail,
        private val pictures: ArrayList<Picture>
    ) : ResultCallback2<ArrayList<Picture>> {
        override fun onSucceed(files: java.util.ArrayList<Picture>?) {
            // Both the picture replacement and the onPicturesUploaded call run through
            // ThreadUtils.execute.
            ThreadUtils.execute {
                if (files != null) {
                    // Replace each local picture with its uploaded counterpart, matched by file name
                    for (file in files) {
                        // Example: a local picture named "IMG_1.JPG" is lowercased to "img_1.jpg",
                        // so it matches only an uploaded picture whose name is exactly
                        // "img_1.jpg". Only the first matching local picture is replaced.
                        val index = pictures.indexOfFirst {
                            it.localImageData?.name?.lowercase(Locale.getDefault()) == file.name && it.isInLocal
                        }
                        if (index > -1) {
                            pictures[index] = file
                        }
                    }
                    // When files is null the product keeps its previous picture list, and
                    // onPicturesUploaded is still reported.
                    productDetail.productPictures = pictures
                }

                iFinished.onPicturesUploaded(productDetail)
            }
        }

        override fun onFailed(rawJSON: String, reason: String?) {
            iFinished.onUploadError(reason ?: "")
        }
    }

    class AddProductCallback(
        private val productDetail: ProductDetail,
        private val iFinished: ProductDetailActions.ProductDetailCallback
    ) : ResultCallback2<String> {
        override fun onSucceed(rawJSON: String?) {
            // A zero id is reported as an add, with a new empty ProductDetail and a fixed success
            // message. Any other id is reported as an update with the same productDetail.
            if (productDetail.id != 0L)
                iFinished.onDetailUpdated(productDetail)
            else {
                iFinished.onDetailAdded(ProductDetail(), "Đăng sản phẩm thành công")
            }
        }

        override fun onFailed(rawJSON: String, reason: String?) {
            // Failure is split by id the same way as success, with a null reason sent as empty.
            if (productDetail.id != 0L)
                iFinished.onUpdateError(reason ?: "")
            else
                iFinished.onAddError(reason ?: "")
        }
    }

    class UpCountCallback(
        private val iFinished: ProductDetailActions.ProductDetailCallback
    ) : ResultCallback2<UpSearchModel> {
        override fun onSucceed(up: UpSearchModel?) {
            // A null result goes through this class's own onFailed, so the caller gets
            // onUpCountError with a fixed reason.
            if (up != null) {
                // For example, score 3 and autoScore 2 report total 5.
                val total = up.score + up.autoScore
                iFinished.onUpCountLoaded(total)
            } else
                onFailed("", "hava no data")
        }

        override fun onFailed(rawJSON: String, reason: String) {
            iFinished.onUpCountError(reason)
        }
    }

    class UpSearchCallback(
        private val iFinished: ProductDetailActions.ProductDetailCallback
    ) : ResultCallback2<NewServerModel> {
        /**
         * The result string is parsed into UpSearchModel. With a null model Gson is given null and
         * returns null, so onSearchResult receives null.
         */
        override fun onSucceed(model: NewServerModel?) {
            try {
                // Any parse error, or any exception thrown by onSearchResult, is reported as
                // onUpError with an empty reason.
                val up = Gson().fromJson(model?.result, UpSearchModel::class.java)
                iFinished.onSearchResult(up)
            } catch (ex: Exception) {
                onFailed("", "")
            }
        }

        override fun onFailed(rawJSON: String, reason: String?) {
            iFinished.onUpError(reason ?: "")
        }
    }

    class DeleteProductCallback(
        private val iFinished: ProductDetailActions.ProductDetailCallback,
        private val id: Long
    ) : ResultCallback2<String> {
        override fun onSucceed(rawJSON: String?) {
            iFinished.onDetailDeleted(id)
        }

        override fun onFailed(rawJSON: String, reason: String?) {
            // A null reason is sent as an empty string.
            iFinished.onDeleteError(reason ?: "")
        }
    }
    //endregion
}
