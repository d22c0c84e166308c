/*
 * Wraps VideoApi and VideoUploadApi so that callers pass only paging, search and body arguments,
 * and returns each API's Single unchanged. The header values are worked out when a method here is
 * called, not when the Single is subscribed, so resubscribing to the same Single resends the same
 * correlation id and token.
 */
package vn.garlano.video_sku_sdk.core.repository;

import io.reactivex.Single;

import java.util.UUID;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import vn.garlano.video_sku_sdk.core.session.UserSession;
import vn.garlano.video_sku_sdk.data.object.BaseResponseObject;
import vn.garlano.video_sku_sdk.data.object.CategoryResponseObject;
import vn.garlano.video_sku_sdk.data.object.CategorySearchResponseObject;
import vn.garlano.video_sku_sdk.data.object.ListVideoObject;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.data.object.StorageResponseObject;
import vn.garlano.video_sku_sdk.data.object.VideoUpdateRequestObject;
import vn.garlano.video_sku_sdk.data.remote.VideoApi;
import vn.garlano.video_sku_sdk.data.remote.VideoUploadApi;

/**
 * Builds the video API calls with the session's token and a new correlation id per call. Lists
 * are read a page of PAGE_SIZE at a time.
 */
public class VideoRepository {
    /**
     * Every list and search call asks for 20 items. The page number is passed through as given,
     * with no check.
     */
    public static final int PAGE_SIZE = 20;

    private final VideoApi api;
    private final VideoUploadApi uploadApi;
    private final UserSession session;

    @Inject
    public VideoRepository(VideoApi api, VideoUploadApi uploadApi, UserSession session) {
        this.api = api;
        this.uploadApi = uploadApi;
        this.session = session;
    }

    /**
     * A fresh random UUID on each call, so no two calls made here share an id.
     */
    private String correlationId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Reads the token from UserSession on every call, so a token set after this repository was
     * built is used by the next request.
     */
    private String authorization() {
        return "Bearer " + session.getAccessToken();
    }

    /**
     * getVideos and searchVideos send null for the status filter, while getVideoList and
     * searchVideoList pass the caller's status.
     */
    public Single<BaseResponseObject<ListVideoObject>> getVideos(int page) {
        return api.listVideos(correlationId(), authorization(), page, PAGE_SIZE, null);
    }

    /**
     * The first of the two trailing filters is always null here. searchVideoList fills only the
     * last one, status.
     */
    public Single<BaseResponseObject<ListVideoObject>> searchVideos(String keywords, int page) {
        return api.searchVideos(correlationId(), authorization(), page, PAGE_SIZE, keywords, null, null);
    }

    public Single<BaseResponseObject<ListVideoObject>> getVideoList(int page, String status) {
        return api.listVideos(correlationId(), authorization(), page, PAGE_SIZE, status);
    }

    public Single<BaseResponseObject<ListVideoObject>> searchVideoList(String term, int page, String status) {
        return api.searchVideos(correlationId(), authorization(), page, PAGE_SIZE, term, null, status);
    }

    /**
     * The video id comes before the headers in this call, unlike in the list calls, following each
     * VideoApi method's own parameter order.
     */
    public Single<BaseResponseObject<String>> deleteVideo(String sellerVideoId) {
        return api.deleteVideo(sellerVideoId, correlationId(), authorization());
    }

    public Single<BaseResponseObject<String>> updateVideo(String sellerVideoId, VideoUpdateRequestObject body) {
        return api.updateVideo(sellerVideoId, body, correlationId(), authorization());
    }

    public Single<BaseResponseObject<CategoryResponseObject>> getCategories(String parentId) {
        return api.getCategoriesByParentId(parentId, correlationId(), authorization());
    }

    public Single<BaseResponseObject<CategorySearchResponseObject>> searchCategories(String keyword) {
        return api.searchCategories(correlationId(), authorization(), keyword);
    }

    public Single<BaseResponseObject<StorageResponseObject>> getStorageInfo() {
        return api.getStorage(correlationId(), authorization());
    }

    /**
     * Callers give title, description, file, but the upload API takes the file first, so the parts
     * are reordered in the call below.
     */
    public Single<BaseResponseObject<RecordsObject>> uploadVideo(MultipartBody.Part title,
            MultipartBody.Part description, MultipartBody.Part file) {
        return uploadApi.uploadVideo(correlationId(), authorization(), file, title, description);
    }
}
