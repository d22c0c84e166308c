/*
 * Picasso request handler that serves images from the app's bundled assets. It claims file URIs
 * whose first path segment is android_asset and strips the asset prefix from the URI string to get
 * the asset path. It then opens that path through a lazily obtained AssetManager and reports the
 * result as loaded from disk.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

class b extends RequestHandler {
  // Length of the "file:///android_asset/" prefix
  private static final int ASSET_PREFIX_LENGTH = 22;

  private final Object lock = new Object();
  private final Context context;
  private AssetManager assetManager;

  b(Context context) {
    this.context = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    return ("file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  @Override public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
    if (assetManager == null) {
      // The AssetManager is fetched lazily on first load and checked again under the lock.
      synchronized (lock) {
        if (assetManager == null) {
          assetManager = context.getAssets();
        }
      }
    }

    Source source =
        Okio.source(assetManager.open(getFilePath(data)));
    return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
  }

  static String getFilePath(Request data) {
    return data.uri.toString().substring(ASSET_PREFIX_LENGTH);
  }
}
