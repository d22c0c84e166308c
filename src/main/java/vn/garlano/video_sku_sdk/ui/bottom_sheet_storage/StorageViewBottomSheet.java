/*
 * A bottom sheet that shows how much storage is used, as text and as a progress bar. The view
 * model is built in onCreate from the injected factory. The sheet starts observing its storage
 * data in onCreateView, and each onResume asks the view model to load again, so results reach the
 * observer while the view exists. A success response fills the message and the bar; any other
 * response only logs its message.
 */
package vn.garlano.video_sku_sdk.ui.bottom_sheet_storage;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.StorageBottomSheetBinding;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.base.DaggerBottomSheet;

public class StorageViewBottomSheet extends DaggerBottomSheet implements StorageViewBottomSheetListener {

    private static StorageViewBottomSheet instance;
    private StorageViewModel viewModel;
    private StorageBottomSheetBinding binding;
    /**
     * Must be set before onCreate, which passes it to ViewModelProviders.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Shared like ChooseVideoBottomSheet, but kept once created: every call returns the same
     * object.
     */
    public static StorageViewBottomSheet getInstance() {
        if(instance == null)
            instance = new StorageViewBottomSheet();
        return instance;
    }

    @Override
    public void onCloseClicked(View view) {
        dismiss();
    }

    private void observeStorage() {
        // Bound to the view lifecycle owner, so the observer goes away with the view, and a new
        // view gets a new observer.
        viewModel.getStorageData().observe(getViewLifecycleOwner(), response -> {
            // The view model posts null when the request fails; a null value is ignored here.
            if(response != null) {
                // 200000 is the service's success status
                if(response.getStatus() == 200000) {
                    // Both sizes arrive as strings; the ratio times 100 is cut to an int, e.g.
                    // "333" of "1000" gives 33.3, shown as 33.
                    int percent = (int) (Double.parseDouble(response.getData().getStorage()) / Double.parseDouble(response.getData().getMaxStorage()) * 100);
                    // The format string receives the used and maximum sizes, each passed through
                    // VideoUtils.formatSize.
                    binding.messageText.setText(String.format(getActivity().getResources().getString(R.string.used_storage_str), VideoUtils.formatSize(Double.parseDouble(response.getData().getStorage())), VideoUtils.formatSize(Double.parseDouble(response.getData().getMaxStorage()))));
                    final int color = getActivity().getResources().getColor(R.color.color_red_500);
                    // setProgressTintList exists from API 21; older devices keep the default bar
                    // color.
                    if (Build.VERSION.SDK_INT >= 21) {
                        binding.progressBar.setProgressTintList(ColorStateList.valueOf(color));
                    }
                    // The progress is set in a posted task that runs after the current work; the
                    // null check covers a view destroyed before then, since onDestroyView clears
                    // the binding.
                    new Handler().post(() -> {
                        if (binding != null) {
                            binding.progressBar.setProgress(percent);
                        }
                    });
                } else {
                    // A failure shows nothing to the user; a non-empty message is only logged.
                    if(!TextUtils.isEmpty(response.getMessage())) {
                        Log.e("Sendo", response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Scoped to this fragment, so the view model and its LiveData outlive a recreated view.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(StorageViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = StorageBottomSheetBinding.inflate(inflater, container, false);
        binding.setHandler(this);
        // Registered for each new view; the previous observer ended with the previous view.
        observeStorage();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the sheet resumes; the result arrives through the storage LiveData
        // observed above.
        viewModel.loadStorage();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // BottomSheetDialog asks for no title itself; the dialog already holds this view here, when
        // requestWindowFeature may no longer be called.
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Color 0 is fully transparent, so only the sheet's own layout is drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the destroyed views; the posted progress task checks for this null.
        binding = null;
    }
}
