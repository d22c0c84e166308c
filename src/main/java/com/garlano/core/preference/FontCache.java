/*
 * Loads typefaces from app assets and memoizes them in a static map keyed by asset name, so repeat
 * requests for a loaded font return the same Typeface object.
 */
package com.garlano.core.preference;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import androidx.annotation.Nullable;

import java.util.HashMap;

public final class FontCache {

    public static final FontCache INSTANCE = new FontCache();

    private FontCache() {

    }

    @Nullable
    public static Typeface loadTypeface(@Nullable String fontName, @Nullable Context context) {
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            // Any exception from loading is swallowed; typeface stays null, so the caller gets
            // null and nothing is cached.
            try {
                AssetManager assets = null;
                if (context != null) {
                    assets = context.getAssets();
                }
                typeface = Typeface.createFromAsset(assets, fontName);
                typefaces.put(fontName != null ? fontName : "", typeface);
            } catch (Exception e) {
                // font could not be loaded, nothing is cached
            }
        }
        return typeface;
    }

    /**
     * Holds only successful loads, so a name that failed to load is retried on each call.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();
}
