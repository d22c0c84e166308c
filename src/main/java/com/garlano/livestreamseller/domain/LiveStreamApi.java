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
import com.garlano.livestreamseller.data.entity.response.EmailSupportResponse;
import com.garlano.livestreamseller.data.entity.response.EmptyResponse;
import com.garlano.livestreamseller.data.entity.response.LiveStreamData;
import com.garlano.livestreamseller.data.entity.response.ManageListRes;
import com.garlano.livestreamseller.data.entity.response.ProductListRes;
import com.garlano.livestreamseller.data.entity.response.ProductListResV2;
import com.garlano.livestreamseller.data.entity.response.ResultWrapper;
import com.garlano.livestreamseller.data.entity.response.SellingInfoResponse;
import com.garlano.livestreamseller.data.entity.response.SessionInfo;
import com.garlano.livestreamseller.data.entity.response.SessionInfoResponse;
import com.garlano.livestreamseller.data.entity.response.StartLiveStreamResponse;
import com.garlano.livestreamseller.data.entity.response.StreamViewingResponse;
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse;
import com.garlano.livestreamseller.data.entity.response.ViewCountResponse;

import java.io.File;
import java.util.List;

import rx.h_2;

/**
 * Seller-side live stream calls; each returns an h_2 of its response type.
 */
public interface LiveStreamApi {
    h_2<SessionInfoResponse> getSession(String sessionId);

    h_2<EmailSupportResponse> getEmailSupport();

    h_2<EmptyResponse> setProduct(ProductReq productReq);

    h_2<EmptyResponse> setMultiProduct(AddMultiProductReq productReq);

    h_2<ViewCountResponse> stopLiveStream(StopLiveStreamReq request);

    h_2<EmptyResponse> removeProduct(ProductReq request);

    /**
     * All three parameters are boxed and may be null; DefaultArguments passes null for omitted
     * ones.
     */
    h_2<ManageListRes> getManageList(Integer page, Integer size, Integer status);

    h_2<ProductListRes> getProductsBySession(String sessionId);

    h_2<ActionRes> getActionStatus(String actionId);

    h_2<EmptyResponse> getAction();

    h_2<StartLiveStreamResponse> saveSession(SessionSaveReq sessionSaveRequest);

    h_2<SessionInfoResponse> updateLiveSchedule(String sessionId, CreateLiveScheduleReq request);

    /**
     * Returns ProductListResV2, while the other product lookups return ProductListRes.
     */
    h_2<ProductListResV2> getMyProducts(Integer page, Integer limit, Integer status, String keyword);

    h_2<ProductListRes> getAvailableProducts();

    h_2<StreamViewingResponse> getStreamViewing(String sessionId);

    h_2<StartLiveStreamResponse> startLiveStream(StartLiveStreamRequest productReq);

    h_2<EmptyResponse> sendLogViewProduct(String productId);

    h_2<SessionInfoResponse> createLiveSchedule(CreateLiveScheduleReq request);

    h_2<ResultWrapper> sendReport(String sessionId);

    h_2<ProductListRes> getProductsByIds(List<Integer> productIds);

    h_2<EmptyResponse> updateLiveStreamInfo(LiveStreamData streamData, List<ProductReq> listPin);

    /**
     * Same signature as LiveStreamUpdateApi.updateLiveStream.
     */
    h_2<DataResponse<LiveStreamData>> updateLiveStream(LiveStreamData streamData);

    /**
     * uploadThumbnail and uploadImage share one signature and response type.
     */
    h_2<UploadImageResponse> uploadThumbnail(File file);

    h_2<EmptyResponse> showHideLive(String sessionId, ShowHideLiveReq request);

    h_2<UploadImageResponse> uploadImage(File file);

    h_2<EmptyResponse> setTestProduct(Integer productId);

    h_2<SellingInfoResponse> getSellingInfo(String sessionId);

    h_2<DataResponse<SessionInfo>> findLiveStream(LiveStreamData request);

    /**
     * Fills in omitted getManageList arguments from a bit mask.
     */
    final class DefaultArguments {
        public static h_2 getManageList$default(LiveStreamApi liveStreamApi, Integer num, Integer num2, Integer num3, int i, Object obj) {
            // Any non-null obj is rejected, so callers must pass null.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getManageList");
            }
            // Bit 1 clears num (page), bit 2 num2 (size), bit 4 num3 (status); e.g. i = 5 nulls
            // page and status but keeps the size passed in.
            if ((i & 1) != 0) {
                num = null;
            }
            if ((i & 2) != 0) {
                num2 = null;
            }
            if ((i & 4) != 0) {
                num3 = null;
            }
            return liveStreamApi.getManageList(num, num2, num3);
        }
    }
}
