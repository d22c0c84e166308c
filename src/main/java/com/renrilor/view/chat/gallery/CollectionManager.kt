/*
 * Holds one shared GalleryCollection per process. getInstance builds a CollectionManager on the
 * first call and returns the stored one afterwards, so later context arguments are ignored and the
 * collection is created once, from the first context.
 */
package com.renrilor.view.chat.gallery

import android.content.Context
import java.lang.ref.WeakReference

class CollectionManager private constructor(context: WeakReference<Context>) {
    val galleryCollection: GalleryCollection

    companion object {
        private var mCollectionManager: CollectionManager? = null

        fun getInstance(context: WeakReference<Context>): CollectionManager {
            if (mCollectionManager == null) {
                mCollectionManager = CollectionManager(context)
            }
            return mCollectionManager ?: CollectionManager(context)
        }
    }

    init {
        galleryCollection = GalleryCollection(context)
    }
}
