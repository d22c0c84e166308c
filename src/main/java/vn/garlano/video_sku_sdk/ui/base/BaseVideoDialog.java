/*
 * Base injected dialog fragment that keeps the hosting BaseVideoActivity in activity between
 * onAttach and onDetach. Once its view exists, it gives its window a transparent background and
 * 90% of the screen width. showDialog shows it under a tag equal to the concrete class name.
 */
package vn.garlano.video_sku_sdk.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import dagger.android.support.DaggerAppCompatDialogFragment;

import vn.garlano.video_sku_sdk.core.utils.VideoUtils;

public class BaseVideoDialog extends DaggerAppCompatDialogFragment {
    private String tag;
    protected BaseVideoActivity activity;

    public BaseVideoDialog() {
        // Uses the runtime class name, so each subclass shows under its own tag.
        tag = getClass().getName();
    }

    private void setupDialogWidth() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Rect displayRectangle = new Rect();
            Window window = getDialog().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // The width is 90% of the screen width from VideoUtils; on a 1080 px screen that gives
            // 972 px. The height wraps the content.
            window.setLayout((int) (VideoUtils.getScreenWidth(activity) * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showDialog(FragmentManager manager) {
        show(manager, tag);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host is not a BaseVideoActivity, the cast fails, the stack trace is printed and
        // activity stays null.
        try {
            activity = (BaseVideoActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupDialogWidth();
    }
}
