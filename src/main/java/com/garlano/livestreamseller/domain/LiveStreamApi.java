/*
 * Covers the seller's live session lifecycle (save, schedule, start, show or hide, stop, remove,
 * status and summary), along with product management, image upload and rules lookup. Results come
 * in several shapes: plain response classes, DataResponse wrappers for getSession and
 * updateSession, and EmptyResponse for product edits, pinning, visibility, removal and
 * markAllAsRead. The nested DefaultArguments class lets callers drop any getManageList argument by
 * bit mask.
 */
package com.garlano.livestreamseller.domain;

import com.garlano.livestreamseller.data.entity.request.AddMultiProductReq;
import com.garlano.livestreamseller.data.entity.request.CreateLiveScheduleReq;
import com.garlano.livestreamseller.data.entity.request.ProductReq;
import com.garlano.livestreamseller.data.entity.request.SessionSaveReq;
import com.garlano.livestreamseller.data.entity.request.ShowHideLiveReq;
import com.garlano.livestreamseller.data.entity.request.StartLiveStreamRequest;
import com.garlano.livestreamseller.data.entity.request.StopLiveStreamReq;
import com.garlano.livestreamseller.data.entity.response.ActionRes;
import com.garlano.livestreamseller.data.entity.response.DataResponse;
import com.garlano.livestreamseller.data.entity.response.FilterListRes;
import com.garlano.livestreamseller.data.entity.response.EmptyResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;
import com.garlano.livestreamseller.data.entity.response.ManageListRes;
import com.garlano.livestreamseller.data.entity.response.ProductListRes;
import com.garlano.livestreamseller.data.entity.response.ProductListResV2;
import com.garlano.livestreamseller.data.entity.response.ResultWrapper;
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse;
import com.garlano.livestreamseller.data.entity.response.SessionInfo;
import com.garlano.livestreamseller.data.entity.response.SessionInfoRes;
import com.garlano.livestreamseller.data.entity.response.StartLiveStreamResponse;
import com.garlano.livestreamseller.data.entity.response.StreamViewingResponse;
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse;
import com.garlano.livestreamseller.data.entity.response.ViewCountResponse;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * Seller-side live stream calls; each returns an Observable of its response type.
 */
public interface LiveStreamApi {
    Observable<SessionInfoRes> getLiveStreamInfo(String sessionId);

    Observable<FilterListRes> getLiveStreamSettings();

    Observable<EmptyResponse> addProduct(ProductReq productReq);

    Observable<EmptyResponse> addProducts(AddMultiProductReq productReq);

    /**
     * Returns a ViewCountResponse, unlike removeLive and showOrHideLiveStream, which return
     * EmptyResponse.
     */
    Observable<ViewCountResponse> stopLiveStream(StopLiveStreamReq request);

    Observable<EmptyResponse> removeProduct(ProductReq request);

    /**
     * All three filters are boxed Integers and may be null; DefaultArguments relies on this to
     * drop any of them.
     */
    Observable<ManageListRes> getManageList(Integer page, Integer size, Integer status);

    Observable<ProductListRes> getProductList(String sessionId);

    Observable<ActionRes> getActionResult(String actionId);

    Observable<EmptyResponse> markAllAsRead();

    /**
     * Shares StartLiveStreamResponse with startLiveStream, so both paths yield the same result
     * type.
     */
    Observable<StartLiveStreamResponse> saveSession(SessionSaveReq sessionSaveRequest);

    /**
     * Same request and result types as createSchedule, but also takes a sessionId.
     */
    Observable<SessionInfoRes> scheduleLiveStream(String sessionId, CreateLiveScheduleReq request);

    Observable<ProductListResV2> getProductListV2(Integer limit, Integer page, Integer sort, String keyword);

    Observable<ProductListRes> getAllProducts();

    Observable<StreamViewingResponse> getLiveStreamSummary(String sessionId);

    Observable<StartLiveStreamResponse> startLiveStream(StartLiveStreamRequest productReq);

    Observable<EmptyResponse> removeLive(String sessionId);

    Observable<SessionInfoRes> createSchedule(CreateLiveScheduleReq request);

    Observable<ResultWrapper> getRules(String url);

    Observable<ProductListRes> getProductsByIds(List<Integer> productIds);

    /**
     * Unlike addProduct and addProducts, takes the session as LiveStreamData plus a list of
     * ProductReq.
     */
    Observable<EmptyResponse> addProductsToSession(LiveStreamData streamData, List<ProductReq> listPin);

    Observable<DataResponse<LiveStreamData>> getSession(LiveStreamData streamData);

    /**
     * uploadImage and uploadCoverImage share one signature and response type.
     */
    Observable<UploadImageResponse> uploadImage(File file);

    Observable<EmptyResponse> showOrHideLiveStream(String sessionId, ShowHideLiveReq request);

    Observable<UploadImageResponse> uploadCoverImage(File file);

    Observable<EmptyResponse> pinProduct(Integer productId);

    Observable<SellingInfoResponse> getLiveStreamStatus(String sessionId);

    /**
     * Same LiveStreamData input as getSession, but the result wraps SessionInfo rather than
     * LiveStreamData.
     */
    Observable<DataResponse<SessionInfo>> updateSession(LiveStreamData request);

    /**
     * Static helper that mimics optional parameters for getManageList: a bit mask picks which
     * arguments are replaced by null before the call.
     */
    final class DefaultArguments {
        public static Observable getManageList$default(LiveStreamApi liveStreamApi, Integer page, Integer size, Integer status, int mask, Object obj) {
            // A non-null obj always throws before getManageList is reached; only null lets the
            // call proceed.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getManageList");
            }
            // Bit 1 clears page, bit 2 size, bit 4 status; e.g. mask = 5 nulls
            // page and status but keeps the size passed in.
            if ((mask & 1) != 0) {
                page = null;
            }
            if ((mask & 2) != 0) {
                size = null;
            }
            if ((mask & 4) != 0) {
                status = null;
            }
            // Bits above 4 in mask are ignored; with mask = 0 all three arguments pass through
            // unchanged.
            return liveStreamApi.getManageList(page, size, status);
        }
    }
}
