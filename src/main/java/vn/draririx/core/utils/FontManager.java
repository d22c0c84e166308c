/*
 * Holds one app-wide set of regular, bold and italic font asset paths and swaps the typeface of
 * text views to the matching font. Dialog helpers find the dialog's parentPanel, walk its view
 * tree and replace each TextView's typeface according to its current style. Each asset is loaded
 * once and cached by path. initInstance must be called, normally from the Application, before
 * getInstance is used.
 */
package vn.draririx.core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import vn.draririx.core.R;

public class FontManager {

    private final String regularFontPath;

    private final String boldFontPath;

    private final String italicFontPath;

    /**
     * Keyed by asset path and kept per instance; a failed load is not cached, so it is retried on
     * the next request.
     */
    private final HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    private static FontManager instance;

    private static final String LOG_TAG = "g";

    public FontManager(String regularFontPath, String boldFontPath, String italicFontPath) {
        this.regularFontPath = regularFontPath;
        this.boldFontPath = boldFontPath;
        this.italicFontPath = italicFontPath;
    }

    public static FontManager getInstance() {
        // Returns null until initInstance has run, after logging an error.
        if (instance == null) {
            Log.e(LOG_TAG, "getInstance: call initInstance in your Application to set font assets!");
        }

        return instance;
    }

    private Typeface loadTypeface(String fontPath, Context ctx) {
        Typeface typeface = typefaceCache.get(fontPath);
        if (typeface == null) {
            try {
                // On failure, null is returned and passed on to setTypeface by applyFontToView.
                typeface = Typeface.createFromAsset(ctx.getAssets(), fontPath);
            } catch (Exception e) {
                Log.e(LOG_TAG, "getTypeface", e);
                return null;
            }
            typefaceCache.put(fontPath, typeface);
        }
        return typeface;
    }


    public static void initInstance(String regularFontPath, String boldFontPath, String italicFontPath) {
        // Each call replaces the singleton together with its typeface cache.
        instance = new FontManager(regularFontPath, boldFontPath, italicFontPath);
    }

    public void applyFontToDialog(@NonNull AlertDialog dialog) {
        // The platform parentPanel id is resolved by name at run time; if no such view is found,
        // the dialog is left untouched.
        View layout = dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier("parentPanel", "id", "android"));
        if (layout != null) {
            applyFontToGroup((ViewGroup) layout);
        }
    }

    public void applyFontToGroup(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            // Walks all descendants depth-first; Buttons and other TextView subclasses count as
            // TextViews.
            if (vg.getChildAt(i) instanceof TextView) {
                applyFontToView((TextView) vg.getChildAt(i));
            } else if (vg.getChildAt(i) instanceof ViewGroup) {
                applyFontToGroup((ViewGroup) vg.getChildAt(i));
            }
        }
    }

    public void applyFontToView(@NonNull TextView textView) {
        Context context = textView.getContext();
        // A view with no typeface is treated as NORMAL.
        int style = textView.getTypeface() != null ? textView.getTypeface().getStyle() : 0;
        // Bold-italic and other styles keep their current typeface
        switch (style) {
            case Typeface.BOLD:
                textView.setTypeface(loadTypeface(boldFontPath, context));
                break;
            case Typeface.ITALIC:
                textView.setTypeface(loadTypeface(italicFontPath, context));
                break;
            case Typeface.NORMAL:
                textView.setTypeface(loadTypeface(regularFontPath, context));
                break;
        }
    }

    /**
     * AppCompat dialogs use the androidx parentPanel id, not the platform id used by
     * applyFontToDialog.
     */
    public void applyFontToAppCompatDialog(@NonNull androidx.appcompat.app.AlertDialog dialog) {
        View layout = dialog.findViewById(androidx.appcompat.R.id.parentPanel);
        if (layout != null) {
            applyFontToGroup((ViewGroup) layout);
        }
    }
}
