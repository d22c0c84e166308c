/*
 * Dagger Factory for VideoRepository. It holds one provider per constructor argument and builds
 * the repository from them when asked.
 */
package vn.garlano.video_sku_sdk.core.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import vn.garlano.video_sku_sdk.core.session.UserSession;
import vn.garlano.video_sku_sdk.data.remote.VideoApi;
import vn.garlano.video_sku_sdk.data.remote.VideoUploadApi;

public final class VideoRepository_Factory implements Factory<VideoRepository> {
    private final Provider<VideoApi> apiProvider;
    private final Provider<VideoUploadApi> uploadApiProvider;
    private final Provider<UserSession> sessionProvider;

    public VideoRepository_Factory(Provider<VideoApi> apiProvider,
            Provider<VideoUploadApi> uploadApiProvider, Provider<UserSession> sessionProvider) {
        this.apiProvider = apiProvider;
        this.uploadApiProvider = uploadApiProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public VideoRepository get() {
        // Each get() asks every provider afresh and makes a new VideoRepository. This class keeps
        // no instance.
        return newInstance(apiProvider.get(), uploadApiProvider.get(), sessionProvider.get());
    }

    /**
     * create only stores the three providers, and nothing is resolved until get() is called.
     */
    public static VideoRepository_Factory create(Provider<VideoApi> apiProvider,
            Provider<VideoUploadApi> uploadApiProvider, Provider<UserSession> sessionProvider) {
        return new VideoRepository_Factory(apiProvider, uploadApiProvider, sessionProvider);
    }

    /**
     * Builds the repository from values already in hand, through the same constructor that get()
     * uses.
     */
    public static VideoRepository newInstance(VideoApi api, VideoUploadApi uploadApi, UserSession session) {
        return new VideoRepository(api, uploadApi, session);
    }
}
