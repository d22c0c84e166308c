package com.garlano.seller.core.progress;

import android.view.View;

/**
 * Hides progress and status views once their work is done.
 */
public class ProgressManager {

    private static final ProgressManager instance = new ProgressManager();

    public static ProgressManager getInstance() {
        return instance;
    }

    public void dismiss(View view) {
        view.setVisibility(View.GONE);
    }
}
