/*
 * Gives the app one object for its remote calls and forwards each one to one of three injected API
 * services: live-stream and shop, quiz game, or blocked chat users. Each Observable is returned
 * exactly as the service produced it, so this class never subscribes. When a request runs, and on
 * which thread, is set by the API layer and the caller. The only local work is small argument
 * shaping: a multipart part for image upload, an empty string for a null session id, comma-joined
 * product ids, and a fixed platform value for seller info.
 */
package com.garlano.livestreamseller.data.source.remote

import com.garlano.livestreamseller.data.entity.request.AddMultiProductReq
import com.garlano.livestreamseller.data.entity.request.CreateLiveScheduleReq
import com.garlano.livestreamseller.data.entity.request.PinProductReq
import com.garlano.livestreamseller.data.entity.request.ProductReq
import com.garlano.livestreamseller.data.entity.request.SessionSaveReq
import com.garlano.livestreamseller.data.entity.request.ShowHideLiveReq
import com.garlano.livestreamseller.data.entity.request.StartLiveStreamRequest
import com.garlano.livestreamseller.data.entity.request.StopLiveStreamReq
import com.garlano.livestreamseller.data.entity.request.chat.BlockUserChatReq
import com.garlano.livestreamseller.data.entity.request.verification.VerifyDeviceReq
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
import com.garlano.livestreamseller.data.entity.response.chat.BlockUserChatRes
import com.garlano.livestreamseller.data.entity.response.chat.UserBlocked
import com.garlano.livestreamseller.data.entity.response.game.AnswerResult
import com.garlano.livestreamseller.data.entity.response.game.GameRank
import com.garlano.livestreamseller.data.entity.response.game.Question
import io.reactivex.Scheduler
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import rx.Observable

/**
 * Holds no mutable state of its own, and each public method makes exactly one service call. Adding
 * an endpoint therefore means adding a method to the matching API interface and a one-line
 * pass-through here.
 */
