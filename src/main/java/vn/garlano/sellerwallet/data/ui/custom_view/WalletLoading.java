/*
 * A FrameLayout overlay that inflates a loading layout whose ring image rotates endlessly around a
 * logo. initView pads the logo, starts the rotation, hides the overlay and adds it to this view.
 * After that, setVisibleLoading only toggles visibility; the animation is started only in
 * initView.
 */
package vn.garlano.sellerwallet.data.ui.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.R;

public class WalletLoading extends FrameLayout {

    private View loadingView;
    private ImageView cycleImage;
    private ImageView logoImage;

    public WalletLoading(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        int padding32Int = (int) getResources().getDimension(R.dimen.padding_32_dim);
        int padding13Int = (int) getResources().getDimension(R.dimen.padding_13_dim);
        int paddingSpaceInt = (int) getResources().getDimension(R.dimen.padding_space_dim);
        loadingView = FrameLayout.inflate(context, R.layout.custom_sen_loading_lay, null);
        cycleImage = loadingView.findViewById(R.id.ivLoadingCycle);
        logoImage = loadingView.findViewById(R.id.ivSendoIcon);
        // Centers the logo inside the spinning ring
        logoImage.setPadding((padding32Int / 2) - padding13Int / 2, (padding32Int / 2) - (paddingSpaceInt / 2), 0, 0);
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        // INFINITE overrides any repeat count set in the animation resource.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        cycleImage.startAnimation(rotateAnimation);
        // Hidden before addView, so the overlay is not visible at first layout.
        setVisibleLoading(false);
        addView(loadingView);
    }

    public void setVisibleLoading(boolean visible) {
        // INVISIBLE rather than GONE, so the overlay keeps its size while hidden.
        if (loadingView != null) {
            if (visible) {
                loadingView.setVisibility(VISIBLE);
            } else {
                loadingView.setVisibility(INVISIBLE);
            }
        }
    }
}
