/*
 * Base dialog fragment for seller screens that keeps a typed reference to its host activity while
 * attached. When its view is created, the dialog window gets a transparent background and is sized
 * to 90% of the screen width with content height, and showDialog shows it under a tag derived from
 * its class.
 */
package vn.garlano.sellerwallet.data.ui.base;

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

import vn.garlano.sellerwallet.data.ui.UiUtils;

public class BaseSellerDialog extends DaggerAppCompatDialogFragment {
    protected BaseSellerActivity activity;
    /**
     * Uses the runtime class name, so each subclass is shown under its own fragment tag.
     */
    private String dialogTag = getClass().getName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a BaseSellerActivity the cast throws, the exception is only
            // printed, and activity stays null.
            activity = (BaseSellerActivity) context;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void applyDialogSize() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Rect displayRectangle = new Rect();
        Window window = getDialog().getWindow();
        getDialog().getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        // Width is 90% of the screen, truncated to int: a 1080 px screen gives 972 px; height
        // follows content.
        window.setLayout((int) (UiUtils.getScreenWidth(activity) * 0.9), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void showDialog(FragmentManager supportFragmentManager){
        show(supportFragmentManager, dialogTag);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach keeps the dialog from holding a destroyed activity.
        activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyDialogSize();
    }
}
