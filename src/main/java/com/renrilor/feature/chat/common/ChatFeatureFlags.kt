package com.renrilor.feature.chat.common

/** The zoomable image type that PhotoView and its PhotoViewAttacher both are (PhotoView.IPhotoViewImplementation). */
interface ChatFeatureFlags