class RemoteDataSource(
        uizaService: RemoteDataSource2,
        private val sendoService: LiveStreamApi,
        private val gameService: GameApi,
        private val chatService: UserBlockApi,
        scheduler: Scheduler) {

    /**
     * Wraps the file as a multipart form field named "file" and sends the file's own name as the
     * filename. The part name is the key under which the upload endpoint receives the image.
     */
    private fun createImagePart(file: File): MultipartBody.Part {
        val body = createImageBody(file)
        return MultipartBody.Part.createFormData("file", file.name, body)
    }

    private fun createImageBody(file: File): RequestBody {
        return okhttp3.RequestBody.create(MediaType.parse("image/*"), file)
    }

    /**
     * The platform argument is always the literal "android". A null deviceId is passed on
     * unchanged.
     */
    fun getSellerInfo(deviceId: String?): Observable<SellingInfoResponse> {
        return sendoService.getSellingInfo(deviceId, "android")
    }

    fun startLiveStream(startLiveStreamRequest: StartLiveStreamRequest): Observable<StartLiveStreamResponse> {
        return sendoService.startLiveStream(startLiveStreamRequest)
    }

    fun stopLiveStream(stopLiveStreamReq: StopLiveStreamReq): Observable<ViewCountResponse> {
        return sendoService.stopLiveStream(stopLiveStreamReq)
    }

    /**
     * The game commands (show top, start, end, show answer, start question) each send the same
     * VerifyDeviceReq body for an entity. Each comes back as a DataResponse with an untyped
     * payload.
     */
    fun showTopAnswers(entityId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return gameService.showTop(entityId, params)
    }

    fun startGame(entityId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return gameService.startGame(entityId, params)
    }

    /**
     * A null limit is passed on unchanged.
     */
    fun getGame(entityId: String, limit: Int?): Observable<DataResponse<GameRank>> {
        return gameService.getRank(entityId, limit)
    }

    fun getAnswer(entityId: String, questionId: String): Observable<DataResponse<AnswerResult>> {
        return gameService.getQuestionResult(entityId, questionId)
    }

    fun endGame(entityId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return gameService.endGame(entityId, params)
    }

    fun showAnswer(entityId: String, questionId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return gameService.showAnswer(entityId, questionId, params)
    }

    fun startQuestion(entityId: String, questionId: String, params: VerifyDeviceReq): Observable<DataResponse<Any>> {
        return gameService.startQuestion(entityId, questionId, params)
    }

    fun getQuestions(entityId: String): Observable<DataResponse<List<Question>>> {
        return gameService.getQuestions(entityId)
    }

    fun getQuestion(entityId: String, questionId: String): Observable<DataResponse<Question>> {
        return gameService.getQuestion(entityId, questionId)
    }

    /**
     * The part is built before anything subscribes, and building it does not read the file. A
     * missing or unreadable file therefore fails only when the request body is written.
     */
    fun uploadCoverImage(imageFile: File): Observable<UploadImageResponse> {
        val part = createImagePart(imageFile)
        return sendoService.uploadImage(part)
    }

    fun getFilters(): Observable<FilterListRes> {
        return sendoService.getFilters()
    }

    fun getProducts(): Observable<ProductListRes> {
        return sendoService.getProducts()
    }

    /**
     * The service takes page first and productIds second, the reverse of this method's order. Keep
     * the two parameter lists aligned whenever either one changes.
     */
    fun getProductListV2(productIds: Int?, page: Int?, pageSize: Int?, groupSortByPrice: String?): Observable<ProductListResV2> {
        return sendoService.getProductsV2(page, productIds, pageSize, groupSortByPrice)
    }

    fun getProductsOfSession(shopId: String?): Observable<ProductListRes> {
        return sendoService.getProductList(shopId)
    }

    fun removeLive(sessionId: String?): Observable<EmptyResponse> {
        return sendoService.deleteSession(sessionId)
    }

    fun getSessionDetail(sessionId: String?): Observable<SessionInfoRes> {
        return sendoService.getSessionInfo(sessionId)
    }

    /**
     * A null sessionId becomes an empty string for the id argument. The whole LiveStreamData
     * object is also sent as the second argument.
     */
    fun updateSession(data: LiveStreamData): Observable<DataResponse<SessionInfo>> {
        return sendoService.updateSession(data.sessionId ?: "", data)
    }

    fun removeProduct(req : ProductReq?): Observable<EmptyResponse> {
        return sendoService.deleteProduct(req)
    }

    /**
     * The sessionId is handed to getByUrl as is.
     */
    fun getRules(sessionId: String?): Observable<ResultWrapper> {
        return sendoService.getByUrl(sessionId)
    }

    /**
     * Live Session List
     */

    fun updateLiveSchedule(id: String?, req: CreateLiveScheduleReq?): Observable<SessionInfoRes> {
        return sendoService.updateSchedule(id, req)
    }

    fun deleteLiveSchedule(id: String?): Observable<SessionInfoRes> {
        return sendoService.deleteSchedule(id)
    }

    fun getManageList(first: Int?, second: Int?, third: Int?): Observable<ManageListRes> {
        return sendoService.getManageList(first, second, third)
    }

    fun markAsRead(): Observable<EmptyResponse> {
        return sendoService.markActionsAsRead()
    }

    /**
     * Gets the viewer list through the service's markAttendance call. A null sessionId is passed
     * through.
     */
    fun getViewers(sessionId: String?): Observable<StreamViewingResponse> {
        return sendoService.markAttendance(sessionId)
    }

    fun pinProduct(req: PinProductReq?): Observable<EmptyResponse> {
        return sendoService.pinProduct(req)
    }

    fun addMultiProducts(req: AddMultiProductReq?): Observable<EmptyResponse> {
        return sendoService.addMultiProducts(req)
    }

    fun addProduct(req: ProductReq?): Observable<EmptyResponse> {
        return sendoService.addProduct(req)
    }

    fun createLiveSchedule(req: CreateLiveScheduleReq?): Observable<SessionInfoRes> {
        return sendoService.createSchedule(req)
    }

    fun showHideLive(sessionId: String?, req: ShowHideLiveReq?): Observable<EmptyResponse> {
        return sendoService.setSessionDisplay(sessionId, req)
    }

    /**
     * As in updateSession, a null sessionId is turned into an empty string before the call.
     */
    fun getSession(data: LiveStreamData): Observable<DataResponse<LiveStreamData>> {
        return sendoService.getSessionDetail(data.sessionId ?: "")
    }

    fun saveLiveSession(sessionSaveReq: SessionSaveReq): Observable<StartLiveStreamResponse> {
        return sendoService.saveSession(sessionSaveReq)
    }

    /**
     * Ids are joined into one comma-separated string: for example [12, 7, 30] becomes "12,7,30".
     * An empty list gives an empty string, and a null list passes null.
     */
    fun getProductsByIds(productIds: List<Int>?): Observable<ProductListRes> {
        return sendoService.getProductsByIds(productIds?.joinToString(","))
    }

    // User Blocked
    fun fetchUserBlocked(entityId: String?): Observable<UserBlocked> {
        // Reads the current block list for the entity from the chat service.
        return chatService.getBlockedUser(entityId)
    }

    /**
     * Sends the whole list of block requests in one call. A null list is passed on unchanged.
     */
    fun blockUsers(entityId: String?, users: List<BlockUserChatReq>?): Observable<BlockUserChatRes> {
        return chatService.updateBlockedUsers(entityId, users)
    }

    fun addProducts(data: LiveStreamData, products: List<ProductReq>): Observable<EmptyResponse> {
        // Sends every ProductReq for the session in one call. A null sessionId again becomes an
        // empty string.
        return sendoService.addProductsToSession(data.sessionId ?: "", products)
    }

    fun getAction(entityId: String?): Observable<ActionRes> {
        return sendoService.getUserActivity(entityId)
    }
}
