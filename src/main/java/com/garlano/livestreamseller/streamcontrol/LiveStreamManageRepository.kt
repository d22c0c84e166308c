/*
 * Gathers the RemoteDataSource calls for managing live sessions: listing and filtering them,
 * scheduling, starting, saving, stopping, hiding or removing a session, handling its products and
 * pins, and reading viewers, rules, seller info and actions. Each method passes its arguments
 * through unchanged and returns the remote Observable with subscribeOn on the injected scheduler.
 * The class keeps no state beyond its two constructor fields and sets no call order. Results
 * arrive on a thread the caller must choose with observeOn.
 */
package com.garlano.livestreamseller.streamcontrol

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
import com.garlano.livestreamseller.data.source.remote.RemoteDataSource
import java.io.File
import rx.Scheduler
import rx.Observable

class LiveStreamManageRepository(
  private val remoteDataSource: RemoteDataSource,
  private val scheduler: Scheduler
) {

  fun getFilters(): Observable<FilterListRes> {
    return this.remoteDataSource.getFilters()
        .subscribeOn(scheduler)
  }

  fun getManageList(
    page: Int?,
    per: Int?,
    query: Int?
  ): Observable<ManageListRes> {
    // All three paging and filter values may be null and are forwarded as is; no defaults are
    // filled in here.
    return this.remoteDataSource.getManageList(page, per, query)
        .subscribeOn(scheduler)
  }

  fun getSession(data: LiveStreamData): Observable<DataResponse<LiveStreamData>> {
    // The whole LiveStreamData goes to the remote source, not just a session id.
    return this.remoteDataSource.getSession(data)
        .subscribeOn(scheduler)
  }

  fun getRules(sessionId: String?): Observable<ResultWrapper> {
    return this.remoteDataSource.getRules(sessionId)
        .subscribeOn(scheduler)
  }

  fun getSessionDetail(sessionId: String?): Observable<SessionInfoRes> {
    // Same remote call as GameRepository.getResult, so both yield the same SessionInfoRes for a
    // given session id.
    return this.remoteDataSource.getSessionDetail(sessionId)
        .subscribeOn(scheduler)
  }

  fun getSellerInfo(sessionId: String?): Observable<SellingInfoResponse> {
    return this.remoteDataSource.getSellerInfo(sessionId)
        .subscribeOn(scheduler)
  }

  fun getActionRes(sessionId: String?): Observable<ActionRes> {
    return this.remoteDataSource.getAction(sessionId)
        .subscribeOn(scheduler)
  }

  fun getProducts(): Observable<ProductListRes> {
    return this.remoteDataSource.getProducts()
        .subscribeOn(scheduler)
  }

  fun getProductListV2(
    status: Int?,
    per: Int?,
    page: Int?,
    keyword: String?
  ): Observable<ProductListResV2> {
    // The parameters arrive as status, per, page, keyword but are handed on as page, per, status,
    // keyword; positional callers must follow this method's order, not the remote one.
    return this.remoteDataSource.getProductListV2(page, per, status, keyword)
        .subscribeOn(scheduler)
  }

  fun getProductsByIds(data: List<Int>?): Observable<ProductListRes> {
    // A null or empty id list is sent unchanged; nothing is filtered here.
    return this.remoteDataSource.getProductsByIds(data)
        .subscribeOn(scheduler)
  }

  fun getProductsOf(sessionId: String?): Observable<ProductListRes> {
    return this.remoteDataSource.getProductsOfSession(sessionId)
        .subscribeOn(scheduler)
  }

  fun addMultiProducts(req: AddMultiProductReq?): Observable<EmptyResponse> {
    // Matches the type built by ProductMapper.toAddMultiProductReq, whose list keeps each
    // product's own position and index.
    return this.remoteDataSource.addMultiProducts(req)
        .subscribeOn(scheduler)
  }

  fun addProduct(req: ProductReq?): Observable<EmptyResponse> {
    return this.remoteDataSource.addProduct(req)
        .subscribeOn(scheduler)
  }

  fun addProductsToLive(
    data: LiveStreamData,
    products: List<ProductReq>
  ): Observable<EmptyResponse> {
    // Sends a product list for the given session; ProductMapper.toProductReqs can build one
    // renumbered by list order.
    return this.remoteDataSource.addProducts(data, products)
        .subscribeOn(scheduler)
  }

  fun createLiveSchedule(req: CreateLiveScheduleReq?): Observable<SessionInfoRes> {
    return this.remoteDataSource.createLiveSchedule(req)
        .subscribeOn(scheduler)
  }

  fun pinProduct(req: PinProductReq?): Observable<EmptyResponse> {
    return this.remoteDataSource.pinProduct(req)
        .subscribeOn(scheduler)
  }

  fun markAllAsRead(): Observable<EmptyResponse> {
    // Takes no arguments, so the scope of what is marked read is set by the remote call alone.
    return this.remoteDataSource.markAsRead()
        .subscribeOn(scheduler)
  }

  fun removeLive(sessionId: String?): Observable<EmptyResponse> {
    return this.remoteDataSource.removeLive(sessionId)
        .subscribeOn(scheduler)
  }

  fun removeProduct(req: ProductReq?): Observable<EmptyResponse> {
    return this.remoteDataSource.removeProduct(req)
        .subscribeOn(scheduler)
  }

  /**
   * Saves the live session.
   * @return StartLiveStreamResponse
   */
  fun saveLiveSession(sessionSaveReq: SessionSaveReq): Observable<StartLiveStreamResponse> {
    // Returns the same StartLiveStreamResponse type as startLiveStream, so a saved and a started
    // session can be handled alike.
    return this.remoteDataSource.saveLiveSession(sessionSaveReq)
        .subscribeOn(scheduler)
  }

  fun showHideLive(sessionId: String?, req: ShowHideLiveReq?): Observable<EmptyResponse> {
    return this.remoteDataSource.showHideLive(sessionId, req)
        .subscribeOn(scheduler)
  }

  fun startLiveStream(startLiveStreamRequest: StartLiveStreamRequest): Observable<StartLiveStreamResponse> {
    return this.remoteDataSource.startLiveStream(startLiveStreamRequest)
        .subscribeOn(scheduler)
  }

  fun stopLiveStream(stopLiveStreamReq: StopLiveStreamReq): Observable<ViewCountResponse> {
    // Stopping answers with a ViewCountResponse rather than an empty body.
    return this.remoteDataSource.stopLiveStream(stopLiveStreamReq)
        .subscribeOn(scheduler)
  }

  fun getViewers(sessionId: String?): Observable<StreamViewingResponse> {
    return this.remoteDataSource.getViewers(sessionId)
        .subscribeOn(scheduler)
  }

  fun updateLiveSchedule(sessionId: String?, req: CreateLiveScheduleReq?): Observable<SessionInfoRes> {
    // Reuses the create request type with a session id passed alongside, and returns
    // SessionInfoRes just as createLiveSchedule does.
    return this.remoteDataSource.updateLiveSchedule(sessionId, req)
        .subscribeOn(scheduler)
  }

  fun uploadCoverImage(imageFile: File): Observable<UploadImageResponse> {
    // The File is handed over as is; neither its existence nor its size is checked here.
    return this.remoteDataSource.uploadCoverImage(imageFile)
        .subscribeOn(scheduler)
  }

  fun updateSession(data: LiveStreamData): Observable<DataResponse<SessionInfo>> {
    // Sends the full LiveStreamData like getSession but answers with DataResponse<SessionInfo>
    // rather than LiveStreamData.
    return this.remoteDataSource.updateSession(data)
        .subscribeOn(scheduler)
  }

}
