/*
 * Loads regions and post offices through PostOfficeServiceHolder.service and pushes the results to
 * a DropoffView. Each request runs on the io scheduler and delivers on the Android main thread, so
 * the view methods run on the UI thread. A response whose result list is null is ignored.
 * Completion calls hideLoading, and an error calls showError with the throwable's text. Every
 * callback goes through the nullable view, so once view is set to null, results no longer reach
 * the screen.
 */
package com.garlano.seller.order.features.view.dropoff

import com.garlano.seller.order.features.view.dropoff.api.PostOfficeServiceHolder
import com.garlano.seller.order.features.view.dropoff.model.PostOfficeRes
import com.garlano.seller.order.features.view.dropoff.model.RegionRes
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DropOffPresenterImpl(var view: DropoffView?) : DropoffListener {
    override fun loadPostOffices(id: Long, carrierCode: String) {
        view?.let {
            it.showLoading()
        }
        // Because of the ?. chain, if getPostOffices returns null nothing subscribes and none of
        // the callbacks below run.
        PostOfficeServiceHolder.service
                .getPostOffices(id, carrierCode)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : rx.Subscriber<PostOfficeRes>() {
                    override fun onNext(res: PostOfficeRes?) {
                        res?.let {
                            val postOffices = it.result
                            if (postOffices != null) {
                                view?.showPostOffices(postOffices)
                            }
                        }
                    }


                    // In RxJava 1, onCompleted and onError exclude each other; on failure the
                    // overlay is hidden by the fragment's showError instead of here.
                    override fun onCompleted() {
                        view?.let {
                            it.hideLoading()
                        }
                    }


                    // toString gives the throwable's class name followed by its message, if there
                    // is one.
                    override fun onError(e: Throwable?) {
                        view?.let {
                            it.showError(e.toString())
                        }
                    }
                })
    }

    /**
     * Requests the region list and hands it to showRegions. Unlike loadPostOffices, it does not
     * call showLoading first.
     */
    override fun loadRegions() {
        PostOfficeServiceHolder.service
                .getRegions()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : rx.Subscriber<RegionRes>() {
                    override fun onNext(res: RegionRes?) {
                        res?.let {
                            val list = it.result
                            if (list != null) {
                                view?.showRegions(list)
                            }
                        }
                    }


                    // Calls hideLoading even though no showLoading was issued for this request; in
                    // the fragment that just hides an overlay that may already be gone.
                    override fun onCompleted() {
                        view?.let {
                            it.hideLoading()
                        }
                    }


                    override fun onError(e: Throwable?) {
                        view?.let {
                            it.showError(e.toString())
                        }
                    }
                })
    }
}
