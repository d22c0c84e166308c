/*
 * Adapts LiveStreamApi to LiveStreamManageRepository, covering session status, scheduling, start
 * and stop, product lists, pinning, visibility and cover uploads. Almost every method passes its
 * arguments straight through and returns the repository Observable unchanged, often under a
 * different repository name. Only the V2 product list remaps parameter names and only pinning
 * builds a request object here. Nothing is defaulted, cached or scheduled in this class, so null
 * arguments reach the repository as they are.
 */
package com.garlano.livestreamseller.domain

import com.garlano.livestreamseller.data.entity.request.AddMultiProductReq
import com.garlano.livestreamseller.data.entity.request.CreateLiveScheduleReq
import com.garlano.livestreamseller.data.entity.request.PinProductReq
import com.garlano.livestreamseller.data.entity.request.ProductReq
import com.garlano.livestreamseller.data.entity.request.SessionSaveReq
import com.garlano.livestreamseller.data.entity.request.ShowHideLiveReq
import com.garlano.livestreamseller.data.entity.request.StartLiveStreamRequest
import com.garlano.livestreamseller.data.entity.request.StopLiveStreamReq
import com.garlano.livestreamseller.data.entity.response.ActionRes
import com.garlano.livestreamseller.data.entity.response.DataResponse
import com.garlano.livestreamseller.data.entity.response.EmptyResponse
import com.garlano.livestreamseller.data.entity.response.FilterListRes
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.ManageListRes
import com.garlano.livestreamseller.data.entity.response.ProductListRes
import com.garlano.livestreamseller.data.entity.response.ProductListResV2
import com.garlano.livestreamseller.data.entity.response.ResultWrapper
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse
import com.garlano.livestreamseller.data.entity.response.SessionInfo
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes
import com.garlano.livestreamseller.data.entity.response.StartLiveStreamResponse
import com.garlano.livestreamseller.data.entity.response.StreamViewingResponse
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.data.entity.response.ViewCountResponse
import com.garlano.livestreamseller.streamcontrol.LiveStreamManageRepository

import java.io.File

import rx.Observable

class LiveStreamRemoteDataSource(private val repository: LiveStreamManageRepository) : LiveStreamApi {
    /**
     * Status is read through the repository's seller info call for the given session id.
     */
    override fun getLiveStreamStatus(sessionId: String?): Observable<SellingInfoResponse> {
        return repository.getSellerInfo(sessionId)
    }

    override fun updateSession(data: LiveStreamData): Observable<DataResponse<SessionInfo>> {
        return repository.updateSession(data)
    }

    override fun getLiveStreamInfo(sessionId: String?): Observable<SessionInfoRes> {
        return repository.getSessionDetail(sessionId)
    }

    /**
     * The settings screen data is the repository's filter list.
     */
    override fun getLiveStreamSettings(): Observable<FilterListRes> {
        return repository.getFilters()
    }

    override fun addProduct(req: ProductReq?): Observable<EmptyResponse> {
        return repository.addProduct(req)
    }

    override fun addProducts(req: AddMultiProductReq?): Observable<EmptyResponse> {
        return repository.addMultiProducts(req)
    }

    override fun stopLiveStream(req: StopLiveStreamReq): Observable<ViewCountResponse> {
        return repository.stopLiveStream(req)
    }

    override fun removeProduct(req: ProductReq?): Observable<EmptyResponse> {
        return repository.removeProduct(req)
    }

    /**
     * Page, size and status are forwarded in the same order, each possibly null.
     */
    override fun getManageList(page: Int?,size: Int?,status: Int?): Observable<ManageListRes> {
        return repository.getManageList(page, size, status)
    }

    override fun getProductList(entityId: String?): Observable<ProductListRes> {
        return repository.getProductsOf(entityId)
    }

    override fun getActionResult(entityId: String?): Observable<ActionRes> {
        return repository.getActionRes(entityId)
    }

    override fun markAllAsRead(): Observable<EmptyResponse> {
        return repository.markAllAsRead()
    }

    override fun saveSession(req: SessionSaveReq): Observable<StartLiveStreamResponse> {
        return repository.saveLiveSession(req)
    }

    /**
     * Updating a schedule needs the session id; createSchedule sends only the request and gets the
     * same SessionInfoRes type back.
     */
    override fun scheduleLiveStream(id: String?, req: CreateLiveScheduleReq?): Observable<SessionInfoRes> {
        return repository.updateLiveSchedule(id, req)
    }

    override fun getProductListV2(limit: Int?, page: Int?, sort: Int?, keyword: String?): Observable<ProductListResV2> {
        // The names differ between layers: sort becomes status and limit becomes per, so a call
        // with limit 20 and sort 1 asks the repository for per 20 and status 1, with page and
        // keyword unchanged.
        return repository.getProductListV2(status = sort, per = limit, page = page,  keyword= keyword)
    }

    override fun getAllProducts(): Observable<ProductListRes> {
        return repository.getProducts()
    }

    override fun getLiveStreamSummary(sessionId: String?): Observable<StreamViewingResponse> {
        return repository.getViewers(sessionId)
    }

    override fun startLiveStream(req: StartLiveStreamRequest): Observable<StartLiveStreamResponse> {
        return repository.startLiveStream(req)
    }

    override fun removeLive(id: String?): Observable<EmptyResponse> {
        return repository.removeLive(id)
    }

    override fun createSchedule(req: CreateLiveScheduleReq?): Observable<SessionInfoRes> {
        return repository.createLiveSchedule(req)
    }

    override fun getRules(url: String?): Observable<ResultWrapper> {
        return repository.getRules(url)
    }

    /**
     * A null id list is forwarded rather than treated as empty.
     */
    override fun getProductsByIds(ids: List<Int>?): Observable<ProductListRes> {
        return repository.getProductsByIds(ids)
    }

    /**
     * Products are added against the whole LiveStreamData, unlike addProduct and addProducts,
     * which take only request objects.
     */
    override fun addProductsToSession(data: LiveStreamData, products: List<ProductReq>): Observable<EmptyResponse> {
        return repository.addProductsToLive(data, products)
    }

    override fun getSession(data: LiveStreamData): Observable<DataResponse<LiveStreamData>> {
        return repository.getSession(data)
    }

    /**
     * Both image upload methods call the same repository cover upload, so they behave identically.
     */
    override fun uploadImage(imageFile: File): Observable<UploadImageResponse> {
        return repository.uploadCoverImage(imageFile)
    }

    override fun showOrHideLiveStream(id: String?, req: ShowHideLiveReq?): Observable<EmptyResponse> {
        // Named arguments map the id parameter to the repository's sessionId.
        return repository.showHideLive(sessionId = id, req = req)
    }

    override fun uploadCoverImage(imageFile: File): Observable<UploadImageResponse>  {
        return repository.uploadCoverImage(imageFile)
    }

    /**
     * The id is wrapped in a PinProductReq before the call; a null id still produces a request
     * object.
     */
    override fun pinProduct(sendoId: Int?): Observable<EmptyResponse>  {
        val req = PinProductReq(sendoId)
        return repository.pinProduct(req)
    }
}
