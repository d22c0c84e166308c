package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

class b extends RequestHandler {
  // Length of the "file:///android_asset/" prefix
  private static final int d = 22;

  private final Object b = new Object();
  private final Context a;
  private AssetManager c;

  b(Context context) {
    a = context;
  }

  @Override public boolean canHandleRequest(Request data) {
    Uri uri = data.uri;
    return ("file".equals(uri.getScheme())
        && !uri.getPathSegments().isEmpty()
        && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  @Override public RequestHandler.Result load(Request data, int networkPolicy) throws IOException {
    if (c == null) {
      // The AssetManager is fetched lazily on first load and checked again under lock b.
      synchronized (b) {
        if (c == null) {
          c = a.getAssets();
        }
      }
    }

    Source source =
        Okio.source(c.open(j(data)));
    return new RequestHandler.Result(source, Picasso.LoadedFrom.DISK);
  }

  static String j(Request data) {
    return data.uri.toString().substring(d);
  }
}
